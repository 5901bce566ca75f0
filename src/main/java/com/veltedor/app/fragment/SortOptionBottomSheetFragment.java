/*
 * Bottom sheet that lists sort orders with one option highlighted. newInstance stores the initial
 * sort type, a request code, and whether the trending and popular options appear. setupDialog
 * inflates and binds the sheet, hides excluded options, highlights the initial one, and dismisses
 * the fragment once the sheet is swiped hidden. A tap highlights the chosen option, passes its
 * sort type and label to the parent fragment's onActivityResult under the stored request code,
 * then closes the sheet 200 ms later.
 */
package com.veltedor.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.veltedor.app.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SortOptionBottomSheetFragment extends BottomSheetDialogFragment {

  /**
   * Result extras: the chosen SortType int and the displayed text of the tapped option.
   */
  public static final String EXTRA_SORT_ORDER = "com.veltedor.app.fragment.SortOptionBottomSheetFragment.EXTRA_SORT_ORDER";
  public static final String EXTRA_SORT_LABEL = "com.veltedor.app.fragment.SortOptionBottomSheetFragment.EXTRA_SORT_LABEL";
  /**
   * Argument keys, read back from getArguments in setupDialog and sendResult.
   */
  private static final String ARG_DEFAULT_SORT_TYPE = "com.veltedor.app.fragment.SortOptionBottomSheetFragment.ARG_DEFAULT_SORT_TYPE";
  private static final String ARG_INCLUDE_TRENDING = "com.veltedor.app.fragment.SortOptionBottomSheetFragment.ARG_INCLUDE_TRENDING";
  private static final String ARG_INCLUDE_POPULAR = "com.veltedor.app.fragment.SortOptionBottomSheetFragment.ARG_INCLUDE_POPULAR";
  private static final String ARG_REQUEST_CODE = "com.veltedor.app.fragment.SortOptionBottomSheetFragment.ARG_REQUEST_CODE";
  // - IntDef restricting values to the sort types below
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({SORT_TYPE_ALPHA_ASC, SORT_TYPE_ALPHA_DESC, SORT_TYPE_DURATION_ASC, SORT_TYPE_DURATION_DESC, SORT_TYPE_TRENDING_ASC, SORT_TYPE_DEFAULT})
  public @interface SortType {
  }

  /**
   * These values must stay in step with the SortType IntDef and with the cases in
   * setSortOrderOption.
   */
  public static final int SORT_TYPE_ALPHA_ASC = 0;
  public static final int SORT_TYPE_ALPHA_DESC = 1;
  public static final int SORT_TYPE_DURATION_ASC = 2;
  public static final int SORT_TYPE_DURATION_DESC = 3;
  public static final int SORT_TYPE_TRENDING_ASC = 4;
  public static final int SORT_TYPE_DEFAULT = 5;
  /**
   * Bound in setupDialog and released in onDestroyView.
   */
  private Unbinder mBinder;
  @BindView(R.id.textViewAsc)
  TextView mTextViewAsc;
  @BindView(R.id.textViewTimeAsc)
  TextView mTextViewTimeAsc;
  @BindView(R.id.textViewDesc)
  TextView mTextViewDesc;
  @BindView(R.id.textViewTimeDesc)
  TextView mTextViewTimeDesc;
  @BindView(R.id.textViewTrending)
  TextView mTextViewTrending;
  @BindView(R.id.textViewDefault)
  TextView mTextViewDefault;


  /**
   * Dismisses the fragment when the sheet reaches the hidden state, so dragging the sheet away
   * removes the fragment too, not just the sheet.
   */
  private final BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
      if (newState == BottomSheetBehavior.STATE_HIDDEN) {
        dismiss();
      }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
  };

  public SortOptionBottomSheetFragment() {
  }

  /**
   * includePopular controls the option bound to textViewDefault; requestCode comes back unchanged
   * in sendResult.
   */
  public static SortOptionBottomSheetFragment newInstance(@SortType int defaultSortType, int requestCode, boolean includeTrending, boolean includePopular) {
    Bundle args = new Bundle();
    args.putInt(ARG_DEFAULT_SORT_TYPE, defaultSortType);
    args.putInt(ARG_REQUEST_CODE, requestCode);
    args.putBoolean(ARG_INCLUDE_TRENDING, includeTrending);
    args.putBoolean(ARG_INCLUDE_POPULAR, includePopular);
    SortOptionBottomSheetFragment fragment = new SortOptionBottomSheetFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @SuppressLint("RestrictedApi")
  @Override
  public void setupDialog(Dialog dialog, int style) {
    super.setupDialog(dialog, style);
    // The views must be bound before the visibility and highlight calls below, which read the
    // bound fields.
    View contentView = View.inflate(getContext(), R.layout.program_sort_view, null);
    mBinder = ButterKnife.bind(this, contentView);
    dialog.setContentView(contentView);

    //check if show trending
    if (!getArguments().getBoolean(ARG_INCLUDE_TRENDING, false)) {
      // Trending is hidden unless its argument is true; a missing argument counts as false.
      mTextViewTrending.setVisibility(View.GONE);
    }

    int sortType;
    // The fallback sort type depends on the popular flag: ALPHA_ASC (0) without it, DEFAULT (5)
    // with it. The fallback applies only when the argument is absent, because newInstance always
    // stores one.
    if (!getArguments().getBoolean(ARG_INCLUDE_POPULAR, false)) {
      mTextViewDefault.setVisibility(View.GONE);
      sortType = getArguments().getInt(ARG_DEFAULT_SORT_TYPE, SORT_TYPE_ALPHA_ASC);
    } else {
      sortType = getArguments().getInt(ARG_DEFAULT_SORT_TYPE, SORT_TYPE_DEFAULT);
    }

    //set sort option
    setSortOrderOption(sortType);

    // After setContentView the content sits in a parent whose layout params are CoordinatorLayout
    // ones; the hide callback is attached only when their behaviour is a BottomSheetBehavior.
    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
    CoordinatorLayout.Behavior behavior = params.getBehavior();
    if (behavior != null && behavior instanceof BottomSheetBehavior) {
      ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
    }
  }

  /**
   * Clears every option's background first, so at most one is highlighted. For example, 3
   * highlights textViewTimeDesc, and a value outside the six leaves all of them transparent.
   */
  private void setSortOrderOption(@SortType int sortType) {
    // deselect all
    mTextViewDefault.setBackgroundResource(android.R.color.transparent);
    mTextViewAsc.setBackgroundResource(android.R.color.transparent);
    mTextViewDesc.setBackgroundResource(android.R.color.transparent);
    mTextViewTimeAsc.setBackgroundResource(android.R.color.transparent);
    mTextViewTimeDesc.setBackgroundResource(android.R.color.transparent);
    mTextViewTrending.setBackgroundResource(android.R.color.transparent);
    switch (sortType) {
      case SORT_TYPE_ALPHA_ASC:
        mTextViewAsc.setBackgroundResource(R.color.bg_bottom_sheet_selection);
        break;
      case SORT_TYPE_ALPHA_DESC:
        mTextViewDesc.setBackgroundResource(R.color.bg_bottom_sheet_selection);
        break;
      case SORT_TYPE_DURATION_ASC:
        mTextViewTimeAsc.setBackgroundResource(R.color.bg_bottom_sheet_selection);
        break;
      case SORT_TYPE_DURATION_DESC:
        mTextViewTimeDesc.setBackgroundResource(R.color.bg_bottom_sheet_selection);
        break;
      case SORT_TYPE_TRENDING_ASC:
        mTextViewTrending.setBackgroundResource(R.color.bg_bottom_sheet_selection);
        break;
      case SORT_TYPE_DEFAULT:
        mTextViewDefault.setBackgroundResource(R.color.bg_bottom_sheet_selection);
        break;
    }
  }

  /**
   * Each tap handler runs in the same order: highlight, report, then close after a delay, so the
   * parent has the result before the sheet goes.
   */
  @OnClick(R.id.textViewAsc)
  public void onTitleAscSelected() {
    setSortOrderOption(SORT_TYPE_ALPHA_ASC);
    sendResult(SORT_TYPE_ALPHA_ASC, mTextViewAsc.getText().toString());
    delayedDismiss();
  }

  @OnClick(R.id.textViewDefault)
  public void onSortTypeDefault() {
    setSortOrderOption(SORT_TYPE_DEFAULT);
    sendResult(SORT_TYPE_DEFAULT, mTextViewDefault.getText().toString());
    delayedDismiss();
  }

  @OnClick(R.id.textViewDesc)
  public void onTitleDescSelected() {
    setSortOrderOption(SORT_TYPE_ALPHA_DESC);
    sendResult(SORT_TYPE_ALPHA_DESC, mTextViewDesc.getText().toString());
    delayedDismiss();
  }

  @OnClick(R.id.textViewTimeAsc)
  public void onTimeAscSelected() {
    setSortOrderOption(SORT_TYPE_DURATION_ASC);
    sendResult(SORT_TYPE_DURATION_ASC, mTextViewTimeAsc.getText().toString());
    delayedDismiss();
  }

  @OnClick(R.id.textViewTimeDesc)
  public void onTimeDescSelected() {
    setSortOrderOption(SORT_TYPE_DURATION_DESC);
    sendResult(SORT_TYPE_DURATION_DESC, mTextViewTimeDesc.getText().toString());
    delayedDismiss();
  }

  @OnClick(R.id.textViewTrending)
  public void onTrendAscSelected() {
    setSortOrderOption(SORT_TYPE_TRENDING_ASC);
    sendResult(SORT_TYPE_TRENDING_ASC, mTextViewTrending.getText().toString());
    delayedDismiss();
  }

  private void delayedDismiss() {
    // Posting on a bound view delays the close by 200 ms, which keeps the new highlight on screen;
    // dismissAllowingStateLoss still closes the sheet if the host state was saved in the meantime.
    mTextViewAsc.postDelayed(this::dismissAllowingStateLoss, 200);
  }

  private void sendResult(@SortType int sortType, String label) {
    // Results go only to a parent fragment; when the sheet is shown directly from an activity, a
    // tap only highlights and closes. The request code falls back to 0 if the argument is missing.
    if (getParentFragment() != null) {
      Intent intent = new Intent();
      intent.putExtra(EXTRA_SORT_ORDER, sortType);
      intent.putExtra(EXTRA_SORT_LABEL, label);
      getParentFragment().onActivityResult(getArguments().getInt(ARG_REQUEST_CODE), Activity.RESULT_OK, intent);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound views and their click listeners; the fields are null after this.
    mBinder.unbind();
  }
}
