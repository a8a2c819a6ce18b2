package com.rendavel.network;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;

/**Requests to YouTube; its address is the system property youtube.host*/
public class YoutubeRequester extends ExtraPostRequest {

	@Override
	public HttpHost getHost() {
		// Falls back to the built-in https address only when youtube.host is unset.
		return HttpHost.create(System.getProperty("youtube.host", "https://www.youtube.com"));
	}

	@Override
	public HttpGet getExtraGet(String url) {
		return new HttpGet(url);
	}
}
