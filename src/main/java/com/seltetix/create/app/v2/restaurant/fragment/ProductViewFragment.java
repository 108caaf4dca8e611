/*
 * Shows the products of one menu category in a list. newInstance keeps the category model in a
 * field and also as JSON in the arguments, and setVariables adds the category index and the parent
 * screen. onCreateView restores these from the arguments when the fields are empty, then fetches
 * the category's products through ApiClient. A successful, non-empty answer fills the list with a
 * ProductViewAdapter; any other answer shows the empty text. While the view exists, a local
 * "reset_food_list" broadcast rebuilds the adapter from the last loaded products.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.google.gson.Gson;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.restaurant.adapter.ProductViewAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

/**
 * One page of the food menu: the products of one category, which go into the cart with their quantity buttons.
 */
public class ProductViewFragment extends BaseFragment implements ApiInterface.OnComplete {

    /**
     * Set by newInstance, or parsed back from the "model" argument when the system recreated the
     * fragment without going through newInstance.
     */
    private FoodCategoryModel model;
    /**
     * Index into model.getInfo().getCategory(). The fetch and the adapter both read the category
     * id through it, so it must be in range before onCreateView runs.
     */
    private int position;
    /**
     * Handed to each ProductViewAdapter so the adapter can update the cart total on this screen.
     */
    private ProductListFragment productListFragment;
    private ListView productListView;
    private TextView emptyTextView;
    /**
     * Stays null until a successful, non-empty answer arrives. The reset receiver relies on that
     * null to skip the rebuild before the first load.
     */
    private ProductListModel productListModel;

    public static BaseFragment newInstance(Activity activity, FoodCategoryModel model) {
        ProductViewFragment fragment = new ProductViewFragment();
        // The field serves the normal path. The JSON copy in the arguments is what survives when
        // the system recreates the fragment and the fields are lost.
        fragment.model = model;
        Bundle args = new Bundle();
        args.putString("model", new Gson().toJson(model));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param position            the category of this page in the model
     * @param productListFragment the menu screen, whose cart total the page updates
     */
    public void setVariables(int position, ProductListFragment productListFragment) {
        this.position = position;
        this.productListFragment = productListFragment;
        // Assumes newInstance already set the arguments, otherwise getArguments() is null. Storing
        // the index there lets onCreateView restore it after recreation.
        getArguments().putInt("position", position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null model means the fields were lost on recreation, so all three values are rebuilt.
        // The parent cast only works when this page is a child fragment of a ProductListFragment.
        if (model == null) {
            model = new Gson().fromJson(getArguments().getString("model"), FoodCategoryModel.class);
            position = getArguments().getInt("position");
            productListFragment = (ProductListFragment) getParentFragment();
        }
        View view = inflater.inflate(R.layout.fragment_restaurant_product_view, container, false);
        productListView = (ListView) view.findViewById(R.id.product_list);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        // Registered on every view creation and unregistered in onDestroyView, so there is at most
        // one registration per live view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resetReceiver, new IntentFilter("reset_food_list"));
        getProducts();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resetReceiver);
    }

    /**
     * Back from the my-order screen (the cart may have changed or been ordered): the list starts anew.
     */
    private final BroadcastReceiver resetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives before any products have loaded is ignored, because setData
            // needs productListModel.
            if (productListModel != null) {
                setData();
            }
        }
    };

    private void getProducts() {
        // The dialog goes to the API call along with the relation id and the category id, so the
        // call can show and dismiss it around the request.
        progressBar1 = new GenericProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
        ApiClient.RestaurantManagement.getFoodProductList(getActivity(), progressBar1, GlobalSingleton.currentlyRelationId,
                model.getInfo().getCategory().get(position).getCategoryId(), this);
    }

    @Override
    public void onSuccess(Object object) {
        // The answer can arrive after the fragment has been detached. Then getActivity() and the
        // views cannot be used, so the answer is dropped.
        if (!isAdded()) {
            return;
        }
        // A null or empty info list counts as "no products". In that case productListModel keeps
        // its earlier value and only the empty text is shown.
        if (object instanceof ProductListModel && ((ProductListModel) object).getInfo() != null
                && ((ProductListModel) object).getInfo().size() > 0) {
            productListModel = (ProductListModel) object;
            setData();
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    private void setData() {
        // A new adapter is built each time, so a reset starts the list over from productListModel
        // rather than keeping rows already on screen.
        emptyTextView.setVisibility(View.GONE);
        productListView.setAdapter(new ProductViewAdapter(getActivity(), productListFragment, productListModel,
                model.getInfo().getCategory().get(position).getCategoryId()));
    }

    @Override
    public void onError(RestError restError) {
        // The error only shows a dialog. The list is left as it was, and no retry is made.
        ApiClient.showErrorDialogOnFragment(getActivity(), false);
    }
}
