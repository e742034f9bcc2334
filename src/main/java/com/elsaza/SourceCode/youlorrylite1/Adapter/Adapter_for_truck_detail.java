/*
 * Supplies the rows of a list of truck loads, built from the ModelForLoadList entries passed in at
 * construction. Each row shows source and destination cities, a truck picture and label, the
 * weight with an "MT" suffix and a two-line date. getView inflates load_list1 only when no
 * recycled view is given, keeps the child views in a ViewHolder stored as the view's tag, and
 * refills them on every call. An empty list still yields one row that reads "No Data". Tapping a
 * filled row hides its new-load badge and opens Detail1 with that load's fields as extras.
 */
package com.elsaza.SourceCode.youlorrylite1.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsaza.SourceCode.youlorrylite1.Activitys.Detail1;
import com.elsaza.SourceCode.youlorrylite1.JavaFiles.Global;
import com.elsaza.SourceCode.youlorrylite1.ModelForLoadList;
import com.elsaza.SourceCode.youlorrylite1.R;

import java.util.ArrayList;

public class Adapter_for_truck_detail extends BaseAdapter implements View.OnClickListener {

    public Resources res;

    ModelForLoadList modelForLoadList = null;
    private Context con;
    private LayoutInflater inflater;
    ProgressDialog dialogue;
    int index=0;


    private ArrayList<ModelForLoadList> data;
    View currentView;

    public  Adapter_for_truck_detail(Context a,  ArrayList<ModelForLoadList> modelForLoadLists)
    {
        con = a;
        // The list is kept by reference, so entries the caller adds or removes later show up on
        // the next getCount and getView.
        data=modelForLoadLists;
        inflater = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only logs. Rows are tapped through the listener that getView sets on each row view, not
     * through this method.
     */
    @Override
    public void onClick(View v) {
        Log.v("CustomAdapter","=====Row button clicked=====");
    }
    public int getCount()
    {
        // An empty list still reports one item, so the list shows a single "No Data" row. getView
        // checks the list size again to tell that placeholder row from real data.
        if (data.size()<=0)
        {return 1;}
        else
            return data.size();

    }

    /**
     * Hands back the position itself, boxed as an Integer, rather than the ModelForLoadList at
     * that position.
     */
    public Object getItem(int position)
    {
        return position;
    }

    public long getItemId(int position)
    {
        return position;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Holds the row being built in a field shared by all calls, so it is only meaningful
        // within one getView call.
        currentView = convertView;


        ViewHolder holder;

        if (convertView == null) {
            currentView = inflater.inflate(R.layout.load_list1, null);
            holder = new ViewHolder();
            holder.from_id = (TextView) currentView.findViewById(R.id.source1);
            holder.to_id=(TextView)currentView.findViewById(R.id.destination);
            holder.material_type=(TextView) currentView.findViewById(R.id.material);
            holder.weight=(TextView) currentView.findViewById(R.id.weight);
            holder.Badge=(TextView)currentView.findViewById(R.id.badge1);
            holder.iv=(ImageView)currentView.findViewById(R.id.materialimage1);
            holder.date1=(TextView)currentView.findViewById(R.id.date11);
            holder.date2=(TextView)currentView.findViewById(R.id.date22);
            holder.date3=(TextView)currentView.findViewById(R.id.date33);

            // The holder rides on the view as its tag, so a recycled view skips the findViewById
            // lookups in the else branch below.
            currentView.setTag(holder);
        }
        else {

            holder = (ViewHolder) currentView.getTag();

        }
        if (data.size()<=0)
        {
            holder.from_id.setText("No Data");
            holder.to_id.setText("No Data");
            // price_id is never bound to a view in this layout
            if (holder.price_id != null) {
                holder.price_id.setText("No Data");
            }
            holder.weight.setText("No Data");
            holder.material_type.setText("No Data");

        }
        else
        {

            // Position indexes the data list directly here. That is only reached when the list is
            // non-empty, so the placeholder position 0 of an empty list never gets here.
            modelForLoadList = data.get( position );
            final String truckType=modelForLoadList.getTruckType();
            final String date=modelForLoadList.getDate();
            // The date is split after its third character. For example, "Mon, 5 Jan" gives date1
            // "Mon" and date2 ", 5 Jan". The digits of date2 are "5" and its last three characters
            // are "Jan", so the second line reads "5 Jan". A date shorter than six characters gives
            // shorter parts, down to empty ones.
            String date1=date.substring(0,Math.min(3,date.length()));
            String date2=date.substring(date1.length(),date.length());
            String digits=date2.replaceAll("[^0-9]", "");
            holder.date1.setText(date1);
            holder.date2.setText(digits+" "+date2.substring(Math.max(0,date2.length()-3)));



            // Each branch compares the whole string, surrounding spaces included, so a type with
            // different spacing or wording falls through to no_image.
            if (truckType.equals("  Container Trucks  ")) {
                holder.iv.setImageResource(R.drawable.container_truck);
            } else
            if (truckType.equals("  Double Dacker  ")) {
                holder.iv.setImageResource(R.drawable.double_dacker);
            } else
            if (truckType.equals("  Container Fixed  40 70 Feet   ")) {
                holder.iv.setImageResource(R.drawable.container_fixed);
            }else
            if (truckType.equals("  Container Close Body  20 40 Feet   ")) {
                holder.iv.setImageResource(R.drawable.container_close_body);
            }
            else
            if (truckType.equals("  Container Open Body  20 40 Feet   ")) {
                holder.iv.setImageResource(R.drawable.container_open_body);
            }
            else
            if (truckType.equals("  Open Body Truck  ")) {
                holder.iv.setImageResource(R.drawable.open_body_truck);
            }
            else
            if (truckType.equals("  Canter 4 5MT  17  6  6 ft  4 Wheel  ")) {
                holder.iv.setImageResource(R.drawable.canter_45_mt);
            }
            else
            if (truckType.equals("  Canter 4MT  9  6  6 ft  4 Wheel  ")) {
                holder.iv.setImageResource(R.drawable.canter_4_mt);
            }
            else
            if (truckType.equals("  Canter 7 5MT  19  7  7 ft  6 Wheel  ")) {
                holder.iv.setImageResource(R.drawable.canter_75mt);
            }
            else
            if (truckType.equals("  LCV  Light Comercial Vehicle   ")) {
                holder.iv.setImageResource(R.drawable.lcv);
            }
            else
            if (truckType.equals("  10 Axle Trailer  ")) {
                holder.iv.setImageResource(R.drawable.axle_trailer);
            }
            else
            if (truckType.equals("  Low Bed Trailers  ")) {
                // Low bed trailers reuse the axle_trailer picture.
                holder.iv.setImageResource(R.drawable.axle_trailer);
            }
            else
            if (truckType.equals("  Truck 14 wheel  ")) {
                holder.iv.setImageResource(R.drawable.truck_14_wheel);
            }
            else
            if (truckType.equals("  Open Body Truck  ")) {
                holder.iv.setImageResource(R.drawable.open_body_truck);
            }
            else
            if (truckType.equals("  HCV  Trucks  Trailers   ")) {
                holder.iv.setImageResource(R.drawable.hcv_truck);
            }
            else
            holder.iv.setImageResource(R.drawable.no_image);


            holder.from_id.setText(modelForLoadList.getSourcecity2());
            holder.to_id.setText(modelForLoadList.getDestinationcity2());
            String id=modelForLoadList.getID();
            // Only the load whose ID equals Global.newloadnotify gets the visible badge.
            if (id.equals(Global.newloadnotify))
            {
                holder.Badge.setVisibility(View.VISIBLE);
            }
            else
            {
                // A recycled row of another load must not keep the badge.
                holder.Badge.setVisibility(View.GONE);
            }

            // Cuts the first two characters, the leading spaces of the stored types, so "  Open
            // Body Truck  " shows as "Open Body Truck  " with its trailing spaces kept.
            holder.material_type.setText(truckType.substring(2,truckType.length()));
            holder.weight.setText(modelForLoadList.getWeight()+"MT");

            // The anonymous listener below can only capture a final local, so the holder is copied
            // into one.
            final ViewHolder holder1=holder;


            // The listener reads data.get(position) when the tap happens, so it sends whatever
            // load sits at that position at that moment.
            currentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder1.Badge.setVisibility(View.GONE);


                    // Starting an activity from con assumes the adapter was given a Context that
                    // can launch activities.
                    Intent i=new Intent(con, Detail1.class);
                    i.putExtra("S_City",data.get(position).getSourcecity2());
                    i.putExtra("D_City",data.get(position).getDestinationcity2());
                    i.putExtra("truck_type",data.get(position).getTruckType());
                    i.putExtra("weight",data.get(position).getWeight());
                    i.putExtra("date",data.get(position).getDate());

                    con.startActivity(i);

                }

            });

        }
        return currentView;

    }

    /**
     * Caches a row's child views after the first lookup. price_id is declared but not filled by
     * getView.
     */
    public static class ViewHolder
    {
        public TextView from_id;
        public TextView to_id;
        public TextView price_id;
        public TextView material_type;
        public TextView Badge;
        public TextView weight;
        public ImageView iv;
        public TextView date1;
        public TextView date2;
        public TextView date3;

    }
}
