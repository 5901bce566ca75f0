/*
 * Shows one session's details in a SessionDetailsFragment under a toolbar with an Up button. The
 * session and member id travel in the intent built by getLaunchIntent. The session's program type
 * id picks the theme before the activity is created.
 */
package com.veltedor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedor.app.R;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.fragment.SessionDetailsFragment;
import com.veltedor.app.model.Program;
import com.veltedor.app.model.SessionDetails;

public class SessionDetailsActivity extends AppCompatActivity {

    /**
     * Intent keys for the launch extras; getLaunchIntent writes them and onCreate reads them.
     */
    public static final String EXTRA_SESSION_DETAILS = "com.veltedor.app.activity.SessionDetailsActivity.EXTRA_SESSION_DETAILS";
    public static final String EXTRA_MEMBER_ID = "com.veltedor.app.activity.SessionDetailsActivity.EXTRA_MEMBER_ID";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Read before super.onCreate because the session's program type decides the theme; the
        // intent must carry it, as getLaunchIntent ensures.
        SessionDetails sessionDetails = getIntent().getParcelableExtra(EXTRA_SESSION_DETAILS);
        // The theme is set before super.onCreate and setContentView so the layout is inflated with
        // it.
        initTheme(sessionDetails.getProgramTypeId());
        super.onCreate(savedInstanceState);

        ContextKt.getAnalyticsTracker(this).logScreen("view_session_details");

        setContentView(R.layout.toolbar_panel_view);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Added only on first creation; on recreation the fragment manager restores the earlier
        // fragment, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
           // A missing member id extra becomes -1L.
           SessionDetailsFragment sessionDetailsFragment = SessionDetailsFragment.newInstance(sessionDetails,
                    getIntent().getLongExtra(EXTRA_MEMBER_ID, -1L));

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frameLayoutPanel, sessionDetailsFragment)
                    .commit();
        }
    }


    // Picks the theme matching the session's program type id
    private void initTheme(long programTypeId){
        // Free and paid both map to the adult theme; an id matching none of the four types keeps
        // the activity's existing theme.
        if (programTypeId == Program.PROGRAM_TYPE_FREE){
            setTheme(R.style.AppTheme_AdultProgram);
        } else if(programTypeId == Program.PROGRAM_TYPE_PAID){
            setTheme(R.style.AppTheme_AdultProgram);
        }else if(programTypeId == Program.PROGRAM_TYPE_CORPORATE){
            setTheme(R.style.AppTheme_CorporateProgram);
        }else  if(programTypeId == Program.PROGRAM_TYPE_EDUCATION){
            setTheme(R.style.AppTheme_EducationProgram);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen and reports the item as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The only shown way to build the intent that onCreate expects.
     */
    public static Intent getLaunchIntent(Context context, SessionDetails sessionDetails, long memberId) {
        Intent launchIntent = new Intent(context, SessionDetailsActivity.class);
        launchIntent.putExtra(EXTRA_SESSION_DETAILS, sessionDetails);
        launchIntent.putExtra(EXTRA_MEMBER_ID, memberId);

        return launchIntent;
    }

}
