/*
 * Shows the side menu header for the selected member and swaps the panel below it between the main
 * menu and a member management list. Views are bound in onCreateView and unbound in onDestroyView.
 * onActivityCreated then creates both panel fragments, starts a loader for the selected member
 * and, on a fresh start, shows the main menu. Tapping the header toggles the panel. Each finished
 * load refreshes the name and caption, and if the management panel is showing it switches back and
 * asks the host controller to close the menu.
 */
package com.veltedor.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import com.veltedor.app.R;
import com.veltedor.app.activity.SettingsActivity;
import com.veltedor.app.activity.SideMenuController;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.util.DBFlowModelLoader;

import java.util.List;

public class SideMenuFragment extends Fragment
    implements SideMenuWidget {

  /**
   * Both panel fragments are created once per onActivityCreated and reused by every switch, so
   * each toggle puts the same instance back into the panel.
   */
  private MenuFragment mMenuFragment;
  private MenuMemberManagementFragment mMenuMemberManagementFragment;

  /**
   * Set in onCreateView and released in onDestroyView, so the bound view fields are valid only
   * between those two calls.
   */
  private Unbinder mButterUnbinder;

  /**
   * Supplied through setSideMenuController; it must be set before a load finishes while the
   * management panel is shown, because onLoadFinished calls it then.
   */
  private SideMenuController mSideMenuController;

  // -- bind views
  @BindView(R.id.textViewName)
  TextView mTextViewName;
  @BindView(R.id.textViewCaption)
  TextView mTextViewCaption;
  @BindView(R.id.imageView)
  ImageView mImageView;
  @BindView(R.id.relativeLayoutAccountToggle)
  RelativeLayout mRelativeLayoutAccountToggle;
  @BindView(R.id.frameLayoutPanel)
  FrameLayout mFrameLayoutPanel;
  @BindView(R.id.textViewSettings)
  TextView mTextViewSettings;
  // -- end bind views

  private boolean mIsAccountMenuVisible = false;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.side_menu_view, container, false);
    mButterUnbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mMenuFragment = new MenuFragment();
    mMenuMemberManagementFragment = new MenuMemberManagementFragment();

    // Loader id 180 with no arguments; after recreation initLoader reuses an existing loader with
    // that id and delivers its last result rather than starting a new query.
    getLoaderManager().initLoader(180, null, new SelectedMemberLoader());

    // The main menu is placed only on a fresh start; after recreation the child fragment manager
    // restores whichever panel was showing.
    if (savedInstanceState == null) {
      // start with main menu
      switchToMenu();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @OnClick(R.id.relativeLayoutAccountToggle)
  public void onAccountsMenuToggle() {
    mIsAccountMenuVisible = !mIsAccountMenuVisible;

    // The panel shown decides the direction. A main menu goes to member management with the arrow
    // up. Anything else, including no panel at all, goes back to the main menu with the arrow
    // down.
    if (getCurrentMenuFragment() instanceof MenuFragment) {
      mImageView.setImageResource(R.drawable.ic_dropdown_up);
      switchToAccountManagement();
    } else {
      mImageView.setImageResource(R.drawable.ic_dropdown_down);
      switchToMenu();
    }
  }

  @OnClick(R.id.textViewSettings)
  public void onOpenSettings() {
    Intent intent = new Intent(getContext(), SettingsActivity.class);
    startActivity(intent);
  }

  /**
   * Replaces rather than adds, so frameLayoutPanel holds one panel fragment; commit is
   * asynchronous, so getCurrentMenuFragment can still see the old panel right after this returns.
   */
  private void switchToAccountManagement() {
    getChildFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.side_menu_in, R.anim.side_menu_out)
        .replace(R.id.frameLayoutPanel, mMenuMemberManagementFragment)
        .commit();
  }

  private void switchToMenu() {
    getChildFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.side_menu_in, R.anim.side_menu_out)
        .replace(R.id.frameLayoutPanel, mMenuFragment)
        .commit();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mButterUnbinder.unbind();
  }

  @Override
  public void setSideMenuController(SideMenuController sideMenuController) {
    mSideMenuController = sideMenuController;
  }

  /**
   * Returns the first non-null entry in the child fragment list, which is the current panel
   * because both switches replace the single container; returns null before any panel has been
   * added.
   */
  @SuppressLint("RestrictedApi")
  private Fragment getCurrentMenuFragment() {
      for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
        if (getChildFragmentManager().getFragments().get(i) != null) {
          return getChildFragmentManager().getFragments().get(i);
        }
      }
      return null;
  }

  /**
   * loader for the currently selected member
   */
  public class SelectedMemberLoader
      implements LoaderManager.LoaderCallbacks<List<SelectedMember>> {

    @NonNull @Override
    public Loader<List<SelectedMember>> onCreateLoader(int id, @Nullable Bundle args) {
      return new DBFlowModelLoader<>(getContext(), SelectedMember.CONTENT_URI, SelectedMember.class, null, null);
    }

    /**
     * Refreshes the header from a new result. When the member management panel is showing,
     * onAccountsMenuToggle flips back to the main menu and the controller closes the side menu, so
     * any result arriving during management ends on the main menu.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<List<SelectedMember>> loader, List<SelectedMember> data) {
      // An empty result leaves the header text as it was.
      if (data.size() == 0) {
        return;
      }
      // Only the first row is used. Its email becomes the caption; without one, the age goes
      // through a plural string (age 3 gives the quantity string for 3), and an age of 0 or less
      // gives an empty caption.
      SelectedMember member = data.get(0);
      mTextViewName.setText(getString(R.string.format_fullname, member.getFirstName(), member.getLastName()));
      String caption = member.getEmail();
      if (member.getEmail() == null) {
        if (member.getAgeInYears() > 0) {
          caption = getResources().getQuantityString(R.plurals.format_age, member.getAgeInYears(), member.getAgeInYears());
        } else {
          caption = "";
        }
      }
      mTextViewCaption.setText(caption);

      // if currently showing the manage member fragment then go back to the main menu
      if (getCurrentMenuFragment() instanceof MenuMemberManagementFragment) {
        // switch to main menu
        onAccountsMenuToggle();
        // close menu
        mSideMenuController.requestSideMenuClose();
      }

    }

    /**
     * Nothing to release; the header keeps the last text it was given.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<List<SelectedMember>> loader) {

    }
  }

}
