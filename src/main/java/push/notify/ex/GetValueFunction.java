/*
 * Bridges a native-extension call to the extension context's value. The string from getValue is
 * wrapped as an FREObject, and any exception is logged so the caller receives null.
 */
package push.notify.ex;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

final class GetValueFunction implements FREFunction {

	final ExtensionContext extension;
	
	GetValueFunction (ExtensionContext extension) {
		this.extension = extension;
	}
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result=null;
		try {
			String val = extension.getValue();
			result = FREObject.newObject(val);
		}catch(Exception e){
			Log.e("[PushNotifyEx]",String.valueOf(e.getMessage()));
		}
		return result;
	}
	

}
