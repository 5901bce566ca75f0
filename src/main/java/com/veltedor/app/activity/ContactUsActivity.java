/*
 * Hosts ContactUsFragment in the shared toolbar panel layout and acts as its ProgressController.
 * The fragment's begin and end calls switch the spinner layout's busy state, and fragmentFinished
 * closes the screen. The fragment is added only when there is no saved state, because a restored
 * fragment manager brings it back itself.
 */
package com.veltedor.app.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.veltedor.app.R;
import com.veltedor.app.fragment.ContactUsFragment;
import com.veltedor.app.widget.SpinnerProgressLayout;

/**
 * Hosts the contact form. The form's progress shows on the spinner, and a sent enquiry closes the
 * screen.
 */
public class ContactUsActivity extends AppCompatActivity implements ProgressController {

    private SpinnerProgressLayout mSpinnerProgressLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.toolbar_panel_view);
        // Looked up straight after setContentView. The ProgressController callbacks use this field
        // without a null check, so it must be set before the fragment can call them.
        mSpinnerProgressLayout = findViewById(R.id.spinnerProgressLayout);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutPanel,
                    new ContactUsFragment())
                    .commit();
        }
    }

    @Override
    public void beginInProgress() {
        mSpinnerProgressLayout.setBusy(true);
    }

    @Override
    public void endInProgress() {
        mSpinnerProgressLayout.setBusy(false);
    }

    @Override
    public void fragmentFinished(Fragment fragment) {
        finish();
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
