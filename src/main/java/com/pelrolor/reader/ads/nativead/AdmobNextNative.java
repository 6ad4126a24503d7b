/*
 * Variant of AdmobNative that, on success, stamps mLastLoadTime and reports through adNextLoad
 * instead of adviewLoad, and that reports failures to no listener.
 */
package com.pelrolor.reader.ads.nativead;

import android.content.Context;

import com.pelrolor.reader.ads.AdSpaceList;
import com.pelrolor.reader.utils.LogUtils;

import java.util.Calendar;

/**
 * 作为FbNative的备用广告，加载成功后回调adNextLoad
 */
public class AdmobNextNative extends AdmobNative {

	public AdmobNextNative(Context context, int mLayoutType, AdSpaceList adSpaceList, String adxId,
	                       IAdsCallBackListener callBackListener) {
		super(context, mLayoutType, adSpaceList, adxId, callBackListener);
		LogUtils.d("NativeAdManager", " Create AdmobNextNative, id-->>" + adxId);
	}


	@Override
	public void nextAdViewLoad() {
		mIsLoadSuccess = true;
		mLastLoadTime = Calendar.getInstance().getTimeInMillis();
		if (listener != null) {
			listener.adNextLoad(this);
		} else {
			LogUtils.d("NativeAdManager", "adx onAdLoaded,listener==null");
		}
	}

	@Override
	public void nextAdviewLoadError(int errorCode) {
		// Only clears the flag; no listener callback is made when this load fails.
		mIsLoadSuccess = false;
	}
}
