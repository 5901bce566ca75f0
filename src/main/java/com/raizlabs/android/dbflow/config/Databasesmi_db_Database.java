/*
 * Describes one on-disk SQLite database to the persistence library: which model and view classes
 * live in it, which adapter handles each, and which migrations run at which schema version. All of
 * the wiring happens in the constructor, which fills maps inherited from DatabaseDefinition and
 * registers this definition in the shared DatabaseHolder so any lookup by model class resolves
 * here. The overridden getters then report fixed settings: schema version 16, name "smi_db", and
 * no foreign keys, consistency checks, backups or in-memory mode. Every adapter receives the same
 * holder and this definition, so the holder and this object must be built together.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.veltedor.app.model.Accent;
import com.veltedor.app.model.Accent_Adapter;
import com.veltedor.app.model.Accent_Container;
import com.veltedor.app.model.AggregatedStats;
import com.veltedor.app.model.AggregatedStats_Adapter;
import com.veltedor.app.model.AggregatedStats_Container;
import com.veltedor.app.model.Category;
import com.veltedor.app.model.Category_Adapter;
import com.veltedor.app.model.Category_Container;
import com.veltedor.app.model.Database;
import com.veltedor.app.model.FeaturedProgram;
import com.veltedor.app.model.FeaturedProgram_Adapter;
import com.veltedor.app.model.FeaturedProgram_Container;
import com.veltedor.app.model.Language;
import com.veltedor.app.model.Language_Adapter;
import com.veltedor.app.model.Language_Container;
import com.veltedor.app.model.Member;
import com.veltedor.app.model.Member_Adapter;
import com.veltedor.app.model.Member_Container;
import com.veltedor.app.model.ModuleSessionLink;
import com.veltedor.app.model.ModuleSessionLink_Adapter;
import com.veltedor.app.model.ModuleSessionLink_Container;
import com.veltedor.app.model.Module_Adapter;
import com.veltedor.app.model.Module_Container;
import com.veltedor.app.model.OfflineStatus;
import com.veltedor.app.model.OfflineStatus_Adapter;
import com.veltedor.app.model.OfflineStatus_Container;
import com.veltedor.app.model.OutOfDateOfflineDataView;
import com.veltedor.app.model.OutOfDateOfflineDataView_View;
import com.veltedor.app.model.Program;
import com.veltedor.app.model.ProgramAccentLink;
import com.veltedor.app.model.ProgramAccentLink_Adapter;
import com.veltedor.app.model.ProgramAccentLink_Container;
import com.veltedor.app.model.ProgramAccentsView;
import com.veltedor.app.model.ProgramAccentsView_View;
import com.veltedor.app.model.ProgramCategoryLink;
import com.veltedor.app.model.ProgramCategoryLink_Adapter;
import com.veltedor.app.model.ProgramDetailsSubQueryView;
import com.veltedor.app.model.ProgramDetailsSubQueryView_View;
import com.veltedor.app.model.ProgramDetailsView;
import com.veltedor.app.model.ProgramDetailsView_View;
import com.veltedor.app.model.ProgramFilterView;
import com.veltedor.app.model.ProgramFilterView_View;
import com.veltedor.app.model.ProgramLastCompletedView;
import com.veltedor.app.model.ProgramLastCompletedView_View;
import com.veltedor.app.model.ProgramTopicLink;
import com.veltedor.app.model.ProgramTopicLink_Adapter;
import com.veltedor.app.model.Program_Adapter;
import com.veltedor.app.model.Program_Container;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.model.SelectedMember_Adapter;
import com.veltedor.app.model.Session;
import com.veltedor.app.model.SessionTracker;
import com.veltedor.app.model.SessionTracker_Adapter;
import com.veltedor.app.model.SessionTracker_Container;
import com.veltedor.app.model.SessionTrendCount;
import com.veltedor.app.model.SessionTrendCount_Adapter;
import com.veltedor.app.model.SessionTrendCount_Container;
import com.veltedor.app.model.Session_Adapter;
import com.veltedor.app.model.Session_Container;
import com.veltedor.app.model.SessionsUpNextView;
import com.veltedor.app.model.SessionsUpNextView_View;
import com.veltedor.app.model.Stats;
import com.veltedor.app.model.Stats_Adapter;
import com.veltedor.app.model.Stats_Container;
import com.veltedor.app.model.Step;
import com.veltedor.app.model.StepTracker;
import com.veltedor.app.model.StepTracker_Adapter;
import com.veltedor.app.model.StepTracker_Container;
import com.veltedor.app.model.Step_Adapter;
import com.veltedor.app.model.Step_Container;
import com.veltedor.app.model.SubscribedProgramLink;
import com.veltedor.app.model.SubscribedProgramLink_Adapter;
import com.veltedor.app.model.SubscribedProgramLink_Container;
import com.veltedor.app.model.SubscribedProgramView;
import com.veltedor.app.model.SubscribedProgramView_View;
import com.veltedor.app.model.SubscribedSessionLink;
import com.veltedor.app.model.SubscribedSessionLink_Adapter;
import com.veltedor.app.model.SubscribedSessionLink_Container;
import com.veltedor.app.model.SubscribedSessionView;
import com.veltedor.app.model.SubscribedSessionView_View;
import com.veltedor.app.model.Topic;
import com.veltedor.app.model.Topic_Adapter;
import com.veltedor.app.model.Topic_Container;
import com.veltedor.app.model.UnlockedCorporateProgram;
import com.veltedor.app.model.UnlockedCorporateProgram_Adapter;
import com.veltedor.app.model.UnlockedCorporateProgram_Container;
import com.veltedor.app.model.UserFavorites;
import com.veltedor.app.model.UserFavorites_Adapter;
import com.veltedor.app.model.UserFavorites_Container;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the settings returned by the overridden getters to the tables, views and migrations wired
 * up in the constructor.
 */
public final class Databasesmi_db_Database extends DatabaseDefinition {
  /**
   * Runs three passes in a fixed order: it registers every class with the holder, builds the
   * per-version migration lists, then fills the class, table-name, adapter and view maps that the
   * adapters later read.
   */
  public Databasesmi_db_Database(DatabaseHolder holder) {
    // Reused for each class below, so every table or view costs one assignment and one holder
    // call.
    Class<?> cls;
    // After this pass, asking the holder for any of these classes, tables and views alike, returns
    // this definition. A new model class must be added here as well as in the map registration
    // further down, or lookups by class will not find this database.
    cls = SubscribedSessionLink.class;
    holder.putDatabaseForTable(cls, this);
    cls = Stats.class;
    holder.putDatabaseForTable(cls, this);
    cls = Program.class;
    holder.putDatabaseForTable(cls, this);
    cls = ProgramAccentLink.class;
    holder.putDatabaseForTable(cls, this);
    cls = FeaturedProgram.class;
    holder.putDatabaseForTable(cls, this);
    cls = ProgramCategoryLink.class;
    holder.putDatabaseForTable(cls, this);
    cls = StepTracker.class;
    holder.putDatabaseForTable(cls, this);
    cls = SelectedMember.class;
    holder.putDatabaseForTable(cls, this);
    cls = UserFavorites.class;
    holder.putDatabaseForTable(cls, this);
    cls = Session.class;
    holder.putDatabaseForTable(cls, this);
    cls = ProgramTopicLink.class;
    holder.putDatabaseForTable(cls, this);
    // Module is named in full here and below because only Module_Adapter and Module_Container are
    // imported; the bare simple name is never used.
    cls = com.veltedor.app.model.Module.class;
    holder.putDatabaseForTable(cls, this);
    cls = OfflineStatus.class;
    holder.putDatabaseForTable(cls, this);
    cls = Language.class;
    holder.putDatabaseForTable(cls, this);
    cls = Member.class;
    holder.putDatabaseForTable(cls, this);
    cls = Topic.class;
    holder.putDatabaseForTable(cls, this);
    cls = SessionTrendCount.class;
    holder.putDatabaseForTable(cls, this);
    cls = Step.class;
    holder.putDatabaseForTable(cls, this);
    cls = Category.class;
    holder.putDatabaseForTable(cls, this);
    cls = Accent.class;
    holder.putDatabaseForTable(cls, this);
    cls = ModuleSessionLink.class;
    holder.putDatabaseForTable(cls, this);
    cls = SubscribedProgramLink.class;
    holder.putDatabaseForTable(cls, this);
    cls = UnlockedCorporateProgram.class;
    holder.putDatabaseForTable(cls, this);
    cls = SessionTracker.class;
    holder.putDatabaseForTable(cls, this);
    cls = AggregatedStats.class;
    holder.putDatabaseForTable(cls, this);
    // The view classes go through the same holder call as tables, so class-based lookups work for
    // views too, even though their adapters go into a separate map below.
    cls = ProgramLastCompletedView.class;
    holder.putDatabaseForTable(cls, this);
    cls = ProgramAccentsView.class;
    holder.putDatabaseForTable(cls, this);
    cls = ProgramFilterView.class;
    holder.putDatabaseForTable(cls, this);
    cls = SessionsUpNextView.class;
    holder.putDatabaseForTable(cls, this);
    cls = ProgramDetailsSubQueryView.class;
    holder.putDatabaseForTable(cls, this);
    cls = SubscribedProgramView.class;
    holder.putDatabaseForTable(cls, this);
    cls = SubscribedSessionView.class;
    holder.putDatabaseForTable(cls, this);
    cls = ProgramDetailsView.class;
    holder.putDatabaseForTable(cls, this);
    cls = OutOfDateOfflineDataView.class;
    holder.putDatabaseForTable(cls, this);
    // Each list is keyed by the schema version it belongs to, and its migrations are added in the
    // order they should run. Versions 4, 6, 8 and 11 have no entry, so nothing is registered for
    // them. An upgrade from 12 to 16 spans the lists for 13, 14, 15 and 16, which hold five
    // migrations in total.
    List<Migration> migrationsVersion2 = new ArrayList<Migration>();
    // The list goes into the map while still empty. This works because the map keeps the same list
    // object that is filled on the next lines.
    migrationMap.put(2, migrationsVersion2);
    migrationsVersion2.add(new Database.MigrationTwo());
    List<Migration> migrationsVersion3 = new ArrayList<Migration>();
    migrationMap.put(3, migrationsVersion3);
    // The migrations that take a model class as an argument are given the class whose table they
    // act on; here that is the Session table.
    migrationsVersion3.add(new Database.MigrationVersionThreeA(Session.class));
    migrationsVersion3.add(new Database.MigrationVersionThreeB());
    List<Migration> migrationsVersion5 = new ArrayList<Migration>();
    migrationMap.put(5, migrationsVersion5);
    migrationsVersion5.add(new Database.MigrationVersionFive());
    List<Migration> migrationsVersion7 = new ArrayList<Migration>();
    migrationMap.put(7, migrationsVersion7);
    migrationsVersion7.add(new Database.MigrationVersionSeven());
    // The version 9 list holds two migrations that run in this order: MigrationVersionEight for
    // the StepTracker table, then MigrationVersionNine.
    List<Migration> migrationsVersion9 = new ArrayList<Migration>();
    migrationMap.put(9, migrationsVersion9);
    migrationsVersion9.add(new Database.MigrationVersionEight(StepTracker.class));
    migrationsVersion9.add(new Database.MigrationVersionNine());
    List<Migration> migrationsVersion10 = new ArrayList<Migration>();
    migrationMap.put(10, migrationsVersion10);
    migrationsVersion10.add(new Database.MigrationVersionTen());
    List<Migration> migrationsVersion12 = new ArrayList<Migration>();
    migrationMap.put(12, migrationsVersion12);
    // At version 12, the Program migration comes before MigrationVersionTwelveB because that is
    // their order in the list.
    migrationsVersion12.add(new Database.MigrationVersionTwelveA(Program.class));
    migrationsVersion12.add(new Database.MigrationVersionTwelveB());
    List<Migration> migrationsVersion13 = new ArrayList<Migration>();
    migrationMap.put(13, migrationsVersion13);
    migrationsVersion13.add(new Database.MigrationVersionThirteen());
    List<Migration> migrationsVersion14 = new ArrayList<Migration>();
    migrationMap.put(14, migrationsVersion14);
    migrationsVersion14.add(new Database.MigrationVersionFourteen(Program.class));
    List<Migration> migrationsVersion15 = new ArrayList<Migration>();
    migrationMap.put(15, migrationsVersion15);
    migrationsVersion15.add(new Database.MigrationVersionFifteen());
    List<Migration> migrationsVersion16 = new ArrayList<Migration>();
    migrationMap.put(16, migrationsVersion16);
    // Version 16 is the highest key in the map, which matches the value getDatabaseVersion
    // returns. It changes the Member table first and the SelectedMember table second.
    migrationsVersion16.add(new Database.MigrationVersionSixteenA(Member.class));
    migrationsVersion16.add(new Database.MigrationVersionSixteenB(SelectedMember.class));
    // For each table, the class is appended to the model list, its SQL table name is mapped back
    // to the class, and an adapter is stored by class. Most tables also get a container adapter.
    this.models.add(SubscribedSessionLink.class);
    // The string is the SQL table name that the modelTableNames map resolves to this class. It
    // must match the name the adapter uses, or name-based lookups point at the wrong class.
    modelTableNames.put("subscribed_session_link", SubscribedSessionLink.class);
    modelAdapters.put(SubscribedSessionLink.class, new SubscribedSessionLink_Adapter(holder, this));
    modelContainerAdapters.put(SubscribedSessionLink.class, new SubscribedSessionLink_Container(holder, this));
    this.models.add(Stats.class);
    modelTableNames.put("stats", Stats.class);
    modelAdapters.put(Stats.class, new Stats_Adapter(holder, this));
    modelContainerAdapters.put(Stats.class, new Stats_Container(holder, this));
    this.models.add(Program.class);
    modelTableNames.put("program", Program.class);
    modelAdapters.put(Program.class, new Program_Adapter(holder, this));
    modelContainerAdapters.put(Program.class, new Program_Container(holder, this));
    this.models.add(ProgramAccentLink.class);
    modelTableNames.put("program_accent_link", ProgramAccentLink.class);
    modelAdapters.put(ProgramAccentLink.class, new ProgramAccentLink_Adapter(holder, this));
    modelContainerAdapters.put(ProgramAccentLink.class, new ProgramAccentLink_Container(holder, this));
    this.models.add(FeaturedProgram.class);
    modelTableNames.put("featured_program", FeaturedProgram.class);
    modelAdapters.put(FeaturedProgram.class, new FeaturedProgram_Adapter(holder, this));
    modelContainerAdapters.put(FeaturedProgram.class, new FeaturedProgram_Container(holder, this));
    this.models.add(ProgramCategoryLink.class);
    modelTableNames.put("program_category_link", ProgramCategoryLink.class);
    // ProgramCategoryLink gets a model adapter but no container adapter, so container lookups for
    // this class find nothing in this definition.
    modelAdapters.put(ProgramCategoryLink.class, new ProgramCategoryLink_Adapter(holder, this));
    this.models.add(StepTracker.class);
    // The table name does not follow the class name here: StepTracker is stored as
    // "tracked_steps".
    modelTableNames.put("tracked_steps", StepTracker.class);
    modelAdapters.put(StepTracker.class, new StepTracker_Adapter(holder, this));
    modelContainerAdapters.put(StepTracker.class, new StepTracker_Container(holder, this));
    this.models.add(SelectedMember.class);
    modelTableNames.put("selected_member", SelectedMember.class);
    // SelectedMember, like ProgramCategoryLink and ProgramTopicLink, gets a model adapter but no
    // container adapter.
    modelAdapters.put(SelectedMember.class, new SelectedMember_Adapter(holder, this));
    this.models.add(UserFavorites.class);
    modelTableNames.put("user_favorites", UserFavorites.class);
    modelAdapters.put(UserFavorites.class, new UserFavorites_Adapter(holder, this));
    modelContainerAdapters.put(UserFavorites.class, new UserFavorites_Container(holder, this));
    this.models.add(Session.class);
    modelTableNames.put("session", Session.class);
    modelAdapters.put(Session.class, new Session_Adapter(holder, this));
    modelContainerAdapters.put(Session.class, new Session_Container(holder, this));
    this.models.add(ProgramTopicLink.class);
    modelTableNames.put("program_topic_link", ProgramTopicLink.class);
    modelAdapters.put(ProgramTopicLink.class, new ProgramTopicLink_Adapter(holder, this));
    this.models.add(com.veltedor.app.model.Module.class);
    modelTableNames.put("module", com.veltedor.app.model.Module.class);
    modelAdapters.put(com.veltedor.app.model.Module.class, new Module_Adapter(holder, this));
    modelContainerAdapters.put(com.veltedor.app.model.Module.class, new Module_Container(holder, this));
    this.models.add(OfflineStatus.class);
    modelTableNames.put("offline_status", OfflineStatus.class);
    modelAdapters.put(OfflineStatus.class, new OfflineStatus_Adapter(holder, this));
    modelContainerAdapters.put(OfflineStatus.class, new OfflineStatus_Container(holder, this));
    this.models.add(Language.class);
    modelTableNames.put("language", Language.class);
    modelAdapters.put(Language.class, new Language_Adapter(holder, this));
    modelContainerAdapters.put(Language.class, new Language_Container(holder, this));
    this.models.add(Member.class);
    modelTableNames.put("member", Member.class);
    modelAdapters.put(Member.class, new Member_Adapter(holder, this));
    modelContainerAdapters.put(Member.class, new Member_Container(holder, this));
    this.models.add(Topic.class);
    modelTableNames.put("topic", Topic.class);
    modelAdapters.put(Topic.class, new Topic_Adapter(holder, this));
    modelContainerAdapters.put(Topic.class, new Topic_Container(holder, this));
    this.models.add(SessionTrendCount.class);
    // SessionTrendCount maps to "session_trending_count", so searching by the class name alone
    // will not find this table.
    modelTableNames.put("session_trending_count", SessionTrendCount.class);
    modelAdapters.put(SessionTrendCount.class, new SessionTrendCount_Adapter(holder, this));
    modelContainerAdapters.put(SessionTrendCount.class, new SessionTrendCount_Container(holder, this));
    this.models.add(Step.class);
    modelTableNames.put("step", Step.class);
    modelAdapters.put(Step.class, new Step_Adapter(holder, this));
    modelContainerAdapters.put(Step.class, new Step_Container(holder, this));
    this.models.add(Category.class);
    modelTableNames.put("category", Category.class);
    modelAdapters.put(Category.class, new Category_Adapter(holder, this));
    modelContainerAdapters.put(Category.class, new Category_Container(holder, this));
    this.models.add(Accent.class);
    modelTableNames.put("accent", Accent.class);
    modelAdapters.put(Accent.class, new Accent_Adapter(holder, this));
    modelContainerAdapters.put(Accent.class, new Accent_Container(holder, this));
    this.models.add(ModuleSessionLink.class);
    modelTableNames.put("module_session_link", ModuleSessionLink.class);
    modelAdapters.put(ModuleSessionLink.class, new ModuleSessionLink_Adapter(holder, this));
    modelContainerAdapters.put(ModuleSessionLink.class, new ModuleSessionLink_Container(holder, this));
    this.models.add(SubscribedProgramLink.class);
    modelTableNames.put("subscribed_program_link", SubscribedProgramLink.class);
    modelAdapters.put(SubscribedProgramLink.class, new SubscribedProgramLink_Adapter(holder, this));
    modelContainerAdapters.put(SubscribedProgramLink.class, new SubscribedProgramLink_Container(holder, this));
    this.models.add(UnlockedCorporateProgram.class);
    modelTableNames.put("unlocked_corporate_program", UnlockedCorporateProgram.class);
    modelAdapters.put(UnlockedCorporateProgram.class, new UnlockedCorporateProgram_Adapter(holder, this));
    modelContainerAdapters.put(UnlockedCorporateProgram.class, new UnlockedCorporateProgram_Container(holder, this));
    this.models.add(SessionTracker.class);
    // SessionTracker is stored as "tracked_session", which is singular, unlike "tracked_steps"
    // above.
    modelTableNames.put("tracked_session", SessionTracker.class);
    modelAdapters.put(SessionTracker.class, new SessionTracker_Adapter(holder, this));
    modelContainerAdapters.put(SessionTracker.class, new SessionTracker_Container(holder, this));
    this.models.add(AggregatedStats.class);
    modelTableNames.put("aggregated_stats", AggregatedStats.class);
    modelAdapters.put(AggregatedStats.class, new AggregatedStats_Adapter(holder, this));
    modelContainerAdapters.put(AggregatedStats.class, new AggregatedStats_Container(holder, this));
    // Views go into their own list and adapter map instead of the table maps, so table-name
    // lookups never return a view. The order here puts ProgramDetailsSubQueryView first, which
    // differs from the holder registration order above.
    this.modelViews.add(ProgramDetailsSubQueryView.class);
    this.modelViewAdapterMap.put(ProgramDetailsSubQueryView.class, new ProgramDetailsSubQueryView_View(holder, this));
    this.modelViews.add(ProgramLastCompletedView.class);
    this.modelViewAdapterMap.put(ProgramLastCompletedView.class, new ProgramLastCompletedView_View(holder, this));
    this.modelViews.add(ProgramAccentsView.class);
    this.modelViewAdapterMap.put(ProgramAccentsView.class, new ProgramAccentsView_View(holder, this));
    this.modelViews.add(ProgramFilterView.class);
    this.modelViewAdapterMap.put(ProgramFilterView.class, new ProgramFilterView_View(holder, this));
    this.modelViews.add(SessionsUpNextView.class);
    this.modelViewAdapterMap.put(SessionsUpNextView.class, new SessionsUpNextView_View(holder, this));
    this.modelViews.add(SubscribedProgramView.class);
    this.modelViewAdapterMap.put(SubscribedProgramView.class, new SubscribedProgramView_View(holder, this));
    this.modelViews.add(SubscribedSessionView.class);
    this.modelViewAdapterMap.put(SubscribedSessionView.class, new SubscribedSessionView_View(holder, this));
    this.modelViews.add(ProgramDetailsView.class);
    this.modelViewAdapterMap.put(ProgramDetailsView.class, new ProgramDetailsView_View(holder, this));
    this.modelViews.add(OutOfDateOfflineDataView.class);
    this.modelViewAdapterMap.put(OutOfDateOfflineDataView.class, new OutOfDateOfflineDataView_View(holder, this));
  }

  /**
   * Returns the class that holds the nested migration types used in the constructor.
   */
  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return Database.class;
  }

  /**
   * Returning false means the library does not turn on foreign-key enforcement for this database,
   * so relations between the link tables and their parents are not checked by SQLite.
   */
  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  /**
   * Returning false disables the library's integrity checks for this database.
   */
  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  /**
   * Returning false means the library keeps no backup copy of this database.
   */
  @Override
  public final boolean backupEnabled() {
    return false;
  }

  /**
   * Returning false keeps the data in a file on disk, so it persists across app restarts.
   */
  @Override
  public final boolean isInMemory() {
    return false;
  }

  /**
   * Comparing this number with the version stored on the device decides which migration lists
   * apply. Raising it without adding a matching list adds no migration for the new version.
   */
  @Override
  public final int getDatabaseVersion() {
    return 16;
  }

  /**
   * Android opens the database by this name, so changing it would point at a different database
   * file and leave the existing data unused.
   */
  @Override
  public final String getDatabaseName() {
    return "smi_db";
  }
}
