/*
 * Shows a meditation session survey made of three comparison seek bars, whose progress is kept in
 * fields, and a list of questions fetched from the onboarding API and shown through ImpactAdapter.
 * Creation reads the session id and step name from the arguments or from saved state, and only the
 * PRE_SURVEY step starts the fetch; its subscription is disposed before the views are unbound. A
 * host can call setComparisonValues to mark earlier answers on the bars and switch skip analytics
 * to post-survey labels. It can also register an OnSurveySkipListener, fired by a skip tap or a
 * failed load, and read results through the value getters and getSessionSurvey.
 */
package com.veltedor.app.fragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dormefen.circe.WizardHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.RequestQueue;
import com.veltedor.app.R;
import com.veltedor.app.adapter.ImpactAdapter;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.SessionDetails;
import com.veltedor.app.sync.VelteDorAuthenticator;
import com.veltedor.app.widget.ComparisonSeekBar;
import com.veltedor.core.model.ImpactMeasurementAnswer;
import com.veltedor.core.model.ImpactMeasurementQuestion;
import com.veltedor.core.model.ImpactMeasurementSurvey;
import com.veltedor.core.model.ImpactMeasurementSurveyAnswers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MeditationSurveyFragment extends Fragment {

  /**
   * The public RESULT_KEY names are the keys onSaveInstanceState writes the skip flag and the
   * three bar values under.
   */
  public static final String RESULT_KEY_HAPPY_VALUE =
      "com.veltedor.app.fragment.MeditationSurveyFragment.RESULT_KEY_HAPPY_VALUE";

  public static final String RESULT_KEY_CONTENT_VALUE =
      "com.veltedor.app.fragment.MeditationSurveyFragment.RESULT_KEY_CONTENT_VALUE";

  public static final String RESULT_KEY_ALERT_VALUE =
      "com.veltedor.app.fragment.MeditationSurveyFragment.RESULT_KEY_ALERT_VALUE";

  public static final String RESULT_KEY_WAS_SKIPPED =
      "com.veltedor.app.fragment.MeditationSurveyFragment.RESULT_KEY_WAS_SKIPPED";

  /**
   * Keys for the earlier answers that setComparisonValues writes into the arguments; the happy key
   * alone is what showComparisonValues and a recreated onCreate test for.
   */
  private static final String ARG_INITIAL_HAPPY_VALUE =
      "com.veltedor.app.fragment.MeditationSurveyFragment.ARG_INITIAL_HAPPY_VALUE";

  private static final String ARG_INITIAL_CONTENT_VALUE =
      "com.veltedor.app.fragment.MeditationSurveyFragment.ARG_INITIAL_CONTENT_VALUE";

  private static final String ARG_INITIAL_ALERT_VALUE =
      "com.veltedor.app.fragment.MeditationSurveyFragment.ARG_INITIAL_ALERT_VALUE";

  /**
   * Used both as an argument key and as a saved-state key for the session id.
   */
  public static final String ARG_SESSION_ID =
      "com.veltedor.app.fragment.MeditationSurveyFragment.ARG_SESSION_ID";
  private Unbinder mBinder;
  /**
   * Set true by a skip tap or a failed survey load and saved under RESULT_KEY_WAS_SKIPPED; nothing
   * here sets it back to false.
   */
  private boolean mWasSkipped = false;
  private OnSurveySkipListener mSurveySkipListener;
  /**
   * Last progress each bar reported to SimpleSeekBarChangeListener, or 0 until a change is
   * reported.
   */
  private int mHappyValue;
  private int mContentValue;
  private int mAlertValue;
  /**
   * Picks post-survey rather than pre-survey names for skip analytics; set by setComparisonValues
   * or, after recreation, by finding the stored happy value in the arguments.
   */
  private boolean mHasComparisonValues = false;
  private long sessionId;
  private ImpactMeasurementSurvey sessionSurvey;

  private ImpactAdapter mImpactAdapter;
  /**
   * Starts empty, so the getters see zero questions until a load succeeds, and stays empty for any
   * step other than PRE_SURVEY; a successful load replaces it with the survey's own list.
   */
  private List<ImpactMeasurementQuestion> sessionQuestion = new ArrayList<>();
  private ArrayList<ImpactMeasurementQuestion> mExampleList;

  private LinearLayoutManager mListLayoutManager;
  private RequestQueue mRequestQueue;
  /**
   * Held so onDestroyView can cancel a load still in flight.
   */
  private Disposable mSurveyDisposable;

  @BindView(R.id.seekBarHappy) ComparisonSeekBar mSeekBarHappy;
  @BindView(R.id.seekBarContent) ComparisonSeekBar mSeekBarContent;
  @BindView(R.id.seekBarAlert) ComparisonSeekBar mSeekBarAlert;
  @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
  /**
   * Passed under the literal key STEP_VIEW, which newInstance, onCreate and onSaveInstanceState
   * must all spell the same way.
   */
  private String stepView;
  private WizardHelper mWizardHelper;

  /**
   * Stores only the session's id, not the SessionDetails object, plus the step name; comparison
   * values are added later by setComparisonValues into this same bundle.
   */
  public static MeditationSurveyFragment newInstance(SessionDetails sessionDetails, String stepViev) {
    Bundle args = new Bundle();
    args.putLong(ARG_SESSION_ID, sessionDetails.getId());
    args.putString("STEP_VIEW", stepViev);
    MeditationSurveyFragment fragment = new MeditationSurveyFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A restored instance reads its values from the saved state, not the arguments. It also restores
    // mHasComparisonValues from the arguments, which switches skip analytics to the post-survey labels. Missing
    // values read as 0 and "".
    if (savedInstanceState != null) {
      sessionId = savedInstanceState.getLong(ARG_SESSION_ID, 0);
      stepView = savedInstanceState.getString("STEP_VIEW", "");
      mHasComparisonValues = getArguments().containsKey(ARG_INITIAL_HAPPY_VALUE);
    } else {
      sessionId = getArguments().getLong(ARG_SESSION_ID, 0);
      stepView = getArguments().getString("STEP_VIEW", "");
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.meditation_survey_view, container, false);
    mBinder = ButterKnife.bind(this, view);
    mListLayoutManager = new LinearLayoutManager(getContext());

    mRecyclerView.setLayoutManager(mListLayoutManager);
    SimpleSeekBarChangeListener seekBarListener = new SimpleSeekBarChangeListener();
    mSeekBarHappy.setOnSeekBarChangeListener(seekBarListener);
    mSeekBarContent.setOnSeekBarChangeListener(seekBarListener);
    mSeekBarAlert.setOnSeekBarChangeListener(seekBarListener);
    // Called here as well as in setComparisonValues, because the values may have been stored
    // before the bars existed or carried over in the arguments after recreation.
    showComparisonValues();

    // peekAuthToken returns the cached token or null without prompting the user, and the result is
    // put after the Bearer prefix as it is.
    AccountManager am = AccountManager.get(getContext());
    Account account = VelteDorAuthenticator.Companion.getAccountInstance(getContext());
    // Any other step leaves the question list empty and the recycler view without an adapter.
    if ("PRE_SURVEY".equals(stepView)) {
      // The request runs on the IO scheduler and its result arrives on the main thread, where the
      // adapter can be attached to the view.
      mSurveyDisposable = ContextKt.getApp(getContext()).getApi()
          .getOnboardApi()
          .getSessionSurvey("Bearer " + am.peekAuthToken(account, getString(R.string.account_auth_token_type)),
              VelteDorAuthenticator.Companion.getAccountId(getContext(), account), sessionId, 0)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(result -> {
            sessionSurvey = result;
            // The same list instance goes to the adapter, so getSessionAnswers and
            // getSessionSurvey read the list the adapter was built with.
            sessionQuestion = sessionSurvey.Questions;
            mImpactAdapter = new ImpactAdapter(getContext(), (ArrayList<ImpactMeasurementQuestion>) sessionQuestion, "session");

            mRecyclerView.setAdapter(mImpactAdapter);
          }, err -> {
            // A survey that cannot be loaded is treated as skipped
            ContextKt.getAnalyticsTracker(getActivity()).logEvent(mHasComparisonValues ? "skip_post_survey" : "skip_pre_survey",
                "Session", mHasComparisonValues ? "PostSurvey" : "PreSurvey", "ButtonSkip",
                null);
            mWasSkipped = true;

            if (mSurveySkipListener != null) {
              mSurveySkipListener.onSurveySkip();
            }

            Timber.e(err, "Failed to check latest agreements");
          });
    }
    return view;
  }

  /**
   * Returns the live question list, not a copy; before a successful load it is the empty initial
   * list.
   */
  public List<ImpactMeasurementQuestion> getSessionAnswers() {

    return sessionQuestion;
  }
  /**
   * Builds one answer per question in list order, with a null option where SelectedOptionId is 0,
   * counted as skipped. Example: selections 5, 0, 0 give answers 5, null, null and skipCount 2, so
   * the list is sent; selections 0, 0, 0 give skipCount 3 and a null list, as does an empty list
   * where 0 equals 0. It reads sessionSurvey.Id, so a survey must have loaded first.
   */
  public ImpactMeasurementSurveyAnswers getSessionSurvey(boolean completed) {

    List<ImpactMeasurementAnswer> lstAnswer = new ArrayList<>();
   int skipCount = 0;
    for (int i = 0; i < sessionQuestion.size(); i++) {
      if (sessionQuestion.get(i).SelectedOptionId == 0) {
        ImpactMeasurementAnswer answer = ImpactMeasurementAnswer.NewInstance(sessionQuestion.get(i).Id, null);
        skipCount = skipCount + 1;
        lstAnswer.add(answer);
      } else {
        lstAnswer.add(
            ImpactMeasurementAnswer.NewInstance(sessionQuestion.get(i).Id, sessionQuestion.get(i).SelectedOptionId));
      }
    }

    // No answer list is sent when every question was left unanswered
    ImpactMeasurementSurveyAnswers answers = ImpactMeasurementSurveyAnswers.NewInstance(
        ImpactMeasurementSurvey.NewInstance(sessionSurvey.Id, false, null, completed ? 1 : 0), sessionQuestion.size() == skipCount ? null : lstAnswer);

    return answers;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  /**
   * With no listener set, a skip only logs the event and sets the flag.
   */
  public void setOnSurveySkipListener(OnSurveySkipListener surveySkipListener) {
    mSurveySkipListener = surveySkipListener;
  }

  @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
  }

  /**
   * Logs the same event as a failed load, marks the survey skipped and notifies the listener if
   * one is set.
   */
  @OnClick(R.id.buttonSkip) public void onClick() {
    ContextKt.getAnalyticsTracker(getActivity()).logEvent(mHasComparisonValues ? "skip_post_survey" : "skip_pre_survey",
        "Session", mHasComparisonValues ? "PostSurvey" : "PreSurvey", "ButtonSkip", null);
    mWasSkipped = true;

    if (mSurveySkipListener != null) {
      mSurveySkipListener.onSurveySkip();
    }
  }

  public int getHappyValue() {
    return mHappyValue;
  }

  public int getContentValue() {
    return mContentValue;
  }

  public int getAlertValue() {
    return mAlertValue;
  }

  /**
   * One instance serves all three bars and routes by identity; progress is stored whether the
   * change came from the user or from code, and any other bar is ignored.
   */
  private class SimpleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if (seekBar == mSeekBarHappy) {
        mHappyValue = progress;
      } else if (seekBar == mSeekBarContent) {
        mContentValue = progress;
      } else if (seekBar == mSeekBarAlert) {
        mAlertValue = progress;
      }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {

    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putBoolean(RESULT_KEY_WAS_SKIPPED, mWasSkipped);
    outState.putInt(RESULT_KEY_HAPPY_VALUE, mHappyValue);
    outState.putInt(RESULT_KEY_CONTENT_VALUE, mContentValue);
    outState.putInt(RESULT_KEY_ALERT_VALUE, mAlertValue);
    // The session id and step name written here are what a recreated onCreate reads back.
    outState.putLong(ARG_SESSION_ID, sessionId);
    outState.putString("STEP_VIEW", stepView);
  }

  @Override public void onDestroyView() {

    // Disposing first stops a late result or error from touching mRecyclerView after unbind has
    // set it to null.
    if (mSurveyDisposable != null) {
      mSurveyDisposable.dispose();
      mSurveyDisposable = null;
    }
    mBinder.unbind();
    super.onDestroyView();
  }

  /**
   * The earlier answers are kept in the arguments and marked on the seek bars. The flag also makes
   * later skips log as post-survey.
   */
  public void setComparisonValues(int happyValue, int contentValue, int alertValue) {

    mHasComparisonValues = true;
    // Needs the bundle from newInstance, since getArguments() is written into directly; the stored
    // values outlive recreation, where onCreate finds the happy key.
    getArguments().putInt(ARG_INITIAL_HAPPY_VALUE, happyValue);
    getArguments().putInt(ARG_INITIAL_CONTENT_VALUE, contentValue);
    getArguments().putInt(ARG_INITIAL_ALERT_VALUE, alertValue);
    // Before the view exists this returns early, and onCreateView applies the values once the bars
    // are bound.
    showComparisonValues();
  }

  private void showComparisonValues() {
    // The bars are null before binding and after unbind. Only the happy key is checked, and the
    // other two are read with getInt, which gives 0 for a missing key.
    if (mSeekBarHappy == null || !getArguments().containsKey(ARG_INITIAL_HAPPY_VALUE)) {
      return;
    }
    ComparisonSeekBar[] bars = {mSeekBarHappy, mSeekBarContent, mSeekBarAlert};
    String[] keys = {ARG_INITIAL_HAPPY_VALUE, ARG_INITIAL_CONTENT_VALUE, ARG_INITIAL_ALERT_VALUE};
    for (int i = 0; i < bars.length; i++) {
      bars[i].setComparisonValue(getArguments().getInt(keys[i]));
      // A faded copy of the thumb marks the earlier answer.
      Drawable marker = bars[i].getThumb().getConstantState().newDrawable().mutate();
      // Alpha runs 0 to 255, so 96 draws the marker at about 38% opacity (96 / 255 ≈ 0.38).
      marker.setAlpha(96);
      bars[i].setComparisonDrawable(marker);
    }
  }

  /**
   * Implemented by the host to react when the survey is skipped by the user or abandoned after a
   * load error.
   */
  public interface OnSurveySkipListener {
    void onSurveySkip();
  }
}
