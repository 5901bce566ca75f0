/*
 * Shows a three-page intro pager with a circle indicator, plus two buttons. The buttons hand off
 * to the create-account or login flow through methods inherited from AuthenticatorFragment. The
 * pager adapter uses the child fragment manager, so the page fragments belong to this fragment.
 * The first page offers a sample meditation, and the other two show a title and a content string.
 */
package com.veltedor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.veltedor.app.R;
import com.viewpagerindicator.CirclePageIndicator;

public class IntroFragment extends AuthenticatorFragment {

    @BindView(R.id.viewPagerIntro)
    ViewPager mViewPagerIntro;
    @BindView(R.id.circlePageIndicator)
    CirclePageIndicator mCirclePageIndicator;

    private Unbinder mBinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.account_intro_view, container, false);
        mBinder = ButterKnife.bind(this, view);

        // The child fragment manager ties the pages' lifecycle to this fragment instead of to the
        // activity.
        mViewPagerIntro.setAdapter(new IntroFragmentAdapter(getChildFragmentManager()));
        // The indicator reads its pages from the pager's adapter, so it is attached only after
        // setAdapter.
        mCirclePageIndicator.setViewPager(mViewPagerIntro);
        // The radius is given in pixels, taken from a dimension resource.
        mCirclePageIndicator.setRadius(getResources().getDimensionPixelOffset(R.dimen.intro_indicator_size));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinder.unbind();
    }

    @OnClick(R.id.buttonCreateAccount)
    public void onCreateAccount() {
        switchToCreateAccount();
    }

    @OnClick(R.id.buttonLogin)
    public void onSwitchToLogin() {
        switchToLogin();
    }

    private class IntroFragmentAdapter extends FragmentPagerAdapter {

        public IntroFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;

            // Any position outside 0–2 returns null; getCount keeps the pager within those three.
            switch (i) {
                case 0:
                    fragment = new IntroSampleFragment();
                    break;
                case 1:
                    fragment = IntroTextFragment.newInstance(R.string.intro_page_two_title, R.string.intro_page_two_content);
                    break;
                case 2:
                    fragment = IntroTextFragment.newInstance(R.string.intro_page_three_title, R.string.intro_page_three_content);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the number of cases in getItem.
            return 3;
        }
    }
}
