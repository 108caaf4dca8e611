/*
 * Supplies outlet rows to the appointment spinner from a list that starts empty and changes only
 * through clearlist and addObject, each of which calls notifyDataSetChanged. Each row shows the
 * outlet name, and getItem returns the OutletDetailModel that the activity reads the outlet id
 * from.
 */
package com.seltetix.create.app.v2.appointment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.appointment.model.OutletDetailModel;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;

public class OutletAdapter extends GenericBaseAdapter {


    private ArrayList<OutletDetailModel> itemDetailsrrayList = new ArrayList<>();


    public OutletAdapter(Context context) {

        super(context);

    }

    @Override
    public int getCount() {

        return itemDetailsrrayList.size();

    }

    @Override
    public Object getItem(int position) {

        return itemDetailsrrayList.get(position);

    }

    /**
     * The position doubles as the id because the items carry no separate numeric key.
     */
    @Override
    public long getItemId(int position) {

        return position;

    }

    /**
     * Reuses a recycled row and its cached ViewHolder when one is passed in, so findViewById runs
     * only when a new row is inflated.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.outlet_list_xml, null);

            viewHolder = new ViewHolder();

            viewHolder.outletNameTextView = (TextView) convertView.findViewById(R.id.outlet_name_text_view);


            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }

        viewHolder.outletNameTextView.setText(itemDetailsrrayList.get(position).getOutletName());

        return convertView;
    }

    public void clearlist() {

        itemDetailsrrayList.clear();

        notifyDataSetChanged();

    }

    /**
     * Appends rather than replaces; call clearlist first to show only the new items.
     */
    public void addObject(ArrayList<OutletDetailModel> arrayList) {

        itemDetailsrrayList.addAll(arrayList);

        notifyDataSetChanged();

    }

    /**
     * Returns the list field itself, so changes made through it skip notifyDataSetChanged.
     */
    public ArrayList<OutletDetailModel> getItemDetailsrrayList() {

        return itemDetailsrrayList;

    }

    public static class ViewHolder {

        TextView outletNameTextView;


    }
}
