package com.seldarel.libhtmlparser.elements;

import com.seldarel.libhtmlparser.elements.filters.ElementFilter;

import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Abstract base class from which all the elements are derived
 *
 */
public abstract class BaseElement
{	
	// Any element we would need to find out about
	private static String[] WELL_KNOWN_ATTRS =	 new String [] {"class", "id"};
	
	// Keep a reference of each of the entities parsed
	// hold the DOM ELEMENTS
	public static HashMap<String, BaseElement> DOM_ID_TABLE = new HashMap<String, BaseElement>();
	
	// Hold the various classes that can be seen
	public static HashMap<String, Vector<BaseElement> > classList = new HashMap<String, Vector<BaseElement> >();
	
	// Keeps a reference to the overall Element types
	private static HashMap<String, Vector<BaseElement> > elementList = new HashMap<String, Vector<BaseElement> >();
	
	// Add a filter for each element
	public static HashMap<Class<?>, ElementFilter> GLOBAL_FILTER_LIST = new HashMap<Class<?>, ElementFilter>();
	
	// Current Tag separator used
	private static char TAG_SEPARATOR_USED = '\"';
	
	// Keep a reference to all the children
	public Stack<BaseElement> childNode = new Stack<BaseElement>();
	
	// Parent reference
	public BaseElement parent = null;
	
	// Filter reference
	public ElementFilter filter = null;
	
	// Inner html content
	public StringBuffer innerHTML;

	// Header
	protected StringBuffer header;

	// ID
	public String id;
	
	// Class
	public String nodeClass;
	
	// Hashtable which stores the various attrs
	protected HashMap<String, String> attributes = new HashMap<String, String>();

	// Keep a reference to all the classes under this
	private HashMap<String, Vector<BaseElement> > childClassList = new HashMap<String, Vector<BaseElement> >();
	
	
	/**
	 * Clears all the global filters from this particular parser
	 */
	public static void clearGlobalFilters()
	{
		// Only the filters are dropped; the id, class and element tables keep their entries.
		GLOBAL_FILTER_LIST.clear();
	}

	/**
	 * Parse the individual attributes in the header and store them in a table
	 */
	protected void parseHeader()
	{
		if (header != null)
		{
			// An optional space, a lazy name up to '=', then a value in single or double quotes
			// closed by the same quote (\2). The header ` class="a b" id='x'` gives class -> "a b"
			// and id -> "x".
			String key_val_pattern = " ?(.*?)=(\"|')(.*?)\\2";

			String headerStr = header.toString();
			
			Pattern pr = Pattern.compile(key_val_pattern);

			Matcher matcherKeyVal = pr.matcher(headerStr);
			
			// Parse through the header and store the required information
			while (matcherKeyVal.find())
			{
				// Names and values are trimmed; a repeated name overwrites the earlier value.
				addAttribute(matcherKeyVal.group(1).trim(), matcherKeyVal.group(3).trim());
			}
		}
	}

	/**
	 * Returns the value of an attribute of this element
	 * @param attribute
	 * @return
	 */
	public String getAttribute(String attribute)
	{
		// Null until parseHeader has stored the attribute.
		return attributes.get(attribute);
	}
	
	/**
	 * Adds an attribute value pair in the element
	 * @param attribute
	 * @param value
	 */
	protected void addAttribute(String attribute, String value)
	{
		this.attributes.put(attribute, value);
	}
	
	
	// Basic constructor
	protected BaseElement(BaseElement parent, ElementFilter filter)
	{
		this.filter = filter;
		this.parent = parent;
	}
	
	
	/**
	 * Call to remove all the references currently to the DOM
	 */
	public static void resetParser(boolean shouldClearFilters)
	{
		// Reset all the references
		DOM_ID_TABLE.clear();
		
		classList.clear();
		
		elementList.clear();
		
		if (shouldClearFilters)
		{
			GLOBAL_FILTER_LIST.clear();
		}
	}
	
	
	/**
	 * Adds the child to its classes
	 * @param child
	 */
	public static void addChildClassToParent(BaseElement child)
	{
		// Only the direct parent records the child; further ancestors do not.
		BaseElement parent = child.parent;
		
		String nodeClass = child.getAttribute("class");
		
		// Elements with no parent or no class attribute are not recorded anywhere here.
		if (parent != null && nodeClass != null)
		{
			Vector<BaseElement> curList = parent.childClassList.get(nodeClass);
			
			if (curList == null)
			{
				curList = new Vector<BaseElement>();
			}
			
			curList.add(child);
			
			// The put is required when a new list was just created; for an existing list it is a
			// no-op.
			parent.childClassList.put(nodeClass, curList);
		}
	}
	
	
	/**
	 * Adds the element to its group
	 * @param element
	 */
	public static void addElementToGroup(final BaseElement element)
	{
		// All elements are group as per the Tag name
		Vector<BaseElement> list = elementList.get(element.getElementType());
		
		String nodeClass = element.getAttribute("class");
		
		if (list == null)
		{
			synchronized (BaseElement.class)
			{
				if (list == null)
				{
					list = new Vector<BaseElement>();
				}
			}
		}
		
		list.add(element);
		
		// Required for a newly created list; these tables are static and shared by every parse
		// until resetParser runs.
		elementList.put(element.getElementType(), list);
		
		// Add the element also to the class
		if (nodeClass != null)
		{
			Vector<BaseElement> list1 = classList.get(nodeClass);
			
			if (list1 == null)
			{
				synchronized (BaseElement.class)
				{
					if (list1 == null)
					{
						list1 = new Vector<BaseElement>();
					}
				}
			}

			list1.add(element);
			
			classList.put(nodeClass, list1);
		}
		
		addChildClassToParent(element);
	}
	
	
	/**
	 * Get the children of this element with a class, given as .className
	 * @param pattern
	 */
	public Object getChild(String pattern)
	{
		// Only ".className" is handled, matched against direct children's whole class value; any
		// other pattern returns null.
		pattern = pattern.trim();
		
		// check for the occurrence of class value
		int elemClassIndex = pattern.indexOf('.');
		
		Object o = null;

		if (elemClassIndex == 0)
		{
			o = childClassList.get(pattern.substring(1));
		}
		
		return o;
	}
	
	

	/**
	 * Query the DOM to get a handle to the Element reference
	 * Supports for the following pattern
	 * .className
	 * #idName
	 * elem.className [h2.storyTxt]
	 * elem
	 * @param pattern
	 * @return
	 */
	public static Object get(String pattern)
	{
		// A leading '#' returns one element from the id table. A leading '.' returns the class
		// list. A '.' elsewhere filters that class list by tag. Otherwise the tag-name list is
		// returned. No match gives null.
		Object o = null;
		
		/**
		 * Remove starting space if any
		 */
		pattern = pattern.trim();
		
		/**
		 * check for the occurrence of class value or ID value
		 */
		int elemClassIndex = pattern.indexOf('.');
		
		// For "h2.storyTxt", elemClassIndex is 2, so the tag is "h2" and the class lookup uses
		// ".storyTxt".
		int elemIdIndex = pattern.indexOf('#');
		
		if (elemIdIndex == 0)
		{
			o = DOM_ID_TABLE.get(pattern.substring(1));
		}
		else
		{
			if (elemClassIndex == 0)
			{
				o = classList.get(pattern.substring(1));
			}
			else
			{
				if (elemClassIndex != -1)
				{
					String elemType = pattern.substring(0, elemClassIndex);
					
					// The substring starts with '.', so the recursive call takes the class-list
					// branch.
					Vector<BaseElement> classValues = (Vector<BaseElement>)get(pattern.substring(elemClassIndex));
					
					Vector<BaseElement> outputVec = new Vector<BaseElement>();
					
					o = outputVec;
					
					if (classValues != null)
					{
						for (BaseElement elems : classValues)
						{
							if (elems.getElementType().compareTo(elemType) == 0)
							{
								outputVec.add(elems);
							}
						}
					}
					
					// An empty filtered result becomes null, so callers test for null as in the
					// other branches.
					if (outputVec.size() > 0)
					{
						return o;
					}
					
					o = null;
				}
				else
				{
					// Look for multiple queries
					int firstSpaceOccurence = pattern.indexOf(' ');
					
					if (firstSpaceOccurence != -1)
					{
						// For "div span" only "div" is looked up; the rest is ignored.
						String elemType = pattern.split(" ")[0];
						
						o = elementList.get(elemType);
					}
					else
					{
						// condition when no space was found
						if (firstSpaceOccurence == -1)
						{
							o = elementList.get(pattern);
						}
					}
				}
			}
		}

		return o;
	}
	
	
	/**
	 * Call to add a filter for the DOM elements of a class
	 * @param targetClass
	 * @param filter
	 */
	public static void addElementFilterFor(Class<?> targetClass, ElementFilter filter)
	{
		// One filter per class; adding again replaces the previous one.
		GLOBAL_FILTER_LIST.put(targetClass, filter);
	}
	
	/**
	 * Return the filter Element for a particular Class
	 * @param targetClass
	 * @return
	 */
	public static ElementFilter getElementFilterFor(Class<?> targetClass)
	{
		return GLOBAL_FILTER_LIST.get(targetClass);
	}
	
	
	/**
	 * Check the validity of this element with its respective filters
	 * @return
	 */
	public boolean checkValidity()
	{	
		// An element with no filter is always accepted.
		return this.filter == null ? true : this.filter.accept(this);
	}

	/**
	 * Append a character;
	 * @param ch
	 */
	public void append(char ch)
	{
		if (innerHTML == null)
		{
			innerHTML = new StringBuffer();
		}
		
		innerHTML.append(ch);
	}
	
	/**
	 * Append a String;
	 * @param str
	 */
	public void append(String str)
	{
		if (innerHTML == null)
		{
			innerHTML = new StringBuffer();
		}
		
		innerHTML.append(str);
	}
	
	/**
	 * Append a character to the Element header;
	 * @param ch
	 */
	public void appendHeader(char ch)
	{
		if (header == null)
		{
			header = new StringBuffer();
		}
		
		header.append(ch);
	}
       /**
         * Returns the header
         * Returns <strong>The html header string.</strong>
         * Parameters  <table width=100% border=1 cellspacing=0 cellpadding=3">
         * <tr>   <td width=40%><b>None</b></td>  <td width=60%><p><b>None</b></p></td></tr></table>
         */
        public String GetHeader()
        {
          // Empty string, not null, when no header was appended.
          String Result = "";
          if ( header != null )
          {
             Result = header.toString();
          }
          return Result;
        }
	/**
	 * Append a String to the Element header;
	 * @param str
	 */
	public void appendHeader(String str)
	{
		if (header == null)
		{
			header = new StringBuffer();
		}
		
		header.append(str);
	}
	

	/**
	 * Provide with a string representation of the object.
	 * This will be useful for debugging
	 * @return
	 */
	public abstract String toString();


	/**
	 * Return the element Type
	 * @return
	 */
	public abstract String getElementType();

	/**
	 * Function call to Process the inner HTML of a particular Element
	 */
	public abstract void parseInnerHTML();
}
