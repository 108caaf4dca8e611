/*
 * Shows a list of service objects from a destination response in a spinner-style widget, one text
 * row per service, each showing the service's name. getItem returns the whole service object, so
 * the code handling a selection can reach its other data, not just the shown name.
 */
package com.seltetix.create.app.v2.get_a_quote.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.get_a_quote.models.DestinationResponse;
import com.seltetix.create.app.v2.staging.R;

import java.util.List;

public class ServiceAdapter extends GenericBaseAdapter {

    class ViewHolder {
        TextView spinnertext;

    }

    /**
     * Held by reference. Its size sets the row count, and each position indexes it directly.
     */
    private List<DestinationResponse.Service> serviceList;

    public ServiceAdapter(Context context, List<DestinationResponse.Service> serviceList) {
        super(context);
        this.serviceList = serviceList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return serviceList.size();
    }

    @Override
    public Object getItem(int i) {
        return serviceList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, not anything taken from the service object.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and tag a new row only when none is offered for reuse. A recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.spinner_item, null);
            holder.spinnertext = (TextView) convertView.findViewById(R.id.quoteSpinnerText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Displays only the service name, while getItem still returns the full service object.
        holder.spinnertext.setText(serviceList.get(position).getServiceName());
        return convertView;
    }
}
