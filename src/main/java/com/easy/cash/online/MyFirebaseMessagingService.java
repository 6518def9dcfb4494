/*
 * Builds and posts a notification for each FCM message that has a data payload, and counts every
 * message received in SaveData. onMessageReceived reads title, body, type and click_action from
 * the data map and passes them to SendNotification. SendNotification picks the target, downloads a
 * picture in the image and video cases, and creates the notification channel on API 26+. It then
 * plays the default notification sound, vibrates, and posts the notification under a new ID. The
 * channel ID and the ID counter are the only state shared between calls.
 */
package com.easy.cash.online;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.easy.cash.online.activities.HelpAndSupport;
import com.easy.cash.online.activities.NewsActivity;
import com.easy.cash.online.services.SaveData;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Turns pushed data messages into notifications. The "type" field picks the layout: "image",
 * "video", or plain text for any other value or none.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * All three branches use this channel ID. NotificationManager allows createNotificationChannel
     * to be called again with an existing ID; it only updates the name and description.
     */
    public static final String CHANNEL_ID = "easy_cash_channel_01";
    /**
     * Incremented before each post, so IDs start at 2 and differ within one process. The counter
     * starts again from 1 when the process restarts.
     */
    public static int mNotificationId = 1;

    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Messages with an empty data map skip SendNotification, but they still set the
        // notification flag and raise the count below.
        if (remoteMessage.getData().size() != 0) {
            String title = remoteMessage.getData().get("title");
            String body = remoteMessage.getData().get("body");
            String type = remoteMessage.getData().get("type");
            String clickAction = remoteMessage.getData().get("click_action");
            SendNotification(body, title, type, clickAction);
        }
        // Runs for every message, with or without data.
        SaveData.setIsNotification(this, true);
        SaveData.setNotificationCount(this, SaveData.getNotificationCount(this) + 1);
    }

    private void SendNotification(String body, String title, String type, String clickAction) {
        mNotificationId++;
        NotificationUtils.isAppIsInBackground(getApplicationContext());
        NotificationManager notificationManager;
        // getSystemService(Class) is available only from API 23, so older versions look the
        // service up by name and cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationManager = getSystemService(NotificationManager.class);
        } else {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Any click_action other than "HelpAndSupport" (case-insensitive), or none, opens NewsActivity.
        Class<?> className = NewsActivity.class;
        if ("HelpAndSupport".equalsIgnoreCase(clickAction)) {
            className = HelpAndSupport.class;
        }
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationChannel mChannel;
        // The body is treated as an image URL. A malformed URL leaves url null, so the stream and
        // bitmap are null and the notification is still posted without a picture. The stream is
        // closed by try-with-resources, which accepts a null resource.
        if ("image".equalsIgnoreCase(type)) {
            Bitmap bitmap;
            URL url = null;
            try {
                url = new URL(body);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            try (InputStream picture = url != null ? url.openConnection().getInputStream() : null) {
                bitmap = picture != null ? BitmapFactory.decodeStream(picture) : null;
            } catch (IOException e) {
                e.printStackTrace();
                bitmap = null;
            }
            Intent intent = new Intent(this, className);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT: the intent can be sent only once.
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID).setLargeIcon(bitmap).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap)).setAutoCancel(true).setContentIntent(pIntent).setPriority(NotificationCompat.PRIORITY_DEFAULT);
            // On API 26+ a notification is not shown unless its channel exists, so the channel is
            // created before notify.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String name = getString(R.string.app_name);
                mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription(getString(R.string.app_name));
                notificationManager.createNotificationChannel(mChannel);
            }
            // The sound and vibration are played here directly, apart from any channel settings.
            // Any exception, such as a null ringtone or vibrator, is caught, so notify still runs.
            try {
                RingtoneManager.getRingtone(getApplicationContext(), soundUri).play();
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(700);
            } catch (Exception e) {
                e.printStackTrace();
            }
            notificationManager.notify(mNotificationId, mBuilder.build());
        } else if ("video".equalsIgnoreCase(type)) {
            // The body is used as a video ID and spliced into both the thumbnail URL and the watch
            // URL built below.
            Bitmap bitmap;
            URL url = null;
            try {
                url = new URL("http://img.youtube.com/vi/" + body + "/mqdefault.jpg");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            try (InputStream thumbnail = url.openConnection().getInputStream()) {
                bitmap = BitmapFactory.decodeStream(thumbnail);
            } catch (IOException e) {
                e.printStackTrace();
                bitmap = null;
            }
            String videoUrl = "https://www.youtube.com/watch?v=" + body;
            // A tap sends ACTION_VIEW with the watch URL to whatever app handles it, so
            // click_action has no effect in this branch.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)), PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID).setLargeIcon(bitmap).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap)).setAutoCancel(true).setContentIntent(contentIntent).setPriority(NotificationCompat.PRIORITY_DEFAULT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channel_name = getString(R.string.app_name);
                mChannel = new NotificationChannel(CHANNEL_ID, channel_name, NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription(getString(R.string.app_name));
                notificationManager.createNotificationChannel(mChannel);
            }
            try {
                RingtoneManager.getRingtone(getApplicationContext(), soundUri).play();
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(700);
            } catch (Exception e) {
                e.printStackTrace();
            }
            notificationManager.notify(mNotificationId, mBuilder.build());
        } else {
            // Plain text notification, also for a message without a type; the body is shown as the
            // content text.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(body).setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_DEFAULT);
            // Request code 0 with the same target activity makes this intent match one left by an
            // earlier notification, so FLAG_UPDATE_CURRENT reuses it instead of creating a new
            // one.
            Intent intent = new Intent(this, className);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_UPDATE_CURRENT: an existing matching PendingIntent keeps its identity but takes
            // the new extras.
            mBuilder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String name = getString(R.string.app_name);
                mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription(getString(R.string.app_name));
                notificationManager.createNotificationChannel(mChannel);
            }
            try {
                RingtoneManager.getRingtone(getApplicationContext(), soundUri).play();
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(700);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posted under the ID taken at the start of this call, so a new notification does not
            // replace the previous one from the same process.
            notificationManager.notify(mNotificationId, mBuilder.build());
        }
    }
}
