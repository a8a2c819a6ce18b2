/*
 * Lists video highlights page by page and plays the one the user picks. LoadNews builds the page
 * address from the highlights_feature resource, PageNumber and "/", and starts FetchStreamChannel.
 * onNotifyResults turns each div with class "vid" into a News item with a title, link, thumbnail
 * and a yyyy-MM-dd date. Tapping a row runs IframeParser, which downloads that item's page off the
 * UI thread with a ScriptFilter registered. It then builds an mp4 address from the first script
 * element's text and the item's date, and opens VideoActivity with it. The paging menu and ad
 * header work as in NewsActivity.
 */
package com.rendavel.egypt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.seldarel.libhtmlparser.HTMLParser;
import com.seldarel.libhtmlparser.elements.AnchorElement;
import com.seldarel.libhtmlparser.elements.BaseElement;
import com.seldarel.libhtmlparser.elements.DivElement;
import com.seldarel.libhtmlparser.elements.ScriptElement;
import com.rendavel.adapter.NewsAdapter;
import com.rendavel.filter.ScriptFilter;
import com.rendavel.model.News;
import com.rendavel.network.FetchStreamChannel;
import com.rendavel.network.NetworkManager;
import com.rendavel.network.NetworkNotify;
import com.rendavel.network.StreamRequester;
import com.rendavel.videoplayer.VideoActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.apache.http.client.ClientProtocolException;

public class VideoListActivity extends Activity implements AdapterView.OnItemClickListener, NetworkNotify {

	AdView adView;
	private ListView lst;
	private ArrayList<News> Newsfeatures;
	/**
	 * Static and separate from NewsActivity's counter, so each screen keeps its own page across
	 * instances.
	 */
	public static int PageNumber = 1;
	public LinearLayout headerSecond;
	public Menu optionsMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_layout);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.footer_layout, null);
		adView = (AdView) v.findViewById(R.id.adMobsfooter);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		lst = (ListView) findViewById(R.id.newslistview);

		lst.addHeaderView(v);

		LoadNews();

	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	public void LoadNews() {
		Newsfeatures = new ArrayList<News>();
		String ChannelName = getResources().getString(R.string.highlights_feature);

		// Page 2 gives the resource text followed by "2/".
		ChannelName = ChannelName + PageNumber + "/";
		new FetchStreamChannel(this, ChannelName).execute();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		optionsMenu = menu;
		getMenuInflater().inflate(R.menu.next_previous_menu, menu);
		if (PageNumber == 1)
			menu.findItem(R.id.action_previous).setVisible(false);
		else
			menu.findItem(R.id.action_previous).setVisible(true);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		setRefreshActionButtonState(true);
		return super.onPrepareOptionsMenu(menu);
	}

	public void setRefreshActionButtonState(final boolean refreshing) {
		if (optionsMenu != null) {
			final MenuItem refreshItem = optionsMenu.findItem(R.id.airport_menuRefresh);
			if (refreshItem != null) {
				if (refreshing) {
					refreshItem.setVisible(true);
					refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
				} else {
					refreshItem.setActionView(null);
					refreshItem.setVisible(false);
				}
			}
		}
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean returnValue = true;
		int id = item.getItemId();

		if (id == R.id.action_next) {

			setRefreshActionButtonState(true);
			PageNumber++;
			invalidateOptionsMenu();
			LoadNews();

		} else if (id == R.id.action_previous) {

			if (PageNumber > 1) {
				setRefreshActionButtonState(true);
				PageNumber--;
				invalidateOptionsMenu();
				LoadNews();
			}
		} else
			returnValue = super.onOptionsItemSelected(item);

		return returnValue;
	}

	
	@Override
	public void onNotifyDownloadComplete() {

	}

	@Override
	public void onNotifyDownloadStarted() {

	}

	@Override
	public void onNotifyNetworkError() {

	}

	@Override
	public void onNotifyMobileDataOnly() {

	}

	@Override
	public void onNotifyResults(Object[] results) {

		setRefreshActionButtonState(false);
		Newsfeatures.clear();
		// If no "vid" elements are found, the cleared list is not rebound and the list view keeps
		// its old adapter.
		Vector<BaseElement> list1 = BaseElement.classList.get("vid");
		if (list1 != null) {

			for (BaseElement div : list1) {
				// Only div elements are read; other elements with the class "vid" are skipped.
				if (div instanceof DivElement) {
					News details = new News();
					String Tempd = div.innerHTML.toString();
					// The time text is whatever lies between time_added"> and the next </span>.
					String[] TName = Tempd.split("time_added\">");
					TName = TName[1].split("</span>");
					// relative dates are turned into yyyy-MM-dd
					if (TName[0].contains("day ago")
							|| TName[0].contains("days ago")
							|| TName[0].contains("Today")) {
						
						if (TName[0].contains("Today")) {
							Calendar cal = Calendar.getInstance();
							DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
							details.date = dateFormat.format(cal.getTime());
							System.out.println("Today's date is " + dateFormat.format(cal.getTime()));
						} else {
							// For "3 days ago", the first replace leaves the text unchanged
							// because "days ago" does not contain "day ago". The second gives "3
							// ", which parses to 3, so the calendar moves back three days. For "1
							// day ago", the first replace gives "1 ".
							TName[0] = TName[0].replace("day ago", "");
							TName[0] = TName[0].replace("days ago", "");
							int value = Integer.parseInt(TName[0].trim());
							value = -1 * value;
							DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
							Calendar cal = Calendar.getInstance();
							cal.add(Calendar.DATE, value);
							details.date = dateFormat.format(cal.getTime());
						}
					} else {
						// Any other text is read by the Date(String) constructor, which throws
						// IllegalArgumentException if it cannot parse the text.
						Date modDate = new Date(TName[0].trim());
						SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
						details.date = f.format(modDate);
					}
					// Child 0 is expected to be the title anchor and child 1's first child the
					// thumbnail anchor; items are still added with those fields unset if either is
					// not an anchor.
					BaseElement nameele = div.childNode.get(0);
					BaseElement imageele = div.childNode.get(1).childNode.get(0);
					if (nameele instanceof AnchorElement) {
						String Name = nameele.innerHTML.toString();
						String Link = nameele.getAttribute("href").toString();
						details.heading = Name;
						details.link = Link;
					}
					if (imageele instanceof AnchorElement) {
						String TempImage = imageele.innerHTML.toString();
						// The image address is the text after src=" up to the next quote, so <img
						// src="a.jpg"> gives "a.jpg".
						details.image = (TempImage.split("src=\""))[1].split("\"")[0];
					}
					Newsfeatures.add(details);
				}

			}

			NewsAdapter adpter = new NewsAdapter(this, Newsfeatures, lst);
			lst.setAdapter(adpter);
			lst.setOnItemClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		// position 0 is the ad header view
		if (position > 0) {
			News element = Newsfeatures.get(position - 1);
			String Link = element.link;
			String Datea = element.date;

			// The link and date are passed as params[0] and params[1].
			new IframeParser(this).execute(Link, Datea);
		}

	}

	/**
	 * Constructed in onItemClick on the UI thread, so the constructor shows the progress indicator
	 * before the download starts.
	 */
	private class IframeParser extends AsyncTask<String, Void, BaseElement> {

		private Context context = null;
		/**
		 * Copied from params in the background so that onPostExecute can build the address from
		 * it.
		 */
		String Datea = "";

		public IframeParser(Context context) {
			this.context = context;
			setRefreshActionButtonState(true);
		}

		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected BaseElement doInBackground(String... params) {

			BaseElement ActualUrlEle = null;
			try {
				Datea = params[1];
				// The element filters are global to BaseElement, so clearing them and registering
				// ScriptFilter also affects every later parse.
				BaseElement.clearGlobalFilters();
				BaseElement.addElementFilterFor(ScriptElement.class,
						new ScriptFilter());
				// On a network or protocol error, the trace is printed and null is returned;
				// onPostExecute does not use the returned element and reads BaseElement's lookup
				// instead.
				ActualUrlEle = HTMLParser.parse(NetworkManager.getHTML(
						params[0], StreamRequester.class));

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return ActualUrlEle;
		}

		@SuppressWarnings("unchecked")
		protected void onPostExecute(BaseElement result) {

			setRefreshActionButtonState(false);
			Vector<BaseElement> scriptTags = (Vector<BaseElement>) BaseElement
					.get("script  script ");
			String VideoLink;
			// Any exception during extraction, such as a missing marker causing
			// ArrayIndexOutOfBoundsException, is caught below, and then no player is opened.
			try {
				if (scriptTags != null) {
					String Str = scriptTags.get(0).innerHTML.toString();
					// With a data-video-id attribute, the address combines the yyyy-MM-dd date
					// with its hyphens removed (eight digits) and the id up to the next quote.
					if (Str.contains("data-video-id=\"")) {
						String[] Video_ID = Str.split("data-video-id=\"");
						Video_ID = Video_ID[1].split("\"");
						VideoLink = "http://cdn.playwire.com/14907/video-"
								+ Datea.replace("-", "") + "-" + Video_ID[0]
								+ ".mp4";
					} else {

						// Backslashes are removed first, so "videos\/v2\/abc\/x" becomes
						// "videos/v2/abc/x", and the segment kept is "abc".
						String[] Video_ID = Str.replace("\\", "").split(
								"videos/v2/");
						Video_ID = Video_ID[1].split("/");
						VideoLink = "http://cdn.phoenix.intergi.com/14907/videos/"
								+ Video_ID[0] + "/video-sd.mp4";
					}

					Intent videoPlayerIntent = new Intent(VideoListActivity.this,
							VideoActivity.class);
					videoPlayerIntent.putExtra("Video", VideoLink);
					startActivity(videoPlayerIntent);
				}
			} catch (Exception e) {

			}

		}
	}

}
