/*
 * Lists the parcels of one tracking answer, one row each. Each row looks up the parcel's current
 * event id in the ordered step list from StatusGenerator to find how far the parcel got. It
 * colours every step by that position, writes the events as a dated history, and shows a subscribe
 * link that opens TrackingSubscribeDialog with the shared progress dialog. Rows are recycled
 * through a ViewHolder, so every bind resets whatever a previous parcel left in the row.
 */
package com.seltetix.create.app.v2.dpex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.dpex.dialog.TrackingSubscribeDialog;
import com.seltetix.create.app.v2.dpex.dpexutils.DpexDateFormatter;
import com.seltetix.create.app.v2.dpex.dpexutils.StatusGenerator;
import com.seltetix.create.app.v2.dpex.model.DpexStatusModel;
import com.seltetix.create.app.v2.dpex.model.TrackingResponseModel;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per tracked parcel: its reference, route and current step, the steps of the way (done,
 * current, to come), what happened so far, and the offer to be told of its next steps.
 */
public class TrackingListAdapter extends GenericBaseAdapter {

    /**
     * Never null: an answer without info gives an empty list and therefore no rows.
     */
    private final ArrayList<TrackingResponseModel.Shipment> shipments;
    /**
     * The steps in their order along the way; a step's index is what getStepReached returns and
     * what the colouring compares against.
     */
    private final ArrayList<DpexStatusModel> statuses;
    private final GenericProgressDialog progressDialog;

    public TrackingListAdapter(Context context, TrackingResponseModel response, GenericProgressDialog progressDialog) {
        super(context);
        this.shipments = response.getInfo() == null ? new ArrayList<TrackingResponseModel.Shipment>() : response.getInfo();
        this.statuses = StatusGenerator.getDpexStatusMap(context);
        this.progressDialog = progressDialog;
    }

    /**
     * @return the place in {@code statuses} of the step with this id, or -1 if the id is none of them
     */
    public static int getStepReached(List<DpexStatusModel> statuses, String eventId) {
        for (int i = 0; i < statuses.size(); i++) {
            // Example: for steps with ids A, B and C and eventId B, the loop stops at 1. If no
            // step id is null, a null eventId matches nothing and gives -1.
            if (statuses.get(i).getStatusId().equals(eventId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A parcel can be followed until it is delivered, once per device.
     */
    public static boolean canSubscribe(TrackingResponseModel.Shipment shipment) {
        // A parcel with an error, one already subscribed, or one whose current event is the
        // delivered step offers no subscription.
        return TextUtils.isEmpty(shipment.getError()) && !shipment.isSubscribed()
                && !StatusGenerator.DELIVERED.equals(shipment.getCurrentEventId());
    }

    @Override
    public int getCount() {
        return shipments.size();
    }

    @Override
    public Object getItem(int position) {
        return shipments.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.tracking_list_item, null);
            holder = new ViewHolder();
            holder.referenceTV = (TextView) convertView.findViewById(R.id.tracking_reference);
            holder.routeTV = (TextView) convertView.findViewById(R.id.tracking_route);
            holder.statusTV = (TextView) convertView.findViewById(R.id.tracking_status);
            holder.stepsLayout = (LinearLayout) convertView.findViewById(R.id.tracking_steps);
            holder.eventsTV = (TextView) convertView.findViewById(R.id.tracking_events);
            holder.subscribeTV = (TextView) convertView.findViewById(R.id.tracking_subscribe);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TrackingResponseModel.Shipment shipment = shipments.get(position);
        holder.referenceTV.setText(shipment.getReferenceNumber());
        // The steps are cleared before the error check, so an error row never shows the steps of a
        // parcel that used this recycled view before.
        holder.stepsLayout.removeAllViews();
        if (!TextUtils.isEmpty(shipment.getError())) {
            holder.statusTV.setText(shipment.getError());
            // An error row shows the error in the status line and hides the rest; the lines below
            // make route and events visible again for rows without an error.
            holder.routeTV.setVisibility(View.GONE);
            holder.eventsTV.setVisibility(View.GONE);
            holder.subscribeTV.setVisibility(View.GONE);
            return convertView;
        }
        holder.routeTV.setVisibility(View.VISIBLE);
        holder.eventsTV.setVisibility(View.VISIBLE);
        holder.routeTV.setText(shipment.getOrigin() + " - " + shipment.getDestination());

        ArrayList<TrackingResponseModel.Event> events = shipment.getEvents() == null
                ? new ArrayList<TrackingResponseModel.Event>() : shipment.getEvents();
        int reached = getStepReached(statuses, shipment.getCurrentEventId());
        // The status text falls back in order: the matched step's name, then the last event's
        // description, then empty text so no old text remains.
        if (reached >= 0) {
            holder.statusTV.setText(statuses.get(reached).getStatusName());
        } else if (events.size() > 0) {
            holder.statusTV.setText(events.get(events.size() - 1).getDescription());
        } else {
            holder.statusTV.setText("");
        }
        boolean delivered = StatusGenerator.DELIVERED.equals(shipment.getCurrentEventId());
        for (int i = 0; i < statuses.size(); i++) {
            TextView stepTV = new TextView(context);
            stepTV.setText(statuses.get(i).getStatusName());
            // Padding scales with the screen: a width of 1080 gives 21 pixels on the left (21.6
            // truncated), and a height of 1920 gives 9 above and below.
            stepTV.setPadding((int) (deviceWidth * 0.02f), (int) (deviceHeight * 0.005f), 0, (int) (deviceHeight * 0.005f));
            // Example: with five steps and reached 2, steps 0 and 1 are green, step 2 is yellow,
            // and steps 3 and 4 are gray; a delivered parcel turns the reached step green too.
            // With reached -1, every step is gray.
            if (i < reached || (i == reached && delivered)) {
                stepTV.setBackgroundResource(R.drawable.background_status_green);
            } else if (i == reached) {
                stepTV.setBackgroundResource(R.drawable.backgroud_status_yellow);
            } else {
                stepTV.setBackgroundResource(R.drawable.background_status_gray);
            }
            holder.stepsLayout.addView(stepTV);
        }

        StringBuilder history = new StringBuilder();
        for (TrackingResponseModel.Event event : events) {
            // A newline goes only between entries, so the text has no trailing line break.
            if (history.length() > 0) {
                history.append("\n");
            }
            // Each line reads date, one space, time, two spaces and the description, followed by
            // ", location" when a location is given; lines follow the order of the events.
            history.append(DpexDateFormatter.getDate(event.getDate())).append(" ")
                    .append(DpexDateFormatter.getTimeFromDate(event.getDate())).append("  ")
                    .append(event.getDescription());
            if (!TextUtils.isEmpty(event.getLocation())) {
                history.append(", ").append(event.getLocation());
            }
        }
        holder.eventsTV.setText(history.toString());

        holder.subscribeTV.setVisibility(canSubscribe(shipment) ? View.VISIBLE : View.GONE);
        // The listener is set on every bind so a click uses this row's shipment and not the one
        // the recycled view showed before; each click builds a new subscribe dialog.
        holder.subscribeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TrackingSubscribeDialog().showDialog(context, shipment.getReferenceNumber(),
                        shipment.getCurrentEventId(), progressDialog, view);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView referenceTV, routeTV, statusTV, eventsTV, subscribeTV;
        LinearLayout stepsLayout;
    }
}
