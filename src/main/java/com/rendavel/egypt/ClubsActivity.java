/*
 * Lists clubs parsed from a fixed page and opens the player list of the club that is tapped.
 * LoadNews fetches the URL held in the position_page_feature string resource through
 * FetchSpecificChannel, with this activity as the listener. onNotifyResults takes the nested list
 * under the second "breadcrumb" element, loadData turns each of its children into a News row, and
 * a NewsAdapter shows the rows below the ad header. A tap hands the row's link to
 * ClubPlayerListActivity as its "url" extra.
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

public class ClubsActivity extends Activity implements
		AdapterView.OnItemClickListener, NetworkNotify {

	public LinearLayout headerSecond;
	private ArrayList<News> Newsfeatures;
	private ListView lst;
	public static int PageNumber = 1;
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
		// A new list is made on every call, so rows from an earlier load are dropped before the
		// new fetch starts.
		Newsfeatures = new ArrayList<News>();
		String url = getResources().getString(R.string.position_page_feature);

		FetchSpecificChannel req = new FetchSpecificChannel(this, url, 1);
		req.execute();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		optionsMenu = menu;
		getMenuInflater().inflate(R.menu.news_preview, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		setRefreshActionButtonState(true);
		return super.onPrepareOptionsMenu(menu);
	}

	public void setRefreshActionButtonState(boolean refreshing) {

		if (optionsMenu != null) {
			final MenuItem refreshItem = optionsMenu.findItem(R.id.refresh_ico);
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

			// The first child's inner HTML becomes the heading once &nbsp; and &quot; entities are
			// removed, so Al&nbsp;Ahly gives AlAhly. Its href becomes the link that is passed on
			// when the row is tapped.
			news.heading = arrVectorItem.childNode.get(0).innerHTML.toString().replace("&nbsp;", "").replace("-&nbsp;","").replace("&quot;","");
			news.link = arrVectorItem.childNode.get(0).getAttribute("href");
			// No image or date is parsed from this page, so both fields get fixed values.
			news.image = "higourob";
			news.date = "";
			Newsfeatures.add(news);
		}

	}

	@Override
	public void onNotifyResults(Object[] results) {
		setRefreshActionButtonState(false);

		Vector<BaseElement> DivTags = BaseElement.classList.get("breadcrumb");
		if (DivTags != null) {
			Newsfeatures.clear();
			// Index 1 is the second breadcrumb element, and its second child is the list. If there
			// are fewer than two breadcrumb elements or children, get throws.
			BaseElement Ultag = DivTags.get(1).childNode.get(1);

			loadData(Ultag.childNode);
			NewsAdapter adapter = new NewsAdapter(this, Newsfeatures, lst);
			lst.setAdapter(adapter);
			lst.setOnItemClickListener(this);

		}
	}
 
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {

		// position 0 is the ad header view
		if (position > 0) {

			Intent intent = new Intent(this, ClubPlayerListActivity.class);
				// The link becomes the "url" extra that ClubPlayerListActivity reads in onCreate
				// to choose which page to fetch.
				intent.putExtra("url", Newsfeatures.get(position-1).link);
			startActivity(intent);
		}
	}
}
