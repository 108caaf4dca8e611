/*
 * Fetches tracking results for a comma-joined string of reference numbers and shows them in a list
 * through TrackingListAdapter. newInstance stores the references both in a field and in the
 * arguments bundle. onResume falls back to the bundle when the field is empty, then sends the
 * request on every resume with this fragment as callback. Both callbacks clear the field, so a
 * later resume reads the references from the arguments again. On error the fragment shows an error
 * dialog and backs out of the screen.
 */
package com.seltetix.create.app.v2.dpex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dpex.adapter.TrackingListAdapter;
import com.seltetix.create.app.v2.dpex.model.TrackingResponseModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.Utility;

public class TrackingDetailFragment extends BaseFragment implements ApiInterface.OnComplete {

    private TrackingResponseModel dataModel;
    private ListView detailList;
    private String referenceNumber = "";

    public static BaseFragment newInstance(Activity mContext,  String refNumbers) {
        Bundle b = new Bundle();
        b.putString("reference_number", refNumbers);
        TrackingDetailFragment fragment = new TrackingDetailFragment();
        fragment.setArguments(b);
         // The field is lost if the system recreates the fragment, while the arguments bundle
         // survives, which is why onResume can restore from it.
         fragment.referenceNumber = refNumbers;
        return fragment;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Prepares progressBar1 before the request, because the request is handed that dialog.
        setProgressDialog();
        if (referenceNumber.isEmpty() && getArguments() != null) {
            referenceNumber = getArguments().getString("reference_number", "");
        }
        // The activity must be a ModuleBaseActivity; the integer app_id becomes a string by
        // concatenation with an empty string.
        ApiClient.DpexApiManagement.getDpexTrackingResponse(getActivity(), progressBar1, referenceNumber,
                ""+((ModuleBaseActivity)getActivity()).sp.getIntValue("app_id"), Utility.getDeviceId(getActivity()), Utility.GCMIntentRegister(),"Android",this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mInflaterView = inflater.inflate(R.layout.tracking_detail, container, false);
        setProgressDialog();
        detailList = (ListView) mInflaterView.findViewById(R.id.tracking_detail_list);
        return mInflaterView;
    }

    @Override
    public String getTitle() {
        return "Tracking Result";
    }

    @Override
    public void onSuccess(Object response) {
        progressBar1.dismiss();
        // Any other response leaves the list as it was.
        if(response!=null && response instanceof TrackingResponseModel){
            dataModel = (TrackingResponseModel) response;
            detailList.setAdapter(new TrackingListAdapter(getActivity(), dataModel, progressBar1));
        }

        // Cleared after every result, so the next onResume takes the value from the arguments.
        referenceNumber = "";

    }

    @Override
    public void onError(RestError error) {
        progressBar1.dismiss();
        referenceNumber = "";
        ApiClient.showErrorDialogWithoutFinish(getActivity());
        // After showing the error dialog, it leaves this screen through the activity's back
        // handling.
        getActivity().onBackPressed();
    }
}
