/*
 * Shows a player's name and photo above a two-column list read from a fetched page. onCreate takes
 * the "url", "image" and "name" extras, and LoadPlayer starts FetchPlayerInfo with this activity
 * as listener. onNotifyResults finds elements by the selector "div div" through BaseElement.get,
 * walks the rows under the first match's first child, and skips the first row. Each other row
 * becomes a News item holding its first two cells, and the rows are shown with PlayProfileAdapter
 * while the photo is sized and loaded with Picasso.
 */
package com.rendavel.egypt;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldarel.libhtmlparser.elements.BaseElement;
import com.rendavel.adapter.PlayProfileAdapter;
import com.rendavel.model.News;
import com.rendavel.network.FetchPlayerInfo;
import com.rendavel.network.NetworkNotify;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Vector;

public class PlayerProfileActivity extends Activity implements NetworkNotify {

	AdView adView;
	ImageView realimage;
	/**
	 * The initial value is replaced in onCreate by the "image" extra.
	 */
	String Imagelink = "hi";
	private Menu optionsMenu;
	Display mdisplay;
	TextView realname;
	String Actualname = "";
	ListView lstview;
	int PageNumber = 1;
	String Url,PreviousLink;
	/**
	 * Rebuilt on every result, so repeated results do not accumulate.
	 */
	ArrayList<News> newsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_profile);
		adView = (AdView) findViewById(R.id.admobplayer);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		realimage = (ImageView) findViewById(R.id.realimage);
		realname = (TextView) findViewById(R.id.nametxt);
		lstview = (ListView) findViewById(R.id.playerlistview);

		Url = getIntent().getStringExtra("url");
		Imagelink = getIntent().getStringExtra("image");
		Actualname = getIntent().getStringExtra("name");

		LoadPlayer();
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	@Override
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

	public void setRefreshActionButtonState(final boolean refreshing) {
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
	
	/**
	 * Only starts the fetch; the list and photo are filled in onNotifyResults.
	 */
	public void LoadPlayer() {
		new FetchPlayerInfo(this, Url, 1).execute();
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

	@SuppressWarnings("unchecked")
	@Override
	public void onNotifyResults(Object[] results) {
		
		setRefreshActionButtonState(false);
		// The result of the selector lookup comes back untyped and is cast to a vector of
		// elements.
		Vector<BaseElement> DivTags = (Vector<BaseElement>) BaseElement
				.get("div div");

		newsList = new ArrayList<News>();
		if (DivTags != null) {
			// Counts rows so that the first row, at index 0, is left out.
			int value = 0;
			// the first row is skipped
			for (BaseElement divvele : DivTags.get(0).childNode.get(0).childNode) {
				if (value > 0) {

					// A row needs non-null text in both of its first two cells; a row with fewer
					// than two children throws IndexOutOfBoundsException.
					if (divvele.childNode.get(0).innerHTML != null
							&& divvele.childNode.get(1).innerHTML != null) {
						News news = new News();
						// News is used as a plain pair: heading holds the first cell and date
						// holds the second.
						news.heading = divvele.childNode.get(0).innerHTML.toString();

						news.date = divvele.childNode.get(1).innerHTML.toString();
						newsList.add(news);
					}
				}
				value++;
			}
			// On a 1280 × 720 screen, the photo is 512 pixels tall and 504 pixels wide.
			mdisplay = getWindowManager().getDefaultDisplay();
			/*
			 * 40% of device height
			 */
			realimage.getLayoutParams().height = mdisplay.getHeight() * 40 / 100; 

			/*
			 * 70% of device width
			 */
			realimage.getLayoutParams().width = mdisplay.getWidth() * 70 / 100; 

			// Clears any previous image so the placeholder shows while Picasso loads the photo.
			realimage.setImageResource(0);

			realname.setText(Actualname);

			PlayProfileAdapter play = new PlayProfileAdapter(this, newsList,
					lstview);
			lstview.setAdapter(play);

			Picasso.with(this).load(Imagelink).fit()
					.placeholder(R.drawable.ico_player).into(realimage);

		}

	}
}
