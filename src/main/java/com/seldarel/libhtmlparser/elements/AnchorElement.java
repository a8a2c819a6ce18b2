/*
 * Anchor element whose header attributes are parsed into the inherited attribute table; it reports
 * tag a and prints a link summary.
 */
package com.seldarel.libhtmlparser.elements;

import com.seldarel.libhtmlparser.elements.filters.ElementFilter;

public class AnchorElement extends BaseElement
{
	public String linkHref;
	public String linkText;
	public String linkTitle;

	public AnchorElement(BaseElement parent, ElementFilter filter)
	{		
		super(parent, filter);
	}
	
	@Override
	public String getElementType()
	{
		return "a";
	}

	public String toString()
	{
		// Prints inner content only when nodeClass is set.
		return  nodeClass != null ?
			"New Link ->(" + innerHTML + ")[" + linkText + "]=" + linkHref
			:
			"New Link ->[" + linkText + "]=" + linkHref;
	}

	@Override
	public void parseInnerHTML()
	{
		parseHeader();
	}
}
