/*
 * Changes the signed-in user's avatar by chaining Firebase Storage, the app server and Firebase
 * Auth. uploadAvatar either goes straight to the server update or first uploads the local file
 * under the avatar folder as the user id plus .jpg. onUploadComplete then asks for the file's
 * download URL, onDownloadUrl passes it to updateAvatar, and a successful server response reaches
 * updateUser. Each step starts from the previous step's completion listener, so the order is
 * fixed, and a failed storage step ends the chain with view.onError(0).
 */
package app.reader.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.utils.AsEventEnums;

import java.io.File;
import java.util.Map;

import javax.inject.Inject;

import app.api.ApiService;
import app.billing.UserManager;
import config.ApiCodes;
import app.ui.BasePresenter;
import app.ui.Presenter;
import ui.view.PlainView;
import rx.schedulers.Schedulers;
import app.util2.EventTracker;
import app.scheduler.RxSchedulers;

public class AvatarPresenter extends BasePresenter<PlainView> implements Presenter<PlainView> {

    private final ApiService api;

    @Inject
    public AvatarPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * Second listener in the upload chain. A successful URL task sends the URL string and the path
     * argument, which is uploadAvatar's googleUser value, on to updateAvatar.
     */
    private void onDownloadUrl(String path, Task<Uri> task2) {
        if (!task2.isSuccessful()) {
            view.onError(0);
            return;
        }
        String url = task2.getResult().toString();
        updateAvatar(url, path);
    }

    /**
     * First listener. Only a successful upload asks the same ref for its download URL, so the URL
     * names the file just written.
     */
    private void onUploadComplete(StorageReference ref, String path, Task<UploadTask.TaskSnapshot> task) {
        if (!task.isSuccessful()) {
            view.onError(0);
            return;
        }
        ref.getDownloadUrl().addOnCompleteListener(task1 -> onDownloadUrl(path, task1));
    }

    /**
     * Sends the avatar URL and the path to the profile endpoint; url is null when uploadAvatar had
     * no local file. Failures reach the view as -1 for a transport error, -100 for a null result
     * and the server's own code otherwise. Each failure is also logged as updateAvatarError with
     * that code.
     */
    private void updateAvatar(String url, String path) {
        addSubscription(api.updateProfile(url, path)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NetworkResult<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(-1);
                        EventTracker.trackEvent(AsEventEnums.updateAvatarError, "code", "" + -1);
                    }

                    @Override
                    public void onNext(NetworkResult result) {
                        if (result != null) {
                            if (result.getCode() == ApiCodes.SUCCESS) {
                                // A success response must carry a map as its data, since
                                // updateUser reads displayName and photoUrl from it. The success
                                // event is recorded here, before the Auth update completes.
                                updateUser((Map<?, ?>) result.getData());
                                EventTracker.trackEvent(AsEventEnums.updateAvatarSucc);
                            } else {
                                view.onError(result.getCode());
                                EventTracker.trackEvent(AsEventEnums.updateAvatarError, "code", String.valueOf(result.getCode()));
                            }
                        } else {
                            view.onError(-100);
                            EventTracker.trackEvent(AsEventEnums.updateAvatarError, "code", "-100");
                        }
                    }
                })
        );
    }

    /**
     * The profile the server accepted (displayName, photoUrl) becomes the Firebase user's, where
     * UserManager reads the name and photo; the view hears of the success after that.
     */
    private void updateUser(Map<?, ?> profile) {
        UserProfileChangeRequest.Builder request = new UserProfileChangeRequest.Builder()
                .setDisplayName((String) profile.get("displayName"));
        if (profile.get("photoUrl") != null) {
            request.setPhotoUri(Uri.parse((String) profile.get("photoUrl")));
        }
        // view.onRequestFinished runs once the Auth update completes, whether or not that update
        // succeeded.
        FirebaseAuth.getInstance().getCurrentUser().updateProfile(request.build())
                .addOnCompleteListener(task -> view.onRequestFinished());
    }

    /**
     * googleUser is sent to the server as the path argument in both branches, with or without a
     * local file.
     */
    public void uploadAvatar(String filePath, String googleUser) {
        // Without a local file only the profile is updated; otherwise the file is uploaded first
        // and its download URL is sent afterwards.
        boolean hasLocalFile = !TextUtils.isEmpty(filePath);
        if (!hasLocalFile) {
            updateAvatar(null, googleUser);
            return;
        }

        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference ref = storage.getReference().child("/avatar/" + UserManager.getInstance().getUserId() + ".jpg");
        Uri fileUri = Uri.fromFile(new File(filePath));
        ref.putFile(fileUri)
                .addOnCompleteListener(task1 -> onUploadComplete(ref, googleUser, task1));
    }
}
