package push.notify.ex;

import android.app.PendingIntent;

/** A button on the notification. */
final class NotificationAction {
	int icon;
	CharSequence title;
	PendingIntent actionIntent;
}
