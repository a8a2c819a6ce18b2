/*
 * Serializable league-table row with every figure kept as a string, so it can be stored inside
 * DataWrapper.
 */
package com.rendavel.model;

import java.io.Serializable;

public class Tables implements Serializable {

	private static final long serialVersionUID = -5725806267421667909L;
	
	public String played;
	public String points;
	public String teamname;
	public String goaldiff;
	
}
