/*
 * Bridges the consent flow to Unity through one process-wide instance that holds the activity and
 * callback set on it, asks ConsentHelper to run the consent request, and reports the outcome to
 * Unity under the event name MS_Ump_Result.
 */
package com.ms.sdk.unity;

import android.app.Activity;

import consent.ConsentHelper;

public class ConsentManager {
	private static volatile ConsentManager instance;

	public static ConsentManager getInstance() {
		if (instance == null) {
			synchronized (ConsentManager.class) {
				if (instance == null) {
					instance = new ConsentManager();
				}
			}
		}
		return instance;
	}
	private ConsentHelper consentHelper;
	private UnityCallback unityCallback;
	private Activity activity;

	/**
	 * Does nothing and sends nothing while no activity is set. Otherwise it keeps the helper for
	 * isConsentFormReady and reports either the form error, as "result: code=2,message=" plus its
	 * message for code 2, or completion.
	 */
	public void requestConsent() {
		if (activity != null) {
			final ConsentManager self = this;
			consentHelper = ConsentHelper.getInstance(activity);
			consentHelper.requestConsent(activity,formError -> {
				if (formError != null) {
					if (self.unityCallback != null) {
						String msg = "result: code=" + formError.getErrorCode() + ",message=" + formError.getMessage();
						self.unityCallback.sendMessage("MS_Ump_Result", msg, "");
					}
				} else {
					if (self.unityCallback != null) {
						String msg = "ump Select Complete";
						self.unityCallback.sendMessage("MS_Ump_Result", msg, "");
					}
				}
			});
		}
	}


	/**
	 * consentHelper is assigned only in requestConsent, so call this after a consent request made
	 * with an activity set.
	 */
	public boolean isConsentFormReady() {
		return consentHelper.isFormReady();
	}

	/**
	 * What UMP says now; false while there is no activity.
	 */
	public boolean canRequestAds() {
		return activity != null && ConsentHelper.getInstance(activity).canRequestAds();
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setUnityCallback(UnityCallback unityCallback) {
		this.unityCallback = unityCallback;
	}
}
