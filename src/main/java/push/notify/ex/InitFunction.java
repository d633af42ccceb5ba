/*
 * Runs the extension context's init when called from the runtime and returns true. If init or the
 * wrapping throws, the message is logged and null is returned instead of true.
 */
package push.notify.ex;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

final class InitFunction implements FREFunction {
	
	final ExtensionContext extension;
	
	InitFunction (ExtensionContext extension) {
		this.extension = extension;	
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result=null;
		try {
			extension.init();
			result = FREObject.newObject(true);
		}catch(Exception e){
			Log.e("[PushNotifyEx]",String.valueOf(e.getMessage()));
		}
		return result;
	}
	

}
