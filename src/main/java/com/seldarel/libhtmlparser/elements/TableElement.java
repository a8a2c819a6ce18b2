/*
 * Table element reporting tag table, parsing its header into attributes and printing its inner
 * content.
 */
package com.seldarel.libhtmlparser.elements;

import com.seldarel.libhtmlparser.elements.filters.ElementFilter;

public class TableElement extends BaseElement
{
	/**
	 * Both indices start at -1 and are not set by this class.
	 */
	public int startIndex = -1;
	public int endIndex = -1;
	
	
	public TableElement(BaseElement parent, ElementFilter filter)
	{
		super(parent, filter);
	}

	/**
	 * Return Table as the tag name for the table
	 */
	public String getElementType()
	{
		return "table";
	}

	@Override
	public void parseInnerHTML()
	{
		parseHeader();
	}
	
	public String toString()
	{
		return "Table --> [" + innerHTML + "]";
	}
}
