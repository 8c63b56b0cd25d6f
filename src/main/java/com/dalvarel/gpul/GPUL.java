/*
 * Application subclass that only declares two static process-wide boolean flags.
 */
package com.dalvarel.gpul;

import android.app.Application;

public class GPUL extends Application {
	public static boolean initialized;
	public static boolean appInForeground;
}
