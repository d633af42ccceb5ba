/*
 * Sets the accent colour on the inherited builder; since Api16Impl.build calls platformBuilder,
 * its styles and actions land on this coloured builder.
 */
package push.notify.ex;

import android.app.Notification;

/** API 21: the accent colour. */
class Api21Impl extends Api20Impl {
	@Override
	Notification.Builder platformBuilder(NotificationBuilder builder) {
		return super.platformBuilder(builder).setColor(builder.color);
	}
}
