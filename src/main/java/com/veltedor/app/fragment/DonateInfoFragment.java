/*
 * Shows a fixed donation page in the shared header_info_view layout. After binding, the image,
 * body text and button label are filled in from resources, and tapping the button opens the
 * donation URL in whatever app handles it. The screen view and the button tap are both logged to
 * the analytics tracker.
 */
package com.veltedor.app.fragment;

import android.content.Intent;
import android.net.Uri;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.veltedor.app.R;
import com.veltedor.app.extension.ContextKt;

public class DonateInfoFragment extends Fragment {
  @BindView(R.id.imageViewHeader)
  ImageView mImageViewHeader;
  @BindView(R.id.textViewBodyContent)
  TextView mTextViewBodyContent;
  @BindView(R.id.buttonAction)
  Button mButtonAction;

  private Unbinder mUnbinder;

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
      @Nullable final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.header_info_view, container, false);

    mUnbinder = ButterKnife.bind(this, view);

    // This runs on every view creation, so each re-created view is logged as another screen view.
    ContextKt.getAnalyticsTracker(getContext()).logScreen("view_Donate");

    return view;
  }

  @Override
  public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The content is set after binding has filled the view fields.
    mButtonAction.setText(R.string.label_donate_action);
    mImageViewHeader.setImageResource(R.drawable.img_donate_header);
    mTextViewBodyContent.setText(R.string.content_donate_body);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The check and the reset to null keep a repeated onDestroyView from unbinding twice, which
    // would throw.
    if (mUnbinder != null) {
      mUnbinder.unbind();
      mUnbinder = null;
    }
  }

  @OnClick(R.id.buttonAction)
  public void onDonateSelected() {
    // ACTION_VIEW lets the system choose the app; the tap is logged only after startActivity
    // returns.
    final Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(getString(R.string.url_donate)));

    startActivity(intent);

    ContextKt.getAnalyticsTracker(getContext())
        .logEvent("donate_button_was_tapped", "Donate",
            "ButtonClick", null, null);
  }
}
