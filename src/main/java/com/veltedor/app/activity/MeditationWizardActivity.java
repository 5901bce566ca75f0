/*
 * Runs a guided meditation session as a paged wizard. onCreate reads the session, member id and
 * accent id from the launch intent, starts a SessionTracker and starts a loader for the session's
 * steps. onLoadFinished turns each step of a known type into a page fragment, optionally preceded
 * by a pre-session survey, and builds the WizardHelper once. As the helper moves between pages it
 * calls onGetNextPage and onGetPreviousPage, which record step progress in the tracker, keep
 * mCurrentStep matched to the visible page, and update the step label and the Previous and Next
 * buttons. When the wizard finishes, the tracked session is sent with the sync account and the
 * activity closes.
 */
package com.veltedor.app.activity;

import android.accounts.Account;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import au.com.dormefen.circe.WizardHelper;
import au.com.dormefen.circe.WizardStateListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.veltedor.app.R;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.fragment.MeditationAudioFragment;
import com.veltedor.app.fragment.MeditationImageFragment;
import com.veltedor.app.fragment.MeditationSessionAudioFragment;
import com.veltedor.app.fragment.MeditationSurveyFragment;
import com.veltedor.app.fragment.MeditationTextFragment;
import com.veltedor.app.fragment.MeditationVideoFragment;
import com.veltedor.app.model.Preferences;
import com.veltedor.app.model.Reminder;
import com.veltedor.app.model.SessionDetails;
import com.veltedor.app.model.SessionTracker;
import com.veltedor.app.model.Step;
import com.veltedor.app.model.Step_Table;
import com.veltedor.app.model.SurveyStep;
import com.veltedor.app.sync.VelteDorAuthenticator;
import com.veltedor.app.util.DBFlowModelLoader;
import com.veltedor.app.util.SimpleAnimationListener;

import java.util.List;
import java.util.Locale;

public class MeditationWizardActivity extends AppCompatActivity
        implements WizardStateListener, LoaderManager.LoaderCallbacks<List<Step>>, MeditationSessionAudioFragment.MeditationAudioStateChangeListener {
    private static final String TAG = "MeditationWizard";

    /**
     * Intent extra keys written only by getLaunchIntent and read back in onCreate.
     */
    private static final String EXTRA_SESSION = "com.veltedor.app.activity.MeditationWizardActivity" +
            ".EXTRA_SESSION";
    private static final String EXTRA_MEMBER_ID = "com.veltedor.app.activity.MeditationWizardActivity" +
            ".EXTRA_MEMBER_ID";
    private static final String EXTRA_SELECTED_ACCENT = "com.veltedor.app.activity.MeditationWizardActivity" +
            ".EXTRA_SELECTED_ACCENT";
    /**
     * Bundle key for mCurrentStep; onSaveInstanceState writes it only once the wizard helper
     * exists.
     */
    private static final String SAVE_STATE_CURRENT_PAGE = "com.veltedor.app.activity.SAVE_STATE_CURRENT_PAGE";

    @BindView(R.id.buttonNext)
    Button mButtonNext;
    @BindView(R.id.buttonPrevious)
    Button mButtonPrevious;
    @BindView(R.id.frameLayoutInternalPanel)
    FrameLayout mFrameLayoutPanel;
    @BindView(R.id.imageButtonExit)
    ImageButton mImageViewExit;
    @BindView(R.id.textViewTitle)
    TextView mTextViewProgramTitle;
    @BindView(R.id.textViewSessionTitle)
    TextView mTextViewSessionTitle;
    @BindView(R.id.textViewStep)
    TextView mTextViewStep;
    @BindView(R.id.relativeLayoutMeditationRoot)
    RelativeLayout mRelativeLayoutMeditationRoot;
    @BindView(R.id.toolbarNavigation)
    Toolbar mToolbarNavigation;

    /**
     * Kept from onCreate so the helper, which is built later in onLoadFinished, can restore its
     * page after the activity is recreated.
     */
    private Bundle mSavedInstanceState;

    /**
     * Null until the first onLoadFinished builds it; the null check there stops the wizard from
     * being rebuilt when the loader delivers again.
     */
    private WizardHelper mWizardHelper;
    private SessionDetails mSession;
    private long mSelectedAccentId;
    private long mUserId;
    /**
     * Zero-based index of the current content step. -1 means no content step is showing yet, for
     * example while the pre-survey is on screen. Survey pages never advance it.
     */
    private int mCurrentStep = -1;
    /**
     * Number of steps of a known type; the step label shows mCurrentStep + 1 out of this.
     */
    private int mTotalSteps;
    /**
     * Running number given to each content page while the wizard is built. It ends equal to
     * mTotalSteps, and zero means there is nothing to show.
     */
    private int mPageCount;
    private SessionTracker mSessionTracker;
    /**
     * Set in onCreate from the session's program type. When false, neither the pre-survey nor the
     * post-survey page is added.
     */
    private boolean mDoesHaveInitialSurvey = true;

    /**
     * Builds the intent onCreate expects. onCreate rejects a launch whose userId reads as -1000 or
     * whose accentId reads as -1, because those are its defaults for a missing extra.
     */
    public static Intent getLaunchIntent(Context context, SessionDetails session, long userId, long accentId) {

        Intent intent = new Intent(context, MeditationWizardActivity.class);
        intent.putExtra(EXTRA_SESSION, session);
        intent.putExtra(EXTRA_MEMBER_ID, userId);
        intent.putExtra(EXTRA_SELECTED_ACCENT, accentId);

        return intent;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Registers this activity for audio state changes on meditation audio fragments, including
        // fragments the fragment manager re-attaches after recreation.
        if (fragment instanceof MeditationSessionAudioFragment) {
            ((MeditationSessionAudioFragment) fragment).setOnMeditationStateChangeListener(this);
        }

        super.onAttachFragment(fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meditation_wizard_view);
        ButterKnife.bind(this);

        ContextKt.getAnalyticsTracker(this).logScreen("view_session");

        mSavedInstanceState = savedInstanceState;
        // On recreation, restores the step index saved by onSaveInstanceState. It falls back to -1
        // when nothing was saved because the wizard had not yet been built.
        if (savedInstanceState != null) {
            mCurrentStep = savedInstanceState.getInt(SAVE_STATE_CURRENT_PAGE, -1);
        }

        mSession = getIntent().getParcelableExtra(EXTRA_SESSION);
        // -1000 and -1 are the default values that the check just below treats as missing.
        mUserId = getIntent().getLongExtra(EXTRA_MEMBER_ID, -1000L);
        mSelectedAccentId = getIntent().getLongExtra(EXTRA_SELECTED_ACCENT, -1L);

        // Do we show the pre session survey?
        mDoesHaveInitialSurvey = (mSession.getProgramTypeId() != 40L);

        if (mSession == null || mUserId == -1000 || mSelectedAccentId == -1L) {
            throw new IllegalArgumentException("Please specify session, userId, and accentId");
        }

        // Tracking starts before any step loads. Individual steps are then started and finished as
        // pages change.
        mSessionTracker = new SessionTracker();
        mSessionTracker.startSession(mUserId, mSession);

        // Loader id 2 is this activity's only loader; its results arrive in onLoadFinished.
        getSupportLoaderManager().initLoader(2, null, this);

        // Record the session activity for the reminder
        Reminder reminder = new Reminder(this, new Preferences(FlowManager.getContext()));
        // Records session activity with the reminder and hands it the system AlarmManager.
        reminder.recordSessionActivity((AlarmManager) getSystemService(Context.ALARM_SERVICE));
    }

    @Override
    public Loader<List<Step>> onCreateLoader(int loaderId, Bundle args) {

        long accentId = mSelectedAccentId;

        // Selects steps by the session's id and the session's own accent id, ordered by the step
        // order column. The URI also carries the member's selected accent id.
        DBFlowModelLoader<Step> loader = new DBFlowModelLoader<>(this,
                Step.buildStepListByAccentUri(mSession.getId(), mSession.getAccentId(), accentId),
                Step.class,
                null,
                ConditionGroup
                        .clause()
                        .and(Step_Table.mSession_id.eq(mSession.getId()))
                        .and(Step_Table.accent_id.eq(mSession.getAccentId())),
                Step_Table.order.toString());
        loader.removeAllContentObservers();

        return loader;
    }

    @Override
    public void onLoaderReset(Loader<List<Step>> loader) {

    }

    @Override
    public void onLoadFinished(Loader<List<Step>> loader, List<Step> steps) {
        // This may be called more than once; the wizard is only built the first time
        if (mWizardHelper != null)
            return;

        // Both counters are incremented together for each recognised step, so they always end
        // equal.
        mPageCount = 0;
        mTotalSteps = 0;

        // The helper places each page fragment into the internal panel and reports navigation back
        // to this activity through the listener callbacks.
        WizardHelper.Builder builder = new WizardHelper.Builder(this, 
                mFrameLayoutPanel.getId(), 
                getSupportFragmentManager(),
                this);

        mTextViewSessionTitle.setText(mSession.getTitle());
        mTextViewProgramTitle.setText(mSession.getProgramTitle());

        // The survey page carries a SurveyStep as its data; finishStep recognises that type and
        // stores the survey answers.
        if (mDoesHaveInitialSurvey) {
            // Survey panel first
            builder.addFragment(MeditationSurveyFragment.newInstance(mSession, "PRE_SURVEY"), new SurveyStep(SurveyStep.SURVEY_TYPE_PRE));
        }

        // Now go through the steps and display them if they are of a known type
        for (int i = 0; i < steps.size(); i++) {
            Step step = steps.get(i);
            long stepTypeId = step.getTypeId();

            // Each page carries its Step as data, and the navigation callbacks cast it back to
            // Step for tracking.
            if (stepTypeId == Step.STEP_TYPE_TEXT) {
                mPageCount++;
                mTotalSteps++;
                builder.addFragment(MeditationTextFragment.newInstance(step.getTitle(), step
                        .getContent(), mPageCount, steps.size(), mSession.getProgramTitle(), mSession.getTitle()), step);

            } else if (stepTypeId == Step.STEP_TYPE_IMAGE || stepTypeId == Step.STEP_TYPE_IMAGE_AND_TEXT) {
                mPageCount++;
                mTotalSteps++;
                builder.addFragment(MeditationImageFragment.newInstance(step.getTitle(), step
                        .getAssetUrl(), step.getTextDirection(), step
                        .getContent()), step);

            } else if (stepTypeId == Step.STEP_TYPE_VIDEO) {
                mPageCount++;
                mTotalSteps++;
                builder.addFragment(MeditationVideoFragment.newInstance(step.getTitle(), step
                        .getAssetUrl(), step
                        .getThumbnailUrl(), step
                        .getContent(), mPageCount, steps.size(), mSession.getProgramTitle(), mSession.getTitle()), step);

            } else if (stepTypeId == Step.STEP_TYPE_AUDIO) {
                mPageCount++;
                mTotalSteps++;
                builder.addFragment(MeditationAudioFragment.newInstance(mSession, step.getAssetUrl(),
                        mPageCount, steps.size()), step);

            } else if (stepTypeId == Step.STEP_TYPE_MEDITATION) {
                mPageCount++;
                mTotalSteps++;
                builder.addFragment(MeditationSessionAudioFragment.newInstance(mSession, step.getAssetUrl(),
                        mPageCount, steps.size()), step);

            } else {
                // An unknown type adds no page and no count. For example, steps of type text,
                // unknown and audio give pages numbered 1 and 2, with mTotalSteps equal to 2.
                Log.w(TAG, "onLoadFinished: Skipping meditation step due to missing asset or unknown id" + stepTypeId);
            }
        }

        // Even when the pre-survey was added, having no content page closes the activity before
        // the helper is built, so mWizardHelper stays null.
        if (mPageCount == 0) {
            // No step was of a known type or had its assets - skip the wizard
            finish();
            return;
        }

        mWizardHelper = builder.build();
        // On a first launch this passes null; after recreation it returns the helper to the page
        // that was saved.
        mWizardHelper.onRestoreSavedInstanceState(mSavedInstanceState);
    }

    @OnClick(R.id.buttonPrevious)
    public void onMoveToPrevious() {
        mWizardHelper.previous();
    }

    @OnClick(R.id.buttonNext)
    public void onMoveToNext() {
        mWizardHelper.next();
        // Shows Previous directly, separately from the fading done in the page callbacks.
        mButtonPrevious.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.imageButtonExit)
    public void onExitSession() {

        // Log that the session was quit
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(FlowManager.getContext());
        // Logged only for the exit button. The activity then closes without the tracker event that
        // onFinished sends.
        firebaseAnalytics.logEvent("force_quit_session", Bundle.EMPTY);

        finish();
    }

    @Override
    public void onBackPressed() {

        // Back steps the wizard back only while Previous is visible or no content step has been
        // reached. Otherwise it does nothing, and super is not called, so Back never closes the
        // activity here.
        if (mWizardHelper != null && (mButtonPrevious.getVisibility() == View.VISIBLE || mCurrentStep == -1)) {
            mWizardHelper.previous();
        }

    }

    @Override
    @Nullable
    public WizardHelper.PageFragment onGetNextPage(@Nullable WizardHelper.PageFragment currentPage,
                                                   @Nullable WizardHelper.PageFragment nextPage) {

        // Called by the helper on a forward move. It returns the page to show, or null when the
        // session has ended. The helper's saved-state bundle holds the survey fragment's result
        // values.
        Bundle wizardSavedInstanceState = mWizardHelper.getWizardSavedInstanceState();
        // Record step progress
        if (currentPage != null) {
            finishStep(wizardSavedInstanceState, (Step) currentPage.getData());

        }

        // A missing key reads as false, so a survey counts as not skipped unless the survey
        // fragment recorded that it was.
        boolean shouldNotShowSurvey = mWizardHelper.getWizardSavedInstanceState()
                .getBoolean("com.veltedor.app.fragment.MeditationSurveyFragment.RESULT_KEY_WAS_SKIPPED");

        // The post survey is only shown when the pre survey was shown and not skipped
        boolean shouldDoPostSurvey = !shouldNotShowSurvey && mDoesHaveInitialSurvey;

        // When the helper has no next page after a content page and surveys are in use, a
        // post-survey page is appended. After that survey, the next call sees a survey as
        // currentPage and a null nextPage, so the session completes.
        if (nextPage == null && currentPage != null &&
                !(currentPage.getFragment() instanceof MeditationSurveyFragment) && shouldDoPostSurvey) {
            // End of session survey: this was the last step, so push on a final survey
            Fragment fragment = MeditationSurveyFragment.newInstance(mSession, "POST_SURVEY");
            nextPage = new WizardHelper.PageFragment(fragment, new SurveyStep(SurveyStep.SURVEY_TYPE_POST));

        }

        // Only content pages advance the counter. For example, moving from the pre-survey to the
        // first text page takes it from -1 to 0, and the label is built from 1 and mTotalSteps.
        if (nextPage != null && !(nextPage.getFragment() instanceof MeditationSurveyFragment)) {
            mCurrentStep++;
        }

        // Surveys don't show the step count
        if (nextPage != null && nextPage.getFragment() instanceof MeditationSurveyFragment) {
            mTextViewStep.setText("");
        } else if (nextPage == null) {
            mTextViewStep.setText("");
        } else {
            String stepValue = getString(R.string.format_step, mCurrentStep + 1,
                    mTotalSteps);
            mTextViewStep.setText(stepValue);
        }

        // Hide the previous button at the start and when moving to a survey
        if (currentPage == null) {
            fadeOutPrevButton();
        } else if (nextPage != null && nextPage.getFragment() instanceof MeditationSurveyFragment) {
            fadeOutPrevButton();
        } else {
            fadeInPrevButton();
            mButtonPrevious.setText(R.string.label_prev_page);
        }

        // Branches are checked in order: survey, final meditation audio (button hidden), any final
        // step, other meditation audio (button hidden), then the default. Final meditation audio
        // must match before the generic final-step case, or its Next button would fade in.
        if (nextPage != null && nextPage.getFragment() instanceof MeditationSurveyFragment) {
            // For surveys, the next button is "Submit"
            fadeInNextButton();
            mButtonNext.setText(R.string.label_submit);
        } else if (nextPage != null && nextPage.getFragment() instanceof MeditationSessionAudioFragment &&
                mCurrentStep + 1 == mTotalSteps) {
            // This is final full length thing, don't show button
            fadeOutNextButton();
            mButtonNext.setText(R.string.label_finish_meditation);

        } else if (nextPage != null && mCurrentStep + 1 == mTotalSteps) {
            // For end of meditation nav
            fadeInNextButton();
            mButtonNext.setText(R.string.label_finish_meditation);

        } else if (nextPage != null && nextPage.getFragment() instanceof MeditationSessionAudioFragment) {
            // This is a full length thing, don't show button
            fadeOutNextButton();
            mButtonNext.setText(R.string.label_next_page);

        } else {
            // All other page types are "next", which need to show the next button
            fadeInNextButton();
            mButtonNext.setText(R.string.label_next_page);
        }

        // Record step progress

        if (nextPage != null) {
            // Starts tracking the new page's data. For a survey page this is a SurveyStep.
            mSessionTracker.startStep((Step) nextPage.getData());
        } else {

            // A null next page means the pages have run out. The tracker completes and the session
            // is marked complete for this member.
            mSessionTracker.completeSession();

            mSession.setAsCompleted(mUserId);
        }

        return nextPage;
    }

    /**
     * Closes tracking of the page being left. An answered survey stores its three scores as
     * comma-separated content, so happy 4, content 3 and alert 5 become "4,3,5", formatted with
     * Locale.ENGLISH so the digits stay ASCII. A skipped survey is removed from tracking instead,
     * and any other step is simply finished.
     */
    private void finishStep(Bundle savedInstanceState, Step currentPage) {

        // Track user survey
        if (currentPage instanceof SurveyStep && !savedInstanceState.getBoolean("com.veltedor.app.fragment.MeditationSurveyFragment.RESULT_KEY_WAS_SKIPPED")) {
            currentPage.setContent(String.format(Locale.ENGLISH,
                    "%d,%d,%d",
                    savedInstanceState.getInt("com.veltedor.app.fragment.MeditationSurveyFragment.RESULT_KEY_HAPPY_VALUE"),
                    savedInstanceState.getInt("com.veltedor.app.fragment.MeditationSurveyFragment.RESULT_KEY_CONTENT_VALUE"),
                    savedInstanceState.getInt("com.veltedor.app.fragment.MeditationSurveyFragment.RESULT_KEY_ALERT_VALUE")));
            // Save the user's response to the survey
            mSessionTracker.finishStep(currentPage);
        } else if (currentPage instanceof SurveyStep && savedInstanceState.getBoolean
                ("com.veltedor.app.fragment.MeditationSurveyFragment.RESULT_KEY_WAS_SKIPPED")) {
            // A skipped survey is removed from the tracked steps
            mSessionTracker.removeStep(currentPage);
        } else {
            mSessionTracker.finishStep(currentPage);
        }

    }

    @Override
    @Nullable
    public WizardHelper.PageFragment onGetPreviousPage(@Nullable WizardHelper.PageFragment currentPage,
                                                       @Nullable WizardHelper.PageFragment nextPage) {

        // Mirrors onGetNextPage for backward moves. It never adds a page and never completes the
        // session.
        Bundle wizardSavedInstanceState = mWizardHelper.getWizardSavedInstanceState();
        // Record step progress
        if (currentPage != null) {
            finishStep(wizardSavedInstanceState, (Step) currentPage.getData());
        }

        // Surveys don't count as steps, except when going back from the first step
        if ((mCurrentStep == 0) || (nextPage != null && !(nextPage.getFragment() instanceof MeditationSurveyFragment))) {
            // Decrements when returning to a content page, or when going back from the first
            // content step to the pre-survey. In that second case it goes from 0 to -1, which
            // hides Previous below.
            mCurrentStep--;
        }
        if (nextPage != null && nextPage.getFragment() instanceof MeditationSurveyFragment) {
            mTextViewStep.setText("");
        } else if (nextPage == null) {
            mTextViewStep.setText("");
        } else {
            String stepValue = getString(R.string.format_step, mCurrentStep + 1,
                    mTotalSteps);
            mTextViewStep.setText(stepValue);
        }

        // Show the previous page button
        fadeInPrevButton();
        // -1 means no content step is current, so there is nowhere further back to go.
        if (mCurrentStep == -1) {
            fadeOutPrevButton();
        } else {
            mButtonPrevious.setText(R.string.label_prev_page);
        }

        // For a survey, set the next button as "Submit"
        fadeInNextButton();
        if (nextPage != null && nextPage.getFragment() instanceof MeditationSurveyFragment) {
            mButtonNext.setText(R.string.label_submit);
        } else {
            mButtonNext.setText(R.string.label_next_page);
        }

        // Tracking restarts only for content pages; going back to a survey starts nothing.
        if (nextPage != null && !(nextPage.getFragment() instanceof MeditationSurveyFragment)) {
            mSessionTracker.startStep((Step) nextPage.getData());
        }

        return nextPage;
    }

    /**
     * Fades from the current alpha, so a partly faded button carries on from where it is instead
     * of jumping.
     */
    private void fadeInPrevButton() {
        mButtonPrevious.setVisibility(View.VISIBLE);

        ObjectAnimator animPrevious = ObjectAnimator.ofFloat(mButtonPrevious, "alpha", mButtonPrevious.getAlpha(),
                1.0f);
        animPrevious.start();
    }

    @Override
    public void onRestoreCurrentPage(@NonNull WizardHelper.PageFragment currentPage) {
        // Re-applies the step label and button states for the page the helper restored, using the
        // mCurrentStep read back in onCreate. It uses the same branch order as onGetNextPage.
        if (!(currentPage.getFragment() instanceof MeditationSurveyFragment)) {
            String stepValue = getString(R.string.format_step, mCurrentStep + 1,
                    mTotalSteps);
            mTextViewStep.setText(stepValue);
        }
        // Hide the previous button on a survey
        if (currentPage == null) {
            fadeOutPrevButton();
        } else if (currentPage != null && currentPage.getFragment() instanceof MeditationSurveyFragment) {
            fadeOutPrevButton();
        } else {
            fadeInPrevButton();
            mButtonPrevious.setText(R.string.label_prev_page);
        }

        if (currentPage.getFragment() instanceof MeditationSurveyFragment) {
            // For surveys, the next button is "Submit"
            fadeInNextButton();
            mButtonNext.setText(R.string.label_submit);
        } else if (currentPage.getFragment() instanceof MeditationSessionAudioFragment &&
                mCurrentStep + 1 == mTotalSteps) {
            // This is final full length thing, don't show button
            fadeOutNextButton();
            mButtonNext.setText(R.string.label_finish_meditation);
        } else if (mCurrentStep + 1 == mTotalSteps) {
            // For end of meditation nav
            fadeInNextButton();
            mButtonNext.setText(R.string.label_finish_meditation);
        } else if (currentPage.getFragment() instanceof MeditationSessionAudioFragment) {
            // This is a full length thing, don't show button
            fadeOutNextButton();
            mButtonNext.setText(R.string.label_next_page);
        } else {
            // All other page types are "next", which need to show the next button
            fadeInNextButton();
            mButtonNext.setText(R.string.label_next_page);
        }
    }

    /**
     * Hides the button at once, with no animation. It leaves alpha at 0, so the next fade-in
     * starts from invisible.
     */
    private void fadeOutNextButton() {
        mButtonNext.setAlpha(0.0f);
        mButtonNext.setVisibility(View.GONE);

    }

    private void fadeInNextButton() {
        mButtonNext.setVisibility(View.VISIBLE);

        ObjectAnimator animNext = ObjectAnimator.ofFloat(mButtonNext, "alpha", mButtonNext.getAlpha(),
                1.0f);
        animNext.start();
    }

    /**
     * GONE is set only when the fade ends, so the button keeps its space in the layout while it
     * fades.
     */
    private void fadeOutPrevButton() {
        ObjectAnimator animHide = ObjectAnimator.ofFloat(mButtonPrevious, "alpha", mButtonPrevious.getAlpha(), 0f);
        animHide.addListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mButtonPrevious.setVisibility(View.GONE);
            }
        });
        animHide.start();
    }

    @Override
    public boolean shouldMoveToNextPage(@Nullable WizardHelper.PageFragment currentPage, @Nullable WizardHelper
            .PageFragment nextPage) {

        // Every forward move is allowed.
        return true;
    }

    @Override
    public void onFinished() {

        // Sends the tracked session with the sync account before the activity closes.
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(this);
        mSessionTracker.sendEvent(account);

        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only once the wizard is built; otherwise onCreate falls back to -1.
        if (mWizardHelper != null) {
            mWizardHelper.onSaveInstanceState(outState);
            outState.putInt(SAVE_STATE_CURRENT_PAGE, mCurrentStep);
        }
    }

    @Override
    public void onAlmostComplete() {
        // The cast requires the root layout's background to be a TransitionDrawable. This starts a
        // 300 ms transition and reveals Next.
        TransitionDrawable transition = (TransitionDrawable) mRelativeLayoutMeditationRoot.getBackground();
        transition.startTransition(300);

        fadeInNextButton();
    }

    @Override
    public void onComplete() {
        // On completion only Previous is hidden; Next stays as the last callback left it.
        fadeOutPrevButton();
    }
}
