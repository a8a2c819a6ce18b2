/*
 * Checks the video highlights list, the address built from a video page's script, and the player
 * screen's dialogs, ads and exit under Robolectric's video shadow. highlights() serves three
 * videos with relative and absolute added times. day() computes the expected dates from today, so
 * the test holds on any day.
 */
package com.rendavel.egypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.rendavel.videoplayer.VideoActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

public class VideoScreensTest extends SiteTest {

	/**
	 * One video block holds the title link, a thumbnail and the added-time text.
	 */
	static String vid(String link, String title, String added) {
		return "<div class=\"vid\"><a href=\"" + link + "\">" + title + "</a><div><a href=\"#\"><img src=\"/t.jpg\"></a></div>"
				+ "<span class=\"time_added\">" + added + "</span></div>";
	}

	VideoListActivity highlights() {
		VideoListActivity.PageNumber = 1;
		// "Today" and "2 days ago" become dates counted back from now, while "May 10, 2015" is
		// reformatted as 2015-05-10.
		PAGES.put("/highlights/egypt/page/1/", vid("/v/1", "Ahly 2-1 Zamalek", "Today")
				+ vid("/v/2", "Enppi 0-0 Ismaily", "2 days ago") + vid("/v/3", "Cup final", "May 10, 2015"));
		return start(VideoListActivity.class, new Intent());
	}

	/**
	 * Today shifted by offset days, formatted as yyyy-MM-dd to match the list.
	 */
	static String day(int offset) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}

	@Test
	public void highlightsListTheVideosWithTheirDatesAndPage() {
		VideoListActivity screen = highlights();
		ListView list = (ListView) screen.findViewById(R.id.newslistview);
		assertEquals(Arrays.asList("Ahly 2-1 Zamalek", "Enppi 0-0 Ismaily", "Cup final"), texts(list, R.id.team_one_name));
		assertEquals(Arrays.asList(day(0), day(-2), "2015-05-10"), texts(list, R.id.team_one_date));

		assertFalse(screen.optionsMenu.findItem(R.id.action_previous).isVisible());
		menu(screen, R.id.action_next);
		assertEquals("/highlights/egypt/page/2/", lastAsked());
		assertTrue(screen.optionsMenu.findItem(R.id.action_previous).isVisible());
		menu(screen, R.id.action_previous);
		assertEquals("/highlights/egypt/page/1/", lastAsked());
	}

	@Test
	public void tappingAVideoPlaysTheAddressBuiltFromItsPlaywireScript() {
		// /v/3 uses the embed script's data-video-id, while /v/1 uses a zeus() call whose json
		// path has escaped slashes.
		PAGES.put("/v/3", "<script>var ads;</script><script src=\"//cdn.playwire.com/bolt/js/zeus/embed.js\" data-video-id=\"4455\"></script>");
		PAGES.put("/v/1", "<script>zeus(\"//cdn.playwire.com\", \"videos\\/v2\\/98765\\/zeus.json\");</script>");
		VideoListActivity screen = highlights();
		ListView list = (ListView) screen.findViewById(R.id.newslistview);

		tap(list, 3);
		Intent video = started(screen);
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		// Built from the embed's video id 4455 and the item's date 2015-05-10, written as
		// 20150510.
		assertEquals("http://cdn.playwire.com/14907/video-20150510-4455.mp4", video.getStringExtra("Video"));
		tap(list, 1);
		// The id 98765 is taken out of the videos/v2/98765 path once the escapes are removed.
		assertEquals("http://cdn.phoenix.intergi.com/14907/videos/98765/video-sd.mp4", started(screen).getStringExtra("Video"));
	}

	VideoActivity play() {
		return start(VideoActivity.class, new Intent().putExtra("Video", "http://cdn.playwire.com/14907/video-1.mp4"));
	}

	@Test
	public void videoPlaysTheAddressWithBufferingDialogAndClosableAds() {
		VideoActivity screen = play();
		ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.surface_view));
		assertEquals("http://cdn.playwire.com/14907/video-1.mp4", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// A buffering progress dialog is open as soon as playback starts.
		assertEquals("Buffering…", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		View ads = screen.findViewById(R.id.adViewHolder);
		assertEquals(View.VISIBLE, ads.getVisibility());

		// Closing the ad hides its holder; the back press then stops the video.
		screen.findViewById(R.id.btnAdClose).performClick();
		assertEquals(View.GONE, ads.getVisibility());
		screen.onBackPressed();
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
	}

	@Test
	public void videoEndsWithTheDoneDialogAndAnErrorLeavesTheScreen() {
		VideoActivity screen = play();
		ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.surface_view));
		// Completion is driven through the listener that VideoActivity registered on the view.
		video.getOnCompletionListener().onCompletion(null);
		assertEquals("The video has finished.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// An error with what=1 brings up the Media Not Supported dialog, and its negative button
		// finishes the screen once the main looper idles.
		video.getOnErrorListener().onError(null, 1, 0);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Media Not Supported", shadowOf(error).getTitle().toString());
		error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}
}
