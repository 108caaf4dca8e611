/*
 * Supplies the rows of an auto-complete suggestion list: each row shows one search string, and
 * only the first row also shows a header. Row views are inflated once and reused through a holder
 * kept in the view's tag.
 */
package com.seltetix.create.app.v2.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;

public class AutoCompleteTextViewAdapter extends  ArrayAdapter<String>
{
 private Context mContext;
 private LayoutInflater layoutInflater;
 private ArrayList<String> latestSerachList=new ArrayList<>();
 public AutoCompleteTextViewAdapter(Context context,int textViewResourceId, ArrayList<String> objects) {
  super(context,textViewResourceId, objects);
  mContext = context;
  layoutInflater=LayoutInflater.from(mContext);
  this.latestSerachList = objects;
 }
 
 @Override
 public View getDropDownView(int position, View convertView, ViewGroup parent)
 {
  // Defers to ArrayAdapter, which builds the row from the resource id given to the constructor
  // rather than the header layout.
  return super.getDropDownView(position, convertView, parent);
 }
 
 @Override
 public View getView(final int position, View convertView, ViewGroup parent)
 {
  ViewHolder holder;
  if(convertView==null)
  {
   convertView=layoutInflater.inflate(R.layout.autocompletetextview_header_view, null);
   holder=new ViewHolder();
   holder.header=(TextView) convertView.findViewById(R.id.header);
   holder.searchResult=(TextView) convertView.findViewById(R.id.searchtext);
   convertView.setTag(holder);
  }
  else
  {
   holder=(ViewHolder) convertView.getTag();
  }
  
  // Both branches set visibility because a recycled view may still hold the previous row's header
  // state.
  if (position == 0)
  {
   holder.header.setVisibility(View.VISIBLE);
  }
  else
  {
   holder.header.setVisibility(View.GONE);
  }


  // A null item in the list would throw here when toString is called.
  holder.searchResult.setText(getItem(position).toString());
  
  
  return convertView;
 }
 class ViewHolder {
  TextView header;
  TextView searchResult;
 }

}
