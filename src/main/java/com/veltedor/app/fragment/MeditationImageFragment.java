/*
 * Shows a step made of a title, body text and a header image. newInstance packs these and a
 * text-direction flag into arguments. onCreateView moves the header below the text when the flag
 * is 1, and onActivityCreated hides each part whose argument is null and fills the rest. The image
 * loads through the application's shared Volley ImageLoader.
 */
package com.veltedor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;

public class MeditationImageFragment extends Fragment {

    private static final String ARG_TITLE = "com.veltedor.app.fragment.MeditationImageFragment.ARG_TITLE";
    private static final String ARG_CONTENT = "com.veltedor.app.fragment.MeditationImageFragment.ARG_CONTENT";
    private static final String ARG_IMAGE_URL = "com.veltedor.app.fragment.MeditationImageFragment.ARG_IMAGE_URL";
    private static final String ARG_TEXT_DIRECTION = "com.veltedor.app.fragment.MeditationImageFragment.ARG_TEXT_DIRECTION";

    @BindView(R.id.textViewTitle)
    TextView mTextViewTitle;

    @BindView(R.id.textViewContent)
    TextView mTextViewContent;

    @BindView(R.id.imageViewHeader)
    NetworkImageView mImageViewHeader;

    @BindView(R.id.linearLayoutContentContainer)
    LinearLayout mLinearLayoutContentContainer;

    private Unbinder mBinder;

    /**
     * Any of the strings may be null; a null hides the matching view instead of showing empty
     * content.
     */
    public static Fragment newInstance(String title, String imageUrl, int textDirection, String content) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_IMAGE_URL, imageUrl);
        args.putInt(ARG_TEXT_DIRECTION, textDirection);

        Fragment fragment = new MeditationImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.meditation_image_page_view, container, false);
        mBinder = ButterKnife.bind(this, view);

        // getInt returns 0 when the key is absent, so only an explicit 1 changes the order; any
        // other value keeps the layout's order.
        if (getArguments().getInt(ARG_TEXT_DIRECTION) == 1) {
            // Move the image header to be below the title and content
            mLinearLayoutContentContainer.removeView(mImageViewHeader);
            mLinearLayoutContentContainer.addView(mImageViewHeader);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loader is shared from the application rather than created per page.
        ImageLoader imageLoader = ((VelteDorApplication) getActivity().getApplication()).getImageLoader();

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

        if (getArguments().getString(ARG_IMAGE_URL) == null) {
            mImageViewHeader.setVisibility(View.GONE);
        } else {
            // The header is made visible again explicitly, because a null URL may have set it to
            // GONE.
            mImageViewHeader.setVisibility(View.VISIBLE);
            mImageViewHeader.setImageUrl(getArguments().getString(ARG_IMAGE_URL), imageLoader);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the four bound view fields to null once the view is gone.
        mBinder.unbind();
    }
}
