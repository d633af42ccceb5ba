package push.notify.ex;

import android.app.Notification;

/** Builds the notification in the way that the running API level allows. */
abstract class CompatImpl {
	abstract Notification build(NotificationBuilder builder);
}
