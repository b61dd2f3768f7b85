package com.seltanex.SmartPark.home;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * List adapter for CircleDialog item lists whose rows can be checked. Each row shows the item's
 * toString() with a check mark. With single true at most one row is checked: checking a row clears
 * the others.
 */
public class CheckedAdapter<T> extends BaseAdapter {

    private final List<T> data;
    private final Context context;
    private final boolean single;

    /**
     * The checked items by position. A row that is not checked has no entry, so get(position)
     * returns null for it.
     */
    public final SparseArray<T> saveChecked = new SparseArray<>();

    public CheckedAdapter(List<T> data, Context context, boolean single) {
        this.data = data;
        this.context = context;
        this.single = single;
    }

    /**
     * Checks the row at position, or unchecks it when it is already checked, then redraws.
     */
    public void toggle(int position, T item) {
        if (saveChecked.get(position) != null) {
            saveChecked.remove(position);
        } else {
            if (single) {
                saveChecked.clear();
            }
            saveChecked.put(position, item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) convertView;
        if (row == null) {
            row = (CheckedTextView) LayoutInflater.from(context).inflate(single
                    ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        row.setText(String.valueOf(data.get(position)));
        row.setChecked(saveChecked.get(position) != null);
        return row;
    }
}
