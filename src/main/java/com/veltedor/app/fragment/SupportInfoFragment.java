/*
 * Shows a fixed support information screen in a shared header-and-body layout and logs a screen
 * view each time the view is created. Once the views are bound, onActivityCreated hides the action
 * button and fills in the header image and body text. onDestroyView unbinds the views and drops
 * the binder.
 */
package com.veltedor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltedor.app.R;
import com.veltedor.app.extension.ContextKt;

public class SupportInfoFragment extends Fragment {

    @BindView(R.id.imageViewHeader)
    ImageView mImageViewHeader;
    @BindView(R.id.textViewBodyContent)
    TextView mTextViewBodyContent;
    @BindView(R.id.buttonAction)
    Button mButtonAction;

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.header_info_view, container, false);
        mUnbinder = ButterKnife.bind(this, contentView);

        // Runs on every view creation, so a recreated view is logged again.
        ContextKt.getAnalyticsTracker(getContext()).logScreen("view_SupportService");

        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The shared layout's button has no use on this screen, so it is hidden.
        mButtonAction.setVisibility(View.GONE);
        mImageViewHeader.setImageResource(R.drawable.img_support_header);
        mTextViewBodyContent.setText(R.string.content_support_body);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the binder after unbinding means a repeated onDestroyView skips the unbind
        // rather than hitting the binder's already-cleared check.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
