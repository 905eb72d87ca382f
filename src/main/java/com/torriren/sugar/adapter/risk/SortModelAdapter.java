/*
 * Shows SortModel entries grouped by the first character of their sort letters, with a header on
 * the first row of each group. It implements SectionIndexer over character codes. A section is the
 * first char of an entry's sort letters. getPositionForSection finds the first row whose
 * upper-cased first char equals that section. setSortModels swaps in a new list and refreshes the
 * view.
 */
package com.torriren.sugar.adapter.risk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.risk.SortModel;

import java.util.ArrayList;
import java.util.List;

public class SortModelAdapter extends BaseAdapter implements SectionIndexer {

    private List<SortModel> sortModels = new ArrayList<SortModel>();
    private Context context;

    public SortModelAdapter(Context context) {
        this.context = context;
    }

    public List<SortModel> getSortModels() {
        return sortModels;
    }

    /**
     * Replaces the list reference rather than copying it, then refreshes, so later changes to the
     * caller's list show up after the next notification.
     */
    public void setSortModels(List<SortModel> sortModels) {
        this.sortModels = sortModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sortModels.size();
    }

    @Override
    public Object getItem(int position) {
        return sortModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SortModel mContent = sortModels.get(position);
        SortViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_addmedition_item, null);
            holder = new SortViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SortViewHolder) convertView.getTag();
        }
        // A row shows the catalog header only if it is the first row of its section. For sort
        // letters A, A, B, rows 0 and 2 show "A" and "B", and row 1 shows the divider line
        // instead.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
            holder.catalog.setText(mContent.getSortLetters());
        } else {
            holder.catalog.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        }

        holder.title.setText(sortModels.get(position).getName());
        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section number is the char code of the first sort letter, so 'B' gives 66. An empty
        // sort-letter string would throw here.
        return sortModels.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top, so it returns the earliest match, or -1 when no entry starts
        // with that char.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = sortModels.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    class SortViewHolder {
        TextView title;
        TextView catalog;
        View line;

        SortViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            catalog = (TextView) view.findViewById(R.id.catalog);
            line = view.findViewById(R.id.v_line);
        }
    }
}
