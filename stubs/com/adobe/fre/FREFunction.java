// Stand-in for the Adobe AIR runtime's extension API, which cannot be had here: only what this
// project and its examples call.
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
