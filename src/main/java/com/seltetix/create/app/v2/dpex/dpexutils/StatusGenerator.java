/*
 * Builds the ordered list of shipment status codes, each paired with its localized label, running
 * from document preparation to delivery.
 */
package com.seltetix.create.app.v2.dpex.dpexutils;

import android.content.Context;

import com.seltetix.create.app.v2.dpex.model.DpexStatusModel;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;

public class StatusGenerator {

    /**
     * Public code for the delivered status, also used as the final list entry.
     */
    public static final String DELIVERED = "1";

    public static ArrayList<DpexStatusModel> getDpexStatusMap(Context mContext) {
        // A new list is built on each call; insertion order is the stage order, which does not
        // follow the numeric order of the codes.
        ArrayList<DpexStatusModel> status = new ArrayList<>();

        status.add(new DpexStatusModel("90", mContext.getResources().getString(R.string.dpex_document_prepared)));
        status.add(new DpexStatusModel("91", mContext.getResources().getString(R.string.dpex_booking_arranged)));
        status.add(new DpexStatusModel("2", mContext.getResources().getString(R.string.dpex_collected)));
        status.add(new DpexStatusModel("3", mContext.getResources().getString(R.string.dpex_in_transit)));
        status.add(new DpexStatusModel("4", mContext.getResources().getString(R.string.dpex_arrived_at_destination)));
        status.add(new DpexStatusModel("15", mContext.getResources().getString(R.string.dpex_out_for_delivery)));
        status.add(new DpexStatusModel(DELIVERED, mContext.getResources().getString(R.string.dpex_delivered)));


        return status;
    }
}
