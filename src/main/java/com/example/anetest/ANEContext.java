/*
 * Registers one function for the recorder extension under the name "RecordFunction"; dispose
 * releases nothing.
 */
package com.example.anetest;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Native context of the recorder extension. ActionScript reaches RecordFunction under the name
 * "RecordFunction"; its first argument names the command.
 */
public class ANEContext extends FREContext {

	@Override
	public Map<String, FREFunction> getFunctions() {
		// A new map and a new RecordFunction on every call; Host reads the map once in start.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("RecordFunction", new RecordFunction());
		return functionMap;
	}

	@Override
	public void dispose() {

	}
}
