package com.rendavel.network;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;

/**Requests to the video-highlights site; its address is the system property stream.host*/
public class StreamRequester extends ExtraPostRequest {

	@Override
	public HttpHost getHost() {
		// Falls back to the built-in address only when stream.host is unset.
		return HttpHost.create(System.getProperty("stream.host", "http://www.footytube.com"));
	}

	@Override
	public HttpGet getExtraGet(String url) {
		return new HttpGet(url);
	}
}
