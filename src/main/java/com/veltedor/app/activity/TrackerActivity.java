/*
 * Shows an onboarding screen whose close button counts a skip and whose get-started button opens
 * ImpactActivity with the survey. getLaunchIntent must run before the activity starts, because the
 * survey travels in a static field rather than in the intent. onSaveInstanceState stores that
 * survey and onCreate reads it back. On close, the skip counter in the default shared preferences
 * goes up by one, the skip is posted to the onboarding API with a bearer token, and the screen
 * finishes without waiting for the reply.
 */
package com.veltedor.app.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.veltedor.app.R;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.sync.VelteDorAuthenticator;
import com.veltedor.core.api.OnboardApiKt;
import com.veltedor.core.model.ImpactMeasurementSurvey;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class TrackerActivity extends AppCompatActivity
{
    /**
     * Holds the survey between getLaunchIntent and onGetStartedPressed, because the launch intent
     * carries no extras. The saved state keeps a copy for when the process is restarted.
     */
    static ImpactMeasurementSurvey mImpactMeasurementSurvey;

    /**
     * Calling this again replaces the survey for any instance already running, because every
     * instance reads the same static field.
     */
    public static Intent getLaunchIntent (Context context, ImpactMeasurementSurvey im) {

        mImpactMeasurementSurvey = im;
        return new Intent(context, TrackerActivity.class);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved copy is used only when the static field is empty, so a survey set by
        // getLaunchIntent takes precedence over the saved one.
        if (mImpactMeasurementSurvey == null && savedInstanceState != null) {
            mImpactMeasurementSurvey = savedInstanceState.getParcelable("survey");
        }
        setContentView(R.layout.tracker_view);

        TextView mTitle = findViewById(R.id.privacy_link);
        // LinkMovementMethod makes the links in this text respond to taps.
        mTitle.setMovementMethod(LinkMovementMethod.getInstance());
        ImageView closebtn = findViewById(R.id.btn_close);
        closebtn.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View v){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(FlowManager.getContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        // A missing key reads as 0, so the first skip stores 1.
        editor.putInt("getSkipCount", sharedPref.getInt("getSkipCount", 0) + 1);
        // commit writes synchronously on the main thread, unlike apply.
        editor.commit();
        AccountManager am = AccountManager.get(FlowManager.getContext());
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(FlowManager.getContext());
        long user_id = VelteDorAuthenticator.Companion.getAccountId(FlowManager.getContext(), account);
        String token = VelteDorAuthenticator.Companion.peekAuthToken(FlowManager.getContext(), getString(R.string.account_auth_token_type));
        token = "Bearer " + token;
        // The request runs on the io scheduler and reports on the main thread, and a failure is
        // only logged.
        OnboardApiKt.postOnboardingSkip(ContextKt.getApp(FlowManager.getContext()).getApi().getOnboardApi(), token, user_id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(res -> {
        Log.d("Success", "updated the skip count.");
        }, e -> Timber.e(e, "Failed to update the skip count."));
        // This runs right after subscribing, so the screen closes whether or not the request
        // succeeds.
        TrackerActivity.this.finish();
        }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "survey" key that onCreate reads.
        outState.putParcelable("survey", mImpactMeasurementSurvey);
    }

    public void onGetStartedPressed (View view) {
        // Finishing after starting ImpactActivity takes this screen off the back stack.
        startActivity(ImpactActivity.getLaunchIntent(FlowManager.getContext(), mImpactMeasurementSurvey));
        this.finish();
    }
}
