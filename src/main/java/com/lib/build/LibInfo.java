/*
 * Build constants for the library: application ID, debug build type, empty flavor, version code 1,
 * version name "3.0.2", and debug enabled.
 */
package com.lib.build;

public final class LibInfo {
	public static final String APPLICATION_ID = "com.lib.master";
	public static final String BUILD_TYPE = "debug";
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = 1;
	public static final String VERSION_NAME = "3.0.2";
	public static final boolean DEBUG_ENABLED = Boolean.parseBoolean("true");
}
