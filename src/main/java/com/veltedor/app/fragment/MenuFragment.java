/*
 * Handles taps on the navigation menu layout. onCreateView inflates the layout and lets
 * ButterKnife route each item's click to a method here. Items either open another screen of the
 * app, through its activity class or a launch-intent helper, or hand a web address to whatever app
 * handles ACTION_VIEW. Only the reminders item also logs an analytics event before navigating.
 */
package com.veltedor.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltedor.app.R;
import com.veltedor.app.activity.ContactUsActivity;
import com.veltedor.app.activity.LegalWebActivity;
import com.veltedor.app.activity.PartnersWebActivity;
import com.veltedor.app.activity.ReminderSetupActivity;
import com.veltedor.app.activity.StaticInfoActivity;

public class MenuFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.nav_view, container, false);
        // Binding attaches the @OnClick methods below to their views, so every id named there must
        // exist in nav_view.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.textViewReminders)
    public void onDisplayReminderSetup() {
        // Logged with an empty bundle, so the event carries no parameters.
        FirebaseAnalytics.getInstance(getContext()).logEvent("view_ReminderSetup", Bundle.EMPTY);
        startActivity(new Intent(getContext(), ReminderSetupActivity.class));
    }

    @OnClick(R.id.textViewSuppot)
    public void onDisplaySupport() {
        // The support, about and donate items share StaticInfoActivity and differ only in the
        // integer they pass: 1, 2 and 0.
        startActivity(StaticInfoActivity.getLaunchIntent(getContext(), 1));
    }

    @OnClick(R.id.textViewLegal)
    public void onDisplayLegal() {
        startActivity(LegalWebActivity.getLaunchIntent(getContext(), R.style.AppTheme_Info));
    }

    @OnClick(R.id.textViewAbout)
    public void onDisplayAboutApp() {
        startActivity(StaticInfoActivity.getLaunchIntent(getContext(), 2));
    }

    @OnClick(R.id.textViewPartners)
    public void onDisplayPartnersPage() {
        startActivity(new Intent(getContext(), PartnersWebActivity.class));
    }

    @OnClick(R.id.textViewDonate)
    public void onDisplayDonate() {
        startActivity(StaticInfoActivity.getLaunchIntent(getContext(), 0));
    }

    @OnClick(R.id.textViewFAQsHelp)
    public void onFAQHelpClick() {
        // External pages go through ACTION_VIEW; startActivity throws ActivityNotFoundException if
        // no app on the device can open the address.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.calmapp.example/contact-us#our-faq"));
        startActivity(i);
    }

    @OnClick(R.id.textViewAtWork)
    public void onAtWorkClick() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.calmapp.example/mindfulness-workplace"));
        startActivity(i);
    }

    @OnClick(R.id.textViewLabelSchools)
    public void onLabelSchoolClick() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.calmapp.example/education"));
        startActivity(i);
    }

    @OnClick(R.id.textViewContact)
    public void onDisplayContactUsForm() {
        startActivity(new Intent(getContext(), ContactUsActivity.class));
    }

    @OnClick(R.id.textViewBlog)
    public void onDisplayBlog() {
        Intent webIntent = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://blog.calmapp.example/"));
        startActivity(webIntent);
    }
}
