/*
 * Big-text style data: the long text addTextStyle shows, set through the chaining bigText.
 */
package push.notify.ex;

final class TextNotificationData extends NotificationData {
	CharSequence text;

	TextNotificationData bigText(CharSequence text) {
		this.text = text;
		return this;
	}
}
