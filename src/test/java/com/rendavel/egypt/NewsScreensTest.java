/*
 * Checks the news, article, rumours, clubs, club players and profile screens against pages built
 * here and served by SiteTest. Page markup comes from NEXT_ITEM's format, news() and rumours().
 * Tests that rely on the static PageNumber reset it before starting a screen. They then read rows,
 * tap entries or use the menu, and check the extras passed on or the last path asked for.
 */
package com.rendavel.egypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;

public class NewsScreensTest extends SiteTest {

	/**
	 * Format slots are image id, time, link id and title, filled in that order by news().
	 */
	static final String NEWS_ITEM = "<li><div><a href=\"#\"><img src=\"http://img/%s.jpg?w=1\"></a></div>"
			+ "<div><div>- <strong>%s</strong></div><div><a href=\"/news/%s\">%s</a></div></div></li>";

	static String news(String... items) {
		String list = "";
		for (int i = 0; i < items.length; i++) {
			// Item i gets image i, time 10+i o'clock and link /news/i, so the second item has
			// 11:00 and /news/1.
			list += String.format(NEWS_ITEM, i, (10 + i) + ":00", i, items[i]);
		}
		return "<div class=\"day-news\"><div>Today</div><ul>" + list + "</ul></div>";
	}

	/**
	 * Two rumour blocks followed by the given pager markup, which decides whether next or previous
	 * links exist.
	 */
	static String rumours(String pager) {
		return "<div class=\"rumour\"><div><img src=\"/r1.jpg\"></div><div><div>12/05</div><p>Salah to Ahly</p></div></div>"
				+ "<div class=\"rumour\"><div><img src=\"/r2.jpg?x\"></div><div><div>13/05</div><p>Coach leaves</p></div></div>"
				+ pager;
	}

	@Test
	public void newsListsTheDayNewsAndOpensTheArticle() {
		// PageNumber is static and shared across tests, so it is reset before each screen that
		// reads it.
		NewsActivity.PageNumber = 1;
		PAGES.put("/en/news/archive/1?ICID=HP_TN_QL_3", news("Ahly win", "Zamalek draw"));
		NewsActivity screen = start(NewsActivity.class, new Intent());
		ListView list = (ListView) screen.findViewById(R.id.newslistview);
		assertEquals(Arrays.asList("Ahly win", "Zamalek draw"), texts(list, R.id.team_one_name));
		assertEquals(Arrays.asList("10:00", "11:00"), texts(list, R.id.team_one_date));

		tap(list, 2);
		Intent article = started(screen);
		assertEquals(NewsPreviewActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("/news/1", article.getStringExtra("url"));
		// The image extra drops the ?w=1 query from the src.
		assertEquals("http://img/1.jpg", article.getStringExtra("image"));
	}

	@Test
	public void articleShowsTheCleanedText() {
		PAGES.put("/news/1", "<div class=\"article-text\"><p>Ahly won <strong>2-0</strong>.</p><p>Next: Cairo.</p></div>");
		NewsPreviewActivity screen = start(NewsPreviewActivity.class,
				new Intent().putExtra("url", "/news/1").putExtra("image", host + "/a.jpg"));
		// Each paragraph ends in a newline, and inline tags are removed while their text is kept.
		assertEquals("Ahly won 2-0.\nNext: Cairo.\n", ((TextView) screen.findViewById(R.id.article)).getText().toString());
	}

	@Test
	public void rumoursListTheItemsAndFollowThePageLinks() {
		CopaTableActivity.PageNumber = 1;
		// The first rumours page path is fixed; later pages come from the pager link with &ICID=OP
		// appended.
		PAGES.put("/es-ar/rumours/last/168?page=1&ICID=OP",
				rumours("<li class=\"next active\"><a href=\"/rumours?page=2\">next</a></li>"));
		PAGES.put("/rumours?page=2&ICID=OP",
				rumours("<li class=\"prev active\"><a href=\"/rumours?page=1\">prev</a></li>"));
		CopaTableActivity screen = start(CopaTableActivity.class, new Intent());
		ListView list = (ListView) screen.findViewById(R.id.newslistview);
		assertEquals(Arrays.asList("Salah to Ahly", "Coach leaves"), texts(list, R.id.team_one_name));
		assertEquals(Arrays.asList("12/05", "13/05"), texts(list, R.id.team_one_date));
		// The first page offers no previous item.
		assertFalse(screen.optionsMenu.findItem(R.id.action_previous).isVisible());

		menu(screen, R.id.action_next);
		assertEquals("/rumours?page=2&ICID=OP", lastAsked());
		assertTrue(screen.optionsMenu.findItem(R.id.action_previous).isVisible());
		// page 2 has no next link: next stays on it
		menu(screen, R.id.action_next);
		assertEquals("/rumours?page=2&ICID=OP", lastAsked());
		// Previous follows page 2's prev link back to page 1, not the original first path.
		menu(screen, R.id.action_previous);
		assertEquals("/rumours?page=1&ICID=OP", lastAsked());
	}

	@Test
	public void newsPagesMoveWithTheMenu() {
		NewsActivity.PageNumber = 1;
		NewsActivity screen = start(NewsActivity.class, new Intent());
		assertFalse(screen.optionsMenu.findItem(R.id.action_previous).isVisible());
		menu(screen, R.id.action_next);
		// Next asks for archive page 2, built from the page number rather than from a link.
		assertEquals("/en/news/archive/2?ICID=HP_TN_QL_3", lastAsked());
		assertTrue(screen.optionsMenu.findItem(R.id.action_previous).isVisible());
		menu(screen, R.id.action_previous);
		assertEquals("/en/news/archive/1?ICID=HP_TN_QL_3", lastAsked());
		assertFalse(screen.optionsMenu.findItem(R.id.action_previous).isVisible());
	}

	@Test
	public void clubsListTheSecondBreadcrumbAndOpenTheirPlayers() {
		// Only the second breadcrumb's list is read; the first breadcrumb holds no clubs.
		PAGES.put("/egypt/premier-league/table/", "<div class=\"breadcrumb\"><a href=\"/\">Home</a></div>"
				+ "<div class=\"breadcrumb\"><a href=\"/\">Clubs</a><ul><li><a href=\"/club/1\">Al Ahly</a></li>"
				+ "<li><a href=\"/club/2\">Zamalek</a></li></ul></div>");
		ClubsActivity screen = start(ClubsActivity.class, new Intent());
		ListView list = (ListView) screen.findViewById(R.id.newslistview);
		assertEquals(Arrays.asList("Al Ahly", "Zamalek"), texts(list, R.id.team_one_name));

		tap(list, 2);
		Intent players = started(screen);
		assertEquals(ClubPlayerListActivity.class.getName(), players.getComponent().getClassName());
		// Tap position 2 is the second club, Zamalek, since the header is 0.
		assertEquals("/club/2", players.getStringExtra("url"));
	}

	@Test
	public void clubPlayersListTheTabAndOpenTheProfile() {
		// The tab's first li has no player link and does not appear in the list.
		PAGES.put("/club/2", "<div class=\"tab-contents clearfix\"><ul><li><div>Squad</div></li>"
				+ "<li><div><img src=\"/p1.jpg\"></div><div>1</div><div><a href=\"/player/1\">Shikabala</a></div></li>"
				+ "<li><div><img src=\"/p2.jpg\"></div><div>2</div><div><a href=\"/player/2\">Zizo</a></div></li></ul></div>");
		ClubPlayerListActivity screen = start(ClubPlayerListActivity.class, new Intent().putExtra("url", "/club/2"));
		ListView list = (ListView) screen.findViewById(R.id.clubplayerlistview);
		assertEquals(Arrays.asList("Shikabala", "Zizo"), texts(list, R.id.team_one_name_club));

		tap(list, 2);
		Intent profile = started(screen);
		assertEquals(PlayerProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("/player/2", profile.getStringExtra("url"));
		// The image extra is the src as written, with no host added.
		assertEquals("/p2.jpg", profile.getStringExtra("image"));
		assertEquals("Zizo", profile.getStringExtra("name"));
	}

	@Test
	public void profileShowsTheNameAndTheStatsRows() {
		PAGES.put("/player/2", "<div class=\"header\"><div>Zizo</div></div><div class=\"playerStatsCard\"><table>"
				+ "<tr><td>Stats</td></tr><tr><td>Age</td><td>27</td></tr><tr><td>Goals</td><td>9</td></tr></table></div>");
		PlayerProfileActivity screen = start(PlayerProfileActivity.class, new Intent()
				.putExtra("url", "/player/2").putExtra("image", host + "/p2.jpg").putExtra("name", "Zizo"));
		assertEquals("Zizo", ((TextView) screen.findViewById(R.id.nametxt)).getText().toString());
		ListView rows = (ListView) screen.findViewById(R.id.playerlistview);
		// The first table row, Stats, is a heading and is not listed.
		assertEquals(Arrays.asList("Age", "Goals"), texts(rows, R.id.headertext));
		assertEquals(Arrays.asList("27", "9"), texts(rows, R.id.headervalue));

		// the profile's filter is gone for the next news-site page
		NewsActivity.PageNumber = 1;
		PAGES.put("/en/news/archive/1?ICID=HP_TN_QL_3", news("Ahly win"));
		ListView news = (ListView) start(NewsActivity.class, new Intent()).findViewById(R.id.newslistview);
		assertEquals(Arrays.asList("Ahly win"), texts(news, R.id.team_one_name));
	}

	@Test
	public void pagesWithoutTheirBlockLeaveEachScreenEmpty() {
		NewsActivity.PageNumber = 1;
		// One intent serves every screen; /missing is never put, so each page is a 404 with an
		// empty body.
		Intent link = new Intent().putExtra("url", "/missing").putExtra("image", "").putExtra("name", "");
		assertEquals(null, ((ListView) start(NewsActivity.class, link).findViewById(R.id.newslistview)).getAdapter());
		assertEquals(null, ((ListView) start(CopaTableActivity.class, link).findViewById(R.id.newslistview)).getAdapter());
		assertEquals(null, ((ListView) start(ClubsActivity.class, link).findViewById(R.id.newslistview)).getAdapter());
		assertEquals(null, ((ListView) start(ClubPlayerListActivity.class, link).findViewById(R.id.clubplayerlistview)).getAdapter());
		assertEquals(null, ((ListView) start(PlayerProfileActivity.class, link).findViewById(R.id.playerlistview)).getAdapter());
		// The lists end up with no adapter at all, while the article view ends up with empty text.
		assertEquals("", ((TextView) start(NewsPreviewActivity.class, link).findViewById(R.id.article)).getText().toString());
	}
}
