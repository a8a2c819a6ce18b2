/*
 * Holds the video id that the info request is built from.
 */
package com.rendavel.youtube;

public class YouTubeId {
	protected String mId;

	public YouTubeId(String pId){
		mId = pId;
	}

	public String getId() {
		return mId;
	}
}
