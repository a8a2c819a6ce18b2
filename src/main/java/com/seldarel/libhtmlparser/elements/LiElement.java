/*
 * List item element that reports tag li, parses its header into attributes, and prints its content
 * in brackets.
 */
package com.seldarel.libhtmlparser.elements;

import com.seldarel.libhtmlparser.elements.filters.ElementFilter;

public class LiElement extends BaseElement
{
	public LiElement(BaseElement parent, ElementFilter filter)
	{
		super(parent, filter);
	}

	@Override
	public String getElementType()
	{
		return "li";
	}

	public void parseInnerHTML()
	{
		parseHeader();
	}
	
	public String toString()
	{
		return "LI [" + innerHTML + "]";
	}
}
