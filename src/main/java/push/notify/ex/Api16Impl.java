package push.notify.ex;

import android.app.Notification;

/** API 16: build(), the expanded styles and the actions. */
class Api16Impl extends Api14Impl {
	@Override
	Notification build(NotificationBuilder builder) {
		PlatformBuilder platform = new PlatformBuilder(platformBuilder(builder));
		PlatformCompat.applyStyle(platform, builder.style);
		PlatformCompat.addActions(platform, builder.actions);
		return platform.builder.build();
	}
}
