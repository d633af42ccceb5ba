/*
 * Wraps the platform builder in one of three platform styles; constructing a style with the
 * builder attaches it, so nothing is returned or kept. Title and main content are set every time,
 * the summary text only when summaryTextSet is true.
 */
package push.notify.ex;

import android.app.Notification;
import android.graphics.Bitmap;

import java.util.ArrayList;

/** Puts the platform's expanded styles on the builder. */
final class StyleBuilder {

	static void addTextStyle(PlatformBuilder builder, CharSequence contentTitle, boolean summaryTextSet, CharSequence summaryText, CharSequence text) {
		Notification.BigTextStyle style = new Notification.BigTextStyle(builder.builder).setBigContentTitle(contentTitle).bigText(text);
		if (summaryTextSet) {
			style.setSummaryText(summaryText);
		}
	}

	static void addListStyle(PlatformBuilder builder, CharSequence contentTitle, boolean summaryTextSet, CharSequence summaryText, ArrayList<CharSequence> lines) {
		Notification.InboxStyle style = new Notification.InboxStyle(builder.builder).setBigContentTitle(contentTitle);
		for (CharSequence line : lines) {
			style.addLine(line);
		}
		if (summaryTextSet) {
			style.setSummaryText(summaryText);
		}
	}

	static void addImageStyle(PlatformBuilder builder, CharSequence contentTitle, boolean summaryTextSet, CharSequence summaryText, Bitmap picture, Bitmap largeIcon, boolean largeIconSet) {
		Notification.BigPictureStyle style = new Notification.BigPictureStyle(builder.builder).setBigContentTitle(contentTitle).bigPicture(picture);
		// The flag tells a null icon given on purpose apart from none given, so bigLargeIcon runs
		// for any given icon, null included.
		if (largeIconSet) {
			style.bigLargeIcon(largeIcon);
		}
		if (summaryTextSet) {
			style.setSummaryText(summaryText);
		}
	}

	/**
	 * No instances: the class only holds static methods.
	 */
	private StyleBuilder() {}
}
