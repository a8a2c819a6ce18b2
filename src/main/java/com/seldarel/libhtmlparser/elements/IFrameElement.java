/*
 * Iframe element that reports tag iframe, parses header attributes, and prints its inner content.
 */
package com.seldarel.libhtmlparser.elements;

import com.seldarel.libhtmlparser.elements.filters.ElementFilter;

public class IFrameElement extends BaseElement
{
	public IFrameElement(BaseElement parent, ElementFilter filter)
	{
		super(parent, filter);
	}

	@Override
	public String getElementType()
	{
		return "iframe";
	}

	public void parseInnerHTML()
	{
		parseHeader();
	}
	
	public String toString()
	{
		// A null innerHTML prints as null.
		return "IFRAME -->" + innerHTML;
	}
}
