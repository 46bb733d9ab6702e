/*
 * Holds one global, mutable debug switch that starts as false.
 */
package com.zalvalor.boxapp.logcollector.utils;

public class Constants {
	public static boolean DEBUG = false;
}
