/*
 * Displays one text page of a meditation. newInstance packs title, content, step position and
 * program and session names into the arguments. Once the view is bound, only the title and content
 * are read back and set on the two text views. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.veltedor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltedor.app.R;

public class MeditationTextFragment extends Fragment {

  private static final String ARG_TITLE =
      "com.veltedor.app.fragment.MeditationTextFragment.ARG_TITLE";

  private static final String ARG_CONTENT =
      "com.veltedor.app.fragment.MeditationTextFragment.ARG_CONTENT";

  private static final String ARG_STEP_COUNT =
      "com.veltedor.app.fragment.MeditationTextFragment.ARG_STEP_COUNT";

  private static final String ARG_STEP_TOTAL =
      "com.veltedor.app.fragment.MeditationTextFragment.ARG_STEP_TOTAL";
  private static final String ARG_PROGRAM_NAME =
      "com.veltedor.app.fragment.MeditationTextFragment.ARG_PROGRAM_NAME";
  private static final String ARG_SESSION_NAME =
      "com.veltedor.app.fragment.MeditationTextFragment.ARG_SESSION_NAME";

  @BindView(R.id.textViewTitle) TextView mTextViewTitle;
  @BindView(R.id.textViewContent) TextView mTextViewContent;

  private Unbinder mBinder;

  /**
   * Returns the base Fragment type; the arguments bundle is the only state, so the page is rebuilt
   * from it after recreation.
   */
  public static Fragment newInstance(String title, String content, int stepCount, int totalSteps,
      String programTitle, String sessionTitle) {

    Bundle args = new Bundle();
    args.putString(ARG_TITLE, title);
    args.putString(ARG_CONTENT, content);
    args.putInt(ARG_STEP_COUNT, stepCount);
    args.putInt(ARG_STEP_TOTAL, totalSteps);
    args.putString(ARG_PROGRAM_NAME, programTitle);
    args.putString(ARG_SESSION_NAME, sessionTitle);
    Fragment fragment = new MeditationTextFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.meditation_text_page_view, container, false);
    mBinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Runs after binding; a missing argument gives null, which the text view shows as empty text.
    mTextViewTitle.setText(getArguments().getString(ARG_TITLE));
    mTextViewContent.setText(getArguments().getString(ARG_CONTENT));
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls the view fields, so nothing may touch them after this.
    mBinder.unbind();
  }
}
