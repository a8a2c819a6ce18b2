package com.rendavel.network;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;

/**Requests to the news site (news, articles, rumours, clubs, players); its address is the system property news.host*/
public class FunnyOrDiePostRequester extends ExtraPostRequest {

	@Override
	public HttpHost getHost() {
		// The property is read on every call, so a value set at run time, as the tests do, takes
		// effect at once.
		return HttpHost.create(System.getProperty("news.host", "http://www.goal.com"));
	}

	@Override
	public HttpGet getExtraGet(String url) {
		return new HttpGet(url);
	}
}
