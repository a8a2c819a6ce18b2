package com.rendavel.network;

import java.util.HashMap;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;

/**Handle extra request requirements per caller class*/
public abstract class ExtraPostRequest {

	/**Map of ExtraPostRequest instances keyed by class.*/
	private static HashMap<Class<?>, ExtraPostRequest> registeredHandler = null;
	/**Initialize the map*/
	private static void initVector(){
		registeredHandler = new HashMap<Class<?>, ExtraPostRequest>();
		
		registeredHandler.put(FunnyOrDiePostRequester.class, new FunnyOrDiePostRequester());
		registeredHandler.put(TableLeaugePostRequester.class, new TableLeaugePostRequester());
		registeredHandler.put(StreamRequester.class, new StreamRequester());
		registeredHandler.put(YoutubeRequester.class, new YoutubeRequester());
	}
	/**Find and return the corresponding ExtraPostRequest instance according to the class type*/
	public static ExtraPostRequest getPostRequestFor(Class<?> extraPostAssociated) {
		// The map is built lazily on the first lookup, without synchronization.
		if ( registeredHandler == null )
			initVector();
		
		// Returns null for an unregistered class. Each registered class maps to one shared
		// instance.
		ExtraPostRequest retValue = registeredHandler.get(extraPostAssociated);
		
		return retValue;
	}
	public abstract HttpHost getHost();
	public abstract HttpGet getExtraGet(String url);	
	 
}
