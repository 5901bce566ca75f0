package com.veltedor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veltedor.app.R;
import com.veltedor.app.activity.MainActivity;
import com.veltedor.app.util.HierachialFragmentStatePagerAdapter;

/**
 * The programs tab: a pager of the member's programs (page 0) and the categories to browse
 * (page 1). A true BROWSE_TAB argument opens it on the browse page.
 */
public class ProgramsFragment extends Fragment implements HierachialFragmentStatePagerAdapter.ChildStatePagerAdapterHost {

    private static final int PAGE_MY_PROGRAMS = 0;
    private static final int PAGE_BROWSE = 1;

    private ProgramsPagerAdapter mPagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.programs_view, container, false);
        ViewPager viewPager = root.findViewById(R.id.viewPager);
        TabLayout tabLayout = root.findViewById(R.id.tabLayout);

        // The pages are nested in this fragment, so they live in the child fragment manager.
        mPagerAdapter = new ProgramsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // After recreation the pager restores the page it was on.
        if (savedInstanceState == null && getArguments() != null
                && getArguments().getBoolean(MainActivity.BROWSE_TAB, false)) {
            viewPager.setCurrentItem(PAGE_BROWSE, false);
        }

        return root;
    }

    @Override
    public HierachialFragmentStatePagerAdapter getChildAdapter() {
        return mPagerAdapter;
    }

    private class ProgramsPagerAdapter extends HierachialFragmentStatePagerAdapter {

        ProgramsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == PAGE_MY_PROGRAMS) {
                return new InProgressListFragment();
            }
            return new CategoryListFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == PAGE_MY_PROGRAMS ? R.string.label_my_programs : R.string.label_programs_title);
        }
    }
}
