/*
 * Abstract element predicate: subclasses return true from accept to keep an element.
 */
package com.seldarel.libhtmlparser.elements.filters;

import com.seldarel.libhtmlparser.elements.BaseElement;

public abstract class ElementFilter
{
	public abstract boolean accept(BaseElement el);
}
