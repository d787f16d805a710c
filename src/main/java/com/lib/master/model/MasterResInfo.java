/*
 * Wraps three name-to-resource-id maps, keeping the caller's references. getId and getStringId
 * auto-unbox the lookup, so an unknown name throws NullPointerException, while getLayoutId returns
 * null instead.
 */
package com.lib.master.model;

import java.util.Map;

public class MasterResInfo {
	private Map<String, Integer> layoutMap;
	private Map<String, Integer> stringMap;
	private Map<String, Integer> idMap;

	public MasterResInfo(Map<String, Integer> layoutMap,
			Map<String, Integer> stringMap, Map<String, Integer> idMap) {
		this.layoutMap = layoutMap;
		this.stringMap = stringMap;
		this.idMap = idMap;
	}

	public int getId(String idName) {
		return idMap.get(idName);
	}

	public Integer getLayoutId(String layoutName) {
		return layoutMap.get(layoutName);
	}

	public int getStringId(String stringName) {
		return stringMap.get(stringName);
	}
}
