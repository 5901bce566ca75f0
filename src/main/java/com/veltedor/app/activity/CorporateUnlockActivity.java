/*
 * Runs the PIN unlock for one program and reports back to the caller. getLaunchIntent packs the
 * program id and the chosen session, and onCreate passes the id to CorporatePinUnlockFragment,
 * which drives the spinner through the ProgressController callbacks. When the fragment finishes
 * after a successful unlock, the result is RESULT_OK with the stored session under
 * EXTRA_START_SESSION. Otherwise the activity finishes without setting a result, so the caller
 * receives the default cancelled result.
 */
package com.veltedor.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.veltedor.app.R;
import com.veltedor.app.fragment.CorporatePinUnlockFragment;
import com.veltedor.app.model.SessionDetails;
import com.veltedor.app.widget.SpinnerProgressLayout;

/**
 * Asks for the PIN of a locked corporate program. Once the program is unlocked, the session that
 * was chosen is handed back as the result, so the caller can start it.
 */
public class CorporateUnlockActivity extends AppCompatActivity implements ProgressController {

    private static final String EXTRA_PROGRAM_ID = "com.veltedor.app.activity.CorporateUnlockActivity.EXTRA_PROGRAM_ID";
    private static final String EXTRA_SESSION_DETAILS = "com.veltedor.app.activity.CorporateUnlockActivity.EXTRA_SESSION_DETAILS";
    /**
     * Public so the caller can read the session back from the result intent. The other two keys
     * are read only inside this class.
     */
    public static final String EXTRA_START_SESSION = "com.veltedor.app.activity.CorporateUnlockActivity.EXTRA_START_SESSION";

    private SpinnerProgressLayout mSpinnerProgressLayout;

    public static Intent getLaunchIntent(@NonNull Context context, long programId, SessionDetails sessionDetails) {
        Intent intent = new Intent(context, CorporateUnlockActivity.class);
        intent.putExtra(EXTRA_PROGRAM_ID, programId);
        // Stored as a Parcelable extra and read back from the launch intent in fragmentFinished.
        intent.putExtra(EXTRA_SESSION_DETAILS, sessionDetails);

        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.toolbar_panel_view);
        mSpinnerProgressLayout = findViewById(R.id.spinnerProgressLayout);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            // A missing program id reaches the fragment as -1.
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutPanel,
                    CorporatePinUnlockFragment.newInstance(getIntent().getLongExtra(EXTRA_PROGRAM_ID, -1)))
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
        // Both the type check and the unlock flag must hold. A fragment that finishes without
        // unlocking leaves the result unset.
        if (fragment instanceof CorporatePinUnlockFragment && ((CorporatePinUnlockFragment) fragment).wasProgramUnlocked()) {
            Intent result = new Intent();
            // The cast picks the Parcelable overload of putExtra for the value read back from the
            // launch intent.
            result.putExtra(EXTRA_START_SESSION, (SessionDetails) getIntent().getParcelableExtra(EXTRA_SESSION_DETAILS));
            setResult(Activity.RESULT_OK, result);
        }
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
