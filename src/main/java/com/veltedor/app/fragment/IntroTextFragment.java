/*
 * Shows a single intro page whose title and body come from string resource ids that newInstance
 * puts in the arguments Bundle. onCreateView inflates the layout, binds the two TextViews with
 * ButterKnife and sets their text from those ids. onDestroyView releases the binding.
 */
package com.veltedor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltedor.app.R;

public class IntroTextFragment extends Fragment  {

    /**
     * Keys carry the full class name so they cannot clash with other entries in the arguments
     * Bundle.
     */
    private static final String ARG_TITLE = "com.veltedor.app.fragment.IntroTextFragment.ARG_TITLE";
    private static final String ARG_CONTENT = "com.veltedor.app.fragment.IntroTextFragment.ARG_CONTENT";

    private Unbinder mViewBinder;

    @BindView(R.id.textViewTitle) TextView mTextViewTitle;
    @BindView(R.id.textViewContent) TextView mTextViewContent;

    /**
     * The framework recreates fragments through this no-argument constructor, so values must go
     * through newInstance and setArguments to survive recreation.
     */
    public IntroTextFragment() {
    }

    public static IntroTextFragment newInstance(@StringRes int titleResId, @StringRes int textResId) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, titleResId);
        args.putInt(ARG_CONTENT, textResId);

        IntroTextFragment fragment = new IntroTextFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_text_meditation_view, container, false);
        mViewBinder = ButterKnife.bind(this, view);

        // getArguments is non-null only when the fragment was built by newInstance. setText(int)
        // resolves each stored int as a string resource id.
        mTextViewTitle.setText(getArguments().getInt(ARG_TITLE));
        mTextViewContent.setText(getArguments().getInt(ARG_CONTENT));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding after the view is gone stops the fields from pointing at destroyed views; it
        // pairs with the bind in onCreateView.
        mViewBinder.unbind();
    }
}
