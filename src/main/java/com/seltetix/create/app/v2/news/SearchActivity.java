/*
 * Runs a news search screen. The user types into an autocomplete field whose dropdown offers
 * recent queries. Pressing Enter or Done moves the query to the front of that history and sends it
 * through ApiClient, along with the stored app id and an optional category id. The answer comes
 * back to onSuccess or onError on this activity. Results fill a list whose rows open
 * NewsDetailActivity. The history is read from SavedPreferences in onStart and written back in
 * onStop, so it lasts between visits.
 */
package com.seltetix.create.app.v2.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.news.adapter.AutoCompleteTextViewAdapter;
import com.seltetix.create.app.v2.news.adapter.LatestTredingNewsListAdapter;
import com.seltetix.create.app.v2.news.model.LatestNews;
import com.seltetix.create.app.v2.news.model.NewsCategoryList;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class SearchActivity extends Activity implements ApiInterface.OnComplete
{
    private AutoCompleteTextView searchEditText;
    private ListView searchResultList;
    private TextView emptyText;
    private GenericProgressDialog progressBar1;
    private LatestTredingNewsListAdapter latestTrendingNewsListAdapter;
    private NewsCategoryList model;
    /**
     * Recent queries, newest first; each search trims the list to at most five entries.
     */
    private ArrayList<String> latestSerach=new ArrayList<String>();
    /**
     * Page number sent with every request; nothing here moves it off 1, so only the first page of
     * results is asked for.
     */
    private int page=1;
/**
 * Stays empty unless the launching intent carries category_id, and is sent with every search.
 */
private String categoryId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_dialog);
        searchEditText=(AutoCompleteTextView) findViewById(R.id.searchEditText);
        // The adapter gets the history list object that exists at this point and reads its rows
        // from it.
        final AutoCompleteTextViewAdapter adapter=new AutoCompleteTextViewAdapter(SearchActivity.this, R.layout.autocompletetextview_header_view, latestSerach);
       searchEditText.setAdapter(adapter);
       // A threshold of 1 lets the dropdown filter after a single typed character.
       searchEditText.setThreshold(1);
        
            
        
        emptyText=(TextView) findViewById(R.id.emptyText);
        TextView backButton=(TextView) findViewById(R.id.back_button);
        searchResultList=(ListView) findViewById(R.id.searchResultList);
        
        backButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(backButton.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.035f)));
        Intent intent = getIntent();
        // The null check keeps the empty default when the extra is absent, instead of storing
        // null.
        if (intent.getStringExtra("category_id") != null)
        {
            categoryId = intent.getStringExtra("category_id");
        }
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Utility.hideSoftKeypad(SearchActivity.this);
                SearchActivity.this.finish();
            }
        });
        
        
        searchEditText.setOnTouchListener(new View.OnTouchListener()
        {
      
      @Override
      public boolean onTouch(View v, MotionEvent event)
      {
       searchEditText.showDropDown();
       // Returning false leaves the touch unconsumed, so the field still places the cursor and
       // takes focus after the dropdown is shown.
       return false;
      }
     });
        
        
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
       @Override
       public void onFocusChange(View v, boolean hasFocus)
       {
        // Runs on both gaining and losing focus; the dropdown is opened 100 ms later through a
        // Handler on the main thread rather than at once.
        final Handler handle = new Handler();
        handle.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
             searchEditText.showDropDown();
            }
       }, 100);
       }
      });
        
        
         searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
         {
       @Override
       public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Matches a hardware Enter key or the keyboard Done action; event is null for keyboard
        // actions, so it is null-checked before its key code is read.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {  
         if(!TextUtils.isEmpty(searchEditText.getText()))
   {
         // Drops every saved entry that contains the query as a substring, so a search for news
         // removes both news and latest news before the query is added back.
         for(int i=0;i<latestSerach.size();i++)
         {
          if(latestSerach.get(i).contains(searchEditText.getText()))
          {
           latestSerach.remove(i);
           // stay on this index, the next entry has moved into it
           i--;
          }
         }

         // The query goes to index 0; with five older entries the list reaches six, and index 5,
         // the oldest, is removed to keep five.
         latestSerach.add(0,String.valueOf(searchEditText.getText()));
         if(latestSerach.size()>5)
         {
          latestSerach.remove(5);
         }
         adapter.notifyDataSetChanged();

   getDetailNews(searchEditText.getText());
   }
   else
   {
    // An empty query sends no request and only shows the empty-state text.
    emptyText.setVisibility(View.VISIBLE);
   }
     }
        
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false;
       }
      });
    }
    
    /**
     * Builds a fresh progress dialog that the user cannot dismiss and hands it to ApiClient with
     * the page, the query, the stored app_id and categoryId, passing this activity as the
     * callback.
     */
    private void getDetailNews(CharSequence object)
    {
        progressBar1 = new GenericProgressDialog(this);
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
        int appId=SavedPreferences.getInstance().getIntValue("app_id");
        ApiClient.NewsLayout.getNewsSearch(SearchActivity.this, progressBar1, page, object, appId, categoryId, this);
    }
   
    @Override
    public void onSuccess(Object object)
    {
     // The list is shown before the payload is checked; setData hides it again when there are no
     // items, and a null or other-typed object leaves the list visible with whatever adapter it
     // already had.
     emptyText.setVisibility(View.GONE);
     searchResultList.setVisibility(View.VISIBLE);
        if (object != null)
        {
            if (object instanceof NewsCategoryList)
            {
                model = (NewsCategoryList) object;
                setData(model);
            }
        }
    }
    
    @Override
    public void onError(RestError m_Error)
    {
     // Any failed request hides the list and shows the empty-state text, whatever results were
     // shown before.
     searchResultList.setVisibility(View.GONE);
     emptyText.setVisibility(View.VISIBLE);
    }
    
    
    /**
     * Each result replaces the list adapter with a new one over model.getInfo(), so earlier
     * results are not kept.
     */
    private void setData(NewsCategoryList model)
    {
        if(model.getInfo().size() !=0)
        {
         emptyText.setVisibility(View.GONE);
            searchResultList.setVisibility(View.VISIBLE);
            latestTrendingNewsListAdapter=new LatestTredingNewsListAdapter(SearchActivity.this, model.getInfo());
            searchResultList.setAdapter(latestTrendingNewsListAdapter);

            searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id)
                {
                    // finish() only marks this activity to close, so the code below still runs and
                    // the detail screen starts; pressing back there will not return to this search
                    // screen.
                    finish();

                    LatestNews model = (LatestNews) latestTrendingNewsListAdapter.getItem(position);
                    Intent intent = new Intent(SearchActivity.this, NewsDetailActivity.class);

                    // position is the row index within these search results.
                    intent.putExtra("position", position);
                    intent.putExtra("category_id", model.getCategoryId());
                    intent.putExtra("news_id", model.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        }
        else
        {
         searchResultList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }
    
    
    @Override
    protected void onStop()
    {
     super.onStop();
     // Saving on every stop pairs with the reload in onStart, so history changes from this visit
     // are seen on the next one.
     SavedPreferences.getInstance().searchSave(latestSerach);
    }
    
    
    @Override
    protected void onStart()
    {
     super.onStart();
     latestSerach=SavedPreferences.getInstance().searchRetrive(latestSerach);
    }
}
