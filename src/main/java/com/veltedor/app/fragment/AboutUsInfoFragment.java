/*
 * Reuses the generic header layout for the about screen: it hides the action button and sets the
 * header image and body text from resources. It then records a view_AboutUs screen event before
 * handing the view back.
 */
package com.veltedor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veltedor.app.R;
import com.veltedor.app.extension.ContextKt;

/**
 * Static screen showing the about information in the shared header layout.
 */
public class AboutUsInfoFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.header_info_view, container, false);

        // GONE rather than INVISIBLE, so the button takes no space in the layout.
        contentView.findViewById(R.id.buttonAction).setVisibility(View.GONE);
        ((ImageView) contentView.findViewById(R.id.imageViewHeader)).setImageResource(R.drawable.img_about_header);
        ((TextView) contentView.findViewById(R.id.textViewBodyContent)).setText(R.string.content_about_body);

        // Runs on every view creation, so coming back from the back stack logs the screen again.
        ContextKt.getAnalyticsTracker(getContext()).logScreen("view_AboutUs");

        return contentView;
    }
}
