/*
 * Two no-argument calls, start and stop, that implementing classes define.
 */
package com.soltarix.collect.callback;

public interface Lifecycle<T> {
	public void start();
	public void stop();
}
