/*
 * Hosts a profile-editing fragment under a toolbar. The boolean extra picks between the member
 * editor and the sub-member editor, and the member id alone picks the title. The fragment is added
 * only on first creation; after a recreation the fragment manager restores it. Up goes to the
 * parent activity rather than simply finishing.
 */
package com.veltedor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedor.app.R;
import com.veltedor.app.fragment.MemberProfileEditFragment;
import com.veltedor.app.fragment.SubMemberProfileEditFragment;

public class ProfileEditActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.frameLayoutPanel)
    FrameLayout mFrameLayoutPanel;

    private static final String EXTRA_MEMBER_ID = "com.veltedor.app.activity.ProfileEditActivity.EXTRA_MEMBER_ID";
    private static final String EXTRA_IS_PRIMARY = "com.veltedor.app.activity.ProfileEditActivity.EXTRA_IS_PRIMARY";

    public static Intent buildIntent(@NonNull Context context, long memberId, boolean isPrimary) {
        Intent intent = new Intent(context, ProfileEditActivity.class);

        intent.putExtra(EXTRA_MEMBER_ID, memberId);
        intent.putExtra(EXTRA_IS_PRIMARY, isPrimary);

        return intent;
    }

    public static Intent buildIntent(@NonNull Context context) {
        // Stands for adding a new sub account: id -1 and not primary, so onCreate shows the add
        // title and the sub-member editor.
        return buildIntent(context, -1, false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.toolbar_panel_view);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // Runs right after setSupportActionBar, so the action bar here is the bound toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The -1 default matches what the no-argument buildIntent stores.
        long memberId = getIntent().getLongExtra(EXTRA_MEMBER_ID, -1);

        boolean isPrimary = getIntent().getBooleanExtra(EXTRA_IS_PRIMARY, false);

        // A member id of -1 means a new sub account is being added
        if (memberId == -1)
            getSupportActionBar().setTitle(R.string.title_add_sub_account);
        else
            getSupportActionBar().setTitle(R.string.title_edit_profile);

        // Adding only when there is no saved state avoids placing a second fragment over the one
        // restored after rotation.
        if (savedInstanceState == null) {
            // The flag alone picks the fragment, while the title depends only on the id, so
            // buildIntent(context, -1, true) shows the add-sub-account title over the member
            // editor.
            if(isPrimary) {
                getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutPanel,
                        MemberProfileEditFragment.newInstance(memberId))
                        .commit();
            }else{
                getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutPanel,
                        SubMemberProfileEditFragment.newInstance(memberId))
                        .commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Navigates to the parent activity declared for this one, then still passes the item
            // on to super.
            NavUtils.navigateUpFromSameTask(this);
        }

        return super.onOptionsItemSelected(item);
    }
}
