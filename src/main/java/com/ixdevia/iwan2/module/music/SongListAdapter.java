/*
 * Backs a list of names with one row per array entry and shows a checkmark only on the row whose
 * position equals selected. Rows are reused through a SongViewHolder stored in the view's tag, so
 * IDs are looked up only when a new row is inflated.
 */
package com.ixdevia.iwan2.module.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class SongListAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    String names[];
    /**
     * Starts at 0, so the first row is checked until setSelected is called.
     */
    int selected;

    SongListAdapter(Context context1, String as[]) {
        inflater = null;
        context = null;
        names = null;
        selected = 0;
        context = context1;
        names = as;
        inflater = LayoutInflater.from(context1);
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int i) {
        // Each item is just its position, boxed as an Integer.
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        SongViewHolder songviewholder;
        if (view == null) {
            songviewholder = new SongViewHolder();
            view = inflater.inflate(com.ixdevia.iwan2.R.layout.music_set_item, null);
            songviewholder.title = (TextView)view.findViewById(0x7f0e015a);
            songviewholder.checkMark = (ImageView)view.findViewById(0x7f0e015b);
            songviewholder.icon = (ImageView)view.findViewById(0x7f0e015c);
            view.setTag(songviewholder);
        } else {
            songviewholder = (SongViewHolder)view.getTag();
        }
        songviewholder.title.setText(names[i]);
        // 0 and 8 are View.VISIBLE and View.GONE; a recycled row must be hidden explicitly, or it
        // may keep an earlier checkmark.
        if (selected == i)
            songviewholder.checkMark.setVisibility(0);
        else
            songviewholder.checkMark.setVisibility(8);
        return view;
    }

    public void setSelected(int i) {
        // Only stores the position; rows update after the caller notifies the adapter or rebinds
        // the list.
        selected = i;
    }
}
