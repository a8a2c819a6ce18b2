package com.rendavel.network;

/**Class for handling HTTP Async callback*/
public interface NetworkNotify {
	
	/**Notify the Activity for indicating that download is complete and the HTML element has been fetched successfully*/
	void onNotifyDownloadComplete();
	/**Notify the Activity for indicating that an error occurred.*/
	void onNotifyNetworkError();
	/**Notify the Activity for indicating that download has started i.e. downloading HTML content using HTTP*/
	void onNotifyDownloadStarted();
	/** Notifying result after parsing the HTML data*/
	void onNotifyResults(Object[] resultSet);
	/** Request only on Mobile networks*/
	void onNotifyMobileDataOnly();
}
