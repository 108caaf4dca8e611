/*
 * Feeds a list of strings into a spinner-style list widget, one text row per string, and reuses
 * recycled rows through a holder kept in each row's tag.
 */
package com.seltetix.create.app.v2.get_a_quote.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.staging.R;

import java.util.List;

public class DestinationAdapter extends GenericBaseAdapter {

    /**
     * Caches the row's text view, so a recycled row skips the findViewById lookup.
     */
    class ViewHolder {
        TextView spinnertext;

    }

    /**
     * Held by reference and read by getCount, getItem and getView, so its size sets the row count
     * and positions 0 to size-1 index it directly.
     */
    private List<String> destinationList;

    public DestinationAdapter(Context context, List<String> destinationList) {
        super(context);
        this.destinationList = destinationList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return destinationList.size();
    }

    @Override
    public Object getItem(int i) {
        return destinationList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids follow where an item sits in the list, not what it
        // contains.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle: inflate one and store its holder in
        // the tag. Otherwise, read back the tag set in this branch.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.spinner_item, null);
            holder.spinnertext = (TextView) convertView.findViewById(R.id.quoteSpinnerText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.spinnertext.setText(destinationList.get(position));
        return convertView;
    }
}
