// Stand-in for the Adobe AIR runtime's extension API, which cannot be had here: only what this
// project and its examples call.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {
	private Activity activity;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	/** The activity that the host handed to this context. */
	public Activity getActivity() {
		return activity;
	}

	/** Called by the host, as the runtime does, before any function runs. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
