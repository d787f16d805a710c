package com.soltarix.collect.config;

/**
 * Hard-coded URL string for collect SDK to connect to the server-side APIs.
 * 
 */
public final class UrlConfig {
	/**
	 * HTTPS endpoint: the records carry account, uid and order data.
	 */
	public static final String ANALYTICS_URL = "https://u1.analytics.example/game";
}
