/*
 * Stand-in for the Facebook service's error, which is not rebuilt here.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
