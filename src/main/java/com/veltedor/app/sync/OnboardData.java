/*
 * Builds the onboarding option lists from five blocking API requests when an instance is created,
 * and later posts a member's chosen programs in bulk. The constructor resolves the account and
 * reads its auth token through AccountManager, then fills the lists in updateOptions. Every
 * request reuses that one token as a "Bearer" header. The getters hand out the stored lists, which
 * are filled only during construction. addBulkPrograms is the one asynchronous path: it runs the
 * save on the io scheduler and delivers the result or error to the caller's consumers on the
 * Android main thread.
 */
package com.veltedor.app.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.core.api.OnboardApiKt;
import com.veltedor.core.model.AddProgramModel;
import com.veltedor.core.model.AgeOptions;
import com.veltedor.core.model.DemographicOption;
import com.veltedor.core.model.ExperienceLevel;
import com.veltedor.core.model.ImpactMeasurementQuestion;
import com.veltedor.core.model.ImpactMeasurementSurvey;
import com.veltedor.core.model.TopicOption;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Fetches the onboarding option lists once, at construction, and holds them for the getters. The
 * constructor makes blocking network calls, so it holds up whichever thread creates the object,
 * and throws IllegalStateException when one of them fails.
 */
public class OnboardData {

    private static final String TAG = "OnboardDataSync";
    private final List<ExperienceLevel> experienceLevelList = new ArrayList<>();
    private final List<AgeOptions> ageOptionsList = new ArrayList<>();
    private final List<DemographicOption> demographicOptionsList = new ArrayList<>();
    private final List<TopicOption>  topicOptionsList = new ArrayList<>();
    private final List<ImpactMeasurementQuestion> impactMeasurementQuestions = new ArrayList<>();
    Account account;
    /**
     * Read once in the constructor and reused for every request, including later addBulkPrograms
     * calls; it is null when getAuthToken caught a failure.
     */
    String authToken;
    VelteDorApplication velteDorApplication;
    Context mContext;

    public OnboardData(Context context) {
        mContext= context;
        account = VelteDorAuthenticator.Companion.getAccountInstance(mContext);
        // Must run before updateOptions, which builds each request header from this token;
        // failures here are handled inside getAuthToken, so they are not turned into
        // IllegalStateException.
        authToken = getAuthToken(account);
        velteDorApplication = ((VelteDorApplication) mContext.getApplicationContext());
        updateOptions();
    }

    /**
     * All five requests run in one try block, in a fixed order. If one fails, the failure is
     * thrown on, so the constructor fails rather than hand out partly filled lists.
     */
    private void updateOptions(){
        try {

            List<ExperienceLevel> levels = velteDorApplication
                    .getApi()
                    .getOnboardApi()
                    .getExperienceLevels("Bearer " + authToken)
                    .blockingGet();
            // Clearing before addAll keeps the list equal to the latest response, and the final
            // field keeps the reference handed out by the getter valid.
            experienceLevelList.clear();
            experienceLevelList.addAll(levels);


            List<AgeOptions> AgeOptions = velteDorApplication
                    .getApi()
                    .getOnboardApi()
                    .getAgeOptions("Bearer " + authToken)
                    .blockingGet();
            ageOptionsList.clear();
            ageOptionsList.addAll(AgeOptions);

            List<DemographicOption> demographicOptions = velteDorApplication
                    .getApi()
                    .getOnboardApi()
                    .getDemographicOptions("Bearer " + authToken)
                    .blockingGet();
            demographicOptionsList.clear();
            demographicOptionsList.addAll(demographicOptions);


            List<TopicOption> topicsOptions = velteDorApplication
                    .getApi()
                    .getOnboardApi()
                    .getTopicsOptions("Bearer " + authToken)
                    .blockingGet();
            topicOptionsList.clear();
            topicOptionsList.addAll(topicsOptions);


            // Only the survey request needs the account id, and it also passes two empty strings.
            long accountid = VelteDorAuthenticator.Companion.getAccountId(mContext, account);
            ImpactMeasurementSurvey questions = velteDorApplication
                    .getApi()
                    .getOnboardApi()
                    .getOnboardingSurvey("Bearer " + authToken,accountid,"","")
                    .blockingGet();
            impactMeasurementQuestions.clear();
            // Only the survey's Questions list is kept; the survey object itself is dropped.
            impactMeasurementQuestions.addAll(questions.Questions);


        } catch (Exception e) {
            Log.e(TAG, "updateExperienceLevels: Failed to retrieve api payload data", e);
            throw new IllegalStateException("Failed to retrieve the onboarding options", e);
        }
    }

     /**
      * Returns the stored list itself, not a copy, so a caller that edits it changes what later
      * callers see.
      */
     public List<ExperienceLevel> getExperienceLevels() {
        return experienceLevelList;
     }

     public List<AgeOptions> getAgeOptions() {
         return ageOptionsList;
     }

    public List<DemographicOption> getDemographicOptions() {
        return demographicOptionsList;
    }

    public List<TopicOption> getTopicOptions() {
        return topicOptionsList;
    }


    /**
     * Builds one AddProgramModel per id, in array order, and sends them in one request for the
     * member held by SelectedMember; an empty array sends an empty list. Request errors reach
     * onError, while the catch below only logs exceptions thrown while building or subscribing, in
     * which case neither consumer is called.
     */
    public void addBulkPrograms(long []programIds,Consumer<? super Response<ResponseBody>>onSuccess, Consumer<? super Throwable>onError) {
        try {

            VelteDorApplication velteDorApplication = ((VelteDorApplication) mContext.getApplicationContext());
            List<AddProgramModel> bulkPrograms = new ArrayList<>();
            for (int i=0;i<programIds.length;i++)
            {
                AddProgramModel addProgramModel = new AddProgramModel(programIds[i]);
                bulkPrograms.add(addProgramModel);
            }

            OnboardApiKt.saveBulkPrograms(velteDorApplication
                            .getApi()
                            .getOnboardApi(), "Bearer " + authToken,
                    SelectedMember.getInstance().getMemberId(),
                    bulkPrograms)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onSuccess, onError);


        } catch (Exception e) {
            Log.e(TAG, "addBulkPrograms: Failed to retrieve api payload data", e);
        }
    }

    /**
     * Requests a token of the auth token type from resources through VelteDorAuthenticator, then
     * blocks on getResult until it completes. The three caught failures are logged and give null,
     * as does a bundle without KEY_AUTHTOKEN; any other exception propagates to the constructor.
     */
    protected String getAuthToken(Account account) {
        String authtoken = null;
        AccountManager am = AccountManager.get(mContext);
        AccountManagerFuture<Bundle> response =  VelteDorAuthenticator.Companion.getAuthToken(am, account, mContext.getString(R.string.account_auth_token_type), null, false, null, null);
        try {
            Bundle bundle = response.getResult();
            authtoken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
        } catch ( OperationCanceledException | IOException | AuthenticatorException e ) {
            Log.e(TAG, "getAuthToken: Authentication for member is invalid", e);
        }
        return authtoken;
    }


}
