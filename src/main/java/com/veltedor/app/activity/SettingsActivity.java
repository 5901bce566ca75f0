/*
 * Hosts SettingsPreferenceFragment in the shared toolbar panel layout. ButterKnife binds the
 * toolbar and panel fields declared here. The binding has to follow setContentView, and the
 * toolbar is installed as the action bar before Up is enabled on it.
 */
package com.veltedor.app.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedor.app.R;
import com.veltedor.app.fragment.SettingsPreferenceFragment;

/**
 * Hosts the settings preferences under a toolbar with Up enabled.
 */
public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.frameLayoutPanel)
    FrameLayout mFrameLayoutPanel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.toolbar_panel_view);
        // Must come after setContentView, because the lookups run on the inflated layout. The
        // returned unbinder is not kept.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the fragment manager restores the fragment already added.
        if (savedInstanceState == null) {
            // The container id is taken from the bound panel view, so it equals
            // R.id.frameLayoutPanel.
            getSupportFragmentManager().beginTransaction().add(mFrameLayoutPanel.getId(),
                    new SettingsPreferenceFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
