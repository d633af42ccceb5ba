/*
 * Big-picture style data: the picture, a large icon with a flag saying it was given, and summary
 * text marked as set.
 */
package push.notify.ex;

import android.graphics.Bitmap;

final class ImageNotificationData extends NotificationData {
	Bitmap picture;
	Bitmap largeIcon;
	boolean largeIconSet;

	ImageNotificationData bigPicture(Bitmap picture) {
		this.picture = picture;
		return this;
	}

	/** The text shown under the picture. */
	ImageNotificationData setSummaryText(CharSequence text) {
		summaryText = text;
		summaryTextSet = true;
		return this;
	}
}
