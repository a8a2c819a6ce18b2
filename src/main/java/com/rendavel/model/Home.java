/*
 * Plain holder pairing a name with a map from string keys to integer values.
 */
package com.rendavel.model;

import java.util.HashMap;

public class Home {

	public String name;
	public HashMap<String, Integer> image;

}
