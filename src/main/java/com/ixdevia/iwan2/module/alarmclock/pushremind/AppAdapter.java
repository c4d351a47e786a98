/*
 * List adapter that shows one checkable row per AppItem: the app icon, its label, and a checkbox
 * showing the item's enabled flag, whose clicks go to the item's own toggleListener. LoadAppsTask
 * passes a new list through setItems, which sorts it, and then calls notifyDataSetChanged.
 */
package com.ixdevia.iwan2.module.alarmclock.pushremind;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevia.iwan2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AppAdapter extends BaseAdapter {
    final PushRemindFragment fragment;
    private Context          context;
    private LayoutInflater   inflater;
    private List<AppItem>    items;

    public AppAdapter(PushRemindFragment fragment, Context context){
        this.fragment = fragment;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<AppItem>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list is empty; when items exist, an out-of-range position
        // still throws from List.get.
        return items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppItem app = items.get(position);
        PackageInfo packageInfo = app.packageInfo;
        // Rows are inflated once and then recycled, and the ViewHolder kept as the tag saves the
        // findViewById lookups on reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_checkable, null);
            ViewHolder viewHolder = new ViewHolder(this);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.label = (TextView) convertView.findViewById(R.id.label);
            viewHolder.toggle = (CheckBox) convertView.findViewById(R.id.toggle);
            convertView.setTag(viewHolder);
        }
        // binding data to view.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        PackageManager pm = context.getPackageManager();
        // The platform contacts package is labelled with the fragment's phone string instead of
        // its own application label.
        if ("com.android.contacts".equals(packageInfo.packageName)) {
            holder.label.setText(fragment.getString(R.string.phone));
        } else {
            holder.label.setText(packageInfo.applicationInfo.loadLabel(pm).toString());
        }
        Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
        holder.icon.setImageDrawable(icon);
        holder.toggle.setChecked(app.enabled);
        // The listener is set again on every call because a recycled row may still carry the
        // previous item's listener.
        holder.toggle.setOnClickListener(app.toggleListener);
        return convertView;
    }

    /**
     * set application items.
     * 
     * @param items
     */
    public void setItems(List<AppItem> items) {
        this.items = items;
        // Sorts the caller's list in place, highest priority first through AppItem.compareTo, so
        // the list object the caller holds is reordered too.
        Collections.sort(items);
    }
}
