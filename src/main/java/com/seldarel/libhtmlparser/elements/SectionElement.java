/*
 * Section element reporting tag section; parsing stores header key/value pairs as attributes, and
 * printing prefixes the inner content.
 */
package com.seldarel.libhtmlparser.elements;

import com.seldarel.libhtmlparser.elements.filters.ElementFilter;

public class SectionElement extends BaseElement
{
	public SectionElement(BaseElement parent, ElementFilter filter)
	{
		super(parent, filter);
	}

	@Override
	public String getElementType()
	{
		return "section";
	}

	public void parseInnerHTML()
	{
		parseHeader();
	}
	
	public String toString()
	{
		// Null content prints as null.
		return "[Section]" + this.innerHTML;
	}
}
