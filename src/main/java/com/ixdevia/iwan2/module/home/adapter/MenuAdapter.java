/*
 * List adapter for the home menu that also handles row taps. Each ClickItem with a blank label
 * renders as a separator row, and any other item renders as an icon-and-title row whose views are
 * cached in a ViewHolder tag. A tap runs the item's callback unless the item is a separator.
 * setItems swaps the list without notifying observers, so callers attach the adapter again
 * afterwards.
 */
package com.ixdevia.iwan2.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.widget.ClickItem;

import dolphin.tools.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	private LayoutInflater inflater;
	private List<ClickItem> items = null;
	private Context context;

	public MenuAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<ClickItem>();
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns null for an empty list instead of throwing, but an out-of-range index on a
		// non-empty list still throws.
		return items.size() > 0 ? items.get(index) : null;
	}

	@Override
	public long getItemId(int index) {
		// The row id is just the position.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ClickItem item = items.get(index);
		if (StringUtil.isBlank(item.getLabel())) {
			// Separator rows get a fresh view with no tag, so they are never reused as menu rows.
			convertView = inflater.inflate(R.layout.listitem_separator, null);
		} else {
			ViewHolder holder = null;
			if (null != convertView) {
				holder = (ViewHolder) convertView.getTag();
				// A recycled view is rejected when it has no holder, for example a separator view,
				// and a fresh menu row is inflated instead.
				if (null == holder || null == holder.icon) {
					convertView = null;
				}
			}

			if (null == convertView) {
				convertView = this.inflater.inflate(R.layout.listitem_menu_item,
						null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.subtitle = (TextView) convertView
						.findViewById(R.id.subtitle);
				convertView.setTag(holder);
			}

			holder = (ViewHolder) convertView.getTag();
			holder.icon.setImageResource(item.getItemId());
			holder.title.setText(item.getLabel());
		}
		return convertView;
	}

	public void setItems(List<ClickItem> menuItems) {
		// The list is stored by reference, so later changes by the caller show up here.
		this.items = menuItems;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ClickItem item = items.get(position);
		if (StringUtil.isBlank(item.getLabel())) {
			// Taps on separator rows are ignored; every other item is expected to carry a
			// callback.
			return;
		}

		item.getCallback().onClick();
	}

}
