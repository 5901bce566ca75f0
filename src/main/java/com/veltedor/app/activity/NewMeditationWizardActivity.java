/*
 * Runs one meditation session as a swipeable pager of steps (text, video, image, audio, meditation
 * audio and surveys) loaded from the local database for the session and accent. When the session
 * has surveys, a pre-survey page is put before the loaded steps and a post-survey page after them.
 * Page changes, the Next and Previous buttons, and callbacks from the survey and meditation
 * fragments all feed a SessionTracker, which starts, finishes, skips and completes steps and sends
 * its event when the activity is destroyed. Survey answers are posted to the onboard API in the
 * background. The inner adapter owns the step list and builds one fragment per step.
 */
package com.veltedor.app.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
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
import com.veltedor.app.widget.SpinnerProgressLayout;
import com.veltedor.core.api.OnboardApiKt;
import com.veltedor.core.model.ImpactMeasurementQuestion;
import com.veltedor.core.model.ImpactMeasurementSurvey;
import com.veltedor.core.model.ImpactMeasurementSurveyAnswers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Receives the step list through the loader callbacks and tracks the session through the page
 * listener. The two fragment listener interfaces let survey pages report a skip and the meditation
 * audio page report its progress.
 */
public class NewMeditationWizardActivity extends AppCompatActivity
        implements
        LoaderManager.LoaderCallbacks<List<Step>>,
        ViewPager.OnPageChangeListener,
        MeditationSurveyFragment.OnSurveySkipListener,
        MeditationSessionAudioFragment.MeditationAudioStateChangeListener {

    /**
     * Intent extra keys written by getLaunchIntent and read back in onCreate.
     */
    private static final String EXTRA_SESSION =
            "com.veltedor.app.activity.MeditationWizardActivity.EXTRA_SESSION";

    private static final String EXTRA_MEMBER_ID =
            "com.veltedor.app.activity.MeditationWizardActivity.EXTRA_MEMBER_ID";

    private static final String EXTRA_SELECTED_ACCENT =
            "com.veltedor.app.activity.MeditationWizardActivity.EXTRA_SELECTED_ACCENT";

    private static final String TAG = "MeditationWizard";

    private static final String SAVE_STATE_CURRENT_PAGE =
            "com.veltedor.app.activity.SAVE_STATE_CURRENT_PAGE";

    @BindView(R.id.viewPagerSteps)
    ViewPager mViewPager;

    @BindView(R.id.textViewSessionTitle)
    TextView mTextViewSessionTitle;

    @BindView(R.id.textViewTitle)
    TextView mTextViewProgramTitle;

    @BindView(R.id.textViewStep)
    TextView mTextViewStep;

    @BindView(R.id.buttonPrevious)
    Button mButtonPrevious;

    @BindView(R.id.buttonNext)
    Button mButtonNext;

    @BindView(R.id.relativeLayoutMeditationRoot)
    RelativeLayout mRelativeLayoutMeditationRoot;

    @BindView(R.id.imageButtonExit)
    ImageButton mImageViewExit;

    @BindView(R.id.spinnerProgressLayout)
    SpinnerProgressLayout mSpinnerProgressLayout;

    @BindView(R.id.toolbarNavigation)
    Toolbar mToolbarNavigation;

    private Disposable mHasAcceptedLatestAgreementDisposable;

    private StepFragmentAdapter mStepFragmentAdapter;

    private SessionDetails mSession;

    private long mUserId;

    private SessionTracker mSessionTracker;

    private long mSelectedAccentId;

    /**
     * False only for sessions whose program type id is 40. When false, no survey pages are added
     * and the pre-survey gathering in processTrackerStep is skipped.
     */
    private boolean mDoesHaveSurvey = true;

    private ImpactMeasurementSurvey sessionSurvey;

    /**
     * Set by onSurveySkip and cleared by processTrackerStep when the matching survey page is
     * entered again. While set, that survey's answers are not copied into its step.
     */
    private boolean mIsPreSurveySkipped = false;
    private boolean mIsPostSurveySkipped = false;

    /**
     * Pre-survey answers, kept so that the post-survey fragment can show them for comparison.
     */
    private int mInitialHappiness = 0;
    private int mInitialAlertness = 0;
    private int mInitialContentness = 0;
    private boolean hidePrevButton = false;
    /**
     * Set to true by the adapter once it builds any survey fragment. Nothing in this class resets
     * it.
     */
    private boolean isSurveyFragmentPresent = false;


    /**
     * onCreate reads the session with getParcelableExtra, so the session must travel as a
     * Parcelable. The member id and accent id travel as longs.
     */
    public static Intent getLaunchIntent(Context context,
                                         SessionDetails session,
                                         long memberId,
                                         long selectedAccentId) {
        Intent intent = new Intent(context, NewMeditationWizardActivity.class);
        intent.putExtra(EXTRA_SESSION, session);
        intent.putExtra(EXTRA_MEMBER_ID, memberId);
        intent.putExtra(EXTRA_SELECTED_ACCENT, selectedAccentId);
        return intent;
    }

    /**
     * Runs for each attached fragment, including fragments restored after recreation, so the skip
     * and audio-state callbacks always point at the current activity.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof MeditationSurveyFragment) {
            ((MeditationSurveyFragment) fragment).setOnSurveySkipListener(this);
        } else if (fragment instanceof MeditationSessionAudioFragment) {
            ((MeditationSessionAudioFragment) fragment)
                    .setOnMeditationStateChangeListener(this);
        }
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_meditation_wizard_view);

        ContextKt.getAnalyticsTracker(this).logScreen("view_session");


        // Bind views to this activity
        ButterKnife.bind(this);

        // Locks the screen to the orientation family the activity started in. The sensor variants
        // still allow both portrait, or both landscape, directions.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }


        // The session extra is required, because mSession is dereferenced right below.
        mSession = getIntent().getParcelableExtra(EXTRA_SESSION);
        mUserId = getIntent().getLongExtra(EXTRA_MEMBER_ID, -1000L);
        mSelectedAccentId = getIntent().getLongExtra(EXTRA_SELECTED_ACCENT, -1);


        mDoesHaveSurvey = mSession.getProgramTypeId() != 40L;

        mStepFragmentAdapter = new StepFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mStepFragmentAdapter);
        mViewPager.addOnPageChangeListener(this);
        mTextViewSessionTitle.setText(mSession.getTitle());
        mTextViewProgramTitle.setText(mSession.getProgramTitle());

        // The tracker starts the session before any steps exist. Individual steps are started
        // later by onPageSelected, first through swapData.
        mSessionTracker = new SessionTracker();
        mSessionTracker.startSession(mUserId, mSession);

        // The spinner stays busy until onLoadFinished either fills the adapter or finishes the
        // activity.
        mSpinnerProgressLayout.setBusy(true);
        getSupportLoaderManager().initLoader(2, null, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Crashlytics.log("Moving meditation into foreground");
    }

    /**
     * Selects the steps of this session and session accent, ordered by their order column. The
     * selected accent id only goes into the loader's URI.
     */
    @Override
    public Loader<List<Step>> onCreateLoader(int id, @Nullable Bundle args) {
        DBFlowModelLoader<Step> loader = new DBFlowModelLoader<>(
                this,
                Step.buildStepListByAccentUri(mSession.getId(), mSession.getAccentId(), mSelectedAccentId),
                Step.class,
                null,
                ConditionGroup.clause()
                        .and(Step_Table.mSession_id.eq(mSession.getId()))
                        .and(Step_Table.accent_id.eq(mSession.getAccentId())),
                Step_Table.order.toString());
        // Any later delivery of data is ignored by onLoadFinished once the adapter already holds
        // steps.
        loader.removeAllContentObservers();
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<Step>> loader, List<Step> data) {
        // No steps means there is nothing to show, so the activity closes itself.
        if (data.size() == 0) {
            mSpinnerProgressLayout.setBusy(false);
            finish();
            return;
        }

        // Guards against a second delivery, which would otherwise add a second pair of survey
        // pages and restart tracking at page 0.
        if (mStepFragmentAdapter.isAlreadyInitialized()) {
            return;
        }


        // Survey steps wrap the loaded steps, one at the start and one at the end. This adds to
        // a copy of the list the loader delivered.
        data = new ArrayList<>(data);
        if (mDoesHaveSurvey) {
            // For example, 5 loaded steps become 7 pages: the pre-survey at 0, the loaded steps at
            // 1 to 5, and the post-survey at 6.
            data.add(0, new SurveyStep(SurveyStep.SURVEY_TYPE_PRE));
            data.add(new SurveyStep(SurveyStep.SURVEY_TYPE_POST));
        }

        // swapData also calls onPageSelected(0), which starts tracking the first page.
        mStepFragmentAdapter.swapData(data);

        // Loading the steps counts as session activity for the reminder alarms.
        Reminder reminder = new Reminder(this, new Preferences(FlowManager.getContext()));
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        reminder.recordSessionActivity(manager);

        mSpinnerProgressLayout.setBusy(false);
    }

    @Override
    public void onLoaderReset(Loader<List<Step>> loader) {
        // No-op
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No-op
    }

    @Override
    public void onPageSelected(int position) {
        // Tracking runs before the buttons are set up. When called with position equal to the page
        // count, it finishes the activity.
        processTrackerStep(position);
        // Set up page number text
        if (getCurrentStep().getTypeId() == Step.STEP_TYPE_POST_SURVEY || getCurrentStep().getTypeId() == Step.STEP_TYPE_PRE_SURVEY) {
            Crashlytics.log("Moving meditation to survey");
            mTextViewStep.setText("");
        } else {
            Crashlytics.log("Moving meditation to position " + position);
            mTextViewStep.setText(
                    getString(R.string.format_step, position + 1, mStepFragmentAdapter.getCount()));
        }

        setupPreviousButton(position);
        setupNextButton(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // No-op
    }

    /**
     * Handles tracking and survey skipping, required when page is changed
     *
     * @param position - Position we are moving to, previous to next or next to previous
     */
    private void processTrackerStep(int position) {
        // Only onMoveToNext passes this out-of-range position, from the last page. The pager has
        // not moved, so getCurrentStep() is still that last page, and the session is finished and
        // completed here.
        if (position == mStepFragmentAdapter.getCount()) {
            if (getCurrentStep().getTypeId() == Step.STEP_TYPE_POST_SURVEY && !mIsPostSurveySkipped) {
                MeditationSurveyFragment fragment =
                        (MeditationSurveyFragment) mStepFragmentAdapter.getFragment(mStepFragmentAdapter.getCount() - 1);
                Step step = getCurrentStep();
                // The post-survey content is stored as happy,content,alert. Locale.ENGLISH keeps
                // the digits ASCII whatever the device locale is.
                step.setContent(String.format(Locale.ENGLISH, "%d,%d,%d", fragment.getHappyValue(), fragment.getContentValue(), fragment.getAlertValue()));
                mSessionTracker.setStepNotSkipped(step);
            }
            mSessionTracker.finishStep(getCurrentStep());
            mSessionTracker.completeSession();
            finish();
            return;
        }

        // Starts tracking the step now shown. The step being left was already finished by the
        // button handler.
        mSessionTracker.startStep(getCurrentStep());

        // Gather data from the pre-survey
        if (position == 1 && mDoesHaveSurvey && !mIsPreSurveySkipped && !mIsPostSurveySkipped) {
            MeditationSurveyFragment fragment =
                    (MeditationSurveyFragment) mStepFragmentAdapter.getFragment(0);
            Step step = mStepFragmentAdapter.getStep(0);

            mInitialHappiness = fragment.getHappyValue();
            mInitialContentness = fragment.getContentValue();
            mInitialAlertness = fragment.getAlertValue();

            step.setContent(String.format(Locale.ENGLISH, "%d,%d,%d", mInitialHappiness,
                    mInitialContentness, mInitialAlertness));
            mSessionTracker.setStepNotSkipped(step);
        }

        // Entering a survey page marks it skipped by default. It is only marked not skipped when
        // its answers are copied, and the page's skip flag is reset.
        if (getCurrentStep().getTypeId() == Step.STEP_TYPE_PRE_SURVEY) {
            mIsPreSurveySkipped = false;
            mSessionTracker.setStepSkipped(getCurrentStep());
        } else if (getCurrentStep().getTypeId() == Step.STEP_TYPE_POST_SURVEY) {
            mIsPostSurveySkipped = false;
            mSessionTracker.setStepSkipped(getCurrentStep());
        }

        // Set the comparison values for the post session survey
        if (getCurrentStep().getTypeId() == Step.STEP_TYPE_POST_SURVEY) {
            ((MeditationSurveyFragment) mStepFragmentAdapter.getFragment(position))
                    .setComparisonValues(mInitialHappiness, mInitialContentness, mInitialAlertness);
        }
    }

    /**
     * Previous is hidden on image-and-text pages, on both survey pages and on the first page. It
     * is shown on every other page.
     */
    private void setupPreviousButton(int position) {
        if (getCurrentStep().getTypeId() == Step.STEP_TYPE_IMAGE_AND_TEXT) {
            fadeOutPrevButton();
        } else if (getCurrentStep().getTypeId() == Step.STEP_TYPE_PRE_SURVEY || position == 0) {
            fadeOutPrevButton();
        } else if (getCurrentStep().getTypeId() == Step.STEP_TYPE_POST_SURVEY) {
            fadeOutPrevButton();
        } else {
            fadeInPrevButton();
            mButtonPrevious.setText(R.string.label_prev_page);
        }
    }

    /**
     * Survey pages show Submit. Meditation pages hide Next until onAlmostComplete fades it back
     * in. With surveys, the page before the post-survey (index 5 of 7) and the last page show the
     * finish label. Any other page shows the next-page label.
     */
    private void setupNextButton(int position) {
        if (getCurrentStep().getTypeId() == Step.STEP_TYPE_POST_SURVEY || getCurrentStep().getTypeId() == Step.STEP_TYPE_PRE_SURVEY) {
            fadeInNextButton();
            mButtonNext.setText(R.string.label_submit);
        } else if (getCurrentStep().getTypeId() == Step.STEP_TYPE_MEDITATION && position == mStepFragmentAdapter.getCount() - 2) {
            fadeOutNextButton();
            mButtonNext.setText(R.string.label_finish_meditation);
        } else if (getCurrentStep().getTypeId() == Step.STEP_TYPE_MEDITATION) {
            fadeOutNextButton();
            mButtonNext.setText(R.string.label_finish_meditation);
        } else if (position == mStepFragmentAdapter.getCount() - 2 && mDoesHaveSurvey && !mIsPreSurveySkipped) {
            fadeInNextButton();
            mButtonNext.setText(R.string.label_finish_meditation);
        } else if (position == mStepFragmentAdapter.getCount() - 1) {
            fadeInNextButton();
            mButtonNext.setText(R.string.label_finish_meditation);
        } else {
            fadeInNextButton();
            mButtonNext.setText(R.string.label_next_page);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Crashlytics.log("Moving meditation into background");
    }

    @Override
    protected void onDestroy() {
        // getCurrentStep() would fail on an empty list, so tracking is wrapped up only when steps
        // were loaded. The current step is finished before the completion check, and the tracker's
        // event is then sent for the account.
        if (mStepFragmentAdapter.getCount() > 0) {
            Account account =
                    VelteDorAuthenticator.Companion.getAccountInstance(this);

            mSessionTracker.finishStep(getCurrentStep());

            if (mSessionTracker.isSessionComplete()) {
                mSessionTracker.completeSession();
            }

            mSessionTracker.sendEvent(account);
        }

        super.onDestroy();
    }

    /**
     * Maps the pager's current index to its step. It throws if the adapter has no steps.
     */
    private Step getCurrentStep() {
        return mStepFragmentAdapter.getStep(mViewPager.getCurrentItem());
    }


    /**
     * Hides the Next button
     */
    private void fadeOutNextButton() {
        // Hides Next at once rather than animating. Alpha 0 makes a later fade-in start from fully
        // transparent.
        mButtonNext.setAlpha(0.0f);
        mButtonNext.setVisibility(View.GONE);
    }

    /**
     * Shows the Next button
     */
    private void fadeInNextButton() {
        mButtonNext.setVisibility(View.VISIBLE);
        // Fades from the current alpha, so a button that is already visible does not flicker.
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(mButtonNext, "alpha", mButtonNext.getAlpha(), 1.0f);
        animator.start();
    }

    /**
     * Hides the Previous button
     */
    private void fadeOutPrevButton() {
        // The button becomes GONE only when the fade ends. Until then it still counts as visible
        // in onBackPressed.
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(mButtonPrevious, "alpha", mButtonPrevious.getAlpha(), 0.0f);
        animator.addListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mButtonPrevious.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Shows the Previous button
     */
    private void fadeInPrevButton() {
        mButtonPrevious.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mButtonPrevious,
                "alpha",
                mButtonPrevious.getAlpha(),
                1.0f);
        animator.start();
    }

    /**
     * Moves back 1 step
     */
    @OnClick(R.id.buttonPrevious)
    public void onMoveToPrevious() {
        // The step being left is finished here. The page change then starts the previous step
        // through onPageSelected.
        mSessionTracker.finishStep(getCurrentStep());
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
    }

    /**
     * Moves forward 1 step
     */
    @OnClick(R.id.buttonNext)
    public void onMoveToNext() {
        // Submitting the pre-survey posts its answers, but only when the fragment has any.
        if (isSurveyFragmentPresent && getCurrentStep().getTypeId() == Step.STEP_TYPE_PRE_SURVEY) {
            // Same precondition as in onSurveySkip: the current page must hold a survey fragment.
            MeditationSurveyFragment fragment = (MeditationSurveyFragment) mStepFragmentAdapter.getFragment(mViewPager.getCurrentItem());
            List<ImpactMeasurementQuestion> sessionAnswers = fragment.getSessionAnswers();
            if (getCurrentStep().getTypeId() == Step.STEP_TYPE_PRE_SURVEY && sessionAnswers.size() != 0) {
                AccountManager manager = AccountManager.get(FlowManager.getContext());
                Account account =
                        VelteDorAuthenticator.Companion.getAccountInstance(FlowManager.getContext());
                // false marks these answers as submitted. onSurveySkip passes true.
                ImpactMeasurementSurveyAnswers answer = fragment.getSessionSurvey(false);
                // The post runs on an I/O thread and its result is handled on the main thread. It
                // does not wait for the page to move.
                OnboardApiKt.postSessionSurvey(((VelteDorApplication) FlowManager.getContext().getApplicationContext()).getApi()
                                .getOnboardApi(),
                        "Bearer " + manager.peekAuthToken(
                        account,
                        getString(R.string.account_auth_token_type)),
                        VelteDorAuthenticator.Companion.getAccountId(
                                FlowManager.getContext(),
                                account), answer)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            Log.d("df", "success");

                        }, throwable -> {
                            // A failed post sets hidePrevButton and logs the error.
                            hidePrevButton = true;

                            Timber.e(throwable, "Failed to check latest agreements");
                        });
            }

        }
        // Stops here when no steps are loaded, because getCurrentStep() would fail.
        if (mStepFragmentAdapter.getCount() == 0) {
            return;
        }

        if (getCurrentStep().getTypeId() == Step.STEP_TYPE_MEDITATION) {
            ContextKt.getAnalyticsTracker(this).logEvent("meditation_finished",
                    "Session",
                    "Submit",
                    null,
                    null);
        }

        // The step being left is finished before moving. The page change starts the next step.
        mSessionTracker.finishStep(getCurrentStep());

        // On the last page there is no page to move to, so the end-of-session path in
        // processTrackerStep is run by passing the count as the position.
        if (mViewPager.getCurrentItem() == mStepFragmentAdapter.getCount() - 1) {
            onPageSelected(mViewPager.getCurrentItem() + 1);
            finish();
            return;
        }

        // Skipping the pre-survey removes the post-survey page. Returning to the pre-survey clears
        // the skip flag, so submitting it here appends the post-survey page again before moving
        // on.
        if (getCurrentStep().getTypeId() == Step.STEP_TYPE_PRE_SURVEY) {
            if (mStepFragmentAdapter.getStep(mStepFragmentAdapter.getCount() - 1).getTypeId() == Step.STEP_TYPE_POST_SURVEY || mIsPreSurveySkipped) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            } else {
                mStepFragmentAdapter.addStep(mStepFragmentAdapter.getCount(), new SurveyStep(SurveyStep.SURVEY_TYPE_POST));
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
        } else {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }


    }

    @Override
    public void onSurveySkip() {
        // Only acts when the current page is a survey. Otherwise it returns without moving.
        if (getCurrentStep().getTypeId() == Step.STEP_TYPE_PRE_SURVEY) {
            mIsPreSurveySkipped = true;
        } else if (getCurrentStep().getTypeId() == Step.STEP_TYPE_POST_SURVEY) {
            mIsPostSurveySkipped = true;
        } else {
            // An off-screen survey page failed to load; the page shown is not a survey.
            return;
        }
        // Answers are read from the current page's fragment, which must be a survey fragment for
        // this cast to hold.
        MeditationSurveyFragment fragment = (MeditationSurveyFragment) mStepFragmentAdapter.getFragment(mViewPager.getCurrentItem());
        List<ImpactMeasurementQuestion> sessionAnswers = fragment.getSessionAnswers();
        if (sessionAnswers.size() != 0) {
            AccountManager manager = AccountManager.get(FlowManager.getContext());
            Account account =
                    VelteDorAuthenticator.Companion.getAccountInstance(FlowManager.getContext());
            // true marks these answers as skipped.
            ImpactMeasurementSurveyAnswers answer = fragment.getSessionSurvey(true);

            OnboardApiKt.postSessionSurvey(((VelteDorApplication) FlowManager.getContext().getApplicationContext()).getApi()
                    .getOnboardApi(), "Bearer " + manager.peekAuthToken(
                    account,
                    getString(R.string.account_auth_token_type)), VelteDorAuthenticator.Companion.getAccountId(
                            FlowManager.getContext(),
                            account), answer

            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        Log.d("df", "success");

                    }, throwable -> {

                        Timber.e(throwable, "Failed to check latest agreements");
                    });

        }
        // Skipping the pre-survey drops the trailing post-survey page. The pre-survey is then
        // recorded as started and skipped before moving to page 1. There, processTrackerStep sees
        // the skip flag and does not gather values.
        if (getCurrentStep().getTypeId() == Step.STEP_TYPE_PRE_SURVEY) {
            if (mStepFragmentAdapter.getStep(mStepFragmentAdapter.getCount() - 1).getTypeId() == Step.STEP_TYPE_POST_SURVEY) {
                mStepFragmentAdapter.removeStep(mStepFragmentAdapter.getCount() - 1);
                mSessionTracker.startStep(getCurrentStep());
                mSessionTracker.setStepSkipped(getCurrentStep());
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                return;
            }
        }

        // Other skips, such as the post-survey, go through the normal Next path. On the last page
        // that ends the session.
        onMoveToNext();
    }

    @Override
    public void onAlmostComplete() {
        // The root background must be a TransitionDrawable for this cast. The step is finished and
        // the session completed, and then Next, which was hidden on the meditation page, is faded
        // back in.
        TransitionDrawable drawable =
                (TransitionDrawable) mRelativeLayoutMeditationRoot.getBackground();
        drawable.startTransition(300);

        mSessionTracker.finishStep(getCurrentStep());
        mSessionTracker.completeSession();

        fadeInNextButton();
    }

    @Override
    public void onComplete() {
        // Completes the session again when the audio finishes, and hides Previous.
        mSessionTracker.completeSession();
        fadeOutPrevButton();
    }

    @OnClick(R.id.imageButtonExit)
    public void onExit() {
        finish();
    }

    /**
     * Holds the step list shown by the pager. Changes to the list go through swapData, addStep or
     * removeStep, and each of them notifies the pager.
     */
    private class StepFragmentAdapter extends FragmentStatePagerAdapter {
        private List<Step> mStepList = new ArrayList<>();

        StepFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Replaces the whole list, then selects page 0 by hand to start tracking, because the
         * pager does not report its first page by itself.
         */
        void swapData(List<Step> steps) {
            mStepList.clear();
            mStepList.addAll(steps);
            notifyDataSetChanged();
            onPageSelected(0); // Get the tracker to setup the session
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Step step = mStepList.get(position);

            // Step type ids are longs, so they are narrowed to int for the switch.
            switch ((int) step.getTypeId()) {
                case Step.STEP_TYPE_TEXT:
                    fragment = MeditationTextFragment.newInstance(step.getTitle(),
                            step.getContent(),
                            position,
                            getCount(),
                            mSession.getProgramTitle(),
                            mSession.getTitle());

                    break;

                case Step.STEP_TYPE_VIDEO:
                    fragment = MeditationVideoFragment.newInstance(step.getTitle(),
                            step.getAssetUrl(),
                            step.getThumbnailUrl(),
                            step.getContent(),
                            position,
                            getCount(),
                            mSession.getProgramTitle(),
                            mSession.getTitle());

                    break;

                case Step.STEP_TYPE_IMAGE:
                case Step.STEP_TYPE_IMAGE_AND_TEXT:
                    fragment = MeditationImageFragment.newInstance(
                            step.getTitle(),
                            step.getAssetUrl(),
                            step.getTextDirection(),
                            step.getContent());

                    break;

                case Step.STEP_TYPE_AUDIO:
                    fragment = MeditationAudioFragment.newInstance(mSession, step.getAssetUrl(), position, getCount());
                    break;

                case Step.STEP_TYPE_MEDITATION:
                    fragment = MeditationSessionAudioFragment.newInstance(mSession,
                            step.getAssetUrl(),
                            position,
                            getCount());
                    break;

                // Both survey cases set the survey-present flag before building the fragment.
                case Step.STEP_TYPE_PRE_SURVEY:
                    isSurveyFragmentPresent = true;
                    fragment = MeditationSurveyFragment.newInstance(mSession,
                            "PRE_SURVEY");
                    break;

                case Step.STEP_TYPE_POST_SURVEY:
                    isSurveyFragmentPresent = true;
                    fragment = MeditationSurveyFragment.newInstance(mSession,
                            "POST_SURVEY");
                    break;

                default:
                    break;
            }

            return fragment;
        }

        /**
         * POSITION_NONE makes the pager rebuild every page on each data change. This matters
         * because fragments receive their position and the page count as arguments.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mStepList.size();
        }

        Step getStep(int currentItem) {
            return mStepList.get(currentItem);
        }

        /**
         * Removing a page changes getCount(), so pages are rebuilt with the new count.
         */
        void removeStep(int position) {
            mStepList.remove(position);
            notifyDataSetChanged();
        }

        void addStep(int position, Step step) {
            mStepList.add(position, step);
            notifyDataSetChanged();
        }

        /**
         * instantiateItem returns the adapter's existing fragment for that position, or builds one
         * through getItem. Callers that cast the result must only pass positions that hold the
         * matching step type.
         */
        Fragment getFragment(int index) {
            return (Fragment) instantiateItem(mViewPager, index);
        }

        /**
         * True once any steps have been loaded, which means the survey pages, if any, are already
         * in place.
         */
        boolean isAlreadyInitialized() {
            return !mStepList.isEmpty();
        }
    }

    @Override
    public void onBackPressed() {
        // While Previous is visible, Back steps one page back, with the same tracking as the
        // button. Otherwise it leaves the activity.
        if (mButtonPrevious.getVisibility() == View.VISIBLE) {
            onMoveToPrevious();
        } else {
            super.onBackPressed();
        }
    }
}
