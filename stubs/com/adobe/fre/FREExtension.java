// Stand-in for the Adobe AIR runtime's extension API, which cannot be had here: only what this
// project and its examples call.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String extID);

	void dispose();
}
