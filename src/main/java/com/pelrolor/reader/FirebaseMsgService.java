/*
 * Turns Firebase Cloud Messaging callbacks into app state and system notifications. A refreshed
 * token is saved in settings and announced on an event bus. A message with a notification part
 * goes through showNotification, which gets a tap intent from buildContentIntent. It then shows a
 * plain or big-picture notification, and postNotification posts it on the channel named after the
 * app. The image path is asynchronous: the notification appears only after Glide returns the
 * bitmap or fails, so the post may come after onMessageReceived has returned. The notificationId
 * counter is the only state the calls share.
 */
package com.pelrolor.reader;

import android.app.ActivityOptions;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.ui.activity.ALMessageCenterActivity;
import com.pelrolor.reader.ui.activity.ALWebViewActivity;
import com.pelrolor.reader.ui.activity.BookDetailActivity;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.ui.activity.MainActivity;
import com.pelrolor.reader.ui.activity.MyAccountActivity;
import com.pelrolor.reader.ui.activity.NormalListActivity;
import com.pelrolor.reader.ui.activity.SplashActivity;

import app.billing.UserManager;

import java.util.Map;

import app.util2.AppSettings;
import app.util2.Logger;

public class FirebaseMsgService extends FirebaseMessagingService {
    private static final String TAG = FirebaseMsgService.class.getName();

    /**
     * Incremented on every post so each notification gets its own id and does not replace the
     * previous one. It is an instance field, so a new service instance starts again at 0.
     */
    private int notificationId = 0;

    @Override
    public void onNewToken(String token) {
        Logger.logVerboseTagged(TAG, "Refreshed token: " + token);
        AppSettings.getInstance().putString("FIREBASE_MESSAGE_TOKEN", token);
        LiveEventBus.get("EVENT_MESSAGE_REGISTER_TOKEN")
                .post("");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.logVerboseTagged(TAG, "From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            Logger.logVerboseTagged(TAG, "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            Logger.logVerboseTagged(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage);
        }
    }

    private void showNotification(RemoteMessage remoteMessage) {
        final PendingIntent contentIntent = buildContentIntent(remoteMessage.getData());
        // A null intent skips the notification entirely rather than posting one that cannot be
        // tapped.
        if (contentIntent == null) {
            return;
        }

        if (remoteMessage.getNotification().getImageUrl() == null) {
            showPlainNotification(remoteMessage, contentIntent);
        } else {
            // Glide loads the image off the calling path and calls back later. onLoadCleared holds
            // nothing to release, and on failure the same text is shown without the image.
            Glide.with(this.getBaseContext())
                    .asBitmap()
                    .load(remoteMessage.getNotification().getImageUrl())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            showBigPictureNotification(resource, remoteMessage, contentIntent);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // Fall back to a notification without the image
                            showPlainNotification(remoteMessage, contentIntent);
                        }
                    });
        }
    }

    /**
     * The bitmap serves as both the collapsed large icon and the expanded picture. The title and
     * body are set on the style too, so the expanded view shows the same text.
     */
    private void showBigPictureNotification(@NonNull Bitmap resource,
                                            RemoteMessage remoteMessage,
                                            PendingIntent contentIntent) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(remoteMessage.getNotification().getTitle());
        bigPictureStyle.setSummaryText(remoteMessage.getNotification().getBody());
        bigPictureStyle.bigPicture(resource);

        // The channel id is the app-name string, the same value postNotification uses to create
        // the channel, so on Android O and later the builder targets a channel that exists when
        // posted.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_launcher_att)
                .setLargeIcon(resource)
                .setColor(ContextCompat.getColor(this, R.color.red))
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true) // 通知被点击后自动删除
                .setStyle(bigPictureStyle)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(contentIntent);

        postNotification(getString(R.string.app_name), builder);
    }

    private void showPlainNotification(RemoteMessage remoteMessage, PendingIntent contentIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_launcher_att)
                .setColor(ContextCompat.getColor(this, R.color.red))
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true) // 通知被点击后自动删除
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(contentIntent);

        postNotification(getString(R.string.app_name), builder);
    }

    /**
     * Routing happens in two steps. With no current activity, every data entry is copied as a
     * string extra into SplashActivity, which then gets the raw payload. Otherwise the "type" key
     * picks the screen, e.g. type="book", bookId="42" opens BookDetailActivity with EXTRA_BOOK_ID
     * "42". Login state is checked here, when the notification is built, not when it is tapped.
     */
    private PendingIntent buildContentIntent(Map<String, String> data) {
        Intent intent = new Intent();
        if (ReaderApplication.getInstance().getCurrentActivity() == null) {
            intent.setClass(this, SplashActivity.class);
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            intent.putExtras(bundle);
        } else {
            // A missing "type" gives null, which matches no branch and falls through to
            // MainActivity.
            String pushType = data.get("type");
            if (TextUtils.equals("book", pushType)) {
                intent.setClass(this, BookDetailActivity.class);
                intent.putExtra(BookDetailActivity.EXTRA_BOOK_ID, data.get("bookId"));
            } else if (TextUtils.equals("web", pushType)) {
                intent.setClass(this, ALWebViewActivity.class);
                intent.putExtra("url", data.get("url"));
                intent.putExtra("title", data.get("title"));
            } else if (TextUtils.equals("recharge", pushType)) {
                // recharge, account and systemMessage are gated the same way: a logged-out user is
                // sent to LoginActivity instead.
                if (UserManager.getInstance().isLogin()) {
                    intent.setClass(this, IAPActivity.class);
                } else {
                    intent.setClass(this, LoginActivity.class);
                }
            } else if (TextUtils.equals("account", pushType)) {
                if (UserManager.getInstance().isLogin()) {
                    intent.setClass(this, MyAccountActivity.class);
                } else {
                    intent.setClass(this, LoginActivity.class);
                }
            } else if (TextUtils.equals("list", pushType)) {
                intent.setClass(this, NormalListActivity.class);
                intent.putExtra("title", data.get("title"));
                intent.putExtra("code", data.get("code"));
            } else if (TextUtils.equals("systemMessage", pushType)) {
                if (UserManager.getInstance().isLogin()) {
                    intent.setClass(this, ALMessageCenterActivity.class);
                } else {
                    intent.setClass(this, LoginActivity.class);
                }
            } else {
                // The fallback for unknown or missing types forwards the whole payload, as the
                // splash branch does, so MainActivity can read any keys it understands.
                intent.setClass(this, MainActivity.class);
                Bundle bundle = new Bundle();
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
                intent.putExtras(bundle);
            }
        }
        // If the target activity is already in the task, the activities above it are finished
        // rather than a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each notification takes its own request code, so it does not get an earlier one's
        // PendingIntent (and extras) back.
        int requestCode = (int) System.currentTimeMillis();
        int flags;
        // Before Android 12 no mutability flag is needed. From Android 12 on, one of IMMUTABLE or
        // MUTABLE is required, and IMMUTABLE stops the sender from altering the extras. ONE_SHOT
        // lets the intent fire only once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_ONE_SHOT;
        } else {
            flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT;
        }
        // On Android 14 and later the creator explicitly allows the background activity start when
        // the tap fires; older versions use the plain overload.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ?
                PendingIntent.getActivity(this,
                        requestCode,
                        intent,
                        flags,
                        ActivityOptions.makeBasic()
                                .setPendingIntentCreatorBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                .toBundle()) :
                PendingIntent.getActivity(this,
                        requestCode, intent, flags);
    }

    private void postNotification(String channelName, NotificationCompat.Builder notificationBuilder) {
        // Channels exist only from Android O. Creating one with an existing id does not reset its
        // importance or the user's settings, so repeating it on every post is harmless. The id and
        // visible name are both the app name.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelName, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The post-increment uses the current id and then advances it, so the first notification
        // gets id 0, the next 1, and so on.
        notificationManager.notify(notificationId++, notificationBuilder.build());
    }
}
