/*
 * Picks the init endpoint from the mediation type: admob, max and ironsource each have their own
 * path, and any other value falls back to the first endpoint.
 */
package com.ms.sdk.request;

import mediation.AdFlags;

public class InitUrlProvider {
	public static String getInitUrl(){
		if(AdFlags.getMediationType().equals("admob")){
			return "https://service.config.example/init/2";
		} else if(AdFlags.getMediationType().equals("max")){
			return "https://service.config.example/init/3";
		} else if(AdFlags.getMediationType().equals("ironsource")){
			return "https://service.config.example/init/4";
		} else{
			return "https://service.config.example/init/1";
		}
	}
}
