/*
 * Stand-in for the Facebook service's dialog error, which is not rebuilt here.
 */
package com.facebook.android;

public class DialogError extends Throwable {
}
