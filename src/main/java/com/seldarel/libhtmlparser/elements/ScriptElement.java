package com.seldarel.libhtmlparser.elements;

import com.seldarel.libhtmlparser.elements.filters.ElementFilter;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScriptElement extends BaseElement
{
	public int startIndex = -1;
	public int endIndex = -1;

	// Keep a reference to the video resource links in the source lines
	public Vector<String> videoLinks = new Vector<String>();

	public ScriptElement(BaseElement parent, ElementFilter filter)
	{
		super(parent, filter);
	}

	/**
	 * Return script as the tag name for the element
	 */
	public String getElementType()
	{
		return "script";
	}

	@Override
	public void parseInnerHTML()
	{
		// Only double-quoted src values in a self-closing "/>" tag match.
		String source_pattern = "<source\\s+?src\\s*?=\"(.+?)\"\\s*?/>";

		Pattern pr = Pattern.compile(source_pattern);

		Matcher matcherTag;

		matcherTag = pr.matcher(innerHTML);
		
		boolean isFirstIgnored = false;
		
		// parse through all the links that are available
		while (matcherTag.find())
		{
			// The first matching source is skipped, so one match leaves videoLinks empty.
			if (!isFirstIgnored)
			{
				isFirstIgnored = true;
				
				// The first source link is skipped
				continue;
			}
			
			videoLinks.add(matcherTag.group(1));
		}
		
		// Registered once any source matched; a later script element replaces this one under the
		// same id.
		if (isFirstIgnored)
		{
			id = "video-links";
			
			DOM_ID_TABLE.put(id, this);
		}
	}

	/**
	 * Lists the video links found, one per line
	 */
	@Override
	public String toString()
	{
		String tStr = "";

		for (String link : videoLinks)
		{
			tStr += "Link # [" + link + "]\n";
		}

		return tStr;
	}
}
