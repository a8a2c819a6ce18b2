/*
 * Image element reporting tag img; its constructor is protected, so only this package or
 * subclasses create it.
 */
package com.seldarel.libhtmlparser.elements;

import com.seldarel.libhtmlparser.elements.filters.ElementFilter;

public class ImgElement extends BaseElement
{
	public String imgSrc;
	public String imgAlt;
	public String description;

	protected ImgElement(BaseElement parent, ElementFilter filter)
	{
		super(parent, filter);
	}

	@Override
	public String getElementType()
	{
		return "img";
	}

	/**
	 * Header attributes are not parsed here.
	 */
	public void parseInnerHTML()
	{
	}
	
	public String toString()
	{
		return "(" + description + ")" + imgSrc;
	}
}
