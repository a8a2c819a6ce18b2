/*
 * Fills rows with a Home item's name and a drawable taken from that item's own image mapping. Rows
 * are reused through a ViewHolder kept in the row tag. The item list is static and shared by all
 * instances.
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
import com.rendavel.model.Home;

import java.util.ArrayList;

public class HomePageAdapter extends BaseAdapter {

	private static ArrayList<Home> items;
	private LayoutInflater layoutInflater;
	public static Context xon;
	public ListView list;

	public HomePageAdapter(Context context, ArrayList<Home> results, ListView lst) {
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

		// Only first-time rows are inflated; reused rows get their views from the tag, so
		// findViewById runs once per row view.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.listview_item, null);
			holder = new ViewHolder();

			holder.channelName = (TextView) convertView.findViewById(R.id.feature_name);
			holder.imagefav = (ImageView) convertView.findViewById(R.id.feature_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.channelName.setText(items.get(position).name);
		// The item's name is the key into its image mapping, and the value returned is used as a
		// drawable resource id. setImageResource replaces whatever image a recycled row held.
		holder.imagefav.setImageResource(items.get(position).image.get(items.get(position).name));



		return convertView;
	}

	static class ViewHolder {
		TextView channelName;
		ImageView channelImageView;
		public ImageView imagefav;
		public TextView text;
	}
}
