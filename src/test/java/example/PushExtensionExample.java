/*
 * Runs the notification extension end to end: a launcher-registered activity hosts a context, init
 * and notify are called as AIR calls them, and every active notification is then printed with its
 * extras, lights, colour, flags and tap intent. launcherIntent and awaitTasks are public so that
 * NotificationExtensionTest can reuse the same launcher setup and the same wait for the background
 * task.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import push.notify.ex.Extension;

/**
 * Plays the AIR runtime's part for the notification extension, on the user's notification data:
 * mvn -q test -Dtest=PushExtensionExample -Dnotification='{"title":"Hi","message":"Hello"}'
 * with the optional -DinAppEdition=true and -DallowNative=false.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushExtensionExample {

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class, launcherIntent()).setup().get();
		FREExtension extension = new Extension();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(activity);
		Map<String, FREFunction> functions = context.getFunctions();

		// init must come first, because showNotification throws IllegalStateException while the
		// notification manager is unset.
		System.out.println("init -> " + functions.get("init").call(context, new FREObject[0]));
		// Arguments are an empty string, inAppEdition (true only when that property is "true"),
		// the JSON, and allowNative (true when its property is absent); inAppEdition true with
		// allowNative false posts nothing.
		System.out.println("notify -> " + functions.get("notify").call(context, new FREObject[] {FREObject.newObject(""),
				FREObject.newObject(Boolean.getBoolean("inAppEdition")), FREObject.newObject(System.getProperty("notification")),
				FREObject.newObject(Boolean.parseBoolean(System.getProperty("allowNative", "true")))}));
		// The notification is posted from a background task, so without this wait the list below
		// could be empty.
		awaitTasks();

		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		for (StatusBarNotification posted : manager.getActiveNotifications()) {
			Notification note = posted.getNotification();
			// Null when the notification has no big picture, as with plain text data.
			Bitmap picture = note.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class);
			System.out.println("id: " + posted.getId());
			System.out.println("title: " + note.extras.getCharSequence(Notification.EXTRA_TITLE));
			System.out.println("text: " + note.extras.getCharSequence(Notification.EXTRA_TEXT));
			System.out.println("big text: " + note.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
			System.out.println("picture: " + (picture == null ? null : picture.getWidth() + "x" + picture.getHeight()));
			System.out.printf("lights: #%08X on %d ms, off %d ms%n", note.ledARGB, note.ledOnMS, note.ledOffMS);
			System.out.printf("colour: #%08X, flags: 0x%X, defaults: 0x%X%n", note.color, note.flags, note.defaults);
			// The shadow hands back the Intent that the PendingIntent wraps.
			Intent tap = shadowOf(note.contentIntent).getSavedIntent();
			System.out.println("tap starts: " + tap.toUri(Intent.URI_INTENT_SCHEME));
			if (tap.getComponent() != null) {
				// The tap opens the app: a new activity and a new context, as AIR starts them.
				FREContext launched = extension.createContext("");
				launched.setActivity(Robolectric.buildActivity(Activity.class, tap).setup().get());
				// The tap intent reaches the new activity, so getValue reports "true" here, while
				// the last line, on the original activity, reports "false".
				System.out.println("getValue after the tap -> " + launched.getFunctions().get("getValue").call(launched, new FREObject[0]));
			}
		}
		System.out.println("getValue -> " + functions.get("getValue").call(context, new FREObject[0]));
	}

	/** Registers a plain activity as the app's launcher, as AIR's main activity is. */
	public static Intent launcherIntent() {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName main = new ComponentName(app, Activity.class);
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		// addIntentFilterForActivity needs the activity to be registered first.
		packages.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		try {
			// The catch turns the declared checked exception into an unchecked one, so callers
			// need no throws clause.
			packages.addIntentFilterForActivity(main, filter);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// getLaunchIntentForPackage finds the MAIN/LAUNCHER filter just added; without it the
		// result would be null.
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	/** Waits until the background tasks started so far have run, then runs what they posted. */
	public static void awaitTasks() throws Exception {
		// SERIAL_EXECUTOR runs tasks one at a time in submission order, so when this empty task
		// finishes, every task queued before it has finished too.
		FutureTask<Void> last = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(last);
		last.get(30, TimeUnit.SECONDS);
		// Idling the main looper runs the work the tasks posted back, such as onPostExecute.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
