/*
 * Background task that fetches a page with the FunnyOrDiePostRequester handler and parses it while
 * ClubAnchorFilter is registered for div elements. It tells the listener about the start, then
 * delivers the parsed root as a one-element array plus completion. If nothing was parsed, it
 * reports a network error instead.
 */
package com.rendavel.network;

import android.os.AsyncTask;

import com.seldarel.libhtmlparser.HTMLParser;
import com.seldarel.libhtmlparser.elements.BaseElement;
import com.seldarel.libhtmlparser.elements.DivElement;
import com.rendavel.filter.ClubAnchorFilter;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class FetchPlayerInfo extends AsyncTask<Void, Void, BaseElement> {

	private NetworkNotify notifyListener = null;
	String URL = "";
	private Object requestID = null;

	public FetchPlayerInfo(NetworkNotify notify, String Url, Object requestID) {
		this.notifyListener = notify;
		URL = Url;
		this.requestID = requestID;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		notifyListener.onNotifyDownloadStarted();
	}

	@Override
	protected BaseElement doInBackground(Void... params) {

		String result;
		BaseElement element = null;
		try {

			/** Getting HTML Document and parse with HTMLParser */
			BaseElement.addElementFilterFor(DivElement.class, new ClubAnchorFilter());
			result = NetworkManager.getHTML(URL,
					FunnyOrDiePostRequester.class);
			element = HTMLParser.parse(result);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This call sits outside the try, so clearGlobalFilters runs after the parse even when the
		// fetch threw.
		BaseElement.clearGlobalFilters();

		return element;
	}

	@Override
	protected void onPostExecute(BaseElement result) {
		// A null result covers every caught exception as well as a parse that produced nothing.
		if (result != null) {
			notifyListener
					.onNotifyResults(new BaseElement[] { result });
			notifyListener.onNotifyDownloadComplete();
		} else {
			notifyListener.onNotifyNetworkError();
		}
	}

}
