/*
 * Holds an integer format id, taken from text such as "22/1280x720" or given directly; equality
 * compares only that id.
 */
package com.rendavel.youtube;

public class Format {
	protected int mId;

	public Format(String pFormatString){
		String[] splitted = pFormatString.split("/");
		// Only the part before the first slash is parsed; non-numeric text there makes parseInt
		// throw.
		mId = Integer.parseInt(splitted[0]);
	}

	public Format(int pId){
		mId = pId;
	}

	public int getId() {
		return mId;
	}

	@Override
	public boolean equals(Object pObject) {
		if(pObject instanceof Format){
			Format other = (Format) pObject;
			return other.mId == mId;
		}
		else
			return false;
	}
}
