package com.firebase.ui.auth.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.FlowParameters;
import com.firebase.ui.auth.data.model.Resource;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/** Stand-in for FirebaseUI Auth's credential sign-in handler base (see com.firebase.ui.auth.AuthUI). */
public abstract class SignInViewModelBase extends AndroidViewModel {
    private final MutableLiveData<Resource<IdpResponse>> operation = new MutableLiveData<>();
    private final FlowParameters arguments = new FlowParameters();

    protected SignInViewModelBase(Application application) {
        super(application);
    }

    public LiveData<Resource<IdpResponse>> getOperation() {
        return operation;
    }

    protected FirebaseAuth getAuth() {
        return FirebaseAuth.getInstance();
    }

    protected FlowParameters getArguments() {
        return arguments;
    }

    protected void setResult(Resource<IdpResponse> output) {
        operation.setValue(output);
    }

    protected void handleSuccess(IdpResponse response, AuthResult result) {
        setResult(Resource.forSuccess(response));
    }

    protected void handleMergeFailure(AuthCredential credential) {
        // Fails with a plain FirebaseUiException with code 5 that carries no response, while
        // FirebaseUI fails with its anonymous-upgrade exception holding the credential.
        setResult(Resource.forFailure(new com.firebase.ui.auth.FirebaseUiException(5, "merge conflict: " + credential.getProvider())));
    }
}
