/*
 * Holds the SDK version written into every record's sdkver field.
 */
package com.soltarix.collect.constant;

/**
 * Global constants
 * 
 */
public class AppgameConstant {
	public static final String SDK_VERSION = "2.0.1";
}
