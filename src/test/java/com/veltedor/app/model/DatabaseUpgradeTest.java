package com.veltedor.app.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.veltedor.app.FlowTestApplication;
import com.veltedor.app.util.DBFlowModelLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * An install at schema 14 opened by the current app: the migrations of 15 and 16 run on the
 * existing file and the views they drop come back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlowTestApplication.class)
public class DatabaseUpgradeTest {

    @Test
    public void upgradeFromFourteenKeepsRowsAndRecreatesDroppedViews() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(VelteDorProvider.class, Database.AUTHORITY);
        Program program = new Program();
        program.setId(3);
        program.setTitle("Calm");
        program.save();

        // The app stops; the file is marked as written by version 14 (which has program_filter_view).
        FlowManager.init(new FlowConfig.Builder(context).build());
        SQLiteDatabase old = SQLiteDatabase.openDatabase(context.getDatabasePath("smi_db.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        old.setVersion(14);
        old.close();

        // Version 15 drops program_filter_view; version 16 adds columns the file already has.
        List<ProgramFilterView> programs = new DBFlowModelLoader<ProgramFilterView>(context,
                ProgramFilterView.CONTENT_URI, ProgramFilterView.class, null, null).loadInBackground();
        assertEquals(1, programs.size());
        assertEquals(3, programs.get(0).getId());
    }
}
