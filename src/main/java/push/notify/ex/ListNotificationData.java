/*
 * Inbox style data; addListStyle adds these lines in list order.
 */
package push.notify.ex;

import java.util.ArrayList;

final class ListNotificationData extends NotificationData {
	final ArrayList<CharSequence> lines = new ArrayList<CharSequence>();
}
