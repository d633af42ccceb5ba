package push.notify.ex;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Context of the notification extension. "notify" takes the notification's fields as a JSON object
 * whose keys are NotifyTask's parameter names.
 */
public class ExtensionContext extends FREContext {

	/** The id of the last posted notification; NotifyTask takes the next one. */
	static int lastNotificationId = 0;

	private NotificationManager notificationManager;

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("init", new InitFunction(this));
		functions.put("getValue", new GetValueFunction(this));
		functions.put("notify", new NotifyFunction(this));
		return functions;
	}

	@Override
	public void dispose() {}

	void init() {
		notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Posts the notification from a background task, unless the app is in front and native
	 * notifications are not allowed there.
	 */
	void showNotification(String notificationData, boolean inAppEdition, boolean allowNative) throws JSONException {
		if (notificationManager == null) {
			throw new IllegalStateException("init was not called");
		}
		JSONObject data = new JSONObject(notificationData);
		if (inAppEdition && !allowNative) {
			return;
		}
		new NotifyTask(getActivity(), field(data, "title"), field(data, "message"), field(data, "soundPath"), field(data, "launchUrl"),
				field(data, "iconUrl"), field(data, "imageUrl"), field(data, "ledColor"), field(data, "accentColor"), notificationManager).execute();
	}

	/** Whether the activity was launched from one of these notifications. */
	String getValue() {
		Activity activity = getActivity();
		return String.valueOf(activity.getIntent().getBooleanExtra(activity.getPackageName() + ".EPLAUNCH", false));
	}

	/** An absent key gives null, not "". */
	private static String field(JSONObject data, String key) throws JSONException {
		return data.isNull(key) ? null : data.getString(key);
	}
}
