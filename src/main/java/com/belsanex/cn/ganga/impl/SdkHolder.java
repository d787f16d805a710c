/*
 * Keeps a final reference to its SdkCore; each SdkCore makes one and passes it to the login task.
 */
package com.belsanex.cn.ganga.impl;

/**
 * Holds the core for the tasks that reach it through a holder.
 */
final class SdkHolder {
	final SdkCore core;

	SdkHolder(SdkCore core) {
		this.core = core;
	}
}
