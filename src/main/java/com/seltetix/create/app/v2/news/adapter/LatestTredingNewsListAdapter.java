/*
 * Binds news items to list rows that show a title, a relative update time and an image. Row
 * colours alternate using the app config held in GlobalSingleton. Images load asynchronously
 * through the shared Universal Image Loader, and a spinner is hidden once loading ends. The time
 * text comes from getTimeDifference, which shifts the item's updated date from a configured time
 * zone to device time, using the offset from getDifferenceInMillis.
 */
package com.seltetix.create.app.v2.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.news.model.LatestNews;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class LatestTredingNewsListAdapter extends BaseAdapter
{

    private ArrayList<LatestNews> mListModel;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private Context context;
    private GlobalSingleton globalSingleton;
    /**
     * Filled from the default display's metrics in the constructor.
     */
    private int deviceWidth, deviceHeight;
    /**
     * Shared by all rows and overwritten for each row in getView.
     */
    private String displayTime;
    /**
     * Durations in milliseconds, used as unit thresholds in getTimeDifference.
     */
    private final static long MINUTE = 60 * 1000;
    private final static long HOUR = 60 * MINUTE;
    private final static long DAY = 24 * HOUR;
    private final static long SECOND = 1 * 1000;
    

    public LatestTredingNewsListAdapter(Context context, ArrayList<LatestNews> mListModel)
    {
        this.context = context;
        this.mListModel = mListModel;
        imageLoader = ImageLoadingSingleton.getInstance();
        options = ImageLoadingSingleton.getDefaultImageDisplayOptions();
        layoutInflater = LayoutInflater.from(context);
        globalSingleton = GlobalSingleton.getInstance();
        getDeviceMetrices(context);
    }
    
    
    
    private void getDeviceMetrices(Context context)
    {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        deviceWidth = displaymetrics.widthPixels;
        deviceHeight = displaymetrics.heightPixels;
    }
    
    
    /**
     * Appends to the list object given to the constructor, so the caller's list grows too, then
     * refreshes the view.
     */
    public void addAll(ArrayList<LatestNews> mListModel)
    {
        this.mListModel.addAll(mListModel);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mListModel.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mListModel.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        final ViewHolder holder;
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.related_news_list_item, null);
            holder = new ViewHolder();
            holder.newsImage = (ImageView) convertView.findViewById(R.id.newsImage);
            holder.newsTitle = (TextView) convertView.findViewById(R.id.newsTitle);
            holder.newsUpdateTime = (TextView) convertView.findViewById(R.id.newsUpdateTime);
            holder.imageViewLoader = (AVLoadingIndicatorView) convertView.findViewById(R.id.avi);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        try
        {
            
            // Positions are 0-based, so even positions (the 1st, 3rd and later visible rows) take
            // the config's odd-row colours.
            if (position % 2 == 0)
            {
                convertView.setBackgroundColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalOddRowBarColor()));
                holder.newsTitle.setTextColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalOddRowTextColor().trim()));
                holder.newsUpdateTime.setTextColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalOddRowTextColor().trim()));
            }
            else
            {
                convertView.setBackgroundColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalEvenRowBarColor()));
                holder.newsTitle.setTextColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalEvenRowTextColor().trim()));
                holder.newsUpdateTime.setTextColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            }
        }
        catch (Exception ec)
        {
            // A missing config or an unparsable colour string ends up here; the row keeps whatever
            // colours its view already had, which for a recycled view belong to another row.
            System.out.println("Exception in setting Background color and text color in WebsiteListArrayadapter " + ec);
        }
        
        
        try
        {
            holder.newsTitle.setTypeface(TypefaceUtil.getTypeFace());
            // The one-argument setTextSize reads the value as scaled sp units.
            holder.newsTitle.setTextSize(16);
        }
        catch (Exception e)
        {
            System.out.println("Exception in setting typeface WebsiteListArrayadapter " + e);
        }
        
        holder.newsTitle.setText(mListModel.get(position).getNewsTitle());
        
        
        try
        {
            displayTime = getTimeDifference(position);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        
        holder.newsUpdateTime.setText(displayTime);

        // A null or empty image URL skips the loader and shows the bundled default image.
        if (!TextUtils.isEmpty(mListModel.get(position).getImage()))
        {
            // The callbacks close over the final holder; the spinner is hidden on failure, on
            // cancel and on completion, and the bitmap is set explicitly on completion.
            imageLoader.displayImage(mListModel.get(position).getImage(), holder.newsImage, options, new ImageLoadingListener()
            {

                @Override
                public void onLoadingStarted(String arg0, View arg1)
                {

                }

                @Override
                public void onLoadingFailed(String arg0, View arg1, FailReason arg2)
                {
                    holder.imageViewLoader.hide();
                }

                @Override
                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2)
                {
                    holder.newsImage.setImageBitmap(arg2);
                    holder.imageViewLoader.hide();
                }

                @Override
                public void onLoadingCancelled(String arg0, View arg1)
                {
                    holder.imageViewLoader.hide();
                }
            });
        }
        else
        {
            holder.imageViewLoader.hide();
            holder.newsImage.setImageResource(R.drawable.default_image);
        }

        return convertView;
    }
    
    /**
     * Returns how far the configured zone's wall clock is ahead of the device's, in milliseconds,
     * using only hours and minutes. When the day of month differs, 24 is added to the configured
     * zone's hour first. For example, device 20:00 on the 5th and zone 01:00 on the 6th give ((25
     * − 20) × 60 + 0) × 60 × 1000 = 18,000,000.
     */
    private int getDifferenceInMillis()
    {
        Calendar localCalendar = Calendar.getInstance();

        int nowMinutes = localCalendar.get(Calendar.MINUTE);
        int nowHours = localCalendar.get(Calendar.HOUR_OF_DAY);
        int nowDay = localCalendar.get(Calendar.DAY_OF_MONTH);
        String strTimeZone = globalSingleton.getTimeZone();
        if(strTimeZone==null)
        {
         // Falls back to the Asia/Singapore zone when none is configured.
         strTimeZone="Asia/Singapore";
        }
        Calendar bSingaporeCalendar = new GregorianCalendar(TimeZone.getTimeZone(strTimeZone));
        Date currentLocalTime = new Date();
        bSingaporeCalendar.setTimeInMillis(currentLocalTime.getTime());
        int singaporeMinutes = bSingaporeCalendar.get(Calendar.MINUTE);
        int singaporeHours = bSingaporeCalendar.get(Calendar.HOUR_OF_DAY);
        int singaporeDay = bSingaporeCalendar.get(Calendar.DAY_OF_MONTH);
        
        if (singaporeDay - nowDay != 0)
        {
            singaporeHours = singaporeHours + 24;
        }
        return ((singaporeHours - nowHours) * 60 + (singaporeMinutes - nowMinutes)) * 60 * 1000;
    }
    
    
    /**
     * Returns a phrase such as 3 hours ago for the item's updated date. Both formats use the
     * device zone, and the current time is formatted and parsed back to drop its milliseconds. The
     * update date is moved back by getDifferenceInMillis so a timestamp written in the configured
     * zone lines up with device time. The absolute gap is used, so future dates also read as ago.
     */
    private String getTimeDifference(int position) throws ParseException
    {
        Date currentDate = new Date();
        SimpleDateFormat somethingUnparsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat somethingElse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strCurrentDate = somethingElse.format(currentDate.getTime());
        // Text the pattern cannot parse throws ParseException, which getView catches.
        Date newsUpdateDate = somethingUnparsed.parse((mListModel.get(position).getUpdatedDate()));
        Date currentParsedDate = somethingElse.parse(strCurrentDate);
        
        currentDate = new Date();
        currentDate.setTime(newsUpdateDate.getTime() - getDifferenceInMillis());
        long diff = Math.abs(currentParsedDate.getTime() - currentDate.getTime());
        StringBuffer resultString = new StringBuffer("");
        
        // The first unit the gap strictly exceeds is chosen, and the count is truncated. A gap of
        // 5,400,000 ms (90 minutes) gives 1 with hour_ago, while exactly 3,600,000 ms is not over
        // HOUR and gives 60 with minutes_ago.
        if (diff > DAY)
        {
            Long remainingValue = diff / DAY;
            resultString.append(remainingValue);

            // A count above 1 takes the plural string; a count of 1 takes the singular.
            if (remainingValue > 1)
            {
                resultString.append(" " + context.getString(R.string.days_ago));
            }
            else
            {
                resultString.append(" " + context.getString(R.string.day_ago));
            }

        }
        else if (diff > HOUR)
        {
            Long remainingValue = diff / HOUR;
            resultString.append(remainingValue);

            if (remainingValue > 1)
            {
                resultString.append(" " + context.getString(R.string.hours_ago));
            }
            else
            {
                resultString.append(" " + context.getString(R.string.hour_ago));
            }

        }
        else if (diff > MINUTE)
        {
            Long remainingValue = diff / MINUTE;
            resultString.append(remainingValue);

            if (remainingValue > 1)
            {
                resultString.append(" " + context.getString(R.string.minutes_ago));
            }
            else
            {
                resultString.append(" " + context.getString(R.string.minute_ago));
            }

        }
        else if (diff > SECOND)
        {
            Long remainingValue = diff / SECOND;
            resultString.append(remainingValue);

            if (remainingValue > 1)
            {
                resultString.append(" " + context.getString(R.string.seconds_ago));
            }
            else
            {
                resultString.append(" " + context.getString(R.string.second_ago));
            }

        }
        else
        {
            // A gap of one second or less reads as just now.
            resultString = new StringBuffer(context.getString(R.string.just_now));
        }

        return resultString.toString();
    }
    
    

    /**
     * Caches a row's views in the row tag so recycled rows skip findViewById.
     */
    class ViewHolder
    {
        private ImageView newsImage;

        private TextView newsTitle, newsUpdateTime;

        private AVLoadingIndicatorView imageViewLoader;
    }
}
