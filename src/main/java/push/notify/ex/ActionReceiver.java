/*
 * Lets a builder take notification actions one at a time; PlatformBuilder implements it.
 */
package push.notify.ex;

interface ActionReceiver {
	void addAction(NotificationAction action);
}
