/*
 * List adapter that renders SleepRecord rows. Each row view is inflated once, its six TextViews
 * are cached in a ViewHolder stored as the view's tag, and the texts are refilled for every
 * position. setItems replaces the list and asks attached lists to redraw.
 */
package com.ixdevia.iwan2.module.sleep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevia.iwan2.R;

import java.util.ArrayList;
import java.util.List;

public class SleepAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<SleepRecord> items;
	
	/**
	 * Starts with an empty list, so getCount is zero until setItems is called.
	 */
	public SleepAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = new ArrayList<SleepRecord>();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list instead of indexing into it.
		return items.size() > 0 ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SleepRecord sleepRecord = items.get(position);
		// A recycled convertView already carries its holder, so the findViewById lookups run only
		// once per row view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sleep_adapter_view, null);
			ViewHolder holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.item_date);
			holder.rangeView = (TextView) convertView.findViewById(R.id.item_range);
			holder.deepView = (TextView) convertView.findViewById(R.id.item_deep);
			holder.lightView = (TextView) convertView.findViewById(R.id.item_light);
			holder.awakeView = (TextView) convertView.findViewById(R.id.item_awake);
			holder.ratingView = (TextView) convertView.findViewById(R.id.item_rating);
			convertView.setTag(holder);
		}
		
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.titleView.setText(sleepRecord.date);
		holder.rangeView.setText(sleepRecord.range);
		// A missing value shows as 0'. For example, a null deepSleep yields the deep label, a
		// colon, a line break and then 0'.
		holder.deepView.setText(context.getString(R.string.deep) + ":\n" + (sleepRecord.deepSleep == null ? "0'" : sleepRecord.deepSleep));
		holder.lightView.setText(context.getString(R.string.light) + ":\n" +(sleepRecord.lightSleep == null ? "0'" : sleepRecord.lightSleep));
		holder.awakeView.setText(context.getString(R.string.awake) + ":\n" +(sleepRecord.awakeTime == null ? "0'" : sleepRecord.awakeTime));
		holder.ratingView.setText(context.getString(R.string.eval) + ":\n" +(sleepRecord.rating == null ? "0'" : sleepRecord.rating));
		return convertView;
	}
	
	public void setItems(List<SleepRecord> items) {
		// Keeps the caller's list object itself, not a copy.
		this.items = items;
		notifyDataSetChanged();
	}

}
