/*
 * Shows a fixed payment result layout under the title "Payment". No data is bound to the view
 * here.
 */
package com.seltetix.create.app.v2.dpex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.staging.R;

public class TrackingPaymentStatusFragment extends BaseFragment {

    private Object dataModel;
    public static BaseFragment newInstance(Activity mContext, Object dataModel) {
        Bundle b = new Bundle();
        TrackingPaymentStatusFragment fragment = new TrackingPaymentStatusFragment();
        fragment.setArguments(b);
        // The object is kept only in a field, not in the arguments bundle, so it is not restored
        // if the system recreates the fragment.
        fragment.dataModel = dataModel;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mInflaterView = inflater.inflate(R.layout.tracking_payment_success, container, false);
        return mInflaterView;
    }

    @Override
    public String getTitle() {
        return "Payment";
    }
}
