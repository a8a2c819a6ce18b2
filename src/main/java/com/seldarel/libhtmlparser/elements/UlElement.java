/*
 * Unordered list element reporting tag ul, parsing header attributes and printing its inner
 * content.
 */
package com.seldarel.libhtmlparser.elements;

import com.seldarel.libhtmlparser.elements.filters.ElementFilter;

public class UlElement extends BaseElement
{
	public UlElement(BaseElement parent, ElementFilter filter)
	{
		super(parent, filter);
	}

	@Override
	public String getElementType()
	{
		return "ul";
	}

	public void parseInnerHTML()
	{
		parseHeader();
	}
	
	public String toString()
	{
		// Needs innerHTML set, or this throws NullPointerException.
		return "UL [" + innerHTML.toString() + "]";
	}
}
