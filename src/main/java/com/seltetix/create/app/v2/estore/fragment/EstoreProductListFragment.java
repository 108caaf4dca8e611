/*
 * Shows a searchable product list whose adapter and full product list come from the host activity,
 * which is either EstoreProductListActivity or EstoreCategoryListActivity. Typing clears the
 * adapter and re-adds the products whose names contain the text, or all products when the box is
 * empty. Tapping a row passes the product to ProductDescriptionActivity through a static setter
 * and then starts it.
 */
package com.seltetix.create.app.v2.estore.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.EstoreProductListActivity;
import com.seltetix.create.app.v2.estore.ProductDescriptionActivity;
import com.seltetix.create.app.v2.estore.adapter.EstoreProductAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class EstoreProductListFragment extends BaseFragment {

    private ListView estoreProductListView;
    private EstoreProductAdapter estoreProductAdapter;
    private ArrayList<EstoreProductModel> productList;
    private TextView emptyTextView;
    private EditText estoreSearchEditText;

    public EstoreProductListFragment() {

    }

    /**
     * The bundle is empty and the context parameter is not used.
     */
    public static Fragment newInstance(Activity context) {
        Bundle bundle = new Bundle();
        EstoreProductListFragment fragment = new EstoreProductListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_estore_category_product_list, null);
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInFragment(globalSingleton, rootView, getActivity());
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInFragment(globalSingleton, rootView, getActivity());
        }

        Utility.showHideStartAdBanner(globalSingleton, rootView);
        // Any host that is not an EstoreProductListActivity is cast to EstoreCategoryListActivity,
        // so any other host throws ClassCastException.
        if (getActivity() instanceof EstoreProductListActivity) {
            estoreProductAdapter = ((EstoreProductListActivity) getActivity()).getProductAdapter();
            // productList is the unfiltered source every search rebuilds from, while the adapter
            // holds only the rows being shown.
            productList = ((EstoreProductListActivity) getActivity()).getProductList();
        } else {
            estoreProductAdapter = ((EstoreCategoryListActivity) getActivity()).getProductAdapter();
            productList = ((EstoreCategoryListActivity) getActivity()).getProductList();
        }

        estoreSearchEditText = (EditText) rootView.findViewById(R.id.estore_search_edit_text);
        estoreSearchEditText.setCursorVisible(false);
        // The first dimension is 2% of the device height, truncated. For example, a 1280 px screen
        // gives 25.
        ViewUtility.setEditTextDimension(estoreSearchEditText, (int) (deviceHeight * 0.02f), 0, 0, 0);
        // Cleared and refilled with the matches on each non-empty search, alongside the adapter.
        final ArrayList<EstoreProductModel> search_list = new ArrayList<EstoreProductModel>();
        estoreSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Reads the trimmed field rather than the changed slice, so whitespace-only input
                // counts as empty.
                String text = estoreSearchEditText.getText().toString().trim();

                // Empty input refills the adapter with every product, in productList order.
                if (text.length() == 0) {
                    estoreProductAdapter.clearlist();
                    estoreSearchEditText.setHint(getResources().getString(R.string.serach));
                    for (int i = 0; i < productList.size(); i++) {
                        estoreProductAdapter.addObject(productList.get(i));
                    }
                    estoreProductAdapter.notifyDataSetChanged();
                } else {
                    search_list.clear();
                    estoreProductAdapter.clearlist();
                    for (int j = 0; j < productList.size(); j++) {
                        EstoreProductModel wrapper = productList.get(j);

                        // Case-insensitive substring match on the product name. For example, "tea"
                        // matches "Green Tea" and "TEAPOT" but not "Coffee".
                        if (wrapper.getProductName().toLowerCase().contains(text.toLowerCase())) {
                            search_list.add(wrapper);
                            estoreProductAdapter.addObject(wrapper);

                        }
                        estoreProductAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        emptyTextView = (TextView) rootView.findViewById(R.id.empty_text_view);
        estoreProductListView = (ListView) rootView.findViewById(R.id.product_grid_view);
        estoreProductListView.setAdapter(estoreProductAdapter);
        estoreProductListView.setFadingEdgeLength(0);
        // A cache colour hint of 0 is transparent. Together with the zero fading edge, this keeps
        // the list from drawing a solid colour while scrolling.
        estoreProductListView.setCacheColorHint(0);
        estoreProductListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        // productListListener is a field initialised when the instance is constructed, so it is
        // already set before onCreateView runs.
        estoreProductListView.setOnItemClickListener(productListListener);
        // The empty message is checked only at creation. A search with no matches does not show
        // it.
        if (estoreProductAdapter.getCount() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        }
        return rootView;

    }

    private AdapterView.OnItemClickListener productListListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is read from the adapter, not productList, because after a search the
            // adapter holds only the matches and positions differ.
            EstoreProductModel wrapper = (EstoreProductModel) estoreProductAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), ProductDescriptionActivity.class);
            // The model travels through a static setter rather than intent extras, so it must be
            // set before startNewActivity launches the screen that reads it.
            ProductDescriptionActivity.setProductDetailModel(wrapper);
            startNewActivity(intent);
        }
    };

    @Override
    public String getTitle() {
        return null;
    }
}
