/*
 * Entry point the AIR runtime loads; createContext returns a new ExtensionContext for any id, and
 * the other hooks do nothing.
 */
package push.notify.ex;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Extension implements FREExtension {
	@Override
	public void initialize() {}
	@Override
	public FREContext createContext(String extID) {
		return new ExtensionContext();
	}
	@Override
	public void dispose() {}
}
