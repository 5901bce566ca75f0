/*
 * Hosts one of three static info pages (about, support or donate) under a toolbar, chosen by an
 * int extra set through getLaunchIntent. onCreate maps that value to a fragment and an action bar
 * title, then adds the fragment only on first creation.
 */
package com.veltedor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedor.app.R;
import com.veltedor.app.fragment.AboutUsInfoFragment;
import com.veltedor.app.fragment.DonateInfoFragment;
import com.veltedor.app.fragment.SupportInfoFragment;
import com.veltedor.app.widget.SpinnerProgressLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StaticInfoActivity extends AppCompatActivity {

    /**
     * The source-retained IntDef lets lint check the ints passed as an info type; it has no effect
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({INFO_TYPE_DONATE, INFO_TYPE_SUPPORT, INFO_TYPE_ABOUT})
    public @interface InfoType {}

    public static final int INFO_TYPE_DONATE = 0;
    public static final int INFO_TYPE_SUPPORT = 1;
    public static final int INFO_TYPE_ABOUT = 2;

    public static final String EXTRA_INFO_TYPE = "com.veltedor.app.activity.StaticInfoActivity.EXTRA_INFO_TYPE";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.spinnerProgressLayout)
    SpinnerProgressLayout mSpinnerProgressLayout;

    @BindView(R.id.frameLayoutPanel)
    FrameLayout mFrameLayoutPanel;

    /**
     * Stores the chosen info type under EXTRA_INFO_TYPE for onCreate to read.
     */
    public static Intent getLaunchIntent(Context context, @InfoType int infoType) {
        Intent launchIntent = new Intent(context, StaticInfoActivity.class);
        launchIntent.putExtra(EXTRA_INFO_TYPE, infoType);

        return launchIntent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.toolbar_panel_view);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A missing extra falls back to the about page.
        @InfoType int infoType = getIntent().getIntExtra(EXTRA_INFO_TYPE, INFO_TYPE_ABOUT);
        Fragment infoFragment;
        switch (infoType) {
            case INFO_TYPE_ABOUT:
            // The default shares the about branch, so any value outside 0 to 2 shows the about
            // page.
            default:
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(R.string.label_about);
                }
                infoFragment = new AboutUsInfoFragment();
                break;
            case INFO_TYPE_SUPPORT:
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(R.string.label_support);
                }
                infoFragment = new SupportInfoFragment();
                break;
            case INFO_TYPE_DONATE:
                infoFragment = new DonateInfoFragment();
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(R.string.label_donate);
                }
                break;
        }


        // After recreation the fragment manager restores the earlier fragment, so nothing is added
        // again; the action bar title is still set on every creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frameLayoutPanel, infoFragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the activity, and the call still falls through to the superclass, whose result
        // is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
