/*
 * Shows the first intro page. Its try-sample button logs an analytics event and starts the sample
 * meditation wizard activity. The binder created in onCreateView is released in onDestroyView.
 */
package com.veltedor.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.veltedor.app.R;
import com.veltedor.app.activity.SampleMeditationWizardActivity;
import com.veltedor.app.extension.ContextKt;

public class IntroSampleFragment extends Fragment {

    private Unbinder mBinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.intro_sample_meditation_view, container, false);
        // No fields are bound here; binding only attaches the click handler for the sample button.
        mBinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.buttonTrySample)
    public void onLaunchSampleMeditation() {

        // The event is logged before the activity starts, and the last two arguments are null.
        ContextKt.getAnalyticsTracker(getContext()).logEvent("SessionMeditationStart", "SampleMeditation", "ClickButton", null, null);

        startActivity(new Intent(getContext(), SampleMeditationWizardActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding removes the button's listener, so the destroyed view no longer calls back into
        // this fragment.
        mBinder.unbind();
    }
}
