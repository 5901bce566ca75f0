/*
 * A form that collects postcode, gender, workplace and role for the selected member, prefilled
 * from that member's record loaded by id. Submit copies the inputs into the loaded Member, sets
 * the health-professional form flag to 1, saves, and sets the same flag on SelectedMember. Skip
 * sets only the flag. Both finish the host activity. Spinner positions are stored directly as the
 * gender and role values, so the order of spinner entries must match the stored numbers.
 */
package com.veltedor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.veltedor.app.model.Member;
import com.veltedor.app.model.Member_Table;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.util.DBFlowModelLoader;

import java.util.List;

public class HealthProfessionalsQuestionaireFragment extends Fragment
{

    @BindView( R.id.textInputLayoutPostcode )
    TextInputLayout mTextInputLayoutPostcode;
    @BindView( R.id.editTextPostcode )
    EditText mEditTextPostcode;
    @BindView( R.id.spinnerGender )
    Spinner mSpinnerGender;
    @BindView( R.id.textInputLayoutWorkPlace )
    TextInputLayout mTextInputLayoutWorkPlace;
    TextInputLayout spinnerGender;
    TextInputLayout spinnerRole;
    @BindView( R.id.editTextWorkPlace )
    EditText mEditTextWorkPlace;
    @BindView( R.id.spinnerRole )
    Spinner mSpinnerRole;
    private Unbinder mBinder;
    private Member mMember;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        View root = inflater.inflate( R.layout.health_professionals_questionaire_view, container, false );
        mBinder = ButterKnife.bind( this, root );

        return root;
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );

        // The loader callbacks live in an inner class because the fragment itself does not
        // implement them.
        getLoaderManager().initLoader( 0, null, new MemberLoader() );
    }

    @Override
    public void onDestroy()
    {
        mBinder.unbind();

        super.onDestroy();
    }

    @OnClick( R.id.buttonSubmit )
    public void onSubmit()
    {
        // If the member record has not loaded, the typed input is dropped and the activity still
        // finishes.
        if ( mMember != null )
        {
            mMember.setPostCode( mEditTextPostcode.getText().toString() );
            mMember.setIsHealthProfessionalFormShown( 1 );
            // The selected position is saved as the value, so picking the third entry stores 2.
            mMember.setGender( mSpinnerGender.getSelectedItemPosition() );
            mMember.setOrg( mEditTextWorkPlace.getText().toString() );
            mMember.setRoleId( mSpinnerRole.getSelectedItemPosition() );
            mMember.saveMember();

            // Also updates the in-memory selected member so it agrees with the saved record
            // without a reload.
            SelectedMember.getInstance().setIsHealthProfessionalFormShown( 1 );
        }

        getActivity().finish();
    }

    @OnClick( R.id.buttonSkip )
    public void onSkip()
    {
        if ( mMember != null )
        {
            mMember.setIsHealthProfessionalFormShown( 1 );
            mMember.saveMember();
        }

        // Unlike onSubmit, the flag on SelectedMember is set even when no member record was
        // loaded.
        SelectedMember.getInstance().setIsHealthProfessionalFormShown( 1 );

        getActivity().finish();
    }

    private class MemberLoader implements LoaderManager.LoaderCallbacks<List<Member>>
    {
        @Override
        public Loader<List<Member>> onCreateLoader( int id, Bundle args )
        {
            // Requires a selected member; the query matches the member row with this id.
            long memberId = SelectedMember.getInstance().getMemberId();
            DBFlowModelLoader<Member> dbFlowLoader = new DBFlowModelLoader<>( getContext(), Member.CONTENT_URI, Member.class, null, ConditionGroup.clause().and( Member_Table.id.eq( memberId ) ) );

            return dbFlowLoader;
        }

        @Override
        public void onLoadFinished( Loader<List<Member>> loader, List<Member> data )
        {
            // An empty result leaves the form blank and mMember null, so submit and skip save
            // nothing.
            if ( data.size() > 0 )
            {
                mMember = data.get( 0 );
                // Uses the stored values as spinner positions, the reverse of the mapping in
                // onSubmit.
                mSpinnerGender.setSelection( mMember.getGender() );
                mEditTextPostcode.setText( mMember.getPostCode() );
                mEditTextWorkPlace.setText( mMember.getOrg() );
                mSpinnerRole.setSelection( mMember.getRoleId() );
            }
        }

        @Override
        public void onLoaderReset( Loader<List<Member>> loader )
        {

        }
    }
}
