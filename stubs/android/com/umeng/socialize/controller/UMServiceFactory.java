// Stand-in for the Umeng share SDK (not on Maven Central): one UMSocialService per descriptor.
package com.umeng.socialize.controller;

import java.util.HashMap;

public class UMServiceFactory {

	private static final HashMap<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			services.put(descriptor, service);
		}
		return service;
	}
}
