/*
 * Renders standings rows from Fixture objects, reusing the match fields for table columns. Each
 * row's views are cached in a ViewHolder tag. The list is static, so the newest instance's data is
 * what getCount and getView read.
 */
package com.rendavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rendavel.egypt.R;
import com.rendavel.model.Fixture;

import java.util.ArrayList;

public class TableAdapter extends BaseAdapter {

	private static ArrayList<Fixture> items;
	private LayoutInflater layoutInflater;
	public static Context xon;
	public ListView list;

	public TableAdapter(Context context, ArrayList<Fixture> results, ListView lst) {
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
			convertView = layoutInflater.inflate(R.layout.copa_table_layout, null);
			holder = new ViewHolder();

			// Going by the view ids, the holder fields map to columns as follows: pos to position,
			// time to team name, firstname to played, secondname to goal difference, and score to
			// points.
			holder.pos=(TextView)convertView.findViewById(R.id.team_pos);
			holder.time = (TextView) convertView.findViewById(R.id.team_name);
			holder.firstname=(TextView)convertView.findViewById(R.id.team_palyed);
			holder.secondname = (TextView)convertView.findViewById(R.id.team_gd);
			holder.score=(TextView)convertView.findViewById(R.id.team_pts);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.time.setText(items.get(position).time);
		// groupname fills the position column; the other four values follow the same
		// field-to-column mapping set up when the row was inflated.
		holder.pos.setText(items.get(position).groupname);
		holder.firstname.setText(items.get(position).firstname);
		holder.score.setText(items.get(position).score);
		holder.secondname.setText(items.get(position).secondname);



		return convertView;
	}

	static class ViewHolder {
		public TextView pos;
		public TextView firstname;
		public TextView time;
		public TextView secondname;
		public TextView score;		
	}
}
