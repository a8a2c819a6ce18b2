/*
 * Table cell element reporting tag td; it parses header attributes and prints its inner content
 * after an arrow.
 */
package com.seldarel.libhtmlparser.elements;

import com.seldarel.libhtmlparser.elements.filters.ElementFilter;

public class TdElement extends BaseElement
{
	public TdElement(BaseElement parent, ElementFilter filter)
	{
		super(parent, filter);
	}

	@Override
	public String getElementType()
	{
		return "td";
	}

	public void parseInnerHTML()
	{		
		parseHeader();
	}
	
	public String toString()
	{
		return "TD -->" + innerHTML;
	}
}
