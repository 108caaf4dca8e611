/*
 * Shows the store's categories in a RecyclerView that can switch between a one-column list and a
 * two-column grid, with a search box that filters the adapter as the user types. The categories
 * come from the host EstoreCategoryListActivity. A tapped category opens either a product list or
 * a sub-category list in that activity's fragment_container, depending on whether it has
 * sub-entries. The chosen layout is kept in SavedPreferences, so the layout manager and the toggle
 * icon agree each time the view is built. Before the next fragment is added, the selected category
 * id and name are also written into static EstoreUtils fields.
 */
package com.seltetix.create.app.v2.estore.fragment;

import android.app.Activity;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.estore.CustomItemClickListener;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.adapter.EstoreCategoryListRecyclerAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.Comparator;

public class EstoreCategoryListFragment extends BaseFragment {

    private RecyclerView categoryListView;
    /**
     * Display name for the category whose id is "0". When this is null or empty, the others string
     * resource is used instead.
     */
    private String otherCategory;
    private EstoreCategoryListRecyclerAdapter estoreCategoryListAdapter;
    /**
     * Replaced in onCreateView by the list the host activity returns, and handed to the adapter as
     * is.
     */
    private ArrayList<EstoreCategoryWrapper> tempCategoryList = new ArrayList<EstoreCategoryWrapper>();
    private TextView emptyTextView;

    public EstoreCategoryListFragment() {

    }

    /**
     * Sets otherCategory both on the instance and in the arguments bundle. The field is lost when
     * the system recreates the fragment through the empty constructor, but the arguments survive
     * and are read back in onCreateView. The context parameter is not used.
     */
    public static Fragment newInstance(Activity context, String otherCategory1) {
        Bundle bundle = new Bundle();
        EstoreCategoryListFragment frgment = new EstoreCategoryListFragment();
        frgment.otherCategory = otherCategory1;
        bundle.putString("otherCategory", otherCategory1);
        frgment.setArguments(bundle);

        return frgment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The current field value is the default, so a bundle without the key keeps whatever
            // newInstance set.
            otherCategory = getArguments().getString("otherCategory", otherCategory);
        }
        View rootView = inflater.inflate(R.layout.activity_estore_category_list, null);
        // Picks a banner helper by the configured ad service string. "1" and "3" each have their
        // own helper, and any other value calls neither.
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInFragment(globalSingleton, rootView, getActivity());
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInFragment(globalSingleton, rootView, getActivity());
        }

        Utility.showHideStartAdBanner(globalSingleton, rootView);
        EditText estore_search_edit_text = (EditText) rootView.findViewById(R.id.estore_search_edit_text);
        // The first dimension passed is 2% of the device height, truncated to int. For a 1920 px
        // tall screen that is 38 (38.4 cut down).
        ViewUtility.setEditTextDimension(estore_search_edit_text, (int) (deviceHeight * 0.02f), 0, 0, 0);
        ViewUtility.showDoneButtonInKeyboard(estore_search_edit_text);
        // Uses the same mapping as the toggle handler below: true gets ic_grid_estore and the
        // linear layout, false gets ic_list_estore and the grid.
        if(SavedPreferences.getInstance().isCategoryDisplayType()){
            ((ImageView) rootView.findViewById(R.id.image_swich_list_grid)).setImageDrawable(getResources().getDrawable(R.drawable.ic_grid_estore));
        }
        else
        {
            ((ImageView) rootView.findViewById(R.id.image_swich_list_grid)).setImageDrawable(getResources().getDrawable(R.drawable.ic_list_estore));
        }

        ((EstoreCategoryListActivity) getActivity()).getCategoryListItems();
        // Both casts require the host to be EstoreCategoryListActivity, and any other host throws
        // ClassCastException. getCategoryListItems is called first, and only then is the temp list
        // taken as the adapter's data.
        tempCategoryList = ((EstoreCategoryListActivity) getActivity()).getTempCategoryListItems();

        estoreCategoryListAdapter = new EstoreCategoryListRecyclerAdapter(getActivity(), tempCategoryList, otherCategory,SavedPreferences.getInstance().isCategoryDisplayType(),new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The tap gives an adapter position, so the item is also read from the adapter.
                EstoreCategoryWrapper wrapper = (EstoreCategoryWrapper) estoreCategoryListAdapter.getItem(position);
                EstoreUtils.categoryId = wrapper.getCategoryId();
                // Id "0" marks the catch-all category. It is labelled with otherCategory, or with
                // the others string when otherCategory is null or empty, instead of its own name.
                if (wrapper.getCategoryId().equals("0")) {
                    if (!TextUtils.isEmpty(otherCategory)) {
                        EstoreUtils.catName = otherCategory;
                    } else {
                        EstoreUtils.catName = getString(R.string.others);
                    }
                } else {
                    EstoreUtils.catName = wrapper.getCategoryName();
                }
                // A category with no sub-entries goes straight to its products. Otherwise its
                // sub-entry list is passed as a parcelable list so the next fragment can show it.
                // Only the product path sends isChangeTitle.
                if (wrapper.getSubinfo().size() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("categoryId", wrapper.getCategoryId());
                    bundle.putString("categoryName", EstoreUtils.catName);
                    bundle.putBoolean("isChangeTitle", true);
                    // setArguments below replaces whatever bundle the factory may have set.
                    Fragment fragment= ProductListFragmentNew.newInstance(getActivity());
                    fragment.setArguments(bundle);
                    ((EstoreCategoryListActivity)getActivity()).addFragment(R.id.fragment_container,fragment);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("categoryId", wrapper.getCategoryId());
                    bundle.putString("categoryName", EstoreUtils.catName);
                    bundle.putParcelableArrayList("subCategoryList", wrapper.getSubinfo());
                    Fragment fragment= EstoreSubCategoryListFragment.newInstance(getActivity());
                    fragment.setArguments(bundle);
                    ((EstoreCategoryListActivity)getActivity()).addFragment(R.id.fragment_container,fragment);

                }
            }
        });
        estore_search_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field, trimmed, rather than the changed slice s. For example, "
                // shoes " filters on "shoes", and whitespace-only input counts as empty, which
                // also restores the hint.
                String text = estore_search_edit_text.getText().toString().trim();

                if (text.length() == 0) {
                    estore_search_edit_text.setHint(getResources().getString(R.string.serach));
                    estoreCategoryListAdapter.filter("");
                } else {
                    estoreCategoryListAdapter.filter(text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        emptyTextView = (TextView) rootView.findViewById(R.id.empty_text_view);
        categoryListView = (RecyclerView) rootView.findViewById(R.id.estore_category_list);

        // True gives a LinearLayoutManager and false a two-column GridLayoutManager, matching the
        // icon chosen above.
        if(SavedPreferences.getInstance().isCategoryDisplayType()){
            categoryListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }else{
            categoryListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
         categoryListView.setAdapter(estoreCategoryListAdapter);

        rootView.findViewById(R.id.image_swich_list_grid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's toggle result decides everything below. True stores true, switches
                // to the linear layout and shows ic_grid_estore. False stores false and switches
                // to the two-column grid. For example, if the adapter returns false, the grid is
                // shown now and the next view also opens as a grid.
                boolean gridView = estoreCategoryListAdapter.toggleItemViewType();
                if (gridView) {
                    SavedPreferences.getInstance().setCategoryDisplayType(true);
                    categoryListView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    ((ImageView) view.findViewById(R.id.image_swich_list_grid)).setImageDrawable(getResources().getDrawable(R.drawable.ic_grid_estore));
                } else {
                    SavedPreferences.getInstance().setCategoryDisplayType(false);
                    categoryListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    ((ImageView) view.findViewById(R.id.image_swich_list_grid)).setImageDrawable(getResources().getDrawable(R.drawable.ic_list_estore));
                }
                // Setting a layout manager alone leaves the old rows bound. notifyDataSetChanged
                // makes the adapter rebind them for the new view type.
                estoreCategoryListAdapter.notifyDataSetChanged();
            }
        });
        // The empty message is checked only here at creation. A search that later matches nothing
        // does not show it.
        if (estoreCategoryListAdapter.getItemCount() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        }
        return rootView;
    }


    /**
     * Orders categories by ascending sortOrder and returns 0 for ties. For example, sortOrder 2
     * against 5 gives -1, so 2 sorts first.
     */
    class MyComparator implements Comparator<EstoreCategoryWrapper> {
        @Override
        public int compare(EstoreCategoryWrapper lhs, EstoreCategoryWrapper rhs) {
            if (lhs.getSortOrder() < rhs.getSortOrder())
                return -1;
            else if (lhs.getSortOrder() > rhs.getSortOrder())
                return 1;

            return 0;
        }
    }

    @Override
    public void onStop() {
        // getView is null once the view has been destroyed, and the reset is skipped then.
        if(getView()!=null) {
            EditText estoreSearchEditText = (EditText) getView().findViewById(R.id.estore_search_edit_text);
            // Clearing the text also fires the watcher above, which itself calls filter(""). The
            // explicit call follows anyway, so the next visit starts with an empty search.
            estoreSearchEditText.setText("");
            estoreCategoryListAdapter.filter("");
            Utility.hideSoftKeypad(getActivity());
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Blanks the screen title on every resume.
        setScreenTitle("");
    }

    @Override
    public String getTitle() {
        return null;
    }
}
