/*
 * Shows an education form for the currently selected member, prefilled from the database, and
 * records that the form was shown whether the user submits or skips. A loader started in
 * onActivityCreated fetches the member; once it loads, the fields are filled and the row is kept
 * in mMember. Submit copies the fields back and saves, while skip only sets the shown flag, and
 * both then finish the hosting activity.
 */
package com.veltedor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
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
import com.veltedor.app.model.Member;
import com.veltedor.app.model.Member_Table;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.util.DBFlowModelLoader;

import java.util.List;

public class EducationQuestionaireFragment extends Fragment {

    @BindView(R.id.editTextSchool)
    EditText mEditTextSchool;
    @BindView(R.id.textInputLayoutSchool)
    TextInputLayout mTextInputLayoutSchool;
    @BindView(R.id.editTextPostcode)
    EditText mEditTextPostcode;
    @BindView(R.id.textInputLayoutPostcode)
    TextInputLayout mTextInputLayoutPostcode;
    @BindView(R.id.editTextCountry)
    EditText mEditTextCountry;
    @BindView(R.id.textInputLayoutCountry)
    TextInputLayout spinnerGender;
    @BindView(R.id.spinnerGender)
    Spinner mSpinnerGender;

    private Unbinder mBinder;


    /**
     * Stays null until the loader returns at least one row; both buttons check it, so a tap before
     * loading finishes saves nothing to the row.
     */
    private Member mMember;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.education_questionaire_view, container, false);

        mBinder = ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loader id 0 is the only loader this fragment starts; a MemberLoader instance supplies
        // the query and handles the result.
        getLoaderManager().initLoader(0, null, new MemberLoader());
    }

    @Override
    public void onDestroy() {
        mBinder.unbind();

        super.onDestroy();
    }

    @OnClick(R.id.buttonSubmit)
    public void onSubmit() {
        if (null != mMember) {
            mMember.setSchool(mEditTextSchool.getText().toString());
            mMember.setCountry(mEditTextCountry.getText().toString());
            mMember.setPostCode(mEditTextPostcode.getText().toString());
            mMember.setIsEducationFormShown(1);
            // Gender is stored as the spinner's position index, which matches how onLoadFinished
            // restores it with setSelection.
            mMember.setGender(mSpinnerGender.getSelectedItemPosition());
            mMember.saveMember();


            //After the user fills the educational form, we set it to selected member
            SelectedMember.getInstance().setIsEducationFormShown(1);
        }

        // The activity closes even when no member was loaded.
        getActivity().finish();
    }

    @OnClick(R.id.buttonSkip)
    public void onSkip() {
        if (null != mMember) {
            mMember.setIsEducationFormShown(1);
            mMember.saveMember();
        }

        // Unlike onSubmit, this sets the in-memory flag even when no member row was loaded.
        SelectedMember.getInstance().setIsEducationFormShown(1);
        getActivity().finish();
    }

    private class MemberLoader implements LoaderManager.LoaderCallbacks<List<Member>> {

        @NonNull
        @Override
        public Loader<List<Member>> onCreateLoader(int id, @Nullable Bundle args) {
            // Reads the selected member id when the loader is created; the query keeps only Member
            // rows whose id equals it.
            final long memberId = SelectedMember.getInstance().getMemberId();
            return new DBFlowModelLoader<>(
                    getContext(),
                    Member.CONTENT_URI,
                    Member.class,
                    null,
                    ConditionGroup.clause().and(Member_Table.id.eq(memberId)));
        }

        @Override
        public void onLoadFinished(@NonNull Loader<List<Member>> loader, List<Member> data) {
            // Only the first row is used; an empty result leaves the form blank and mMember null.
            if (data.size() > 0) {
                mMember = data.get(0);

                mSpinnerGender.setSelection(mMember.getGender());
                mEditTextSchool.setText(mMember.getSchool());
                mEditTextCountry.setText(mMember.getCountry());
                mEditTextPostcode.setText(mMember.getPostCode());
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<List<Member>> loader) {

        }
    }
}
