/*
 * Handles Firebase Cloud Messaging events. A message with a notification payload is shown as a
 * system notification that opens MainActivity, while data-only messages are just logged. When a
 * shown message's data carries a "bookid" pair, that id is saved in preferences under
 * FM_BOOKID_POP before the notification is built. A refreshed registration token is saved and
 * announced through an event.
 */
package com.pelrolor.reader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.ui.activity.MainActivity;
import com.pelrolor.reader.utils.LogUtils;
import com.pelrolor.reader.utils.SharedPrefsUtil;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtils.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            LogUtils.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // Only messages with a notification part reach sendNotification, which also reads that
            // part's title and body.
            sendNotification(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token received");
        // The token lives only in preferences under FIREBASE_MESSAGE_TOKEN; the event posted next
        // carries an empty string, so listeners must read the token from there.
        SharedPrefsUtil.getInstance().putString("FIREBASE_MESSAGE_TOKEN", token);
        LiveEventBus.get("TAG_RIGISTER_MESSAGE_TOKEN").post("");
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage message body.
     */
    private void sendNotification(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String bookid = null;
        // A later message with the same key overwrites the saved id, and a message without it
        // leaves any earlier id in place.
        bookid = data.get(AppConstants.FM_BOOKID);
        if (bookid != null) {
            // 储存书id
            SharedPrefsUtil.getInstance().putString(AppConstants.FM_BOOKID_POP, bookid);
        }

        int intentFlag;
        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // there; FLAG_ONE_SHOT lets the intent be sent only once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            intentFlag = PendingIntent.FLAG_ONE_SHOT;
        } else {
            intentFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT;
        }
        PendingIntent pendingIntent = null;
        // Both branches build the same intent: MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which
        // clears any activities above an existing MainActivity instead of stacking a new one on
        // top.
        if (data.size() > 0) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    intentFlag);
        }else{
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    intentFlag);
        }

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Tapping the notification sends the pending intent, and setAutoCancel removes the
        // notification at the same moment.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_logo_foreground)
                        .setContentTitle(remoteMessage.getNotification().getTitle())
                        .setContentText(remoteMessage.getNotification().getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel's id doubles as its visible name; re-creating a channel that already
            // exists keeps its importance, so doing this on every message is harmless.
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelId,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the previous one, so at most one from
        // this service is shown at a time.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
