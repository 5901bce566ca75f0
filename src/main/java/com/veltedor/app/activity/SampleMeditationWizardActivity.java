/*
 * Runs a two-page wizard that plays a sample meditation: a survey page, then an audio page, both
 * built into WizardHelper in onCreate and shown in the internal frame panel. The helper calls back
 * into this activity to pick the next or previous page, and each callback also shows, hides and
 * relabels the Previous and Next buttons. Button clicks, survey skips and audio progress events
 * from the fragments all feed the same helper. Page position is held by the helper and carried
 * across recreation through its save and restore calls.
 */
package com.veltedor.app.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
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

import au.com.dormefen.circe.WizardHelper;
import au.com.dormefen.circe.WizardStateListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltedor.app.R;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.fragment.MeditationSessionAudioFragment;
import com.veltedor.app.fragment.MeditationSurveyFragment;
import com.veltedor.app.model.SessionDetails;
import com.veltedor.app.util.SimpleAnimationListener;

public class SampleMeditationWizardActivity extends AppCompatActivity implements MeditationSessionAudioFragment.MeditationAudioStateChangeListener, WizardStateListener, MeditationSurveyFragment.OnSurveySkipListener {

    @BindView(R.id.textViewTitle)
    TextView mTextViewTitle;

    @BindView(R.id.textViewSessionTitle)
    TextView mTextViewSessionTitle;

    @BindView(R.id.textViewStep)
    TextView mTextViewStep;

    @BindView(R.id.imageButtonExit)
    ImageButton mImageButtonExit;

    @BindView(R.id.buttonPrevious)
    Button mButtonPrevious;

    @BindView(R.id.buttonNext)
    Button mButtonNext;

    @BindView(R.id.toolbarNavigation)
    Toolbar mToolbarNavigation;

    @BindView(R.id.frameLayoutInternalPanel)
    FrameLayout mFrameLayoutInternalPanel;

    @BindView(R.id.relativeLayoutMeditationRoot)
    RelativeLayout mRelativeLayoutMeditationRoot;

    /**
     * Holds the page list and current position; every move between pages, from any source, goes
     * through this helper.
     */
    private WizardHelper mWizardHelper;
    /**
     * Shared by both initial pages and by the extra survey pages created in onGetNextPage, so all
     * pages see the same session values.
     */
    SessionDetails sessionDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextKt.getAnalyticsTracker(this).logScreen("play_sample_meditation");
        setContentView(R.layout.meditation_wizard_view);
        ButterKnife.bind(this);

        // The session is built here rather than read from the intent, with every id set to -1 and
        // a fixed title.
        sessionDetails = new SessionDetails();
        sessionDetails.setId(-1L);
        sessionDetails.setAccentId(-1L);
        sessionDetails.setFavoriteId(-1);
        sessionDetails.setTitle("Body Scan");

        // Builds an asset-scheme URI naming sample_meditation.mp3; its string form is what the
        // audio fragment receives.
        Uri sampleMeditationUri = new Uri.Builder()
                .scheme("asset")
                .authority("")
                .path("sample_meditation.mp3")
                .build();

        // Page order is survey first, then audio; only the audio page carries sessionDetails as
        // its page data, and the survey page carries null.
        mWizardHelper = new WizardHelper.Builder(this,
                R.id.frameLayoutInternalPanel,
                getSupportFragmentManager(),
                this)
                .addFragment(MeditationSurveyFragment.newInstance(sessionDetails, ""), null)
                .addFragment(MeditationSessionAudioFragment.newInstance(sessionDetails, sampleMeditationUri.toString(),1,  1), sessionDetails)
                .build();

        // Restores the helper's position from the Bundle, which is null on a first launch;
        // onRestoreInstanceState repeats the call later from the same saved state.
        mWizardHelper.onRestoreSavedInstanceState(savedInstanceState);
        mTextViewSessionTitle.setText(R.string.label_sample_title);
        mTextViewTitle.setText(R.string.label_sample_program_title);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the wizard a second time, before the superclass restores view state.
        mWizardHelper.onRestoreSavedInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Listeners are set on attach, so every instance attached to this activity reports back,
        // including fragments the fragment manager recreates after a restart.
        if (fragment instanceof MeditationSurveyFragment) {
            ((MeditationSurveyFragment) fragment).setOnSurveySkipListener(this);
        }
        else if (fragment instanceof MeditationSessionAudioFragment) {
            ((MeditationSessionAudioFragment) fragment).setOnMeditationStateChangeListener(this);
            // Each audio page that attaches is marked as visible to the user.
            fragment.setUserVisibleHint(true);
        }

        super.onAttachFragment(fragment);
    }

    @OnClick(R.id.buttonNext)
    public void onMoveToNext() {
         mWizardHelper.next();
    }

    @OnClick(R.id.buttonPrevious)
    public void onMoveToPrevious() {
        mWizardHelper.previous();

    }

    @OnClick(R.id.imageButtonExit)
    public void onExitSession() {
        finish();
    }

    @Override
    public void onAlmostComplete() {
        ContextKt.getAnalyticsTracker(this).logEvent(
                "SampleMeditationComplete",
                "SampleMeditation",
                "CompleteAudio",
                null,
                null);
        // Next is hidden while the audio page is shown (onGetNextPage and onRestoreCurrentPage
        // hide it) and reappears here, near the end of playback.
        fadeInNextButton();

        // The root layout's background must be a TransitionDrawable or this cast fails; it
        // cross-fades over 300 ms.
        TransitionDrawable transitionDrawable = (TransitionDrawable) mRelativeLayoutMeditationRoot.getBackground();
        transitionDrawable.startTransition(300);
    }

    @Override
    public void onComplete() {
        // At the very end of playback the Previous button is faded out, so the user can only move
        // forward.
        fadeOutPrevButton();
    }

    /**
     * Hides at once instead of animating; alpha is left at 0 so a later fadeInNextButton animates
     * from 0 up to 1.
     */
    private void fadeOutNextButton() {
        mButtonNext.setAlpha(0F);
        mButtonNext.setVisibility(View.GONE);
    }

    private void fadeInNextButton() {
        // Made visible before animating, otherwise the alpha change would not be seen.
        mButtonNext.setVisibility(View.VISIBLE);
        // Starts from the current alpha, so a button that is already partly faded does not jump.
        ObjectAnimator.ofFloat(mButtonNext, "alpha", mButtonNext.getAlpha(), 1F).start();
    }

    private void fadeInPrevButton() {
        mButtonPrevious.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(mButtonPrevious, "alpha", mButtonPrevious.getAlpha(), 1F).start();
    }

    private void fadeOutPrevButton() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mButtonPrevious, "alpha", mButtonPrevious.getAlpha(), 0F);
        // GONE is set only when the fade ends, so the button stays in place while it fades out.
        animator.addListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                mButtonPrevious.setVisibility(View.GONE);
            }
        });

        animator.start();
    }

    @Nullable
    @Override
    public WizardHelper.PageFragment onGetNextPage(@Nullable WizardHelper.PageFragment currentPage, @Nullable WizardHelper.PageFragment nextPage) {
        // Bundle.getBoolean returns false for a missing key, so a survey that never stored the
        // skip flag counts as not skipped.
        Bundle savedBundle = mWizardHelper.getWizardSavedInstanceState();
        // Moving onto a survey page: Previous is hidden and Next keeps its normal label.
        if (nextPage != null && nextPage.getFragment() instanceof MeditationSurveyFragment) {
            fadeOutPrevButton();
            mButtonNext.setText(R.string.label_next_page);
        }
        else if (nextPage != null && nextPage.getFragment() instanceof MeditationSurveyFragment) {
            fadeOutPrevButton();
            mButtonNext.setText(R.string.label_next_page);
        }
        else if (nextPage != null) {
            mButtonPrevious.setText(R.string.label_prev_page);
            fadeInPrevButton();
            fadeOutNextButton();
            mButtonNext.setText(R.string.label_next_page);
        }
        else if (savedBundle.getBoolean("com.veltedor.app.fragment.MeditationSurveyFragment.RESULT_KEY_WAS_SKIPPED")== false && currentPage != null && !(currentPage.getFragment() instanceof MeditationSurveyFragment)) {
            fadeOutPrevButton();
            mButtonNext.setText(R.string.label_finish_meditation);

            MeditationSurveyFragment meditationSurveyFragment = MeditationSurveyFragment.newInstance(sessionDetails, "");
            nextPage = new WizardHelper.PageFragment(meditationSurveyFragment, null);

        } else if (savedBundle.getBoolean("com.veltedor.app.fragment.MeditationSurveyFragment.RESULT_KEY_WAS_SKIPPED") && currentPage != null && !(currentPage.getFragment() instanceof MeditationSurveyFragment)) {
            fadeOutPrevButton();
            mButtonNext.setText(R.string.label_submit);
            MeditationSurveyFragment meditationSurveyFragment = MeditationSurveyFragment.newInstance(sessionDetails, "");
            nextPage = new WizardHelper.PageFragment(meditationSurveyFragment, null);
        }

        // Returned unchanged when no branch matches. For example, after a skipped survey and then
        // the audio, current is audio and nextPage is null, so a new survey page comes back with
        // Next reading submit.
        return nextPage;
    }

    @Override
    public void onRestoreCurrentPage(@NonNull WizardHelper.PageFragment page) {
        // After recreation on the audio page, the buttons are set as onGetNextPage would set them,
        // but Next is labelled finish.
        if (page.getFragment() instanceof MeditationSessionAudioFragment) {
            mButtonPrevious.setText(R.string.label_prev_page);
            fadeOutNextButton();
            mButtonNext.setText(R.string.label_finish_meditation);
        }
    }

    @Nullable
    @Override
    public WizardHelper.PageFragment onGetPreviousPage(@Nullable WizardHelper.PageFragment currentPage, @Nullable WizardHelper.PageFragment previousPage) {
        // With only two pages, going back always lands on the first page (the survey), so Previous
        // is hidden and Next is restored.
        if (previousPage != null) {
            mButtonNext.setText(R.string.label_next_page);
            fadeInNextButton();
            fadeOutPrevButton();
        }

        return previousPage;
    }

    @Override
    public boolean shouldMoveToNextPage(@Nullable WizardHelper.PageFragment currentPage, @Nullable WizardHelper.PageFragment nextPage) {
        // Never blocks a move; the forward path is shaped only by onGetNextPage.
        return true;
    }

    @Override
    public void onSurveySkip() {
        // A skipped survey advances exactly as if Next were pressed.
        onMoveToNext();
    }

    @Override
    public void onFinished() {
        finish();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The wizard writes its state into outState before the superclass saves, and the same
        // Bundle feeds both restore calls.
        mWizardHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}
