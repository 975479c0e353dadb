/*
 * Stand-in for the Facebook sign-in and posting service, which is not rebuilt here. It uses no
 * network: authorize reports success to its listener at once, and request and dialog post nothing
 * but print the action and the parameters they were given to standard output.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Facebook {

	private final String appId;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		listener.onComplete(new Bundle());
	}

	public String request(String graphPath, Bundle params, String httpMethod) {
		System.out.println("Facebook " + appId + " " + httpMethod + " " + graphPath + " " + describe(params));
		return "";
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		System.out.println("Facebook " + appId + " dialog " + action + " " + describe(parameters));
		listener.onComplete(new Bundle());
	}

	private static String describe(Bundle params) {
		StringBuilder text = new StringBuilder();
		for (String key : params.keySet()) {
			text.append(key).append('=').append(params.get(key)).append("; ");
		}
		return text.toString();
	}
}
