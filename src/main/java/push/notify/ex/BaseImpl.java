/*
 * Fills builder.notification by hand, ticker and intent as fields and title and text in its
 * extras, then returns that same object, so every build reuses it.
 */
package push.notify.ex;

import android.app.Notification;

/** Before Notification.Builder: the notification's fields are filled by hand. */
class BaseImpl extends CompatImpl {
	@Override
	Notification build(NotificationBuilder builder) {
		Notification notification = builder.notification;
		notification.tickerText = builder.ticker;
		notification.contentIntent = builder.contentIntent;
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, builder.contentTitle);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, builder.contentText);
		return notification;
	}
}
