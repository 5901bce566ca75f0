/*
 * Shows EducationQuestionaireFragment in the shared toolbar panel layout. The fragment is added
 * only on a first creation, so a restored fragment manager does not end up with a second copy. The
 * Up button simply finishes the activity.
 */
package com.veltedor.app.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.veltedor.app.R;
import com.veltedor.app.fragment.EducationQuestionaireFragment;

/**
 * Hosts the education questionnaire under a toolbar. The fragment closes the screen when it is
 * submitted or skipped.
 */
public class EducationQuestionaireActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.toolbar_panel_view);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutPanel,
                    new EducationQuestionaireFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up item is handled here; every other menu item falls through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
