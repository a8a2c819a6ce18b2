/*
 * Element filter that accepts an element only when its header contains playerStatsCard;
 * FetchPlayerInfo registers it for div elements.
 */
package com.rendavel.filter;

import com.seldarel.libhtmlparser.elements.BaseElement;
import com.seldarel.libhtmlparser.elements.filters.ElementFilter;

public class ClubAnchorFilter extends ElementFilter{

	@Override
	public boolean accept(BaseElement element) {
		
		if(element.GetHeader() == null)
			return false;
		
		if(element.GetHeader().contains("playerStatsCard"))
			return true; 
		
		return false;
	}

}
