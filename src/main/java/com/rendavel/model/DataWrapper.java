/*
 * Serializable wrapper for a list of maps, each from a name to a list of Tables rows.
 */
package com.rendavel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class DataWrapper implements Serializable{

	/**
	 * A different value makes Java deserialization reject data written earlier with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 5318909008047188502L;	//Do not change this line 
	
	private ArrayList<HashMap<String, ArrayList<Tables>>> parliaments;
	
	public DataWrapper(ArrayList<HashMap<String, ArrayList<Tables>>> data) {
		parliaments = data;
	}
	
	public ArrayList<HashMap<String, ArrayList<Tables>>> getParliaments() {
		return parliaments;
	}
}
