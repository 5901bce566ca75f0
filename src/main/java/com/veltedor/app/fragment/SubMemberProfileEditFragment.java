/*
 * Edits a sub-member's profile, either an existing member or a new one added under the primary
 * member. The member id comes from the arguments; onActivityCreated then starts MemberLoader,
 * which loads that member and fills the form, or, for ADD_ACCOUNT_ID, PrimaryMemberLoader, which
 * creates an unsaved Member under the first top-level member. Both loaders write mMember, which
 * the save and remove menu actions then act on. The date of birth is chosen in a DatePickerDialog
 * and kept as text formatted by mDobFormatter. onSave parses that text back to milliseconds, and
 * it runs only after validateFields passes and mMember is set.
 */
package com.veltedor.app.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.MaterialDialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.veltedor.app.R;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.Member;
import com.veltedor.app.model.Member_Table;
import com.veltedor.app.util.DBFlowModelLoader;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SubMemberProfileEditFragment extends Fragment implements DatePickerDialog.OnDateSetListener,
        View.OnFocusChangeListener {

    /**
     * Sentinel id that means a new sub-member is being added. It is also the fallback when the
     * argument is missing.
     */
    public static final long ADD_ACCOUNT_ID = -1;
    private static final String ARG_MEMBER_ID =
            "com.veltedor.app.fragment.SubMemberProfileEditFragment.ARG_MEMBER_ID";
    private static final String TAG = "SubProfileEditFragment";

    @BindView(R.id.editTextFirstName)
    EditText mEditTextFirstName;
    @BindView(R.id.editTextLastName)
    EditText mEditTextLastName;
    @BindView(R.id.editTextDateOfBirth)
    EditText mEditTextDateOfBirth;
    @BindView(R.id.textInputLayoutFirstName)
    TextInputLayout mTextInputLayoutFirstName;
    @BindView(R.id.textInputLayoutLastName)
    TextInputLayout mTextInputLayoutLastName;
    @BindView(R.id.textInputLayoutDateOfBirth)
    TextInputLayout mTextInputLayoutDateOfBirth;
    @BindView(R.id.editTextGender)
    Spinner mSpinnerGender;
    @BindView(R.id.editTextSchool)
    EditText mEditTextSchool;
    private Unbinder mViewUnbinder;
    private long mMemberId;
    private Member mMember;
    private SimpleDateFormat mDobFormatter;

    public static Fragment newInstance(long memberId) {
        Bundle args = new Bundle();
        args.putLong(ARG_MEMBER_ID, memberId);
        Fragment fragment = new SubMemberProfileEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.sub_account_edit_view, container, false);
        mViewUnbinder = ButterKnife.bind(this, contentView);
        // Read here, before onActivityCreated uses it to choose a loader, so the arguments set by
        // newInstance must be present.
        mMemberId = getArguments().getLong(ARG_MEMBER_ID, ADD_ACCOUNT_ID);
        return contentView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_profile_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here rather than at field init because getString needs an attached context. The
        // same pattern formats the date for display and parses it in onSave, so the two always
        // agree.
        mDobFormatter = new SimpleDateFormat(getString(R.string.format_date_of_birth), Locale.ENGLISH);

        // Loader ids 0 and 1 keep the two callback types apart in the LoaderManager.
        if (mMemberId != ADD_ACCOUNT_ID) {
            getLoaderManager().initLoader(0, null, new MemberLoader());
        } else {
            getLoaderManager().initLoader(1, null, new PrimaryMemberLoader());
        }

        mEditTextDateOfBirth.setOnFocusChangeListener(this);

        // onFocusChange fires only when focus is gained, so this listener reopens the picker when
        // the field already has focus and is tapped again. Returning false lets the EditText still
        // handle the touch.
        mEditTextDateOfBirth.setOnTouchListener((v, event) -> {
            if (mEditTextDateOfBirth.hasFocus() && event.getAction() == MotionEvent.ACTION_UP) {

                Calendar calendar = Calendar.getInstance();
                // A stored date of 0 is treated as unset, so the picker then opens on today.
                if (mMember != null && mMember.getDateOfBirth() != 0) {
                    calendar.setTimeInMillis(mMember.getDateOfBirth());
                }

                DatePickerDialog dp = DatePickerDialog.newInstance(SubMemberProfileEditFragment.this,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                dp.show(getActivity().getFragmentManager(), "Datepickerdialog");
            }
            return false;
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Remove deletes only a loaded member, but the activity finishes in every case and the
        // event is logged afterwards.
        if (item.getItemId() == R.id.menu_item_remove) {

            if (mMember != null) {
                mMember.deleteMember();
            }
            this.getActivity().finish();

            ContextKt.getAnalyticsTracker(getContext())
                    .logEvent("remove_subaccount", "Account", "RemoveSubaccount", null, null);

        } else if (item.getItemId() == R.id.menu_item_save && validateFields() && mMember != null) {

            // Because of the short-circuit, validateFields runs first and shows its errors. If
            // validation fails or no member is loaded, nothing is saved and the screen stays open.
            onSave();
            this.getActivity().finish();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the form into mMember and persists it. An unparsable date is logged, and the earlier
     * date of birth is kept while the save still goes ahead. An empty school field leaves the
     * stored school unchanged rather than clearing it. Gender is stored as the spinner position,
     * which matches the setSelection call in MemberLoader.
     */
    private void onSave() {

        mMember.setFirstName(mEditTextFirstName.getText().toString());
        mMember.setLastName(mEditTextLastName.getText().toString());
        try {
            long dateLong = mDobFormatter.parse(mEditTextDateOfBirth.getText().toString()).getTime();
            mMember.setDateOfBirth(dateLong);
        } catch (ParseException e) {
            Log.e(TAG, "onOptionsItemSelected: Could not pass date of birth", e);
        }
        if (mEditTextSchool.getText().length() > 0) {
            mMember.setSchool(mEditTextSchool.getText().toString());
        }
        mMember.setGender(mSpinnerGender.getSelectedItemPosition());

        mMember.saveMember();

    }

    /**
     * Month arrives zero-based, the same as Calendar.MONTH, so it is set directly. For example,
     * year 2010, month 0, day 5 is January 5 before formatting.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        mEditTextDateOfBirth.setText(mDobFormatter.format(calendar.getTime()));
        // Moving focus off the date field means the next focus gain opens the picker again through
        // onFocusChange.
        mEditTextLastName.requestFocus();
    }

    /**
     * Returns true only when all three fields hold at least two characters after trimming. Every
     * field is checked without stopping, so all errors show at once, and each passing field clears
     * its earlier error. For example, "Al" passes, while " A " trims to "A" and fails.
     */
    private boolean validateFields() {
        boolean fieldError = true;

        // Validate first name:
        if (mEditTextFirstName.getText().toString().trim().length() < 2) {
            mTextInputLayoutFirstName.setError(getString(R.string.error_invalid_first_name));
            fieldError = false;
        } else {
            mTextInputLayoutFirstName.setError(null);
        }

        // Validate last name:
        if (mEditTextLastName.getText().toString().trim().length() < 2) {
            mTextInputLayoutLastName.setError(getString(R.string.error_invalid_last_name));
            fieldError = false;
        } else {
            mTextInputLayoutLastName.setError(null);
        }

        // Validate DOB:
        if (mEditTextDateOfBirth.getText().toString().trim().length() < 2) {
            mTextInputLayoutDateOfBirth.setError(getString(R.string.error_invalid_date_of_birth));
            fieldError = false;
        } else {
            mTextInputLayoutDateOfBirth.setError(null);
        }

        return fieldError;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields; ButterKnife.bind in onCreateView sets them again if the
        // view is recreated.
        mViewUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Unlike the touch listener, this always opens the picker on today's date, whatever date
        // is stored.
        if (hasFocus) {
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog dp = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dp.show(getActivity().getFragmentManager(), "Datepickerdialog");
        }
    }

    /**
     * Matches members whose parent container is null, which are the top-level members.
     */
    private class PrimaryMemberLoader implements LoaderManager.LoaderCallbacks<List<Member>> {
        @Override
        public Loader<List<Member>> onCreateLoader(int id, Bundle args) {
            return new DBFlowModelLoader<>(getContext(), Member.CONTENT_URI, Member.class,
                    null, ConditionGroup.clause()
                    .and(Member_Table.mParentMemberContainer_id.isNull()));
        }

        @Override
        public void onLoadFinished(Loader<List<Member>> loader, List<Member> data) {
            // The null check keeps a reload from replacing a member already being edited. An empty
            // result leaves mMember null, so save does nothing. If there are several matches, the
            // first one becomes the parent.
            if (mMember == null && data.size() != 0) {
                mMember = new Member();
                mMember.setParent(data.get(0));
            }
        }

        @Override
        public void onLoaderReset(Loader<List<Member>> loader) {
        }
    }

    private class MemberLoader implements LoaderManager.LoaderCallbacks<List<Member>> {
        @Override
        public Loader<List<Member>> onCreateLoader(int id, Bundle args) {
            // Filters by the id read in onCreateView, so at most the matching member is returned.
            return new DBFlowModelLoader<>(getContext(), Member.CONTENT_URI, Member.class,
                    null, ConditionGroup.clause()
                    .and(Member_Table.id.eq(mMemberId)));
        }

        @Override
        public void onLoadFinished(Loader<List<Member>> loader, List<Member> data) {

            if (data.size() == 0) {
                // Load callbacks can arrive after state is saved, hence showAllowingStateLoss.
                // Pressing OK closes the whole activity.
                new MaterialDialogFragment.Builder(getContext())
                        .title(R.string.error_sub_member_not_found)
                        .content(R.string.error_sub_member_not_found_content)
                        .setOnPositiveCallback(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                getActivity().finish();
                            }
                        })
                        .positiveText(android.R.string.ok)
                        .build()
                        .showAllowingStateLoss(getChildFragmentManager(), null);
            } else {

                mMember = data.get(0);

                mEditTextFirstName.setText(mMember.getFirstName());
                mEditTextLastName.setText(mMember.getLastName());
                mSpinnerGender.setSelection(mMember.getGender());
                mEditTextSchool.setText(mMember.getSchool());

                // A date of 0 or less leaves the field empty, so validation fails until a date is
                // picked.
                if (mMember.getDateOfBirth() > 0) {
                    mEditTextDateOfBirth.setText(mDobFormatter.format(new Date(mMember.getDateOfBirth())));
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<List<Member>> loader) {
        }
    }
}
