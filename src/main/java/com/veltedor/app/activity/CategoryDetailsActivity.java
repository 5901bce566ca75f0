/*
 * Opens the screen for a single category. Callers build the launch intent with buildIntent, and
 * onCreate reads the id and name back from its extras. The name becomes the toolbar title. On a
 * first creation the id picks the panel fragment: the full program list for the all-programs id,
 * and the category's own fragment for any other id. Up closes the screen.
 */
package com.veltedor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.veltedor.app.R;
import com.veltedor.app.fragment.CategoryDetailsFragment;
import com.veltedor.app.fragment.ProgramListFragment;

/**
 * Shows one category's programs under a toolbar titled with the category name. The "browse all
 * programs" category (id -99) shows the full program list instead.
 */
public class CategoryDetailsActivity extends AppCompatActivity {

    /**
     * Both keys carry the class name as a prefix so they do not clash with other extras on the
     * same intent; buildIntent writes them and onCreate reads them.
     */
    private static final String EXTRA_CATEGORY_ID = "com.veltedor.app.activity.CategoryDetailsActivity.EXTRA_CATEGORY_ID";
    private static final String EXTRA_CATEGORY_NAME = "com.veltedor.app.activity.CategoryDetailsActivity.EXTRA_CATEGORY_NAME";

    /**
     * Compared against in onCreate. Any other id, including the -1 default for a missing extra,
     * goes to CategoryDetailsFragment.
     */
    private static final long CATEGORY_ID_ALL_PROGRAMS = -99L;

    public static Intent buildIntent(@NonNull Context context, long categoryId, String categoryName) {
        Intent intent = new Intent(context, CategoryDetailsActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        intent.putExtra(EXTRA_CATEGORY_NAME, categoryName);

        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.toolbar_panel_view);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_CATEGORY_NAME));

        // The fragment is added only on a first creation. After a rotation or restore, the
        // fragment manager re-adds the fragment it already holds, so adding again would stack a
        // second copy.
        if (savedInstanceState == null) {
            long categoryId = getIntent().getLongExtra(EXTRA_CATEGORY_ID, -1);
            Fragment fragment = categoryId == CATEGORY_ID_ALL_PROGRAMS
                    ? new ProgramListFragment()
                    : CategoryDetailsFragment.newInstance(categoryId);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutPanel, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen rather than navigating to a parent, so the user returns to
        // whichever screen launched it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
