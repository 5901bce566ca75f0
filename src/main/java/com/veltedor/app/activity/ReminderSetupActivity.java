/*
 * Hosts the reminder setup fragment under a toolbar with Up enabled, and logs a screen view each
 * time the activity is created. The fragment is added only on first creation so that a recreated
 * activity does not stack a second copy.
 */
package com.veltedor.app.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedor.app.R;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.fragment.ReminderSetupFragment;

public class ReminderSetupActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.toolbar_panel_view);
        ButterKnife.bind(this);
        ContextKt.getAnalyticsTracker(this).logScreen("view_reminder_settings");

        setSupportActionBar(mToolbar);
        // Runs right after setSupportActionBar, so the action bar comes from the bound toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutPanel,
                    new ReminderSetupFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up just finishes this activity, and the item still goes on to super.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
