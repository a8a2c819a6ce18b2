/*
 * Plain holder for one news item; all fields are strings.
 */
package com.rendavel.model;

public class News {

	public String date;
	public String heading;
	public String image;
	public String link;

}
