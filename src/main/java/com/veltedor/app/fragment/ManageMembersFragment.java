/*
 * Lists members in a RecyclerView, skipping those whose member_status is 1 and sorting the rest by
 * first name in ascending order. The LoaderManager runs the DBFlowModelLoader built in
 * onCreateLoader, and onLoadFinished puts each result into an AccountAdapter. Selecting a member
 * through the adapter's listener opens ProfileEditActivity for that member. View fields are bound
 * in onCreateView and released in onDestroyView, while the adapter field outlives them.
 */
package com.veltedor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.veltedor.app.R;
import com.veltedor.app.activity.ProfileEditActivity;
import com.veltedor.app.adapter.AccountAdapter;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.Member;
import com.veltedor.app.model.Member_Table;
import com.veltedor.app.util.DBFlowModelLoader;

import java.util.List;

public class ManageMembersFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<Member>>, AccountAdapter.OnMemberSelectedListener {

    @BindView(R.id.recyclerView) RecyclerView mRecyclerViewMain;
    @BindView(R.id.textViewWarning) TextView mTextViewWarning;

    private AccountAdapter mAccountAdapter;
    private Unbinder mViewUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.generic_list_view, container, false);
        mViewUnbinder = ButterKnife.bind(this, view);

        // Each newly created view gets its own vertical linear layout manager.
        mRecyclerViewMain.setLayoutManager(new LinearLayoutManager(getContext()));

        ContextKt.getAnalyticsTracker(getContext()).logScreen("view_manage_accounts");

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader with id 0 reuses an existing loader if there is one, for example after a
        // configuration change, and delivers that loader's last result instead of querying again.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<Member>> onCreateLoader(int id, Bundle args) {
        return new DBFlowModelLoader<>(getActivity(), Member.CONTENT_URI, Member.class, null, ConditionGroup.clause().and(Member_Table.member_status.notEq(1)), OrderBy.fromProperty(Member_Table.first_name).ascending());
    }

    @Override
    public void onLoadFinished(Loader<List<Member>> loader, List<Member> data) {
        // The first result creates the adapter and registers this fragment as its selection
        // listener.
        if(mAccountAdapter == null) {
            mAccountAdapter = new AccountAdapter(getContext(), data);
            mAccountAdapter.setOnMemberSelectedListener(this);

            mRecyclerViewMain.setAdapter(mAccountAdapter);
        } else {
            mAccountAdapter.swapData(data);
            // After onDestroyView and a new onCreateView, the new RecyclerView has no adapter
            // while mAccountAdapter still exists, so the adapter is attached again here.
            if(mRecyclerViewMain.getAdapter() != mAccountAdapter) {
                mRecyclerViewMain.setAdapter(mAccountAdapter);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Member>> loader) {

    }

    @Override
    public void onMemberSelected(Member member) {
        // Passes the member id and primary flag so the editor opens that member's profile.
        startActivity(ProfileEditActivity.buildIntent(getContext(), member.getId(), member.isPrimary()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mViewUnbinder.unbind();
    }
}
