/*
 * Turns plain strings into a ready Android Notification. buildNotification picks the status icon,
 * loads optional bitmaps through loadBitmap, parses hex colors and works out the default sound,
 * light and vibrate bits. It plays a custom sound at once and attaches a tap intent that opens
 * either the app's launch activity or a given URL.
 */
package push.notify.ex;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;

final public class NotificationHelper {
	
	private static NotificationHelper sInstance;
	
	public static Notification buildNotification (Context context, String title, String message, String sound, String deepURL, String iconUrl, String imageUrl, String ledColor, String accentColor) {
		
		// The app's launcher icon is the fallback status icon whenever no embedded drawable
		// resource is found or readable.
		ApplicationInfo appInfo = context.getApplicationInfo();
		int iconId = appInfo.icon;
		Class drawableClass = null;

		try{
			//see if there's an icon in the embedded compiled resources
			drawableClass = Class.forName("com.milkmangames.resource.R$drawable");
		}catch(ClassNotFoundException e){
			Log.d("[PushNotifyEx]","No embedded icon res.");
		}
	
		if (drawableClass!=null) {
			try{
				// The resource id is read by reflection from a static int field; a missing field
				// or a wrong type drops back to the app icon.
				Field fld = drawableClass.getField("ic_stat_notification");
				iconId=fld.getInt(null);
			}catch(Exception e){
				iconId=appInfo.icon;	
				Log.e("[PushNotifyEx]","Notify status icon resource not valid.");
				e.printStackTrace();
			}
		}
		
		
	NotificationBuilder noteBuilder = new NotificationBuilder(context);
	
	
	
	Bitmap launchIcon = BitmapFactory.decodeResource(context.getResources(), appInfo.icon);
	
	// An icon URL replaces the decoded launcher icon; if loading fails, loadBitmap returns null
	// and the large icon ends up null rather than the launcher icon.
	if (iconUrl!=null && !iconUrl.equals("")) {
		launchIcon = loadBitmap(iconUrl,context);
	}
	
	Bitmap bigImage = null;
	if (imageUrl!=null && !imageUrl.equals("")) {
		bigImage = loadBitmap(imageUrl,context);
	}

	BigInteger color = null;
	if (ledColor!=null && !ledColor.equals("")) {
		try {
			// The string is parsed as bare hex with no leading # or 0x, so "FF0000" gives
			// 16711680. Text that doesn't parse leaves color null, and the default white lights
			// are used.
			color = new BigInteger(ledColor,16);
		} catch (Throwable t) {
			Log.d("[PushNotifyEx]","could not parse led color");
		}
	}
	
	
	noteBuilder.notification.icon = iconId;
	noteBuilder.largeIcon = launchIcon;
	// The big-text style is set first and is replaced by the big-picture style when an image was
	// loaded.
	noteBuilder.disableOnlyAlertOnce().setContentTitle(title).setContentText(message).setTicker(message).setStyle(new TextNotificationData().bigText(message));
	if (bigImage!=null) {
		noteBuilder.setStyle(new ImageNotificationData().bigPicture(bigImage).setSummaryText(message));
	}
	int defaults = Notification.DEFAULT_LIGHTS|Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE;
	
	if (color!=null) {
		//no dft lights if we're custom
		defaults=defaults & ~Notification.DEFAULT_LIGHTS;
	}
	
	//handle sound props ourself
	if (sound!=null ) {
		
		// Any non-null sound, even an empty string, removes the default sound. The resolved file
		// is played immediately through a Ringtone rather than attached to the notification, and a
		// failure to play is only logged.
		File file = new FileResolver(context).resolve(sound);
		
		//don't give default sound if sound was specified
		defaults=defaults & ~Notification.DEFAULT_SOUND;
		
		try {
			Ringtone sfx = RingtoneManager.getRingtone(context,Uri.fromFile(file));
			sfx.play();
		}catch(Exception e){
			Log.d("[PushNotifyEx]","invalid sound file");
		}
	
	}
	
	noteBuilder.notification.defaults = defaults;
	
	//show lights when the default lights are kept
	if ((defaults&Notification.DEFAULT_LIGHTS)!=0) {
		noteBuilder.notification.flags |= Notification.FLAG_SHOW_LIGHTS;
	}
	
	noteBuilder.disableAutoCancel();
	
	if (color!=null ) {
		
		//flash the led on
		Log.d("[PushNotifyEx]","led color "+color.intValue());
		// intValue keeps the low 32 bits, so "FFFF0000" becomes the ARGB int -65536 (opaque red);
		// the LED is on for 2000 ms and off for 5000 ms.
		noteBuilder.setLights(color.intValue(), 2000,5000);
	} else {
		Log.d("[PushNotifyEx]","Led default");
		noteBuilder.setLights(Color.WHITE,1000,1000);
	}
	
	if (accentColor!=null && !accentColor.equals("")) {
		try {
			Log.d("[PushNotifyEx]","set color "+accentColor);
			noteBuilder.setColor((new BigInteger(accentColor,16)).intValue());
		} catch (Throwable t) {
			Log.d("[PushNotifyEx]","could not parse accent color");
		}
	}
	
	noteBuilder.disableOnlyAlertOnce();
	
		//if a direct url was given, open it with a view intent instead of launching the app
		String pkgName = context.getPackageName();
		String mainClass = context.getPackageManager().getLaunchIntentForPackage(pkgName).getComponent().getClassName();
		

		Intent launchApp = null;
		if (deepURL==null) {
			try {
				// If the class can't be loaded, the whole build returns null, which NotifyTask
				// treats as invalid data.
				launchApp = new Intent(context,Class.forName(mainClass));

				//mark the launch as coming from a notification
				launchApp.putExtra(pkgName+".EPLAUNCH", true);
				launchApp.setData(Uri.parse("mmg://easypush"));

			} catch (Exception e) {
				Log.e("[PushNotifyEx]","Failed to locate the air main intent.");
				e.printStackTrace();
				return null;
			}
			launchApp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		} else {
			// Any non-null deepURL, including an empty one, takes this branch; NEW_TASK starts the
			// viewer in its own task.
			launchApp = new Intent(Intent.ACTION_VIEW);
			launchApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			launchApp.setData(Uri.parse(deepURL));
		}
		
		PendingIntent contentIntent = PendingIntent.getActivity(context,0,launchApp, 0);
		noteBuilder.setContentIntent(contentIntent);
		
	
		Notification note = noteBuilder.build();
		
		
		if (color!=null) {
			
			// Insistent and ongoing are cleared just below, so the net effect of both branches is
			// adding AUTO_CANCEL and ONLY_ALERT_ONCE.
			note.flags = note.flags | (Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_ONGOING_EVENT);
			
			
		} else {
				int addedFlags=Notification.FLAG_INSISTENT|Notification.FLAG_ONLY_ALERT_ONCE|Notification.FLAG_ONGOING_EVENT;
				addedFlags|=Notification.FLAG_AUTO_CANCEL;
				note.flags = note.flags | addedFlags;
		}
		
		//insistent and ongoing are always cleared again
		note.flags = note.flags & ~Notification.FLAG_INSISTENT;
		note.flags = note.flags & ~Notification.FLAG_ONGOING_EVENT;

		// The result is the builder's own defaults plus the bits computed above.
		note.defaults=note.defaults | defaults;
		
	
	return note;
	}
	
	/**
	 * Loads a bitmap from a uri, or returns null if it can't.  Supports both
	 * http(s) urls and local file paths.
	 *  
	 * @param imgUri The URI to load
	 * @param context The context to use.
	 * @return the bitmap or null if it couldn't be gotten.
	 */
	private static Bitmap loadBitmap (String imgUri, Context context) {
	
		if (imgUri==null) {
			return null;
		}
		
		if (imgUri.equals("")) {
			return null;
		}
		Bitmap bmp;
		if (imgUri.startsWith("http://") || imgUri.startsWith("https://")) {
			//true http url, decode a stream
			try {
				
				URL url = new URL(imgUri);
				URLConnection uConnect = url.openConnection();
				// try-with-resources closes the stream after decoding; any error, including a
				// network failure, makes the method return null.
				try (InputStream stream = uConnect.getInputStream()) {
					bmp =  BitmapFactory.decodeStream(stream);
				}
				return bmp;
			} catch (Throwable t) {
				Log.e("[PushNotifyEx]","An error occurred parsing the url "+imgUri);
				t.printStackTrace();
				return null;
			}
		} else {
			//try local
			File file = new FileResolver(context).resolve(imgUri);
			
			try {
				// decodeFile returns null for a file it can't decode, so a missing or unreadable
				// image also ends as null.
				bmp = BitmapFactory.decodeFile(file.getAbsolutePath());

			} catch (Exception e) {
				Log.e("[PushNotifyEx]","An error occurred locating local bitmap uri "+imgUri);
				return null;			
			}
		}
		return bmp;
	}

	public static NotificationHelper getInstance() {
		// The instance is created on the first call and reused afterwards.
		if (sInstance==null) {
			sInstance = new NotificationHelper();
		}
		return sInstance;
	}
	
	private NotificationHelper(){};

}
