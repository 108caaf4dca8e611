/*
 * Feeds a spinner with country names; the closed spinner and its open list both go through one
 * helper, which differs only in the platform layout it inflates.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.estore.model.WeightShippingModel;
import com.seltetix.create.app.v2.utility.TypefaceUtil;

import java.util.ArrayList;

/**
 * The countries the e-store ships to by weight, for the checkout's country spinner.
 */
public class EstoreCountryAdapter extends GenericBaseAdapter {

    /**
     * Stored as given and not copied, so changes to the caller's list show after the next refresh;
     * the list must not be null, since getCount reads its size.
     */
    private final ArrayList<WeightShippingModel.SelectedCountry> countries;

    public EstoreCountryAdapter(Context context, ArrayList<WeightShippingModel.SelectedCountry> countries) {
        super(context);
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public WeightShippingModel.SelectedCountry getItem(int position) {
        return countries.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCountryView(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCountryView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View getCountryView(int position, View convertView, ViewGroup parent, int layout) {
        // Both platform layouts have a TextView as their root, which the cast relies on; a
        // recycled view is reused as it is and only gets its typeface and text set again.
        TextView countryTextView = (TextView) (convertView != null ? convertView : layoutInflater.inflate(layout, parent, false));
        countryTextView.setTypeface(TypefaceUtil.getTypeFace());
        countryTextView.setText(countries.get(position).getCountryName());
        return countryTextView;
    }
}
