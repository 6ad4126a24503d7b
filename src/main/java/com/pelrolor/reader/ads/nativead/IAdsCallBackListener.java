/*
 * Receives load, load-failure, click and second-source load events from native ad objects.
 */
package com.pelrolor.reader.ads.nativead;

public interface IAdsCallBackListener {
	void adviewLoad(NativeAdBase nativeAdBase);

	void adviewLoadError(NativeAdBase nativeAdBase, int error);

	void adviewClick(NativeAdBase nativeAdBase);

	void adNextLoad(NativeAdBase nativeAdBase);
}
