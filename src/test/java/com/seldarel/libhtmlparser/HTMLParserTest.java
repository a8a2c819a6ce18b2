/*
 * Tests that HTMLParser.parse builds a tree of typed elements and fills BaseElement's static
 * lookups, which queries then read. Each parse replaces the previous page's lookups. Filters
 * registered per element class drop refused elements and persist across parses until cleared.
 * Because the lookups and filters are static and shared by every test, each test clears the
 * filters first.
 */
package com.seldarel.libhtmlparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rendavel.filter.ClubAnchorFilter;
import com.rendavel.filter.FixtureFilter;
import com.rendavel.filter.ScriptFilter;
import com.rendavel.filter.TabeFiter;
import com.seldarel.libhtmlparser.elements.AnchorElement;
import com.seldarel.libhtmlparser.elements.BaseElement;
import com.seldarel.libhtmlparser.elements.DivElement;
import com.seldarel.libhtmlparser.elements.IFrameElement;
import com.seldarel.libhtmlparser.elements.ScriptElement;
import com.seldarel.libhtmlparser.elements.SectionElement;
import com.seldarel.libhtmlparser.elements.TableElement;
import com.seldarel.libhtmlparser.elements.UlElement;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class HTMLParserTest {

	static final String PAGE = "<section class=\"main\"><div class=\"news big\"><p>Hi <b>all</b></p>"
			+ "<ul><li class=\"item\"><a href=\"/n/1\" class=\"item\">One</a></li></ul></div><iframe src=\"/f\"></iframe>"
			+ "<table class=\"item\"><tr><td class=\"item\">1</td></tr></table></section>";

	@Before
	public void clearFilters() {
		// Filters outlive a test, so without this one test's filters would drop elements in the
		// next.
		BaseElement.clearGlobalFilters();
	}

	@SuppressWarnings("unchecked")
	static int count(String query) {
		// The result is cast without a check because get is used here for its list of matches;
		// null means nothing matched and counts as zero.
		Vector<BaseElement> found = (Vector<BaseElement>) BaseElement.get(query);
		return found == null ? 0 : found.size();
	}

	@Test
	public void elementsNestAndGroupByTheirClass() {
		BaseElement root = HTMLParser.parse(PAGE);
		BaseElement section = root.childNode.get(0);
		BaseElement div = section.childNode.get(0);
		assertEquals(SectionElement.class, section.getClass());
		assertEquals("<p>Hi <b>all</b></p>", div.innerHTML.toString());
		assertEquals(UlElement.class, div.childNode.get(0).getClass());
		assertEquals(IFrameElement.class, section.childNode.get(1).getClass());
		assertEquals("/f", section.childNode.get(1).getAttribute("src"));
		AnchorElement link = (AnchorElement) div.childNode.get(0).childNode.get(0).childNode.get(0);
		assertEquals("/n/1", link.getAttribute("href"));
		assertEquals("One", link.innerHTML.toString());
		// The key is the whole class attribute, "news big", not each word, which is why ".news"
		// alone finds nothing below.
		assertEquals(Arrays.asList(div), BaseElement.classList.get("news big"));
		assertEquals(Arrays.asList(div), section.getChild(".news big"));
		// The same class query finds the div from the section but yields null from the root.
		assertNull(root.getChild(".news big"));
		assertEquals("1", section.childNode.get(2).childNode.get(0).childNode.get(0).innerHTML.toString());

		// a value ends at the quote that opened it, so it may hold the other one
		link = (AnchorElement) HTMLParser.parse("<a title=\"Salah's goal\" href='/n/2'>Two</a>").childNode.get(0);
		assertEquals("Salah's goal", link.getAttribute("title"));
		assertEquals("/n/2", link.getAttribute("href"));
	}

	@Test
	public void queriesFindByClassTagAndBoth() {
		HTMLParser.parse(PAGE);
		// Four elements carry class "item" in PAGE: the li, the a, the table and the td.
		assertEquals(4, count(".item"));
		assertEquals(1, count("td"));
		assertEquals(1, count("td.item"));
		assertEquals(0, count("div.item"));
		assertEquals(1, count("div div"));
		assertNull(BaseElement.get(".news"));
		// a new parse forgets the last page
		HTMLParser.parse("<div></div>");
		assertEquals(0, count(".item"));
	}

	@Test
	public void filtersDropWhatTheyRefuseUntilCleared() {
		BaseElement.addElementFilterFor(DivElement.class, new ClubAnchorFilter());
		// ClubAnchorFilter keeps the playerStatsCard div and refuses the one with class "x".
		HTMLParser.parse("<div class=\"x\"></div><div class=\"playerStatsCard\"></div>");
		assertEquals(1, count("div"));
		// The filter still applies to this parse, so the plain "y" div is dropped.
		HTMLParser.parse("<div class=\"y\"></div>");
		assertEquals(0, count("div"));

		BaseElement.addElementFilterFor(DivElement.class, new FixtureFilter());
		BaseElement.addElementFilterFor(TableElement.class, new TabeFiter());
		BaseElement.addElementFilterFor(ScriptElement.class, new ScriptFilter());
		// Of each pair of divs, tables and scripts, only one survives its filters.
		HTMLParser.parse("<div class=\"match-table\"></div><div></div><table>Primera División</table><table>Liga</table>"
				+ "<script>load('cdn.playwire.com')</script><script>ads()</script>");
		assertEquals(1, count("div"));
		assertEquals(1, count("table"));
		assertEquals(1, count("script"));

		BaseElement.clearGlobalFilters();
		HTMLParser.parse("<div></div><table></table>");
		// With the filters cleared, both elements are kept again.
		assertEquals(2, count("div") + count("table"));
	}

	@Test
	public void scriptListsEverySourceAfterTheFirst() {
		HTMLParser.parse("<script>p('<source src=\"a.mp4\"/><source src=\"b.mp4\"/><source src=\"c.mp4\" />')</script>");
		// The parse registers the script under the id "video-links", and the test looks it up
		// there.
		ScriptElement script = (ScriptElement) BaseElement.get("#video-links");
		// The first source, a.mp4, is skipped, so three sources give two links.
		assertEquals(Arrays.asList("b.mp4", "c.mp4"), script.videoLinks);
		HTMLParser.parse("<script>p('<source src=\"a.mp4\"/>')</script>");
		// A single source yields an empty list rather than null.
		assertEquals(0, ((ScriptElement) BaseElement.get("#video-links")).videoLinks.size());
	}
}
