package push.notify.ex;

/** The data of an expanded notification style, as PlatformCompat.applyStyle reads it. */
class NotificationData {
	CharSequence contentTitle;
	boolean summaryTextSet;
	CharSequence summaryText;
}
