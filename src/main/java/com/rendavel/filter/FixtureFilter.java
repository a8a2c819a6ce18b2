/*
 * Element filter that accepts only elements whose non-null header contains match-table; elements
 * without a header are rejected.
 */
package com.rendavel.filter;

import com.seldarel.libhtmlparser.elements.BaseElement;
import com.seldarel.libhtmlparser.elements.filters.ElementFilter;

public class FixtureFilter extends ElementFilter{

	@Override
	public boolean accept(BaseElement element) {
		if(element.GetHeader() == null)
			return false;
		
		if(element.GetHeader().contains("match-table"))
			return true; 
		
		return false;
	}

}
