/*
 * Shows a row for each member account other than the currently selected one, plus add-account and
 * manage-accounts actions. onCreateView inflates and binds the layout and hides it.
 * onActivityCreated starts AccountLoader, which queries Member rows whose member_status is not 1,
 * ordered by first name. Each finished load rebuilds the rows and makes the view visible. Tapping
 * a row makes that member the selected one, and onDestroyView releases the bindings.
 */
package com.veltedor.app.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.veltedor.app.R;
import com.veltedor.app.activity.ManageMembersActivity;
import com.veltedor.app.activity.ProfileEditActivity;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.Member;
import com.veltedor.app.model.Member_Table;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.util.DBFlowModelLoader;

import java.util.List;

public class MenuMemberManagementFragment extends Fragment {

  @BindView( R.id.linearLayoutAddAccount )      LinearLayout mLinearLayoutAddAccount;
  @BindView( R.id.linearLayoutManageAccounts )  LinearLayout mLinearLayoutManageAccounts;
  @BindView( R.id.linearLayoutAccountsContainer) LinearLayout  mLinearLayoutAccountsContainer;

  private Unbinder            mButterUnbinder;
  /**
   * Kept from onCreateView so buildAccountRow can inflate rows after the view exists.
   */
  private LayoutInflater      mLayoutInflater;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    mLayoutInflater = inflater;

    View topView = inflater.inflate(R.layout.account_manage_view, container, false);

    // Fills the three bound layouts and wires the two click handlers; the returned Unbinder is
    // released in onDestroyView.
    mButterUnbinder = ButterKnife.bind(this, topView);

    //Hidden until the members have been loaded
    topView.setAlpha(0.0f);

    return topView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // initLoader reuses an existing loader with this id if there is one, and then delivers its
    // last result again instead of calling onCreateLoader.
    LoaderManager.getInstance(this).initLoader(181, null, new AccountLoader());
  }


  @OnClick( R.id.textViewAddAccount)
  void onAddAccount() {
    
    // The same add_subaccount action is logged twice: to Firebase here and to the app's own
    // tracker after the activity starts.
    FirebaseAnalytics.getInstance(getContext()).logEvent("add_subaccount", Bundle.EMPTY);

    startActivity(ProfileEditActivity.buildIntent(getContext()));
    ContextKt.getAnalyticsTracker(getContext()).logEvent("add_subaccount", "Account", "AddSubaccount", null, null);
  }

  @OnClick( R.id.textViewManageAccounts)
  void onManageAccount() {
    startActivity(ManageMembersActivity.buildIntent(getContext()));
  }

  //
  //  Load the available members and build the table
  //
  private class AccountLoader implements LoaderManager.LoaderCallbacks< List< Member > >
  {
    @Override
    @NonNull
    public Loader< List< Member > > onCreateLoader(int id, Bundle args) {
      // Projection is null; the clause drops members whose status is 1, and the sort string is the
      // first_name column.
      DBFlowModelLoader< Member > memberLoader = new DBFlowModelLoader<>(getActivity(), Member.CONTENT_URI,  Member.class,
          null,
          ConditionGroup.clause().and( Member_Table.member_status.notEq(1) ),
          Member_Table.first_name.toString());
      // Also reloads on changes at the selected-member URI, because the row list depends on which
      // member is selected.
      memberLoader.addAdditionalChangeUri(SelectedMember.CONTENT_URI);

      return memberLoader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader< List< Member > > loader, List< Member > data) {

      // onLoadFinished runs on every reload, so old rows are removed first to avoid duplicates.
      mLinearLayoutAccountsContainer.removeAllViews();

      for(int i=0; i < data.size(); i++) {
        // Skips the selected member; for example, with members 4, 5 and 6 and member 5 selected,
        // rows are built for 4 and 6 only.
        if (data.get(i).getId() != SelectedMember.getInstance().getMemberId()) {
          buildAccountRow(data.get(i));
        }
      }

      // getView can be null if the view has already been destroyed when the load completes.
      View view = getView();
      if (null != view) {
        view.setAlpha(1.0f);
      }
    }

    @Override
    public void onLoaderReset(@NonNull Loader< List< Member > > loader) {
      Log.e("TEST", "onLoaderReset: " );
    }
  }

  private void buildAccountRow(Member member) {
    // attachToRoot is false so the parent supplies layout params; the row is added at the end of
    // this method.
    final View accountView = mLayoutInflater.inflate(R.layout.member_row_view_inverse, mLinearLayoutAccountsContainer, false);

    //Name
    TextView textView = accountView.findViewById(R.id.textViewName);
    textView.setText(getString(R.string.format_fullname, member.getFirstName(), member.getLastName()));

    //Caption
    if (member.isPrimary()) {
      textView = accountView.findViewById(R.id.textViewCaption);
      textView.setText(member.getEmail());
    }
    else if (member.getAgeInYears() > 0) {
      textView = accountView.findViewById(R.id.textViewCaption);
      textView.setText(getContext().getResources()
          .getQuantityString(R.plurals.format_age, member.getAgeInYears(), member.getAgeInYears()));
    }
    else {
      accountView.findViewById(R.id.textViewCaption).setVisibility(View.INVISIBLE);
    }

    //Circle
    textView = accountView.findViewById(R.id.textViewUserCircle);
    // Initials take the first character of each name, so both names must be non-empty here.
    textView.setText( getString(R.string.format_member_intials, member.getFirstName().substring(0, 1), member.getLastName().substring(0, 1)));

    accountView.setOnClickListener( view -> {
      SelectedMember.getInstance().selectMember(member);
    });

    mLinearLayoutAccountsContainer.addView(accountView);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound layout fields and removes the click listeners; a second call would throw.
    mButterUnbinder.unbind();
  }
}
