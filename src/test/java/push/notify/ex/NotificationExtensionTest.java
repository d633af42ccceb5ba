/*
 * Checks the notification extension through the context's function map, each test with a fresh
 * activity built from PushExtensionExample's launcher intent. The notify helper waits for the
 * background posting before returning, so posted() sees the result; inAppEdition defaults to false
 * and allowNative to true. Several notifications are told apart by id, since the order of
 * getActiveNotifications is not relied on.
 */
package push.notify.ex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.service.notification.StatusBarNotification;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import example.PushExtensionExample;

/** The notification extension's jobs, called by name as AIR calls them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationExtensionTest {

	/**
	 * One Extension serves every context of a test; contextFor creates more contexts for other
	 * activities.
	 */
	private final Extension extension = new Extension();
	private Activity activity;
	private FREContext context;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class, PushExtensionExample.launcherIntent()).setup().get();
		context = contextFor(activity);
	}

	@Test
	public void initReturnsTrue() {
		assertTrue(call("init").getAsBool());
	}

	@Test
	public void notifyPostsTheDataUnderNewIds() throws Exception {
		call("init");
		// Colours go in as 8 hex digits, alpha first: "FF00FF00" is read as 0xFF00FF00.
		assertTrue(notify("{\"title\":\"Hi\",\"message\":\"Hello\",\"ledColor\":\"FF00FF00\",\"accentColor\":\"FF2060C0\"}").getAsBool());
		notify("{\"title\":\"Again\",\"message\":\"Hello\"}");
		// notify still answers true, yet nothing is posted: three calls leave two notifications.
		assertTrue(notify("{\"title\":\"In the app\",\"message\":\"Hello\"}", true, false).getAsBool());
		StatusBarNotification[] posted = posted();
		assertEquals(2, posted.length);
		assertNotEquals(posted[0].getId(), posted[1].getId());

		// Ids only grow, so the smaller one belongs to the first notification.
		Notification note = posted[0].getId() < posted[1].getId() ? posted[0].getNotification() : posted[1].getNotification();
		assertEquals("Hi", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Hello", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Plain text data puts the message in the big-text style too.
		assertEquals("Hello", note.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertEquals(0xFF00FF00, note.ledARGB);
		assertEquals(2000, note.ledOnMS);
		assertEquals(5000, note.ledOffMS);
		assertEquals(0xFF2060C0, note.color);
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, note.defaults);
		int flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
		// The lights flag is set because the colour and both times are nonzero, as setLights
		// requires.
		assertEquals(flags, note.flags);
	}

	@Test
	public void anImageGivesTheBigPictureStyle() throws Exception {
		Bitmap image = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		image.eraseColor(0xFFCC2222);
		// "sale.png" is relative, so FileResolver looks for it under the files directory, where
		// openFileOutput writes it.
		try (FileOutputStream out = activity.openFileOutput("sale.png", Context.MODE_PRIVATE)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		call("init");
		notify("{\"title\":\"Sale\",\"message\":\"Half off\",\"imageUrl\":\"sale.png\"}");
		Notification note = posted()[0].getNotification();
		Bitmap picture = note.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class);
		assertEquals(40, picture.getWidth());
		// With a picture, the message becomes the summary under it and no big text is set.
		assertEquals("Half off", note.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
		assertNull(note.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
	}

	@Test
	public void tappingOpensTheAppMarkedOrTheLaunchUrl() throws Exception {
		call("init");
		notify("{\"title\":\"Hi\",\"message\":\"Hello\"}");
		Intent tap = shadowOf(posted()[0].getNotification().contentIntent).getSavedIntent();
		assertEquals(Activity.class.getName(), tap.getComponent().getClassName());
		// The setUp activity was not started from a notification, so getValue reports "false"; the
		// activity started from the tap reports "true".
		assertEquals("false", call("getValue").getAsString());
		FREContext launched = contextFor(Robolectric.buildActivity(Activity.class, tap).setup().get());
		assertEquals("true", launched.getFunctions().get("getValue").call(launched, new FREObject[0]).getAsString());

		notify("{\"title\":\"Hi\",\"message\":\"Hello\",\"launchUrl\":\"https://example.com/sale\"}");
		StatusBarNotification[] posted = posted();
		// Two notifications are now active; the one with the larger id is the new one with the
		// launch URL.
		Intent view = shadowOf(posted[posted[0].getId() > posted[1].getId() ? 0 : 1].getNotification().contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/sale", view.getDataString());
	}

	@Test
	public void badInputTakesTheExistingPaths() throws Exception {
		// Before init, notify answers null and posts nothing.
		assertNull(notify("{\"title\":\"Hi\"}"));
		call("init");
		// Only two arguments also gives null.
		assertNull(context.getFunctions().get("notify").call(context, new FREObject[] {FREObject.newObject(""), FREObject.newObject(false)}));

		// A colour that is not hex falls back to white lights on for 1000 ms plus DEFAULT_LIGHTS,
		// and a missing image falls back to the big-text style.
		notify("{\"title\":\"Hi\",\"message\":\"Hello\",\"ledColor\":\"not hex\",\"imageUrl\":\"missing.png\"}");
		Notification note = posted()[0].getNotification();
		assertEquals(0xFFFFFFFF, note.ledARGB);
		assertEquals(1000, note.ledOnMS);
		assertTrue((note.defaults & Notification.DEFAULT_LIGHTS) != 0);
		assertNull(note.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class));
		assertNotNull(note.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
	}

	private FREContext contextFor(Activity host) {
		FREContext created = extension.createContext("");
		// getValue reads the host activity's intent, so each context answers for its own activity.
		created.setActivity(host);
		return created;
	}

	private FREObject call(String name) {
		return context.getFunctions().get(name).call(context, new FREObject[0]);
	}

	private FREObject notify(String data) throws Exception {
		return notify(data, false, true);
	}

	private FREObject notify(String data, boolean inAppEdition, boolean allowNative) throws Exception {
		FREObject result = context.getFunctions().get("notify").call(context, new FREObject[] {FREObject.newObject(""),
				FREObject.newObject(inAppEdition), FREObject.newObject(data), FREObject.newObject(allowNative)});
		// Waits even after calls that fail, which only costs an empty task.
		PushExtensionExample.awaitTasks();
		return result;
	}

	private StatusBarNotification[] posted() {
		return ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
	}
}
