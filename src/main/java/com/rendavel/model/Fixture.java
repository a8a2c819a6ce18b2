/*
 * Plain holder for one match's details, every field kept as an unparsed string.
 */
package com.rendavel.model;

public class Fixture {

	public String date;
	public String time;
	public String firstname;
	public String firstimage;
	public String secondname;
	public String secondimage;
	public String score;
	public String stadiumname;
	public String groupname;

}
