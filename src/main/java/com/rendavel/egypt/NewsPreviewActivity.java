/*
 * Shows the body text and picture of one article. onCreate reads the "url" and "image" extras that
 * NewsActivity sends and starts FetchSpecificChannel on the url. onNotifyResults takes the first
 * element whose class is "article-text", reduces its HTML to plain text with a chain of
 * replacements, keeps the text before any "<opta" part and displays it. Only if that text is not
 * empty does it size the image view and load the picture with Picasso.
 */
package com.rendavel.egypt;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldarel.libhtmlparser.elements.BaseElement;
import com.rendavel.network.FetchSpecificChannel;
import com.rendavel.network.NetworkNotify;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.Vector;

public class NewsPreviewActivity extends Activity implements NetworkNotify {

	String Url;
	/**
	 * The initial value is replaced in onCreate by the "image" extra.
	 */
	String ImageUrl = "hi";
	ImageView newsimage;
	private Menu optionsMenu;
	Display mdisplay;
	AdView adView;
	TextView articleTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_priview);

		adView = (AdView) findViewById(R.id.admobsnewspreview);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		newsimage = (ImageView) findViewById(R.id.imgnews);
		articleTxt = (TextView) findViewById(R.id.article);

		Url = getIntent().getStringExtra("url");
		ImageUrl = getIntent().getStringExtra("image");

		// The fetch runs once from onCreate; this screen has no reload action.
		new FetchSpecificChannel(this, Url, 1).execute();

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

	/**
	 * Works the same way as the list screens' version, but uses the refresh_ico item of the
	 * news_preview menu.
	 */
	public void setRefreshActionButtonState(final boolean refreshing) {
		if (optionsMenu != null) {
			final MenuItem refreshItem = optionsMenu.findItem(R.id.refresh_ico);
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
		// Only the first element in this class is used.
		Vector<BaseElement> tags = BaseElement.classList.get("article-text");

		if (tags != null) {

			// Paragraph ends and <br /> become line breaks, and tags and entities are dropped.
			// Because every ";" is removed midway, the later patterns such as "&rsquo" and "&quot"
			// are written without it. For example, "<p>Goal&nbsp;</p>" becomes "Goal&nbsp;\n",
			// then "Goal;\n", and finally "Goal\n". The ">" is removed last, so the "<opta" split
			// marker, which has no ">", still matches.
			String[] opta = tags
					.get(0)
					.innerHTML
					.toString()
					.replace("<p class=\"leading\">", "\n")
					.replace("<p>", "")
					.replace("</p>", "\n")
					.replace("<strong>", "")
					.replace("</strong>", "")
					.replace("&iacute;", "")
					.replace("&uacute;", "")
					.replace("&nbsp", "")
					.replace("&aacute;", "")
					.replace("&oacute", "")
					.replace("&nbsp;", "")
					.replace("-&nbsp;", "")
					.replace("acute;", "")
					.replace("&eacute;", "")
					.replace("<br />", "\n\n")
					.replace("<!-- Article Start -->", "\n")
					.replace("&ntilde;", "")
					.replace("<!-- Article End -->", "")
					.replace("&#39", "")
					.replace("&e", "e")
					.replace(";", "")
					.replace("&rsquo", "")
					.replace("<u>", "")
					.replace("</u>", "")
					.replace("&quot", "")
					.replace("<strong>", "")
					.replace("</strong>", "")
					.replace("</span>", "")
					.replace("<span", "")
					.replace("font", "")
					.replace(">", "")
					.split("<opta");

			String[] arrayValues = opta[0].split("<ad>");
			String articleval = arrayValues[0];

			// With empty text, neither the text nor the picture is shown.
			if (!articleval.equals("")) {
				articleTxt.setText(articleval);

				mdisplay = getWindowManager().getDefaultDisplay();
				// half of the device height
				newsimage.getLayoutParams().height = mdisplay.getHeight() * 50 / 100;

				newsimage.getLayoutParams().width = mdisplay.getWidth();
				// Clears any previous picture so the placeholder shows until Picasso finishes
				// loading.
				newsimage.setImageResource(0);
				Picasso.with(this).load(ImageUrl).fit()
						.placeholder(R.drawable.ico_news).into(newsimage);

			}
		}

	}
}
