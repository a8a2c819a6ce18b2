/*
 * Table row element reporting tag tr that parses header attributes and prints both header and
 * inner content.
 */
package com.seldarel.libhtmlparser.elements;

import com.seldarel.libhtmlparser.elements.filters.ElementFilter;

public class TrElement extends BaseElement
{
	/**
	 * Unlike the table indices, these default to 0.
	 */
	public int startIndex;
	public int endIndex;
	
	public TrElement(BaseElement parent, ElementFilter filter)
	{
		super(parent, filter);
	}

	@Override
	public String getElementType()
	{
		return "tr";
	}

	public void parseInnerHTML()
	{
		parseHeader();
	}
	
	
	public String toString()
	{
		return "(TR):[" + header + "]\n" + innerHTML;
	}
}
