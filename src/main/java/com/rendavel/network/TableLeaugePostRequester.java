package com.rendavel.network;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;

/**Requests to the fixtures and league-table site; its address is the system property table.host*/
public class TableLeaugePostRequester extends ExtraPostRequest {

	@Override
	public HttpHost getHost() {
		// Falls back to the built-in address only when table.host is unset.
		return HttpHost.create(System.getProperty("table.host", "http://www.soccerway.com"));
	}

	@Override
	public HttpGet getExtraGet(String url) {
		return new HttpGet(url);
	}
}
