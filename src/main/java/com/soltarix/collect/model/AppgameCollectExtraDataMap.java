/*
 * Wraps a HashMap so that extra key/value pairs can travel as one Serializable object.
 */
package com.soltarix.collect.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 扩展字段：放进 Bundle 的 ExData，整体作为记录的 ExData 对象上报
 */
public class AppgameCollectExtraDataMap implements Serializable {
	/**
	 * Every value must also be Serializable, or serializing the whole map fails.
	 */
	private final HashMap<String, Object> map = new HashMap<String, Object>();

	/** The live map; entries put into it are reported. */
	public Map<String, Object> getMap() {
		return map;
	}
}
