/*
 * Selects one platform-specific implementation for the running API level. It also offers static
 * helpers that copy actions onto a receiver and route a notification style's data to the matching
 * StyleBuilder method.
 */
package push.notify.ex;

import android.os.Build;

import java.util.ArrayList;

public final class PlatformCompat 
{
	
	/**
	 * Implementation chosen for the running API level.
	 */
	final static CompatImpl impl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new Api21Impl() : 
		Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? new Api20Impl() : 
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new Api19Impl() : 
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? new Api16Impl() : 
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? new Api14Impl() :
						Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? new Api11Impl() :
							Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? new Api9Impl() : new BaseImpl();

	/**
	 * Every element of list must be a NotificationAction, since the loop casts each one; they are
	 * added to the receiver in list order.
	 */
	static void addActions(ActionReceiver receiver, ArrayList list) {
		for (NotificationAction action : (ArrayList<NotificationAction>) list) {
			receiver.addAction(action);
		}
	}

	//hands the style's data to the builder, depending on the kind of style
	static void applyStyle(PlatformBuilder builder, NotificationData style) {
		// A null style does nothing. Otherwise the first matching data type wins, and an
		// unrecognised NotificationData subtype leaves the builder unchanged.
		if (style != null) {
			if (style instanceof TextNotificationData) {
				TextNotificationData textData = (TextNotificationData) style;
				StyleBuilder.addTextStyle(builder, textData.contentTitle, textData.summaryTextSet, textData.summaryText, textData.text);
				return;
			}
			if (style instanceof ListNotificationData) {
				ListNotificationData listData = (ListNotificationData) style;
				StyleBuilder.addListStyle(builder, listData.contentTitle, listData.summaryTextSet, listData.summaryText, listData.lines);
				return;
			}
			if (style instanceof ImageNotificationData) {
				ImageNotificationData imageData = (ImageNotificationData) style;
				// Image styles also pass the large icon and whether it was set, which the text and
				// list styles don't pass.
				StyleBuilder.addImageStyle(builder, imageData.contentTitle, imageData.summaryTextSet, imageData.summaryText, imageData.picture, imageData.largeIcon, imageData.largeIconSet);
			}
		}
	}

}
