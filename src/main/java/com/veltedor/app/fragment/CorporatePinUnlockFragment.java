/*
 * Asks for a PIN to unlock a corporate program whose id comes from the fragment arguments. Submit
 * rejects PINs shorter than four characters. Longer ones go to the corporate API on an IO thread,
 * and the result is handled on the main thread. On success, it saves a local unlock record that
 * expires a day later, asks for a user data refresh and notifies the host. Errors show an error on
 * the PIN field. Progress shows on the host only if it is a ProgressController.
 */
package com.veltedor.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.veltedor.app.R;
import com.veltedor.app.activity.ProgressController;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.model.UnlockedCorporateProgram;
import com.veltedor.app.sync.VelteDorAuthenticator;
import com.veltedor.app.sync.SyncAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

public class CorporatePinUnlockFragment extends Fragment {

    /**
     * The argument key for the program id. Create the fragment with newInstance so getArguments()
     * holds this key in verifyPin and the success handler.
     */
    public static final String ARG_PROGRAM_ID = "com.veltedor.app.fragment.CorporatePinUnlockFragment.ARG_PROGRAM_ID";

    @BindView(R.id.textInputLayoutPin)
    TextInputLayout mTextInputLayoutPin;

    @BindView(R.id.editTextPin)
    EditText mEditTextPin;

    /**
     * Set only in onVerifycationSuccess. It is read by wasProgramUnlocked.
     */
    private boolean mUnlockSuccessful = false;

    private Disposable mUnlockDisposable;

    private Unbinder mUnbinder;

    public CorporatePinUnlockFragment(){

    }

    public static CorporatePinUnlockFragment newInstance(long programId){
        Bundle args = new Bundle();
        args.putLong(ARG_PROGRAM_ID, programId);
        CorporatePinUnlockFragment fragment = new CorporatePinUnlockFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.corporate_pin_view, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Disposing before unbind stops a pending result from touching the PIN layout after its
        // field is nulled.
        if(mUnlockDisposable != null){
            mUnlockDisposable.dispose();
            mUnlockDisposable = null;
        }
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.buttonSubmit)
    public void onSubmit(){

        // Only the length is checked. For example, "123" (3 characters) shows the invalid-PIN
        // error, while "1234" clears the error and goes to verifyPin.
        if(mEditTextPin.getText().length() < 4){
            mTextInputLayoutPin.setError(getString(R.string.error_invalid_pin));
        }
        else {
            mTextInputLayoutPin.setError(null);
            verifyPin();
        }
    }

    @SuppressLint("CheckResult")
    private void verifyPin(){

        if(getActivity() instanceof ProgressController){
            ((ProgressController)getActivity()).beginInProgress();
        }

        // The token is passed as stored, without the "Bearer: " prefix the contact form adds.
        final String token = VelteDorAuthenticator.Companion.peekAuthToken(getContext(), getString(R.string.account_auth_token_type));
        mUnlockDisposable = ContextKt.getApp(getContext()).getApi().getCorporateApi().unlockProgram(token,
                SelectedMember.getInstance().getMemberId(),
                getArguments().getLong(ARG_PROGRAM_ID), mEditTextPin.getText().toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onVerifycationSuccess(), e -> onVerificationError());
    }

    private void onVerifycationSuccess(){

        mUnlockSuccessful = true;

        if(getActivity() instanceof ProgressController){
            ((ProgressController)getActivity()).endInProgress();
        }

        // Besides the server unlock, a local record links the program to the selected member.
        UnlockedCorporateProgram program = new UnlockedCorporateProgram();
        program.setProgram(getArguments().getLong(ARG_PROGRAM_ID));
        program.setUserId(SelectedMember.getInstance().getMemberId());

        // Calendar is lenient by default, so adding one to DAY_OF_YEAR rolls over correctly. Day
        // 100 becomes day 101 at the same time of day, and day 365 of a non-leap year becomes day
        // 1 of the next year.
        Calendar cal = Calendar.getInstance();
        int nextDay = cal.get(Calendar.DAY_OF_YEAR) + 1;
        cal.set(Calendar.DAY_OF_YEAR, nextDay);
        program.setExpiryDate(cal.getTimeInMillis());
        program.save();

        // Asks the sync layer to refresh user data, tagged with "unlocked_corporate_program".
        SyncAdapter.requestUserDataRefresh(getContext(), "unlocked_corporate_program");

        if(getActivity() instanceof ProgressController){
            ((ProgressController)getActivity()).fragmentFinished(this);
        }
    }

    /**
     * Reports whether the server accepted the PIN during this fragment instance's life. It stays
     * false after errors.
     */
    public boolean wasProgramUnlocked(){
        return mUnlockSuccessful;
    }

    private void onVerificationError(){

        if(getActivity() instanceof ProgressController){
            ((ProgressController)getActivity()).endInProgress();
        }

        // Any error from the request, including network errors, shows as the same invalid message
        // on the PIN field.
        mTextInputLayoutPin.setError(getString(R.string.error_invalid));
    }
}
