package com.veltedor.app.activity;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.veltedor.app.R;
import com.veltedor.app.adapter.ImpactAdapter;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.sync.VelteDorAuthenticator;
import com.veltedor.core.api.OnboardApiKt;
import com.veltedor.core.model.ImpactMeasurementAnswer;
import com.veltedor.core.model.ImpactMeasurementQuestion;
import com.veltedor.core.model.ImpactMeasurementSurvey;
import com.veltedor.core.model.ImpactMeasurementSurveyAnswers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The check-in survey: one card per question, and a submit button that posts the answers and
 * closes the screen.
 */
public class ImpactActivity extends AppCompatActivity
{
    /**
     * Holds the survey between getLaunchIntent and onCreate, so the answers recorded on its
     * questions outlive a rotation. The saved state keeps a copy, without the answers, for when the
     * process is restarted.
     */
    static ImpactMeasurementSurvey mImpactMeasurementSurvey;

    private ArrayList<ImpactMeasurementQuestion> mQuestions;

    /**
     * Stores the survey in the static field as a side effect, so call this before starting the
     * returned intent.
     */
    public static Intent getLaunchIntent (Context context, ImpactMeasurementSurvey im) {

        mImpactMeasurementSurvey = im;
        return new Intent(context, ImpactActivity.class);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mImpactMeasurementSurvey == null && savedInstanceState != null) {
            mImpactMeasurementSurvey = savedInstanceState.getParcelable("survey");
        }
        setContentView(R.layout.impact_survey_view);

        // The adapter records each answer on these question objects.
        mQuestions = mImpactMeasurementSurvey == null || mImpactMeasurementSurvey.Questions == null
                ? new ArrayList<>() : new ArrayList<>(mImpactMeasurementSurvey.Questions);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ImpactAdapter(this, mQuestions, null));

        findViewById(R.id.buttonSubmit).setOnClickListener(v -> onSubmit());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("survey", mImpactMeasurementSurvey);
    }

    /**
     * An unanswered question is sent with no option. When none is answered, no answer list is
     * sent.
     */
    private void onSubmit() {
        if (mImpactMeasurementSurvey != null) {
            List<ImpactMeasurementAnswer> answers = new ArrayList<>();
            int skipCount = 0;
            for (ImpactMeasurementQuestion question : mQuestions) {
                if (question.SelectedOptionId == 0) {
                    answers.add(ImpactMeasurementAnswer.NewInstance(question.Id, null));
                    skipCount++;
                } else {
                    answers.add(ImpactMeasurementAnswer.NewInstance(question.Id, question.SelectedOptionId));
                }
            }
            ImpactMeasurementSurveyAnswers surveyAnswers = ImpactMeasurementSurveyAnswers.NewInstance(
                    ImpactMeasurementSurvey.NewInstance(mImpactMeasurementSurvey.Id, false, null, 0),
                    skipCount == mQuestions.size() ? null : answers);

            Context context = FlowManager.getContext();
            Account account = VelteDorAuthenticator.Companion.getAccountInstance(context);
            String token = "Bearer " + VelteDorAuthenticator.Companion.peekAuthToken(context, getString(R.string.account_auth_token_type));
            // Nothing waits for the post; the screen closes at once.
            OnboardApiKt.postSessionSurvey(ContextKt.getApp(context).getApi().getOnboardApi(), token,
                    VelteDorAuthenticator.Companion.getAccountId(context, account), surveyAnswers)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> Log.d("ImpactActivity", "posted the survey answers."),
                            e -> Timber.e(e, "Failed to post the survey answers."));
        }
        finish();
    }
}
