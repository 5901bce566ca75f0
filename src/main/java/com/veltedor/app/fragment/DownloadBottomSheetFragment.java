/*
 * Shows up to four download choices (download, download all, remove, remove all) in a modal bottom
 * sheet and reports the tapped one back to the parent fragment. newInstance packs the wanted
 * options, a request code and a byte size into the arguments. setupDialog inflates the layout,
 * binds the views, reveals only the requested rows and hooks the sheet's hidden state to
 * dismissal. A tap goes through sendResult, which calls the parent fragment's onActivityResult
 * with the request code, and then the sheet is dismissed; the binder created in setupDialog is
 * released in onDestroy.
 */
package com.veltedor.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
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

/**
 * Download options presented in a modal bottom sheet
 */
public class DownloadBottomSheetFragment extends BottomSheetDialogFragment {

    private static final String ARG_DOWNLOAD_SIZE = "com.veltedor.app.fragment.FilterBottomSheetFragment.ARG_DOWNLOAD_SIZE";
    private static final String ARG_REQUEST_CODE = "com.veltedor.app.fragment.FilterBottomSheetFragment.ARG_REQUEST_CODE";

    /**
     * Used twice: as the arguments key for the int array of options to show, and as the result
     * extra key carrying the single option chosen.
     */
    public static final String EXTRA_DOWNLOAD_OPTION = "com.veltedor.app.fragment.FilterBottomSheetFragment.EXTRA_DOWNLOAD_OPTION";

    /**
     * Values of the Option int set; setupDialog and the click handlers map each one to one row of
     * the layout.
     */
    public static final int DOWNLOAD_OPTION_DOWNLOAD = 0;
    public static final int DOWNLOAD_OPTION_DOWNLOAD_ALL = 1;
    public static final int DOWNLOAD_OPTION_REMOVE = 2;
    public static final int DOWNLOAD_OPTION_REMOVE_ALL = 3;

    @BindView(R.id.textViewDownload)
    TextView mTextViewDownload;
    @BindView(R.id.dividerDownload)
    View mDividerDownload;

    @BindView(R.id.textViewDownloadAll)
    TextView mTextViewDownloadAll;
    @BindView(R.id.dividerDownloadAll)
    View mDividerDownloadAll;

    @BindView(R.id.textViewRemove)
    TextView mTextViewRemove;
    @BindView(R.id.dividerRemove)
    View mDividerRemove;

    @BindView(R.id.textViewRemoveAll)
    TextView mTextViewRemoveAll;

    /**
     * Created in setupDialog and released in onDestroy; the bound view fields are only valid in
     * between.
     */
    private Unbinder mBinder;

    /**
     * Options may be given in any order; values other than the four constants are stored here but
     * ignored when the rows are shown. The same downloadSize labels both download rows.
     */
    public static DownloadBottomSheetFragment newInstance(int requestCode, long downloadSize, @Option int... options) {
        final Bundle bundle = new Bundle();
        bundle.putIntArray(EXTRA_DOWNLOAD_OPTION, options);
        bundle.putInt(ARG_REQUEST_CODE, requestCode);
        bundle.putLong(ARG_DOWNLOAD_SIZE, downloadSize);

        DownloadBottomSheetFragment fragment = new DownloadBottomSheetFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        final View contentView = View.inflate(getContext(), R.layout.download_option_view, null);
        mBinder = ButterKnife.bind(this, contentView);

        // A null array, when no options were passed, leaves every row with whatever visibility the
        // layout gives it.
        final int[] options = getArguments().getIntArray(EXTRA_DOWNLOAD_OPTION);

        if (null != options) {
            for(int i = 0; i < options.length; i++) {
                // Each listed option makes its row and divider visible, and a repeated option just
                // repeats the same work. Remove all has no divider of its own.
                switch(options[i]) {
                    case DOWNLOAD_OPTION_DOWNLOAD:
                        // The byte count is turned into a localized, human-readable size string
                        // and placed into the label resource.
                        mTextViewDownload.setText(getString(R.string.label_download_option_add,
                                Formatter.formatFileSize(getContext(), getArguments().getLong(ARG_DOWNLOAD_SIZE))));
                        mTextViewDownload.setVisibility(View.VISIBLE);
                        mDividerDownload.setVisibility(View.VISIBLE);
                        break;
                    case DOWNLOAD_OPTION_DOWNLOAD_ALL:
                        mTextViewDownloadAll.setText(getString(R.string.label_download_option_add_all,
                                Formatter.formatFileSize(getContext(), getArguments().getLong(ARG_DOWNLOAD_SIZE))));
                        mTextViewDownloadAll.setVisibility(View.VISIBLE);
                        mDividerDownloadAll.setVisibility(View.VISIBLE);
                        break;
                    case DOWNLOAD_OPTION_REMOVE:
                        mTextViewRemove.setVisibility(View.VISIBLE);
                        mDividerRemove.setVisibility(View.VISIBLE);
                        break;
                    case DOWNLOAD_OPTION_REMOVE_ALL:
                        mTextViewRemoveAll.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        dialog.setContentView(contentView);

        // This must run after setContentView, because only then does contentView have the sheet
        // container as its parent, and that container's CoordinatorLayout params hold the
        // BottomSheetBehavior.
        final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
                ((View)contentView.getParent()).getLayoutParams();

        final CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    @Override
    public void onDestroy() {
        mBinder.unbind();

        super.onDestroy();
    }

    @OnClick(R.id.textViewDownload)
    public void onDownloadSelected() {
        sendResult(DOWNLOAD_OPTION_DOWNLOAD);

        dismiss();
    }

    @OnClick(R.id.textViewDownloadAll)
    public void onDownloadAllSelected() {
        sendResult(DOWNLOAD_OPTION_DOWNLOAD_ALL);

        dismiss();
    }


    @OnClick(R.id.textViewRemove)
    public void onRemoveSelected() {
        sendResult(DOWNLOAD_OPTION_REMOVE);

        dismiss();
    }

    @OnClick(R.id.textViewRemoveAll)
    public void onRemoveAllSelected() {
        sendResult(DOWNLOAD_OPTION_REMOVE_ALL);

        dismiss();
    }

    private void sendResult(@Option int downloadOption) {
        // Without a parent fragment the choice is dropped, though the caller still dismisses the
        // sheet. The parent receives RESULT_OK with the option in EXTRA_DOWNLOAD_OPTION, under the
        // request code given to newInstance.
        if (getParentFragment() != null) {
            final Intent data = new Intent();
            data.putExtra(EXTRA_DOWNLOAD_OPTION, downloadOption);

            getParentFragment().onActivityResult(getArguments().getInt(ARG_REQUEST_CODE), Activity.RESULT_OK, data);
        }
    }

    private final BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Dragging the sheet fully down hides it but leaves the dialog up; dismissing here
            // removes the dialog fragment as well.
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                dismiss();
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Source-retained, so it only lets lint check that int arguments are one of the four options
     * and has no runtime effect.
     */
    @IntDef({ DOWNLOAD_OPTION_DOWNLOAD, DOWNLOAD_OPTION_DOWNLOAD_ALL, DOWNLOAD_OPTION_REMOVE, DOWNLOAD_OPTION_REMOVE_ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Option {

    }
}
