/*
 * Shows a paged list of items parsed from a fixture page, with next and previous menu actions that
 * move between pages. Currenturl holds the page shown. LoadNews fetches it through
 * FetchSpecificChannel, and onNotifyResults fills the list from the "rumour" elements and records
 * the next and previous page links found in the same result. onOptionsItemSelected follows a
 * recorded link, updates PageNumber and rebuilds the menu. Rows here have no click handler.
 */
package com.rendavel.egypt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.seldarel.libhtmlparser.elements.BaseElement;
import com.rendavel.adapter.NewsAdapter;
import com.rendavel.model.News;
import com.rendavel.network.FetchSpecificChannel;
import com.rendavel.network.NetworkNotify;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Vector;

public class CopaTableActivity extends Activity implements NetworkNotify {

	public LinearLayout headerSecond;
	private ArrayList<News> Newsfeatures;
	private ListView lst;
	/**
	 * PageNumber is static, so every instance of this activity shares it, and it is not reset when
	 * the activity is created again.
	 */
	public static int PageNumber = 1;
	Boolean NextIcon = true;
	Boolean PreviousIcon = false;
	/**
	 * An empty Nexturl or Previousurl means the last result had no link in that direction. The
	 * Currenturl literal is replaced in onCreate.
	 */
	String Nexturl = "", Previousurl = "", Currenturl = "/es-ar/rumours/last/168?page=1";
	AdView adView;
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

		// String concatenation appends the character 1 to the resource text; it does not add a
		// number.
		Currenturl = getResources().getString(R.string.fixture) + 1;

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
		// For example, a Currenturl of X becomes X&ICID=OP. The suffix is added on every load,
		// including after paging to a recorded link.
		String url = Currenturl + "&ICID=OP";

		FetchSpecificChannel req = new FetchSpecificChannel(this, url, 1);
		req.execute();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		optionsMenu = menu;
		getMenuInflater().inflate(R.menu.next_previous_menu, menu);

		// This runs again after invalidateOptionsMenu, so the previous action is hidden whenever
		// paging returns to page 1.
		if (PageNumber == 1) {
			menu.findItem(R.id.action_previous).setVisible(false);
		} else {
			menu.findItem(R.id.action_previous).setVisible(true);
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		setRefreshActionButtonState(true);
		return super.onPrepareOptionsMenu(menu);
	}

	public void setRefreshActionButtonState(boolean refreshing) {

		if (optionsMenu != null) {
			final MenuItem refreshItem = optionsMenu
					.findItem(R.id.airport_menuRefresh);
			if (refreshItem != null) {
				if (refreshing) {
					refreshItem.setVisible(true);
					refreshItem
							.setActionView(R.layout.actionbar_indeterminate_progress);
				} else {
					refreshItem.setActionView(null);
					refreshItem.setVisible(false);
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result;
		int id = item.getItemId();

		if (id == R.id.action_next) {
			setRefreshActionButtonState(true);
			// PageNumber and Currenturl change only when the last result recorded a next link;
			// otherwise only the spinner is shown.
			if (!Nexturl.equals("")) {
				PageNumber++;
				Currenturl = Nexturl;
				invalidateOptionsMenu();
				LoadNews();
			}
			result = true;
		} else if (id == R.id.action_previous) {
			if (!Previousurl.equals("")) {
				PageNumber--;
				Currenturl = Previousurl;
				invalidateOptionsMenu();
				LoadNews();
			}
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onNotifyNetworkError() {
	}

	@Override
	public void onNotifyMobileDataOnly() {
	}

	@Override
	public void onNotifyDownloadComplete() {
	}

	@Override
	public void onNotifyDownloadStarted() {
	}

	public void loadData(Vector<BaseElement> Divtags) {

		for (BaseElement arrVectorItem : Divtags) {

			News news = new News();


			// The heading is the second child's inner HTML, with p, strong and span tags and
			// inline font-size style text removed by successive replacements.
			news.heading = arrVectorItem.childNode.get(1).innerHTML.toString()
					.replace("<p>", "").replace("</p>", "").replace("<strong>", "").replace("</strong>", "").replace("</span>", "").
					replace("<span", "").replace("font-", "").replace(">", "").replace("size", "").replace("medium;","").replace("style=", "");

			String[] Imag = arrVectorItem.childNode.get(0).innerHTML.toString()
					.split("src=\"");
			// Splitting on ? drops a query string, so src="a.jpg?w=9" gives a.jpg directly.
			// src="a.jpg" alt="" has no ?, so the text is cut at the closing quote instead, again
			// giving a.jpg.
			Imag = Imag[1].split("\\?");

			if (Imag.length > 1) {

				news.image = Imag[0];
			} else {
				news.image = Imag[0].split("\"")[0];
			}
			// The date is the inner HTML of the second child's first child, with its h3 wrapper
			// and &nbsp; entities removed.
			news.date = arrVectorItem.childNode.get(1).childNode.get(0).innerHTML
					.toString().replace("&nbsp;", "").replace("<h3 class=\"column\">", "").replace("</h3>", "").replace("-&nbsp;", "");
			Newsfeatures.add(news);
		}

	}

	@Override
	public void onNotifyResults(Object[] results) {
		setRefreshActionButtonState(false);
		Vector<BaseElement> DivTags = BaseElement.classList.get("rumour");
		// When no "rumour" elements are found, the list and the recorded page links keep their
		// previous values.
		if (DivTags != null) {
			Newsfeatures.clear();
			loadData(DivTags);
			
			Vector<BaseElement> previousElement = BaseElement.classList .get("prev active");
			if (previousElement != null) {
				PreviousIcon = true;
				// The href comes from the first child of the first "prev active" element; it is
				// followed as-is on the next previous tap.
				Previousurl = previousElement.get(0).childNode.get(0).getAttribute("href").toString();
			} else {
				PreviousIcon = false;
				Previousurl = "";
			}

			Vector<BaseElement> nextElement = BaseElement.classList.get("next active");
			if (nextElement != null) {
				NextIcon = true;
				Nexturl = nextElement.get(0).childNode.get(0) .getAttribute("href").toString();
			} else {
				NextIcon = false;
				Nexturl = "";
			}

			NewsAdapter adapter = new NewsAdapter(this, Newsfeatures, lst);
			lst.setAdapter(adapter);
		

		}
	}

}
