package com.rendavel.egypt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.seldarel.libhtmlparser.elements.BaseElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**Runs the app against a local stand-in of the websites: the pages a test puts, served under their path and query
 * (as ISO-8859-1, so that a page may hold the bytes of an image)*/
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {

	/**
	 * Keys are the path with its query, exactly as the app requests it.
	 */
	static final Hashtable<String, String> PAGES = new Hashtable<String, String>();
	static final List<String> ASKED = new ArrayList<String>();
	static HttpServer server;
	static String host;

	@Before
	public void startSites() throws IOException {
		PAGES.clear();
		ASKED.clear();
		// Global filters outlast a parse, so a filter left from one test would hide content in the
		// next.
		BaseElement.clearGlobalFilters();
		// One server serves the whole run, and port 0 lets the system pick a free port.
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					String path = exchange.getRequestURI().toString();
					ASKED.add(path);
					String page = PAGES.get(path);
					byte[] body = (page == null ? "" : page).getBytes("ISO-8859-1");
					// A length of -1 sends no body, so a page that was not put gets a 404 with an
					// empty body.
					exchange.sendResponseHeaders(page == null ? 404 : 200, body.length == 0 ? -1 : body.length);
					exchange.getResponseBody().write(body);
					exchange.close();
				}
			});
			server.start();
			host = "http://127.0.0.1:" + server.getAddress().getPort();
		}
		// Every requester reads its host on each call, so these settings take effect at once.
		for (String setting : new String[] { "news.host", "table.host", "stream.host", "youtube.host" }) {
			System.setProperty(setting, host);
		}
		// background work runs at once, its results reach the screen when the main looper idles
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
	}

	<T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**The page that the app asked for last*/
	static String lastAsked() {
		// Throws when nothing has been asked for yet.
		return ASKED.get(ASKED.size() - 1);
	}

	/**The screen that the activity started last*/
	Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	void menu(Activity activity, int item) {
		activity.onOptionsItemSelected(new RoboMenuItem(item));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**Taps the list entry, counting the header at 0*/
	void tap(ListView list, int position) {
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**The text of the view with that id in each entry of the list, header and footer left out*/
	static List<String> texts(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		int headers = list.getHeaderViewsCount();
		for (int i = headers; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}
}
