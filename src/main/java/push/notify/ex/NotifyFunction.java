/*
 * Unpacks a notify call's arguments and passes them to the extension context's showNotification.
 * It returns true on success, or null after logging any failure.
 */
package push.notify.ex;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

final class NotifyFunction implements FREFunction {
	
	final ExtensionContext extension;
	
	NotifyFunction (ExtensionContext extension) {
		this.extension = extension;
	}

	@Override
	public FREObject call(FREContext context, FREObject[] params) {
		
		FREObject result=null;
		try {
	
			// Arguments are read only from indices 1 to 3; a call with fewer than four arguments
			// throws, and the catch turns that into a null result.
			boolean inAppEdition = params[1].getAsBool();
			String notificationData = params[2].getAsString();
			boolean allowNative = params[3].getAsBool();
			
			extension.showNotification(notificationData,inAppEdition,allowNative);
			result = FREObject.newObject(true);
		}catch(Exception e){
			Log.d("[PushNotifyEx]","Manual Exception");
			Log.e("[PushNotifyEx]",String.valueOf(e.getMessage()));
		}
		return result;
	}

}
