/*
 * Element filter that accepts an element when its inner HTML contains a fixed script host name,
 * and rejects elements with no inner HTML.
 */
package com.rendavel.filter;

import com.seldarel.libhtmlparser.elements.BaseElement;
import com.seldarel.libhtmlparser.elements.filters.ElementFilter;

public class ScriptFilter  extends ElementFilter{

	@Override
	public boolean accept(BaseElement element) {
		
		String accept_pattern = "cdn.playwire.com";

		if (element.innerHTML == null) {
			return false;
		}
		if (element.innerHTML.toString().contains(accept_pattern))
			return true;

		return false;
	}

}
