/*
 * Hosts ManageMembersFragment in the shared toolbar panel layout. buildIntent adds no extras, so
 * the screen needs no input. The fragment is added only when there is no saved state, and Up
 * finishes the activity.
 */
package com.veltedor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.veltedor.app.R;
import com.veltedor.app.fragment.ManageMembersFragment;

/**
 * Hosts the list of members under a toolbar with Up enabled.
 */
public class ManageMembersActivity extends AppCompatActivity {

    public static Intent buildIntent(@NonNull Context context) {
        return new Intent(context, ManageMembersActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.toolbar_panel_view);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Skipped on recreation, because the fragment manager restores the fragment it already
        // holds.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutPanel,
                    new ManageMembersFragment())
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
