/*
 * A parameterised Robolectric test that runs once for each layout/class pair from pairs. Each run
 * builds a themed Host activity and inflates the named layout through its inflater. When a class
 * is named, the run also creates a bare instance of that class and binds the inflated view to it
 * through ButterKnife. Failures in inflation or binding surface as exceptions that fail the run.
 * The final assertion catches the quieter case in which no binding class exists for the target.
 */
package com.veltedor.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Each layout inflates in an activity with the app theme, and where a class inflates it, the class's
 * checked-in *_ViewBinding binds against it (ButterKnife.bind finds the binding by name; a missing id or a
 * view of the wrong class throws).
 *
 * <p>Pairs are {"layout", "binary name of the class whose binding reads it"}, or null where no binding
 * reads the layout. Names are strings because the view holders are package-private; a class taken out
 * of the build (the pom's app.excludes) takes its pair out too.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = Application.class) // layouts only: the app's start-up is not needed
public class LayoutBindingTest {

    /**
     * Host.onCreate reads this on every run; it has to be a theme that AppCompatActivity accepts.
     */
    static final int THEME = R.style.AppTheme;

    /**
     * Package prefixes joined to binary names in pairs. Nested classes use $, as Class.forName
     * expects: A + "FilterAdapter$ViewHolder" becomes
     * com.veltedor.app.adapter.FilterAdapter$ViewHolder.
     */
    private static final String A = "com.veltedor.app.adapter.";
    private static final String F = "com.veltedor.app.fragment.";
    private static final String ACT = "com.veltedor.app.activity.";

    /**
     * The name pattern labels each run with the layout and then the class, for example "login_view
     * com.veltedor.app.fragment.LoginFragment", or "bottom_tab_view null" for an inflate-only row.
     */
    @Parameters(name = "{0} {1}")
    public static List<Object[]> pairs() {
        // A layout may appear in several rows, one for each class that binds it. A shared layout
        // such as generic_list_view is therefore checked separately against each of those
        // bindings.
        return Arrays.asList(new Object[][] {
                {"toolbar_panel_view", ACT + "AuthenticatorActivity"},
                {"toolbar_panel_view", ACT + "ProfileEditActivity"},
                {"toolbar_panel_view", ACT + "ProgramDetailsActivity"},
                {"toolbar_panel_view", ACT + "SessionDetailsActivity"},
                {"generic_web_view", ACT + "LegalWebActivity"},
                {"generic_web_view", ACT + "PartnersWebActivity"},
                {"meditation_wizard_view", ACT + "MeditationWizardActivity"},
                {"meditation_wizard_view", ACT + "SampleMeditationWizardActivity"},
                {"new_meditation_wizard_view", ACT + "NewMeditationWizardActivity"},
                {"member_row_view", A + "AccountAdapter$MemberViewHolder"},
                {"featured_program_row", A + "FeaturedProgramAdapter$FeaturedViewHolder"},
                {"filter_cell_view", A + "FilterAdapter$ViewHolder"},
                {"in_progress_row_view", A + "InProgressAdapter$ProgramViewHolder"},
                {"program_row_view", A + "ProgramAdapter$ProgramViewHolder"},
                {"path_module_header_row", A + "ProgramPathAdapter$HeaderViewHolder"},
                {"session_row_view", A + "ProgramPathAdapter$ViewHolder"},
                {"session_row_view", A + "SessionAdapter$SessionViewHolder"},
                {"generic_list_view", F + "FavouriteListFragment"},
                {"generic_list_view", F + "InProgressListFragment"},
                {"generic_list_view", F + "ManageMembersFragment"},
                {"generic_list_view", F + "ProgramDetailsFragment"},
                {"generic_list_view", F + "ProgramListFragment"},
                {"generic_list_view", F + "SessionListFragment"},
                {"contact_us_form_view", F + "ContactUsFragment"},
                {"corporate_pin_view", F + "CorporatePinUnlockFragment"},
                {"create_account_view", F + "CreateAccountFragment"},
                {"header_info_view", F + "DonateInfoFragment"},
                {"header_info_view", F + "SupportInfoFragment"},
                {"download_option_view", F + "DownloadBottomSheetFragment"},
                {"filter_list_view", F + "FilterBottomSheetFragment"},
                {"education_questionaire_view", F + "EducationQuestionaireFragment"},
                {"health_professionals_questionaire_view", F + "HealthProfessionalsQuestionaireFragment"},
                {"syncing_status_view", F + "InitialSyncFragment"},
                {"account_intro_view", F + "IntroFragment"},
                {"intro_sample_meditation_view", F + "IntroSampleFragment"},
                {"intro_text_meditation_view", F + "IntroTextFragment"},
                {"login_view", F + "LoginFragment"},
                {"meditation_audio_page_view", F + "MeditationAudioFragment"},
                {"meditation_audio_page_view", F + "MeditationSessionAudioFragment"},
                {"meditation_image_page_view", F + "MeditationImageFragment"},
                {"meditation_survey_view", F + "MeditationSurveyFragment"},
                {"meditation_text_page_view", F + "MeditationTextFragment"},
                {"meditation_video_page_view", F + "MeditationVideoFragment"},
                {"account_edit_view", F + "MemberProfileEditFragment"},
                {"account_manage_view", F + "MenuMemberManagementFragment"},
                {"request_email_view", F + "RequestEmailFragment"},
                {"reset_password_view", F + "ResetPasswordFragment"},
                {"session_details_view", F + "SessionDetailsFragment"},
                {"program_sort_view", F + "SortOptionBottomSheetFragment"},
                {"sub_account_edit_view", F + "SubMemberProfileEditFragment"},
                {"toolbar_panel_view", ACT + "ReminderSetupActivity"},
                {"toolbar_panel_view", ACT + "SettingsActivity"},
                {"toolbar_panel_view", ACT + "StaticInfoActivity"},
                {"updated_terms_view", ACT + "AcceptTermsActivity"},
                {"activity_main", ACT + "MainActivity"},
                {"categories_row_view", F + "CategoryListFragment$CategoryListAdapter$CategoryViewHolder"},
                {"generic_list_view", F + "CategoryDetailsFragment"},
                {"generic_list_view", F + "CategoryListFragment"},
                {"dashboard_view", F + "DashboardFragment"},
                {"nav_view", F + "MenuFragment"},
                {"side_menu_view", F + "SideMenuFragment"},
                // Layouts that no checked-in binding reads: inflated only.
                {"bottom_tab_view", null},
                {"fragment_onboard_age", null},
                {"fragment_onboard_baseline", null},
                {"fragment_onboard_experience", null},
                {"fragment_onboard_interests", null},
                {"fragment_onboard_selection", null},
                {"fragment_onboard_type", null},
                {"fragment_onboard_welcome", null},
                {"im_chart_layout", null},
                {"inprogress_program_header_view", null},
                {"locked_program_header_view", null},
                {"program_header_view", null},
                {"remove_program_row_view", null},
                {"member_row_view_inverse", null},
                {"onboard_age_options_view", null},
                {"onboard_experience_options_view", null},
                {"onboard_impact_options_view", null},
                {"onboard_interests_options_view", null},
                {"programs_view", null},
                {"reminder_setup_view", null},
                {"spinner_dropdown_row", null},
                {"spinner_progress_view", null},
                {"tracker_view", null},
                {"twitter_oauth_view", null},
                {"up_next_header_row", null},
                {"view_adapter_view_wrapper", null},
                {"activity_onboard", null},
        });
    }

    /** Host activity: the theme is set before AppCompat reads it. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Host never sets a content view. It exists so that the inflater used below carries
            // this theme and resolves the layouts' theme attributes against it.
            setTheme(THEME);
            super.onCreate(savedInstanceState);
        }
    }

    private final String layout;
    private final String targetClass;

    /**
     * The runner calls this once per row and passes the two array elements in order, so each row
     * needs exactly two entries.
     */
    public LayoutBindingTest(String layout, String targetClass) {
        this.layout = layout;
        this.targetClass = targetClass;
    }

    @Test
    public void inflatesAndBinds() throws Exception {
        // create() runs Host.onCreate, so the theme is applied before any inflation; get() returns
        // that activity.
        Host activity = Robolectric.buildActivity(Host.class).create().get();
        // Looks up the R.layout constant by its field name, and getInt(null) works because the
        // field is static. A name with no matching resource throws NoSuchFieldException and fails
        // the run.
        int id = R.layout.class.getField(layout).getInt(null);
        // The throwaway FrameLayout parent lets the root element's layout_ attributes become
        // layout params. Because attachToRoot is false, the call returns the layout's own root
        // rather than the parent.
        View view = activity.getLayoutInflater().inflate(id, new FrameLayout(activity), false);
        assertNotNull(view);
        // Inflate-only rows end here, once inflation has succeeded.
        if (targetClass == null) {
            return;
        }
        // The binding only writes the target's fields and sets listeners, so no constructor runs.
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        // theUnsafe is a private static field, so it must be made accessible, and get(null) then
        // reads it without an instance.
        field.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) field.get(null);
        // allocateInstance skips constructors and initialisers and leaves every field at its
        // default value. Class.forName throws ClassNotFoundException when the named class is not
        // on the test classpath.
        Object target = unsafe.allocateInstance(Class.forName(targetClass));
        // ButterKnife looks up a class named after the target's binary name plus _ViewBinding, for
        // the target's class and then its superclasses, and constructs it. That constructor finds
        // each bound view by id and casts it, so a required id missing from this layout, or a view
        // of another class, throws here.
        Unbinder unbinder = ButterKnife.bind(target, view);
        // When no binding class is found, bind returns Unbinder.EMPTY instead of throwing. Without
        // this check, a class with no binding at all would pass silently.
        assertNotSame("no " + targetClass + "_ViewBinding found", Unbinder.EMPTY, unbinder);
    }
}
