package com.firebase.ui.auth;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.firebase.ui.auth.data.model.User;

/** Stand-in for FirebaseUI Auth's sign-in response (see {@link AuthUI}), handed back as the extra "extra_idp_response". */
public class IdpResponse implements Parcelable {
    private final User user;
    private final boolean newUser;
    private final FirebaseUiException error;

    private IdpResponse(User user, boolean newUser, FirebaseUiException error) {
        this.user = user;
        this.newUser = newUser;
        this.error = error;
    }

    public static IdpResponse from(Exception e) {
        return new IdpResponse(null, false, e instanceof FirebaseUiException ? (FirebaseUiException) e : new FirebaseUiException(0, e.getMessage()));
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        return resultIntent == null ? null : resultIntent.getParcelableExtra("extra_idp_response");
    }

    public Intent toIntent() {
        return new Intent().putExtra("extra_idp_response", this);
    }

    public boolean isSuccessful() {
        return error == null;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public String getProviderType() {
        return user == null ? null : user.getProviderId();
    }

    public String getEmail() {
        return user == null ? null : user.getEmail();
    }

    public FirebaseUiException getError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the provider, email, new-user flag and the error's code and message are parcelled,
        // so a response read back through fromResultIntent has no user name, photo or error cause,
        // unlike FirebaseUI, which parcels the whole user and error.
        dest.writeString(getProviderType());
        dest.writeString(getEmail());
        dest.writeInt(newUser ? 1 : 0);
        dest.writeInt(error == null ? -1 : error.getErrorCode());
        dest.writeString(error == null ? null : error.getMessage());
    }

    public static final Creator<IdpResponse> CREATOR = new Creator<IdpResponse>() {
        @Override
        public IdpResponse createFromParcel(Parcel in) {
            String provider = in.readString();
            String email = in.readString();
            boolean newUser = in.readInt() == 1;
            int code = in.readInt();
            String message = in.readString();
            return new IdpResponse(provider == null ? null : new User.Builder(provider, email).build(), newUser,
                    code == -1 ? null : new FirebaseUiException(code, message));
        }

        @Override
        public IdpResponse[] newArray(int size) {
            return new IdpResponse[size];
        }
    };

    public static class Builder {
        private final User user;
        private boolean newUser;

        public Builder(User user) {
            this.user = user;
        }

        public Builder setNewUser(boolean newUser) {
            this.newUser = newUser;
            return this;
        }

        public IdpResponse build() {
            return new IdpResponse(user, newUser, null);
        }
    }
}
