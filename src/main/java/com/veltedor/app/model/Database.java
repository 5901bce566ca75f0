/*
 * Defines the database's name, schema version and content authority, plus the migration steps that
 * bring an older on-device schema up to date. Two kinds of step appear. AlterTableMigration
 * subclasses add columns to one model's table in onPreMigrate, while BaseMigration subclasses drop
 * views inside a transaction. Several steps then ask Android's sync framework to refetch data,
 * building an expedited, manual request for the account returned by the authenticator.
 */
package com.veltedor.app.model;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.veltedor.app.sync.VelteDorAuthenticator;

public class Database {

    /**
     * The sync authority that every requestSync call in this class targets.
     */
    public static final String AUTHORITY = "com.veltedor.app.sync.provider";

    /**
     * Holds only the content scheme; the authority is not part of it.
     */
    public static final String BASE_CONTENT_URI = "content://";

    public static final String NAME = "smi_db";

    /**
     * The schema version of the database; opening a database stored with a lower version is what
     * triggers an upgrade and its migrations.
     */
    public static final int VERSION = 16;

    public static class MigrationVersionSixteenB extends AlterTableMigration<SelectedMember> {
        public MigrationVersionSixteenB(Class<SelectedMember> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();

            // super runs first so the base class is set up before columns are queued; each
            // addColumn becomes one ALTER TABLE ADD COLUMN statement executed during the migration
            // itself.
            addColumn(SQLiteType.INTEGER, "is_health_professional_form_shown");
        }
    }

    public static class MigrationVersionSixteenA extends AlterTableMigration<Member> {
        public MigrationVersionSixteenA(Class<Member> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();

            // Member gains two columns here: roleId, and the same form-shown column that
            // SelectedMember gains in its own migration.
            addColumn(SQLiteType.INTEGER, "roleId");
            addColumn(SQLiteType.INTEGER, "is_health_professional_form_shown");
        }
    }

    public static class MigrationVersionFifteen extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {
            // setTransactionSuccessful is reached only if execSQL did not throw, and
            // endTransaction in finally then commits or rolls back, so the transaction is never
            // left open.
            try {
                database.beginTransaction();
                // IF EXISTS lets this run on a database where the view was never created or was
                // already dropped, as MigrationVersionTwelveB also drops it.
                database.execSQL("DROP VIEW IF EXISTS program_filter_view");
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    public static class MigrationVersionFourteen extends AlterTableMigration<Program> {
        public MigrationVersionFourteen(Class<Program> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();

            addColumn(SQLiteType.INTEGER, "is_priority");
        }

        /**
         * Sync is requested in onPostMigrate, after the is_priority column has been added, so the
         * request is made only once the column exists.
         */
        @Override
        public void onPostMigrate() {
            super.onPostMigrate();
            Account account = VelteDorAuthenticator.Companion.getAccountInstance(FlowManager.getContext());
            final Bundle extras = new Bundle();
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            // This extra flag, on top of the expedited and manual flags, is the only difference
            // from the request built in MigrationVersionThreeB.
            extras.putBoolean("com.veltedor.app.sync.ARGS_PROGRAM_TABLE_SYNC", true);
            // requestSync only schedules the sync and returns, so the migration does not wait for
            // the data to arrive.
            ContentResolver.requestSync(account, AUTHORITY, extras);
        }
    }

    public static class MigrationVersionThirteen extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {
            try {
                database.beginTransaction();
                database.execSQL("DROP VIEW IF EXISTS subscribed_program_view");
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    public static class MigrationVersionTwelveB extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {
            try {
                database.beginTransaction();
                database.execSQL("DROP VIEW IF EXISTS program_filter_view");
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

            // The sync request comes after the try/finally, so it is reached only if the drop did
            // not throw, since an exception propagates out past the finally block.
            Account account = VelteDorAuthenticator.Companion.getAccountInstance(FlowManager.getContext());
            final Bundle extras = new Bundle();
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            extras.putBoolean("com.veltedor.app.sync.ARGS_PROGRAM_TABLE_SYNC", true);
            ContentResolver.requestSync(account, AUTHORITY, extras);
        }
    }

    public static class MigrationVersionTwelveA extends AlterTableMigration<Program> {
        public MigrationVersionTwelveA(Class<Program> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();

            addColumn(SQLiteType.TEXT, "shortDescription");
        }
    }

    public static class MigrationVersionTen extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {
            try {
                database.beginTransaction();
                database.execSQL("DROP VIEW IF EXISTS subscribed_sessions_view");
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    public static class MigrationVersionNine extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {
            try {
                database.beginTransaction();
                database.execSQL("DROP VIEW IF EXISTS program_details_view");
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    public static class MigrationVersionEight extends AlterTableMigration<StepTracker> {
        public MigrationVersionEight(Class<StepTracker> table) {
            super(table);
        }
        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "skipped");
        }
    }

    public static class MigrationVersionSeven extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {
            try {
                database.beginTransaction();
                database.execSQL("DROP VIEW IF EXISTS subscribed_program_view");
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    public static class MigrationVersionFive extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {
            try {
                database.beginTransaction();
                database.execSQL("DROP VIEW IF EXISTS subscribed_program_view");
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    public static class MigrationVersionThreeB extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {
            try {
                database.beginTransaction();
                // Six views are dropped in one transaction, so if any DROP throws, the rollback
                // leaves all six in place.
                database.execSQL("DROP VIEW IF EXISTS program_details_sub_query_view");
                database.execSQL("DROP VIEW IF EXISTS subscribed_sessions_view");
                database.execSQL("DROP VIEW IF EXISTS sessions_up_next_view");
                database.execSQL("DROP VIEW IF EXISTS program_details_view");
                database.execSQL("DROP VIEW IF EXISTS subscribed_program_view");
                database.execSQL("DROP VIEW IF EXISTS out_of_date_offline_data_view");
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            // Sync now that the views are dropped and the tables can be repopulated

            Account account = VelteDorAuthenticator.Companion.getAccountInstance(FlowManager.getContext());
            final Bundle extras = new Bundle();
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            ContentResolver.requestSync(account, AUTHORITY, extras);
        }
    }

    public static class MigrationVersionThreeA extends AlterTableMigration<Session> {
        public MigrationVersionThreeA(Class<Session> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "last_updated");
            addColumn(SQLiteType.INTEGER, "size");
        }
    }

    public static class MigrationTwo extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {
            // No changes in this migration.
        }
    }
}
