/*
 * Shows a paged list of news headlines taken from a fetched web page, with an ad banner as the
 * list's first row. LoadNews builds the page address from a string resource and the static
 * PageNumber and starts FetchSpecificChannel with this activity as its NetworkNotify listener.
 * onNotifyResults then reads elements by class name from BaseElement.classList instead of its
 * results argument, turns them into News items through loadData, and binds them to the list. The
 * next and previous menu items change PageNumber and reload, and tapping a row opens
 * NewsPreviewActivity with that item's link and image.
 */
package com.rendavel.egypt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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

public class NewsActivity extends Activity implements AdapterView.OnItemClickListener,
		NetworkNotify {

	/**
	 * Inflated from a separate footer layout but added to the list as a header, so it occupies
	 * list position 0; it is resumed in onResume.
	 */
	AdView adView;
	private ListView lst;
	/**
	 * Replaced by a new list on every LoadNews call and filled in onNotifyResults; item i is shown
	 * at list position i + 1 because of the ad header.
	 */
	private ArrayList<News> Newsfeatures;
	/**
	 * Static, so the current page is shared by every instance of this activity in the process; it
	 * starts at 1 and the previous action never takes it below 1.
	 */
	public static int PageNumber = 1;
	public LinearLayout headerSecond;
	/**
	 * Null until onCreateOptionsMenu runs, and setRefreshActionButtonState does nothing until
	 * then.
	 */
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

		// The header is added before any adapter is set, which older platform versions require for
		// addHeaderView.
		lst.addHeaderView(v);

		LoadNews();

	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	/**
	 * For PageNumber 3 the address is the action_news resource text, then "3", then the fixed
	 * query suffix.
	 */
	public void LoadNews() {

		Newsfeatures = new ArrayList<News>();
		String ChannelName = getResources().getString(R.string.action_news);
		ChannelName = ChannelName + PageNumber + "?ICID=HP_TN_QL_3";

		new FetchSpecificChannel(this, ChannelName, 1).execute();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		optionsMenu = menu;
		getMenuInflater().inflate(R.menu.next_previous_menu, menu);
		// invalidateOptionsMenu in onOptionsItemSelected makes this run again, so the previous
		// item is hidden exactly while PageNumber is 1.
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

	/**
	 * true swaps the refresh item for an indeterminate progress view and shows it; false removes
	 * the view and hides the item. A missing menu or item is ignored.
	 */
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
			// There is no upper limit on the page number.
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

	/**
	 * Only onNotifyResults changes the screen, so this and the other three notifications are left
	 * empty.
	 */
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

	/**
	 * Each element in Divtags is expected to hold its list items at child 1, and each item has
	 * fixed positions: the image markup at child 0 → child 0, the time markup at child 1 → child
	 * 0, and the headline anchor at child 1 → child 1 → child 0. If the markup does not match
	 * these indices, an IndexOutOfBoundsException is thrown.
	 */
	public void loadData(Vector<BaseElement> Divtags) {

		BaseElement be;
		BaseElement be2;
		for (BaseElement tdivEle : Divtags) {
			be = tdivEle.childNode.get(1);

			for (BaseElement liele : be.childNode) {
				News news = new News();
				be2 = liele.childNode.get(0);
				String img = be2.childNode.get(0).innerHTML.toString();
				String articlesTime = liele.childNode.get(1).childNode.get(0).innerHTML
						.toString();

				// Entities and strong/span/font fragments are stripped and every ">" removed last,
				// so "<strong>Cup</strong>&nbsp;" becomes "Cup".
				news.heading = liele.childNode.get(1).childNode.get(1).childNode
						.get(0).innerHTML.toString().replace("&nbsp;", "")
						.replace("-&nbsp;", "").replace("&quot;", "")
						.replace("<strong>", "").replace("</strong>", "")
						.replace("</span>", "").replace("<span", "")
						.replace("font", "").replace(">", "");

				news.link = liele.childNode.get(1).childNode.get(1).childNode
						.get(0).getAttribute("href");

				// For an innerHTML of <img src="a/b.jpg?w=100"> the split gives
				// "a/b.jpg?w=100\">", and splitting on "?" keeps "a/b.jpg".
				String[] TempImage = img.split("src=\"");
				news.image = TempImage[1].split("\\?")[0];
				String[] TempHeading = articlesTime.split("<strong>");

				// The date is the text between the first <strong> and the following </strong>,
				// with &nbsp; removed.
				news.date = TempHeading[1].split("</strong>")[0]
						.replace("&nbsp;", "").replace("-&nbsp;", "");

				Newsfeatures.add(news);
			}

		}

	}

	@Override
	public void onNotifyResults(Object[] results) {

		setRefreshActionButtonState(false);
		// Keys are the exact class attribute text, so an element whose class is "day-news
		// first-child" is stored under that key and not under "day-news"; its items are added
		// first. If no "day-news" element is found, the list and adapter are left as they were.
		Vector<BaseElement> DivTags = BaseElement.classList.get("day-news");

		if (DivTags != null) {
			Newsfeatures.clear();
			Vector<BaseElement> ntherTags = BaseElement.classList
					.get("day-news first-child");
			if (ntherTags != null)
				loadData(ntherTags);
			loadData(DivTags);
			NewsAdapter adpter = new NewsAdapter(this, Newsfeatures, lst);
			lst.setAdapter(adpter);
			lst.setOnItemClickListener(this);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		
		// position 0 is the ad header view
		if(position > 0) {

			Intent j = new Intent(this, NewsPreviewActivity.class);
			// One is subtracted to skip the ad header at position 0.
			j.putExtra("url", Newsfeatures.get(position - 1).link);
			j.putExtra("image", Newsfeatures.get(position - 1).image);
			startActivity(j);
		}

	}

}
