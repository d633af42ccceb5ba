/*
 * The CompatImpl classes read these package-private fields directly, and every setter returns this
 * for chaining. Light and flag setters write into the notification object at once, while titles,
 * ticker, style, intent and colour wait in fields until build.
 */
package push.notify.ex;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Collects a notification's values; build() hands them to the implementation for the running API
 * level. The icon, defaults and flags are set on the notification field directly.
 */
final class NotificationBuilder {

	final Context context;
	final Notification notification = new Notification();
	final ArrayList<NotificationAction> actions = new ArrayList<NotificationAction>();
	Bitmap largeIcon;
	CharSequence contentTitle;
	CharSequence contentText;
	CharSequence ticker;
	NotificationData style;
	PendingIntent contentIntent;
	/**
	 * Stays COLOR_DEFAULT unless setColor is called; Api21Impl is where it reaches the platform
	 * builder.
	 */
	int color = Notification.COLOR_DEFAULT;

	NotificationBuilder(Context context) {
		this.context = context;
	}

	NotificationBuilder disableOnlyAlertOnce() {
		// AND with the inverted bit clears only that flag and keeps the others.
		notification.flags &= ~Notification.FLAG_ONLY_ALERT_ONCE;
		return this;
	}

	NotificationBuilder disableAutoCancel() {
		notification.flags &= ~Notification.FLAG_AUTO_CANCEL;
		return this;
	}

	NotificationBuilder setContentTitle(CharSequence title) {
		contentTitle = title;
		return this;
	}

	NotificationBuilder setContentText(CharSequence text) {
		contentText = text;
		return this;
	}

	NotificationBuilder setTicker(CharSequence text) {
		ticker = text;
		return this;
	}

	NotificationBuilder setStyle(NotificationData style) {
		this.style = style;
		return this;
	}

	/** The lights show when they have a colour and both times. */
	NotificationBuilder setLights(int argb, int onMs, int offMs) {
		notification.ledARGB = argb;
		notification.ledOnMS = onMs;
		notification.ledOffMS = offMs;
		// Example: (0xFF00FF00, 2000, 5000) sets FLAG_SHOW_LIGHTS; any zero among the three clears
		// it, even if it was set before.
		boolean show = argb != 0 && onMs != 0 && offMs != 0;
		notification.flags = show ? notification.flags | Notification.FLAG_SHOW_LIGHTS : notification.flags & ~Notification.FLAG_SHOW_LIGHTS;
		return this;
	}

	NotificationBuilder setColor(int argb) {
		color = argb;
		return this;
	}

	NotificationBuilder setContentIntent(PendingIntent intent) {
		contentIntent = intent;
		return this;
	}

	Notification build() {
		// PlatformCompat.impl is read on every call; BaseImpl returns this builder's own
		// notification object, Api11Impl and later a new one from the platform builder.
		return PlatformCompat.impl.build(this);
	}
}
