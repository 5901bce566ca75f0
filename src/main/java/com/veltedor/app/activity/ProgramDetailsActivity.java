/*
 * Shows a program's details in a fragment under a toolbar whose theme depends on the program type.
 * Both builders carry a program id and a type id, and buildDLIntent also adds a session id.
 * onCreate applies the theme before super.onCreate. It then adds the details fragment once, with
 * the program and session ids (-1 when absent), and enables Up, which finishes the activity.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedor.app.R;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.fragment.ProgramDetailsFragment;
import com.veltedor.app.model.Program;
import com.veltedor.app.widget.SpinnerProgressLayout;

public class ProgramDetailsActivity extends AppCompatActivity {

    private static final String EXTRA_PROGRAM_ID = "com.veltedor.app.activity.ProgramDetailsActivity.EXTRA_PROGRAM_ID";
    private static final String EXTRA_PROGRAM_TYPE_ID = "com.veltedor.app.activity.ProgramDetailsActivity.EXTRA_PROGRAM_TYPE_ID";
    /**
     * Key for the session id, which only buildDLIntent sets; onCreate reads it with a -1 default.
     */
    private static final String EXTRA_SESSION_ID = "com.veltedor.app.activity.SessionDetailsActivity" + ".EXTRA_SESSION_ID";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.frameLayoutPanel)
    FrameLayout mFrameLayoutPanel;
    @BindView(R.id.spinnerProgressLayout)
    SpinnerProgressLayout mSpinnerProgressLayout;

    public static Intent buildIntent(@NonNull Context context, long programId, long programTypeId) {
        Intent intent = new Intent(context, ProgramDetailsActivity.class);

        intent.putExtra(EXTRA_PROGRAM_ID, programId);
        intent.putExtra(EXTRA_PROGRAM_TYPE_ID, programTypeId);

        return intent;
    }

    /**
     * Same extras as buildIntent plus a session id, which is handed on to ProgramDetailsFragment.
     */
    public static Intent buildDLIntent(@NonNull Context context, long programId, long programTypeId, long sessionId) {
        Intent intent = new Intent(context, ProgramDetailsActivity.class);

        intent.putExtra(EXTRA_PROGRAM_ID, programId);
        intent.putExtra(EXTRA_PROGRAM_TYPE_ID, programTypeId);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);

        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // An intent without a type id gets the free-program theme.
        long programTypeId = getIntent().getLongExtra(EXTRA_PROGRAM_TYPE_ID, Program.PROGRAM_TYPE_FREE);

        // The theme must be applied before the views are created
        initTheme(programTypeId);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.toolbar_panel_view);
        ButterKnife.bind(this);
        ContextKt.getAnalyticsTracker(this).logScreen("program_details");

        if (savedInstanceState == null) {
            // The fragment is added only on first creation; on recreation the restored fragment is
            // kept, and a missing program or session id arrives as -1.
            getSupportFragmentManager().beginTransaction().add(mFrameLayoutPanel.getId(),
                    ProgramDetailsFragment.newDLInstance(getIntent().getLongExtra(EXTRA_PROGRAM_ID
                            , -1), getIntent().getLongExtra(EXTRA_SESSION_ID, -1))).commit();
        }

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Free and paid programs share the adult theme. A type id that matches none of the four
     * constants leaves the activity's default theme unchanged.
     */
    private void initTheme(long programTypeId) {
        if (programTypeId == Program.PROGRAM_TYPE_FREE) {
            setTheme(R.style.AppTheme_AdultProgram);
        } else if (programTypeId == Program.PROGRAM_TYPE_PAID) {
            setTheme(R.style.AppTheme_AdultProgram);
        } else if (programTypeId == Program.PROGRAM_TYPE_CORPORATE) {
            setTheme(R.style.AppTheme_CorporateProgram);
        } else if (programTypeId == Program.PROGRAM_TYPE_EDUCATION) {
            setTheme(R.style.AppTheme_EducationProgram);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returning true consumes Up here, so super never sees it.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
