/*
 * Creates one ANEContext on the first createContext call and returns that same context for every
 * context type; dispose passes disposal on to it.
 */
package com.example.anetest;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class MainExtension implements FREExtension {

	private ANEContext	aneContext	= null;

	public FREContext createContext(String contextType) {
		if (aneContext == null) {
			aneContext = new ANEContext();
		}
		return aneContext;
	}

	public void dispose() {
		aneContext.dispose();
	}

	public void initialize() {

	}

}
