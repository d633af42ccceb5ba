package push.notify.ex;

import android.app.Notification;

/** Gives the platform's Notification.Builder to StyleBuilder, and takes the actions. */
final class PlatformBuilder implements ActionReceiver {
	final Notification.Builder builder;

	PlatformBuilder(Notification.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void addAction(NotificationAction action) {
		builder.addAction(action.icon, action.title, action.actionIntent);
	}
}
