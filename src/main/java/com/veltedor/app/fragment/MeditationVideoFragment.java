/*
 * Displays one video page of a meditation with a thumbnail, an optional title and content, and a
 * play button that hands the video to another app. newInstance packs every value into the
 * arguments. onActivityCreated reads the thumbnail URL, title and content after binding, and
 * onPlayVideo reads the stream URL on each tap. Playback prefers a downloaded copy from the
 * application's disk cache, shared through a FileProvider, and otherwise uses the stream URL
 * directly.
 */
package com.veltedor.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.toolbox.NetworkImageView;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;

import java.io.File;

public class MeditationVideoFragment extends Fragment {

  private static final String ARG_TITLE =
      "com.veltedor.app.fragment.MeditationVideoFragment.ARG_TITLE";

  private static final String ARG_CONTENT =
      "com.veltedor.app.fragment.MeditationVideoFragment.ARG_CONTENT";

  private static final String ARG_STREAM_URL =
      "com.veltedor.app.fragment.MeditationVideoFragment.ARG_STREAM_URL";

  private static final String ARG_THUMBNAIL_URL =
      "com.veltedor.app.fragment.MeditationVideoFragment.ARG_THUMBNAIL_URL";

  private static final String ARG_STEP_COUNT =
      "com.veltedor.app.fragment.MeditationVideoFragment.ARG_STEP_COUNT";

  private static final String ARG_STEP_TOTAL =
      "com.veltedor.app.fragment.MeditationVideoFragment.ARG_STEP_TOTAL";
  private static final String ARG_PROGRAM_NAME =
      "com.veltedor.app.fragment.MeditationVideoFragment.ARG_PROGRAM_NAME";
  private static final String ARG_SESSION_NAME =
      "com.veltedor.app.fragment.MeditationVideoFragment.ARG_SESSION_NAME";

  @BindView(R.id.textViewTitle) TextView mTextViewTitle;
  @BindView(R.id.textViewContent) TextView mTextViewContent;
  @BindView(R.id.imageViewThumbnail) NetworkImageView mImageViewThumbnail;
  @BindView(R.id.imageButtonPlayVideo) ImageButton mImageButtonPlayVideo;

  private Unbinder mBinder;

  public static Fragment newInstance(String title, String streamUrl, String thumbnailUrl,
      String content, int stepCount, int totalSteps, String programTitle, String sessionTitle) {

    Bundle args = new Bundle();
    args.putString(ARG_TITLE, title);
    args.putString(ARG_CONTENT, content);
    args.putString(ARG_STREAM_URL, streamUrl);
    args.putString(ARG_THUMBNAIL_URL, thumbnailUrl);
    args.putInt(ARG_STEP_COUNT, stepCount);
    args.putInt(ARG_STEP_TOTAL, totalSteps);
    args.putString(ARG_PROGRAM_NAME, programTitle);
    args.putString(ARG_SESSION_NAME, sessionTitle);
    Fragment fragment = new MeditationVideoFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.meditation_video_page_view, container, false);
    mBinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The thumbnail loads through the application's shared ImageLoader, so the hosting activity's
    // application must be VelteDorApplication for the cast to hold.
    mImageViewThumbnail.setImageUrl(getArguments().getString(ARG_THUMBNAIL_URL),
        ((VelteDorApplication) getActivity().getApplication()).getImageLoader());

    // A missing title or content hides its view with GONE, so the layout closes the gap instead of
    // leaving blank space.
    if (getArguments().getString(ARG_TITLE) == null) {
      mTextViewTitle.setVisibility(View.GONE);
    } else {
      mTextViewTitle.setText(getArguments().getString(ARG_TITLE));
    }

    if (getArguments().getString(ARG_CONTENT) == null) {
      mTextViewContent.setVisibility(View.GONE);
    } else {
      mTextViewContent.setText(getArguments().getString(ARG_CONTENT));
    }
  }

  @OnClick(R.id.imageButtonPlayVideo) public void onPlayVideo() {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    String url;
    // Used only when no stream URL was given, so the intent still carries a data URI.
    Uri uri = Uri.parse("http://localhost");

    if (getArguments().getString(ARG_STREAM_URL) != null) {
      url = getArguments().getString(ARG_STREAM_URL);
      uri = Uri.parse(url);

      // Play from the disk cache when the video has already been downloaded
      File cachedFile = ((VelteDorApplication) getActivity().getApplication()).getDiskCache().
          get(getArguments().getString(ARG_STREAM_URL));

      // The cache is keyed by the stream URL. A hit replaces the web URI with a content URI whose
      // authority, the package name plus .file.provider, must match a provider declared for the
      // app, or getUriForFile throws.
      if (cachedFile != null) {
        uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".file.provider",
            cachedFile);
      }
    }
    intent.setDataAndType(uri, "video/*");
    // Lets the receiving app read a content URI from the cache; for a plain web URI it has no
    // effect.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    startActivity(intent);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls the bound views, so the click handler and text setup must not run after
    // this.
    mBinder.unbind();
  }
}
