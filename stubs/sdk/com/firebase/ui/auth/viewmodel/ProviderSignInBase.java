package com.firebase.ui.auth.viewmodel;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.ui.HelperActivityBase;
import com.google.firebase.auth.FirebaseAuth;

/** Stand-in for FirebaseUI Auth's provider sign-in handler base (see com.firebase.ui.auth.AuthUI). */
public abstract class ProviderSignInBase<T> extends AndroidViewModel {
    private final MutableLiveData<Resource<IdpResponse>> operation = new MutableLiveData<>();
    private T arguments;

    protected ProviderSignInBase(Application application) {
        super(application);
    }

    public void init(T args) {
        arguments = args;
        onCreate();
    }

    protected void onCreate() {
    }

    protected T getArguments() {
        return arguments;
    }

    public LiveData<Resource<IdpResponse>> getOperation() {
        return operation;
    }

    protected void setResult(Resource<IdpResponse> output) {
        operation.setValue(output);
    }

    public abstract void startSignIn(FirebaseAuth auth, HelperActivityBase activity, String providerId);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
