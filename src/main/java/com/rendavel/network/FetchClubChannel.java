/*
 * Background task that downloads one page through NetworkManager with the FunnyOrDiePostRequester
 * handler and parses it into a BaseElement tree. The listener hears about the start on the UI
 * thread before the work runs. It then gets either the results followed by completion, or a
 * network error.
 */
package com.rendavel.network;

import android.os.AsyncTask;

import com.seldarel.libhtmlparser.HTMLParser;
import com.seldarel.libhtmlparser.elements.BaseElement;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class FetchClubChannel extends AsyncTask<Void, Void, BaseElement> {
	private NetworkNotify notifyListener = null;
	String URL = "";
	private Object requestID = null;

	public FetchClubChannel(NetworkNotify notify, String Url, Object requestID) {
		this.notifyListener = notify;
		URL = Url;
		this.requestID = requestID;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		notifyListener.onNotifyDownloadStarted();
	}

	/**
	 * Protocol and I/O failures are only printed and leave element null, which onPostExecute
	 * reports as a network error.
	 */
	@Override
	protected BaseElement doInBackground(Void... params) {
		String result;
		BaseElement element = null;
		try {
			/** Getting HTML Document and parse with HTMLParser */
			result = NetworkManager.getHTML(URL, FunnyOrDiePostRequester.class);
			element = HTMLParser.parse(result);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return element;
	}

	@Override
	protected void onPostExecute(BaseElement result) {
		if (result != null) {
			notifyListener.onNotifyResults(new BaseElement[]{result});
			notifyListener.onNotifyDownloadComplete();
		} else {
			notifyListener.onNotifyNetworkError();
		}
	}
}
