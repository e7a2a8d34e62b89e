/*
 * Application subclass whose onCreate only runs ICC_Application's own setup.
 */
package com.selrolin.iccsdk;

import com.melrodor.sdk.ICC_Application;

public class MyApplication extends ICC_Application {
	@Override
	public void onCreate(){
		super.onCreate();
	}
}
