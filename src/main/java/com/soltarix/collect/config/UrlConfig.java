package com.soltarix.collect.config;

/**
 * Hard-coded URL string for collect SDK to connect to the server-side APIs.
 * 
 */
public final class UrlConfig {
	/**
	 * Plain HTTP endpoint, so the app's network security settings must permit cleartext traffic to
	 * this host or requests fail.
	 */
	public static final String ANALYTICS_URL = "http://u1.analytics.example/game";
}
