/*
 * Stand-in for the ad service's request, which is not rebuilt here: it carries only the test flag.
 */
package com.google.ads;

public class AdRequest {

	private boolean testing;

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
