/*
 * Lists sub-category names as plain text rows, one per NewsCategory, using the view-holder pattern
 * so a recycled row is only re-labelled. The inflater, screen height and global config come from
 * GenericBaseAdapter.
 */
package com.seltetix.create.app.v2.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.news.model.NewsCategory;
import com.seltetix.create.app.v2.staging.R;

import java.util.List;

public class NewsChildAdapter extends GenericBaseAdapter {
    private List<NewsCategory> newsCategoryModel;

    /**
     * Caches the row's text view; it is stored as the row's tag so lookups run once per inflated
     * row.
     */
    class ViewHolder {
        TextView categoryTV;
    }

    public NewsChildAdapter(Context context, List<NewsCategory> newsCategoryModel) {
        super(context);
        this.newsCategoryModel = newsCategoryModel;
    }

    @Override
    public Object getItem(int i) {
        return newsCategoryModel.get(i);
    }

    @Override
    public int getCount() {
        return newsCategoryModel.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Height and colour are set only when a row is first inflated, e.g. a 1920 px tall screen
        // gives rows 6.5% high, about 124 px.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.sub_category_list_item, null);
            holder = new ViewHolder();
            holder.categoryTV = (TextView) view.findViewById(R.id.tv_subcategory);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = (int) (deviceHeight * 0.065f);
            holder.categoryTV.setLayoutParams(params);
            int redColor = Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode());
            holder.categoryTV.setTextColor(redColor);
            view.setTag(holder);
        } else {
            // A recycled row already carries its holder, size and colour, so only the text
            // changes.
            holder = (ViewHolder) view.getTag();
        }
        String categoryName = newsCategoryModel.get(i).getName();
        holder.categoryTV.setText(categoryName);
        return view;
    }

}
