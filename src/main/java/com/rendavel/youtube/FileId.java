/*
 * A YouTubeId subtype that passes its id string unchanged to the base constructor.
 */
package com.rendavel.youtube;

public class FileId extends YouTubeId {
	public FileId(String pId) {
        super(pId);
    }
}
