/*
 * Shows the products of one category, fetched from the server, as a list or a two-column grid,
 * with filtering by product name as the user types. onCreateView reads the category from the
 * arguments, sets up the banner, search box and list/grid toggle, then calls getEstoreProductList,
 * which builds the adapter and sends the request. On success each product takes its quantity and
 * cart id from the shared CreateAppApplication.selected_cart_list. The products are kept in
 * productList as the full set, while the adapter holds only the rows currently shown. The toggle
 * stores the chosen mode in SavedPreferences, so later loads start in that mode.
 */
package com.seltetix.create.app.v2.estore.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.estore.CustomItemClickListener;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.ProductDescriptionActivity;
import com.seltetix.create.app.v2.estore.adapter.EstoreProductListRecyclerAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreProductListModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductListFragmentNew extends BaseFragment {

    /**
     * Read from the arguments in onCreateView; categoryId goes into the request parameters, and
     * categoryName becomes the screen title in onResume when isChangeTitle is set.
     */
    private String categoryId;
    private String categoryName;

    private TextView emptyTextView;

    private RecyclerView estoreProductListView;
    private EditText estoreSearchEditText;

    /**
     * Holds the last response parsed in onSuccess; it is assigned only when the callback receives
     * an EstoreProductListModel.
     */
    private EstoreProductListModel categoryListModel;
    /**
     * The full, unfiltered product list; the search watcher rebuilds the adapter's contents from
     * it on every text change, so it must not be filtered in place.
     */
    private ArrayList<EstoreProductModel> productList;
    private EstoreProductListRecyclerAdapter estoreProductAdapter;

    /**
     * Returns a fragment whose argument Bundle is empty; callers fill it, since onCreateView reads
     * categoryId and categoryName (null if absent) and onResume reads isChangeTitle (false if
     * absent).
     */
    public static Fragment newInstance(Activity mContext) {
        Fragment f = new ProductListFragmentNew();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getArguments() is not null here because newInstance always attaches a Bundle.
        categoryId = getArguments().getString("categoryId");
        categoryName = getArguments().getString("categoryName");

        View view = inflater.inflate(R.layout.activity_estore_category_product_list, null);
        // The ad-service setting picks the banner helper: "1" and "3" each call a different
        // helper, and any other value shows no banner from this method.
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInFragment(globalSingleton, view, getActivity());
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInFragment(globalSingleton, view, getActivity());
        }

        Utility.showHideStartAdBanner(globalSingleton, view);

        estoreSearchEditText = (EditText) view.findViewById(R.id.estore_search_edit_text);
        // The search box margin is 2% of the device height, truncated to an int; for example, a
        // height of 1920 gives 38.4, which becomes 38.
        int productSearchBoxMargin = (int) (deviceHeight * 0.02F);
        ViewUtility.setEditTextDimension(estoreSearchEditText, productSearchBoxMargin, 0, 0, 0);
        ViewUtility.showDoneButtonInKeyboard(estoreSearchEditText);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        estoreProductListView = view.findViewById(R.id.product_grid_view);
        // True means list mode, because the toggle handler stores true when the adapter reports a
        // list; the icon then shows the grid drawable, the mode a tap switches to.
        if (SavedPreferences.getInstance().isCategoryDisplayType()) {
            ((ImageView) view.findViewById(R.id.image_swich_list_grid)).setImageDrawable(((getResources().getDrawable(
                    R.drawable.ic_grid_estore))));
        } else {
            ((ImageView) view.findViewById(R.id.image_swich_list_grid)).setImageDrawable(((getResources().getDrawable(
                    R.drawable.ic_list_estore))));
        }

        // estoreProductAdapter is assigned in getEstoreProductList, which runs before onCreateView
        // returns the view, so it exists by the time a tap arrives. Inside the handler, view is
        // the tapped ImageView, and findViewById on it finds that same view.
        view.findViewById(R.id.image_swich_list_grid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the adapter's row type; the layout manager and the saved preference are
                // then set to match the value it returns.
                final boolean isList = estoreProductAdapter.toggleItemViewType();
                if (isList) {
                    SavedPreferences.getInstance().setCategoryDisplayType(true);
                    estoreProductListView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    ((ImageView) view.findViewById(R.id.image_swich_list_grid)).setImageDrawable(((getResources().getDrawable(
                            R.drawable.ic_grid_estore))));
                } else {
                    SavedPreferences.getInstance().setCategoryDisplayType(false);
                    estoreProductListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    ((ImageView) view.findViewById(R.id.image_swich_list_grid)).setImageDrawable(((getResources().getDrawable(
                            R.drawable.ic_list_estore))));

                }
                // Rebinds the existing rows so they are drawn with the new row type.
                estoreProductAdapter.notifyDataSetChanged();
            }
        });
        setProgressDialog();

        // Item data is refreshed only when an app user id is stored.
        if (!TextUtils.isEmpty(ApiParameters.getAppUserId(getActivity()))) {

            Utility.updateItemsApi(getActivity());
        }
        getEstoreProductList(view);

        return view;
    }

    private void getEstoreProductList(View view) {

        productList = new ArrayList<>();
        // The adapter starts with the saved display type, so its row type matches the layout
        // manager chosen after the response arrives.
        estoreProductAdapter = new EstoreProductListRecyclerAdapter(getActivity(), SavedPreferences.getInstance().isCategoryDisplayType(),
                progressBar1, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position refers to the adapter's current rows, which may be filtered, so the
                // item is read from the adapter and not from productList.
                final EstoreProductModel productDetailInfo = estoreProductAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), ProductDescriptionActivity.class);
                // The product is handed over through a static setter before the activity starts,
                // not through the Intent.
                ProductDescriptionActivity.setProductDetailModel(productDetailInfo);
                startNewActivity(intent);
            }
        });

        HashMap<String, String> params = ApiParameters.getEstoreProductListMap(getActivity(), categoryId, "", "");
        ApiClient.ModuleManagement.getEstoreProductList(getActivity(), progressBar1, params, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object classRef) {
                // Hidden first so the spinner goes away even if parsing below throws.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                if (classRef != null && classRef instanceof EstoreProductListModel) {
                    try {
                        categoryListModel = (EstoreProductListModel) classRef;

                        // Only status "1" fills the list; any other status leaves it empty but
                        // still updates the badge below.
                        if (categoryListModel.getStatus().equalsIgnoreCase("1")) {

                            final ArrayList<EstoreProductModel> responseList = categoryListModel
                                    .getInfo();
                            // Emptied before productList is filled, so the addObjects call below
                            // adds each product once.
                            estoreProductAdapter.clearlist();
                            for (int i = 0; i < responseList.size(); i++) {
                                final EstoreProductModel estoreProductModel = responseList
                                        .get(i);
                                // Carry over quantity and cart id of products already in the cart
                                for (int j = 0; j < CreateAppApplication.selected_cart_list
                                        .size(); j++) {
                                    // The first cart entry with the same product id wins, because
                                    // of the break; for example, if cart entry 2 matches product
                                    // 7, that product takes entry 2's quantity and cart id.
                                    if (CreateAppApplication.selected_cart_list.get(j).getProductId() == estoreProductModel
                                            .getProductId()) {
                                        estoreProductModel.setSelectedQuantity(CreateAppApplication.selected_cart_list.get(j)
                                                .getSelectedQuantity());
                                        estoreProductModel.setCartId(CreateAppApplication.selected_cart_list.get(j).getCartId());
                                        break;
                                    }
                                }

                                productList.add(estoreProductModel);
                            }
                            final ArrayList<EstoreProductModel> search_list = new ArrayList<>();
                            // The watcher is registered only after a successful load, so typing
                            // does nothing before the products arrive.
                            estoreSearchEditText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    final String str = estoreSearchEditText
                                            .getText().toString().trim();

                                    // Matching is a case-insensitive substring test on the trimmed
                                    // text; for example, "tea" matches "Green Tea", while "  "
                                    // trims to empty and restores the full list.
                                    int textlength = str.length();
                                    // Empty text refills the adapter with every product in
                                    // productList, in server order.
                                    if (textlength == 0) {

                                        estoreProductAdapter.clearlist();
                                        estoreSearchEditText.setHint(getResources().getString(R.string.serach));
                                        for (int i = 0; i < productList.size(); i++) {

                                            final EstoreProductModel productDetailInfo = productList.get(i);

                                            estoreProductAdapter.addObject(productDetailInfo);
                                        }

                                        estoreProductAdapter.notifyDataSetChanged();

                                    } else {
                                        // Each change rebuilds the results from scratch, so
                                        // deleting characters widens the results again.
                                        search_list.clear();
                                        estoreProductAdapter.clearlist();
                                        for (int i = 0; i < productList.size(); i++) {

                                            final EstoreProductModel item = productList.get(i);
                                            if (item.getProductName().toLowerCase().contains(str.toLowerCase())) {

                                                search_list.add(item);

                                                estoreProductAdapter.addObject(item);
                                            }

                                            estoreProductAdapter.notifyDataSetChanged();

                                        }
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });

                            progressBar1.setProgressVisibility(View.INVISIBLE);
                            // The layout manager is set to match the adapter's starting row type
                            // before the adapter is attached.
                            estoreProductAdapter.addObjects(productList);

                            estoreProductListView.setFadingEdgeLength(0);
                            if (SavedPreferences.getInstance().isCategoryDisplayType()) {
                                estoreProductListView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            } else {
                                estoreProductListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                            }

                            estoreProductListView.setAdapter(estoreProductAdapter);

                            // With no products, the empty message is shown and the search box and
                            // toggle are hidden; no code shown here shows them again.
                            if (estoreProductAdapter.getItemCount() == 0) {
                                emptyTextView.setVisibility(View.VISIBLE);
                                estoreSearchEditText.setVisibility(View.GONE);
                                view.findViewById(R.id.image_swich_list_grid).setVisibility(View.GONE);
                            }
                        }
                        ((EstoreCategoryListActivity) getActivity()).setBadgeIcon();

                    } catch (Exception ex) {
                        // Any exception thrown while handling the response, including a failed
                        // cast of the host activity, ends in the generic error dialog.
                        ApiClient.showErrorDialog(getActivity());
                    }
                } else {
                    // Reached when the response is null or not an EstoreProductListModel.
                    ApiClient.showErrorDialog(getActivity());
                }
            }

            @Override
            public void onError(RestError errorObj) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(getActivity());

            }
        });
    }

    /**
     * Gives the host access to the adapter that shows the current, possibly filtered, rows.
     */
    public EstoreProductListRecyclerAdapter getProductAdapter() {
        return estoreProductAdapter;
    }

    /**
     * Returns the full list; it is null until onCreateView has run getEstoreProductList.
     */
    public ArrayList<EstoreProductModel> getProductList() {
        return productList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The category name becomes the title only when the caller set isChangeTitle; otherwise
        // the title is cleared.
        if (getArguments().getBoolean("isChangeTitle")) {
            setScreenTitle(categoryName);
        } else {
            setScreenTitle("");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the text fires the search watcher, if it was registered, which restores the
        // full list for the next time the screen is shown.
        estoreSearchEditText.setText("");
        Utility.hideSoftKeypad(getActivity());

    }

    @Override
    public String getTitle() {
        return null;
    }
}
