/*
 * Lets the user edit one stored Member's profile. newInstance puts the member id into the
 * arguments, and onCreateView binds the views and reads that id back. onActivityCreated then
 * starts a loader that queries the database for the matching row, and onLoadFinished fills the
 * form from it. The date-of-birth field opens a date picker on focus, touch-up or click, and
 * onDateSet writes the chosen day into both the field and mMember. Choosing save validates the
 * names, copies the form fields into mMember, saves it and finishes the activity; saving does
 * nothing until the loader has delivered a member.
 */
package com.veltedor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.veltedor.app.R;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.Member;
import com.veltedor.app.model.Member_Table;
import com.veltedor.app.util.DBFlowModelLoader;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MemberProfileEditFragment extends Fragment implements DatePickerDialog.OnDateSetListener,
        View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

    public static final long ADD_ACCOUNT_ID = -1;
    private static final String TAG = "ProfileEditFragment";
    /**
     * Bundle key for the member id; newInstance writes it and onCreateView reads it back.
     */
    private static final String ARG_MEMBER_ID = "com.veltedor.app.fragment.SubMemberProfileEditFragment.ARG_MEMBER_ID";
    private static final String ARG_IS_PRIMARY = "com.veltedor.app.fragment.SubMemberProfileEditFragment.ARG_IS_PRIMARY";

    private Unbinder mViewUnbinder;
    /**
     * Null until onLoadFinished receives at least one row; while it is null, save is skipped and
     * onDateSet only updates the text field.
     */
    private Member mMember;
    /**
     * Built in onActivityCreated from a string resource with an English locale, so any
     * locale-dependent parts of the pattern render in English; used both for the loaded date and
     * for a picked date.
     */
    private SimpleDateFormat mDobFormatter;

    @BindView(R.id.editTextFirstName)
    EditText mEditTextFirstName;

    @BindView(R.id.editTextLastName)
    EditText mEditTextLastName;

    @BindView(R.id.textInputLayoutPostcode)
    TextInputLayout mTextInputLayoutPostcode;

    @BindView(R.id.editTextPostcode)
    EditText mEditTextPostcode;

    @BindView(R.id.textInputLayoutFirstName)
    TextInputLayout mTextInputLayoutFirstName;

    @BindView(R.id.textInputLayoutLastName)
    TextInputLayout mTextInputLayoutLastName;

    @BindView(R.id.editTextGender)
    Spinner mSpinnerGender;

    @BindView(R.id.textInputLayoutOrganisation)
    TextInputLayout mTextInputLayoutOrganisation;

    @BindView(R.id.textInputLayoutSchool)
    TextInputLayout mTextInputLayoutSchool;

    @BindView(R.id.textInputLayoutCountry)
    TextInputLayout mTextInputLayoutCountry;

    @BindView(R.id.textInputLayoutDateOfBirth)
    TextInputLayout mTextInputLayoutDateOfBirth;

    @BindView(R.id.editTextDateOfBirth)
    EditText mEditTextDateOfBirth;

    @BindView(R.id.editTextOrganisation)
    EditText mEditTextOrganisation;

    @BindView(R.id.editTextSchool)
    EditText mEditTextSchool;

    @BindView(R.id.editTextCountry)
    EditText mEditTextCountry;

    @BindView(R.id.checkboxTerms)
    CheckBox mCheckboxTerms;

    /** The id of the member being edited; -1 when none was passed in. */
    private long mMemberId;

    public static Fragment newInstance(long memberId) {
        Bundle args = new Bundle();
        args.putLong(ARG_MEMBER_ID, memberId);
        Fragment fragment = new MemberProfileEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.account_edit_view, container, false);
        mViewUnbinder = ButterKnife.bind(this, rootView);
        // Read here, before onActivityCreated starts the loader, because the loader's query uses
        // mMemberId.
        mMemberId = getArguments().getLong(ARG_MEMBER_ID, ADD_ACCOUNT_ID);
        mCheckboxTerms.setOnCheckedChangeListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDobFormatter = new SimpleDateFormat(getString(R.string.format_date_of_birth), Locale.ENGLISH);
        // initLoader with id 0 reuses an existing loader when the fragment is recreated, so the
        // form is refilled from that loader's latest result.
        getLoaderManager().initLoader(0, null, new MemberLoader());
        mEditTextDateOfBirth.setOnFocusChangeListener(this);
        // Returning false lets the touch proceed normally, so the field still takes focus. A
        // touch-up on an already focused field opens the picker here, while the touch that first
        // gives it focus is handled by onFocusChange.
        mEditTextDateOfBirth.setOnTouchListener((View view, MotionEvent motionEvent) ->{
            if (mEditTextDateOfBirth.hasFocus()) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    displayCalendar();
                }
            }
            return false;
        });
    }

    /**
     * Opens the picker at the member's stored birth date, or at today's date when no member is
     * loaded or its date is 0.
     */
    private void displayCalendar() {
        Calendar calendar = Calendar.getInstance();
        if (mMember != null && mMember.getDateOfBirth() != 0) {
            calendar.setTimeInMillis(mMember.getDateOfBirth());
        }
        final DatePickerDialog dialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_profile_menu, menu);
        // The inflated menu has a remove item, which this screen hides so that only save stays
        // visible.
        MenuItem item = menu.findItem(R.id.menu_item_remove);
        item.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The short-circuit order matters: for the save item, validateFields runs first and shows
        // its errors even while mMember is still null. Saving and finishing happen only when both
        // checks pass.
        if (item.getItemId() == R.id.menu_item_save && validateFields() && mMember != null) {
            onSave();
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void onSave() {
        mMember.setFirstName(mEditTextFirstName.getText().toString());
        mMember.setLastName(mEditTextLastName.getText().toString());
        mMember.setSchool(mEditTextSchool.getText().toString());
        mMember.setOrg(mEditTextOrganisation.getText().toString());
        // Gender is stored as the spinner position, so the order of the spinner entries must match
        // the values Member holds; onLoadFinished restores the value with setSelection.
        mMember.setGender(mSpinnerGender.getSelectedItemPosition());
        mMember.setCountry(mEditTextCountry.getText().toString());
        mMember.setPostCode(mEditTextPostcode.getText().toString());
        mMember.setSubscribed(mCheckboxTerms.isChecked());
        mMember.saveMember();
    }

    @OnClick(R.id.textInputLayoutDateOfBirth)
    void onDateOfBirthClicked() {
        displayCalendar();
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // Starts from now, clears the time of day and then sets the picked date, so the stored
        // millis are local midnight of that day. For example, year 1990, monthOfYear 0 and day 15
        // give 15 January 1990 00:00:00.000 in the device time zone; monthOfYear is zero-based,
        // like Calendar.MONTH.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        mEditTextDateOfBirth.setText(mDobFormatter.format(calendar.getTime()));
        if (mMember != null) {
            mMember.setDateOfBirth(calendar.getTimeInMillis());
        }
        // Moving focus away from the date field means a later tap gives it focus again, which
        // reopens the picker through onFocusChange.
        mEditTextLastName.requestFocus();
    }

    /**
     * Checks only the first and last name, each of which must have at least 2 characters after
     * trimming: " A " fails and "Al" passes. A failing field gets its error text and a passing
     * field has its error cleared. Focus goes only to the first failing field.
     */
    private boolean validateFields() {
        boolean isValid = true;

        if (mEditTextFirstName.getText().toString().trim().length() < 2) {
            mTextInputLayoutFirstName.setError(getString(R.string.error_invalid_first_name));
            mEditTextFirstName.requestFocus();
            isValid = false;
        } else {
            mTextInputLayoutFirstName.setError(null);
        }

        if (mEditTextLastName.getText().toString().trim().length() < 2) {
            mTextInputLayoutLastName.setError(getString(R.string.error_invalid_last_name));
            if (isValid) {
                mEditTextLastName.requestFocus();
            }
            isValid = false;
        } else {
            mTextInputLayoutLastName.setError(null);
        }

        return isValid;
    }

    @Override
    public void onDestroyView() {
        // Nulls the view fields set in onCreateView, so no code may touch them after this point.
        mViewUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Any gain of focus opens the picker, positioned on today's date.
        if (hasFocus) {
            final Calendar calendar = Calendar.getInstance();
            final DatePickerDialog dialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show(getActivity().getFragmentManager(), "Datepickerdialog");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each change of checked state logs an analytics event with the new state as text. This
        // includes a change made by setChecked in onLoadFinished.
        ContextKt.getAnalyticsTracker(getContext()).logEvent("mailing_list_opt_in", "MailingList", isChecked? "true" : "false", null, null);
    }

    private class MemberLoader implements LoaderManager.LoaderCallbacks<List<Member>> {

        @Override
        public Loader<List<Member>> onCreateLoader(int id, Bundle args) {
            // Selects only the rows whose id equals mMemberId.
            return new DBFlowModelLoader<>(getContext(), Member.CONTENT_URI, Member.class, null,
                    ConditionGroup.clause()
                            .and(Member_Table.id.eq(mMemberId)));
        }

        @Override
        public void onLoadFinished(Loader<List<Member>> loader, List<Member> data) {
            // An empty result leaves mMember null and the form blank, so save does nothing in
            // onOptionsItemSelected.
            if (data.size() == 0) {
                return;
            }
            mMember = data.get(0);
            mEditTextFirstName.setText(mMember.getFirstName());
            mEditTextLastName.setText(mMember.getLastName());
            // A birth date of 0 or less counts as unset and leaves the field empty.
            if (mMember.getDateOfBirth() > 0) {
                mEditTextDateOfBirth.setText(mDobFormatter.format(new Date(mMember.getDateOfBirth())));
            }
            mEditTextPostcode.setText(mMember.getPostCode());
            mEditTextOrganisation.setText(mMember.getOrg());
            mEditTextSchool.setText(mMember.getSchool());
            mEditTextCountry.setText(mMember.getCountry());
            mSpinnerGender.setSelection(mMember.getGender());
            mCheckboxTerms.setChecked(mMember.isSubscribed());
        }


        @Override
        public void onLoaderReset(Loader<List<Member>> loader) {

        }
    }
}
