/*
 * Builds through the platform's Notification.Builder: platformBuilder copies the collected values
 * onto a new builder and build turns it into a Notification. Api21Impl extends platformBuilder
 * with the colour, and Api16Impl wraps it to add styles and actions.
 */
package push.notify.ex;

import android.app.Notification;

/** API 11: builds with the platform's Notification.Builder. */
class Api11Impl extends Api9Impl {
	@Override
	Notification build(NotificationBuilder builder) {
		return platformBuilder(builder).getNotification();
	}

	Notification.Builder platformBuilder(NotificationBuilder builder) {
		Notification notification = builder.notification;
		// Of the notification's flags, only the auto-cancel and only-alert-once bits are carried
		// over, each as its own boolean setter.
		return new Notification.Builder(builder.context)
				.setWhen(notification.when)
				.setSmallIcon(notification.icon)
				.setLargeIcon(builder.largeIcon)
				.setContentTitle(builder.contentTitle)
				.setContentText(builder.contentText)
				.setTicker(builder.ticker)
				.setContentIntent(builder.contentIntent)
				.setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
				.setDefaults(notification.defaults)
				.setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
				.setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
	}
}
