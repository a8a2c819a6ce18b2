/*
 * Shows each News item as a two-text row, with its heading in the header label view and its date
 * field in the value view. Inflated rows are reused through a ViewHolder kept in the row tag. The
 * item list lives in a static field that each constructor call replaces.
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

import java.util.ArrayList;

public class PlayProfileAdapter extends BaseAdapter {

	private static ArrayList<News> items;
	private LayoutInflater layoutInflater;
	public static Context xon;
	public ListView list;

	public PlayProfileAdapter(Context context, ArrayList<News> results, ListView lst) {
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

		// Rows are inflated only when no recycled view is supplied. The holder's image fields stay
		// unset because only the two text views are looked up here.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.player_info_item, null);
			holder = new ViewHolder();

			holder.channelName = (TextView) convertView.findViewById(R.id.headertext);
			holder.text=(TextView)convertView.findViewById(R.id.headervalue);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.channelName.setText(items.get(position).heading);
		holder.text.setText(items.get(position).date);



		return convertView;
	}

	static class ViewHolder {
		TextView channelName;
		ImageView channelImageView;
		public ImageView imagefav;
		public TextView text;
	}
}
