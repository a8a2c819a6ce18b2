package com.seldarel.libhtmlparser.elements;

import com.seldarel.libhtmlparser.elements.filters.ElementFilter;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Div element; parseInnerHTML reads attributes from the header, while parseInnerHTMLOld scans the
 * inner HTML.
 */
public class DivElement extends BaseElement
{
	/**
	 * toString
	 */
	public String toString()
	{
		return innerHTML.toString();
	}
	
	
	/**
	 * Creates a div element
	 * @param parent
	 * @param filter
	 */
	public DivElement(BaseElement parent, ElementFilter filter)
	{		
		super(parent, filter);
	}
	
	
	/**
	 * Call to parse the attributes of the DIV tag
	 */
	public void parseInnerHTMLOld()
	{		
		// various regex values that are important to be extracted.
		String id_pattern = "(id\\s*?=\\s*?\"(.*?)\"\\s*?>)";
		
		String class_pattern = "(class\\s*?=\\s*?\"(.*?)\"\\s*?)";
		
		if (innerHTML != null && innerHTML.length() > 0)
		{
			// look for ID tag
			Matcher matcherTag;
			
			Pattern pr = Pattern.compile(id_pattern);
			
			matcherTag = pr.matcher(innerHTML );

			if (matcherTag.find())
			{
				this.id = matcherTag.group(2);
				
				// The matched text is removed before the class search, so that search runs on the
				// shortened buffer.
				innerHTML.delete(matcherTag.start(), matcherTag.end());
				
				// Now register this node with the DOM_ID_TABLE
				DOM_ID_TABLE.put(this.id, this);
			}
			
			pr = Pattern.compile(class_pattern);
			
			matcherTag = pr.matcher(innerHTML );

			if (matcherTag.find())
			{
				this.nodeClass = matcherTag.group(2);
				
				innerHTML.delete(matcherTag.start(), matcherTag.end());
				
				Vector<BaseElement> curClassList = classList.get(this.nodeClass);
				
				if (curClassList == null)
				{
					curClassList = new Vector<BaseElement>();
				}
				
				curClassList.add(this);
				
				// The put is required when a new list was just created.
				classList.put(this.nodeClass, curClassList);
			}
		}
	}

	/**
	 * Return the element name for the Div
	 */
	@Override
	public String getElementType()
	{
		return "div";
	}
	

	/**
	 * Process the Div elements
	 */
	public void parseInnerHTML()
	{
		parseHeader();
	}
}
