/*
 * Binds News items to list rows of heading, date and a remotely loaded picture. Each row is
 * inflated once and its views are cached in a ViewHolder set as the row tag. Items and context are
 * static, so every instance works from what the latest constructor stored.
 */
package com.rendavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rendavel.egypt.R;
import com.rendavel.model.News;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {

	private static ArrayList<News> items;
	private LayoutInflater layoutInflater;
	public static Context xon;
	public ListView list;

	public NewsAdapter(Context context, ArrayList<News> results, ListView lst) {
		items = results;
		layoutInflater = LayoutInflater.from(context);
		xon = context;
		list=lst;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.news_list_item, null);
			holder = new ViewHolder();

			holder.channelName = (TextView) convertView.findViewById(R.id.team_one_name);
			holder.imagefav = (ImageView) convertView.findViewById(R.id.team_one);
			holder.text=(TextView)convertView.findViewById(R.id.team_one_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.channelName.setText(items.get(position).heading);
		holder.text.setText(items.get(position).date);
		// The image view gets a fixed size of 230 wide by 200 high on every bind, giving fit()
		// concrete bounds to scale the loaded image into.
		holder.imagefav.getLayoutParams().height=200;
		holder.imagefav.getLayoutParams().width=230;
		// Resource 0 clears the leftover image from a recycled row so it is not seen while Picasso
		// loads.
		holder.imagefav.setImageResource(0);
		// The branch only picks the placeholder shown while loading: the club icon for the marker
		// value, the news icon otherwise.
		if(!items.get(position).image.equals("higourob")){
			Picasso.with(xon).load(items.get(position).image).fit().placeholder(R.drawable.ico_news).into(holder.imagefav);
		}else {
			Picasso.with(xon).load(items.get(position).image).fit().placeholder(R.drawable.ico_club).into(holder.imagefav);	
		}



		return convertView;
	}

	static class ViewHolder {
		TextView channelName;
		ImageView channelImageView;
		public ImageView imagefav;
		public TextView text;
	}
}
