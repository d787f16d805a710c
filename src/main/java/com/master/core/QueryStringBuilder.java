/*
 * Builds a query string from name-value pairs with names sorted in ascending String order, joined
 * as name=value with & between them and values left unencoded.
 */
package com.master.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

public final class QueryStringBuilder {

	public static String buildSortedQuery(ArrayList<NameValuePair> parameters) {
		StringBuilder queryBuilder = new StringBuilder();

		Map<String, String> paramsMap = new HashMap<String, String>();
		ArrayList<String> paramsList = new ArrayList<String>();

		for (int i = 0; i < parameters.size(); i++) {
			String key = parameters.get(i).getName();
			paramsMap.put(key, parameters.get(i).getValue());
			paramsList.add(key);
		}
		String[] pars = paramsList.toArray(new String[paramsList
				.size()]);

		// For example, pairs b=2, a=1 give 'a=1&b=2', and an empty list gives ''. A repeated name
		// appears once per occurrence, each time with its last value.
		Arrays.sort(pars);

		for (int i = 0; i < pars.length; i++) {
			queryBuilder.append(pars[i]).append("=")
					.append(paramsMap.get(pars[i]));
			if (i < pars.length - 1) {
				queryBuilder.append("&");
			}
		}

		return queryBuilder.toString();
	}
}
