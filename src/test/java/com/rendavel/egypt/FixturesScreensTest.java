/*
 * Checks the fixtures and league-table screens against pages served by SiteTest. round() and
 * NEXT_MATCH build the fixtures markup the screen parses. The tests read list rows by view id,
 * page through rounds with the menu, and follow a tapped played match through the YouTube search
 * and the player activity. They also confirm that a missing page leaves both screens empty.
 */
package com.rendavel.egypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.rendavel.videoplayer.VideoActivity;
import com.rendavel.youtube.OpenYouTubePlayerActivity;

import java.net.URLEncoder;
import java.util.Arrays;

import org.junit.Test;

public class FixturesScreensTest extends SiteTest {

	static final String FIXTURES = "/egypt/premier-league/fixtures/";

	/**
	 * Builds one round block; each row is "date teams score" split on spaces, e.g. "08-05
	 * Enppi-Ahly 0-3" gives date 08-05, teams Enppi-Ahly and score 0-3, and a score of "-" marks
	 * the match as not started.
	 */
	static String round(int round, String... rows) {
		String html = "<div class=\"fixtures_round\"><div class=\"gray_line\"><span class=\"r\">Round</span>: <strong>" + round + "</strong></div>";
		for (String row : rows) {
			String[] cells = row.split(" ");
			html += "<div class=\"row\"><div class=\"status\" title=\"" + ("-".equals(cells[2]) ? "Not started" : "FT") + "\"></div>"
					+ "<div class=\"date\">" + cells[0] + " 18:00</div><div class=\"teams\"><a href=\"#\">" + cells[1] + "</a></div>"
					+ "<div class=\"score\"><strong>" + cells[2] + "</strong></div></div>";
		}
		return html + "</div>";
	}

	/**
	 * A next-match block placed after the rounds on the page.
	 */
	static final String NEXT_MATCH = "<div class=\"team_b_l\"><div>Next match</div><div><div>Ahly</div><div><div>10 May</div></div></div></div>";

	DivisionFixtureActivity fixtures() {
		return start(DivisionFixtureActivity.class, new Intent().putExtra("divison", FIXTURES).putExtra("compe", "fixture"));
	}

	String header(DivisionFixtureActivity screen) {
		return ((TextView) screen.findViewById(R.id.datename)).getText().toString();
	}

	@Test
	public void fixturesOpenTheNextRoundAndPageThroughTheRoundsInOrder() {
		// The rounds are put in the order 3, 1, 2, so the test shows the screen opening on round
		// 3, whose matches are not started, and then paging by round number rather than by
		// position on the page.
		PAGES.put(FIXTURES, round(3, "15-05 Ahly-Enppi -", "15-05 Ismaily-Zamalek -") + round(1, "01-05 Ahly-Zamalek 2-1")
				+ round(2, "08-05 Enppi-Ahly 0-3", "08-05 Zamalek-Ismaily 1-1") + NEXT_MATCH);
		DivisionFixtureActivity screen = fixtures();
		ListView list = (ListView) screen.findViewById(R.id.lsComposer);
		assertEquals("Rounds 3", header(screen));
		assertEquals(Arrays.asList("Ahly", "Ismaily"), texts(list, R.id.divisionteamoneTxt));
		assertEquals(Arrays.asList("-", "-"), texts(list, R.id.divisionscoreTxt));

		menu(screen, R.id.action_previous);
		assertEquals("Round 2", header(screen));
		assertEquals(Arrays.asList("Enppi", "Zamalek"), texts(list, R.id.divisionteamoneTxt));
		assertEquals(Arrays.asList("08-05 18:00", "08-05 18:00"), texts(list, R.id.divisiondateTxt));
		menu(screen, R.id.action_previous);
		assertEquals("Round 1", header(screen));
		assertEquals(Arrays.asList("Zamalek"), texts(list, R.id.divisionteamsecondTxt));
		menu(screen, R.id.action_next);
		assertEquals("Round 2", header(screen));
	}

	@Test
	public void aPlayedMatchOpensItsYouTubeReplay() throws Exception {
		// Row 1 is played 2-1, row 2 (Enppi-Ismaily) is unplayed, and row 3 holds an HTML entity
		// in a team name.
		PAGES.put(FIXTURES, round(1, "01-05 Ahly-Zamalek 2-1", "01-05 Enppi-Ismaily -", "01-05 Enppi-Al&amp;Ittihad 1-0"));
		PAGES.put("/results?search_query=Ahly+2+1+Zamalek",
				"<div class=\"yt-lockup-content\"><a href=\"/watch?v=abc123\">Ahly 2-1 Zamalek</a></div>");
		// The stream map lists itag 22 before 18, so getting the 18 stream shows the player
		// prefers that format over the first entry.
		String streams = "itag=22&url=" + URLEncoder.encode(host + "/hd.mp4", "UTF-8")
				+ ",itag=18&url=" + URLEncoder.encode(host + "/18.mp4", "UTF-8");
		PAGES.put("/get_video_info?video_id=abc123", "status=ok&url_encoded_fmt_stream_map=" + URLEncoder.encode(streams, "UTF-8"));
		DivisionFixtureActivity screen = fixtures();
		ListView list = (ListView) screen.findViewById(R.id.lsComposer);

		// Tapping the unplayed match starts nothing and sends no search request.
		tap(list, 2);
		assertNull(started(screen));
		assertFalse(ASKED.toString().contains("/results"));

		tap(list, 1);
		Intent replay = started(screen);
		assertEquals(OpenYouTubePlayerActivity.class.getName(), replay.getComponent().getClassName());
		assertEquals(Uri.parse("ytv://abc123"), replay.getData());

		OpenYouTubePlayerActivity player = start(OpenYouTubePlayerActivity.class, replay);
		Intent video = started(player);
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(host + "/18.mp4", video.getStringExtra("Video"));
		// The player closes itself after handing the stream on.
		assertTrue(player.isFinishing());

		// the names reach the search as one query, whatever they hold
		PAGES.put("/results?search_query=Enppi+1+0+Al%26amp%3BIttihad", "<div class=\"yt-lockup-content\"><a href=\"/watch?v=def\">x</a></div>");
		tap(list, 3);
		assertEquals(Uri.parse("ytv://def"), started(screen).getData());

		// without the preferred format the first stream plays
		PAGES.put("/get_video_info?video_id=xyz", "url_encoded_fmt_stream_map=" + URLEncoder.encode(streams.split(",")[0], "UTF-8"));
		player = start(OpenYouTubePlayerActivity.class, new Intent().setData(Uri.parse("ytv://xyz")));
		assertEquals(host + "/hd.mp4", started(player).getStringExtra("Video"));
	}

	@Test
	public void tableListsTheRowsAfterTheTwoHeaderRows() {
		String table = "<div class=\"table\"><div>League</div><div>Pos Team</div>";
		String[][] teams = { { "Ahly", "20", "+25", "50" }, { "Zamalek", "20", "+12", "41" } };
		for (String[] team : teams) {
			table += "<div><div>x</div><div><a href=\"#\">" + team[0] + "</a></div><div>" + team[1] + "</div>"
					+ "<div>0</div><div>0</div><div>0</div><div>0</div><div>0</div><div>" + team[2] + "</div><div>" + team[3] + "</div></div>";
		}
		PAGES.put("/egypt/premier-league/table/", table + "</div>");
		FixtureActivity screen = start(FixtureActivity.class, new Intent().putExtra("divison", "/egypt/premier-league/table/"));
		ListView list = (ListView) screen.findViewById(R.id.st_tabe);
		assertEquals(Arrays.asList("1", "2"), texts(list, R.id.team_pos));
		assertEquals(Arrays.asList("Ahly", "Zamalek"), texts(list, R.id.team_name));
		assertEquals(Arrays.asList("20", "20"), texts(list, R.id.team_palyed));
		assertEquals(Arrays.asList("+25", "+12"), texts(list, R.id.team_gd));
		assertEquals(Arrays.asList("50", "41"), texts(list, R.id.team_pts));
	}

	@Test
	public void pagesWithoutTheirBlocksLeaveTheScreensEmpty() {
		DivisionFixtureActivity screen = fixtures();
		assertNull(((ListView) screen.findViewById(R.id.lsComposer)).getAdapter());
		assertEquals("", header(screen));
		FixtureActivity table = start(FixtureActivity.class, new Intent().putExtra("divison", "/missing"));
		assertEquals(0, texts((ListView) table.findViewById(R.id.st_tabe), R.id.team_name).size());
	}
}
