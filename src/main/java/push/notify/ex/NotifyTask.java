/*
 * Builds one notification off the main thread and posts it. The fields hold everything
 * NotificationHelper needs and are set once in the constructor. doInBackground builds the
 * notification and hands it to the NotificationManager under a fresh id.
 */
package push.notify.ex;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

final class NotifyTask extends AsyncTask {
	
	final Context context; 
	final String title;
	final String message;
	final String soundPath;
	final String launchUrl;
	final String iconUrl;
	final String imageUrl;
	final String ledColor;
	final String accentColor;
	final NotificationManager notifyManager;

	NotifyTask(Context context, String title, String message, String soundPath, String launchUrl,String iconUrl,String imageUrl, String ledColor,  String accentColor, NotificationManager notificationManager) {
		this.context = context;
		this.title = title;
		this.message = message;
		this.soundPath = soundPath; 
		this.launchUrl = launchUrl;
		this.iconUrl=iconUrl;
		this.imageUrl=imageUrl;
		this.ledColor = ledColor;
		this.accentColor = accentColor;
		this.notifyManager = notificationManager;
	}

	@Override
	public Object doInBackground(Object... params) {
		NotificationHelper helper = NotificationHelper.getInstance();	
		Notification note = helper.buildNotification(context, title, message, soundPath, launchUrl, iconUrl, imageUrl, ledColor, accentColor);
		// buildNotification returns null when the app's launch activity class can't be loaded, so
		// nothing is posted.
		if (note==null) {
			Log.e("[PushNotifyEx]","Notification data was not valid.");
			return null;
		}
		
		// The shared static counter is incremented before use, so each posted notification gets a
		// new id and doesn't replace an earlier one.
		notifyManager.notify(++ExtensionContext.lastNotificationId, note);
		return null;
	}

}
