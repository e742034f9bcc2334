/*
 * Feeds a list view with load rows built from a list of ModelForLoadList entries, reusing row
 * views through a ViewHolder kept in each view's tag. getView fills each row with the cities, a
 * material image chosen by the material's English or Hindi name, the date split over two text
 * views, the weight, and a new-load badge keyed on Global.newloadnotify. When the list is empty
 * the adapter still reports one row and fills it with placeholder text. Tapping a filled row hides
 * its badge and starts Detail with that load's fields as extras.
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

import com.elsaza.SourceCode.youlorrylite1.Activitys.Detail;
import com.elsaza.SourceCode.youlorrylite1.JavaFiles.Global;
import com.elsaza.SourceCode.youlorrylite1.ModelForLoadList;
import com.elsaza.SourceCode.youlorrylite1.R;

import java.util.ArrayList;

public class AdapterForFindLoad extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * The caller's list is kept by reference, so the caller's later changes to it show up in later
     * getView calls.
     */
    private ArrayList<ModelForLoadList> data;
    private LayoutInflater inflater;
    ProgressDialog progressDialog;
    /**
     * Overwritten on every filled bind, so it holds whichever row was bound last; the tap handler
     * reads data.get(position) instead.
     */
    ModelForLoadList modelForLoadList = null;

    int index = 0;
    public Resources res;
    /**
     * Shared across calls; each getView sets it to the row it is building before using it.
     */
    View currentView;
    public AdapterForFindLoad(Context context, ArrayList<ModelForLoadList> arra) {
        this.context = context;
        this.data = arra;
        // The inflater is looked up once here and reused for every new row.
        inflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public void onClick(View v) {
        Log.v("CustomAdapter", "=====Row button clicked=====");
    }

    @Override
    public int getCount() {
        // An empty list still counts as one row so the placeholder can be shown: 0 items gives 1,
        // 5 items gives 5.
        int count;
        if (data.size() <= 0)
            count = 1;
        else
            count = data.size();
        return count;
    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself, not the model; getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentView = convertView;
        ViewHolder holder = null;
        // A row is inflated and its children are looked up only when the list has no recycled view
        // to offer.
        if (convertView == null) {
            currentView = inflater.inflate(R.layout.load_list, null);
            holder = new ViewHolder();

            holder.Badge = (TextView) currentView.findViewById(R.id.badge);
            holder.from_id = (TextView) currentView.findViewById(R.id.source1);
            holder.to_id = (TextView) currentView.findViewById(R.id.destination);
            holder.material_type = (TextView) currentView.findViewById(R.id.material);
            holder.weight = (TextView) currentView.findViewById(R.id.weight);
            holder.iv = (ImageView) currentView.findViewById(R.id.materialimage);
            holder.date1 = (TextView) currentView.findViewById(R.id.date1);
            holder.date2 = (TextView) currentView.findViewById(R.id.date2);
            holder.date3 = (TextView) currentView.findViewById(R.id.date3);


            // Storing the holder in the tag lets a recycled row skip the findViewById lookups.
            currentView.setTag(holder);
        } else {
            holder = (ViewHolder) currentView.getTag();
        }

        // Only the text fields are set here; the image, the two date views and the badge keep
        // whatever the layout or a recycled row left in them.
        if (data.size() <= 0) {
            holder.from_id.setText("No Data");
            holder.to_id.setText("No Data");
            // price_id is never bound to a view
            if (holder.price_id != null) {
                holder.price_id.setText("No Data");
            }
            holder.weight.setText("No Data");
            holder.material_type.setText("No Data");
        } else {
            // Here getCount equals data.size(), so position runs from 0 to size minus 1.
            modelForLoadList = data.get(position);
            String materialTypeId = modelForLoadList.getMaterialType();
            // English or Hindi material name picks the image
            if ((materialTypeId.equals("Cement")) || (materialTypeId.equals("\u0938\u0940\u092e\u0947\u0902\u091f"))) {
                holder.iv.setImageResource(R.drawable.cement11);
            } else if((materialTypeId.equals("Chemicals")) || (materialTypeId.equals("\u0915\u0947\u092e\u093f\u0915\u0932"))) {
                holder.iv.setImageResource(R.drawable.chemical);
            } else if((materialTypeId.equals("Building Materials")) || (materialTypeId.equals("\u092c\u093f\u0932\u094d\u0921\u093f\u0902\u0917 \u092e\u091f\u0947\u0930\u093f\u092f\u0932"))) {
                holder.iv.setImageResource(R.drawable.buildingmaterial1);
            } else if((materialTypeId.equals("Plastic")) || (materialTypeId.equals("\u092a\u094d\u0932\u093e\u0938\u094d\u091f\u093f\u0915"))) {
                holder.iv.setImageResource(R.drawable.plastic);
            } else if((materialTypeId.equals("Cotton Seed"))|| (materialTypeId.equals("\u0915\u0949\u091f\u0928 \u0938\u0940\u0921"))) {
                holder.iv.setImageResource(R.drawable.cotton_seed);
            } else if((materialTypeId.equals("Coal and Ash")) || (materialTypeId.equals("\u0915\u094b\u0932\u094d \u090f\u0902\u0921 \u0910\u0936"))){
                holder.iv.setImageResource(R.drawable.coal_n_ash);
            } else if((materialTypeId.equals("Tea")) || (materialTypeId.equals("\u091f\u0940"))) {
                holder.iv.setImageResource(R.drawable.tea);
            } else if((materialTypeId.equals("Tyres\\Rubbers")) || (materialTypeId.equals("\u091f\u093e\u092f\u0930\u094d\u0938 \u090f\u0902\u0921 \u0930\u094b\u092c\u094d\u092c\u0947\u0930\u094d\u0938"))){
                // The English name matched here contains one literal backslash, Tyres\Rubbers,
                // because the source writes an escaped backslash.
                holder.iv.setImageResource(R.drawable.tyres_rubbers);
            } else if((materialTypeId.equals("Jute")) || (materialTypeId.equals("\u091c\u0942\u091f"))) {
                holder.iv.setImageResource(R.drawable.jute);
            } else if((materialTypeId.equals("Electronics Consumer Durables")) || (materialTypeId.equals("\u0907\u0932\u0947\u0915\u094d\u091f\u094d\u0930\u0949\u0928\u093f\u0915\u094d\u0938/\u0915\u0902\u0938\u094d\u092f\u0942\u092e\u0930 \u0926\u0941\u0930\u094d\u092c\u0932\u0947\u0938"))) {
                holder.iv.setImageResource(R.drawable.electronic_n_consumerdurables);
            } else if((materialTypeId.equals("Fertilizers")) || (materialTypeId.equals("\u092b\u0930\u094d\u091f\u0940\u0932\u093f\u095b\u0947\u0930\u094d\u0938"))) {
                holder.iv.setImageResource(R.drawable.fertilizer);
            } else if((materialTypeId.equals("Furniture and Wooden Products")) || (materialTypeId.equals("\u092b\u0930\u094d\u0928\u0940\u091a\u0930 \u090f\u0902\u0921 \u0935\u0941\u0921\u0947\u0928 \u092a\u094d\u0930\u094b\u0921\u0915\u094d\u091f"))) {
                holder.iv.setImageResource(R.drawable.furniture_n_woodenproduct);
            } else if((materialTypeId.equals("Plywood")) || (materialTypeId.equals("\u092a\u094d\u0932\u093e\u0908\u0935\u0941\u0921"))){
                holder.iv.setImageResource(R.drawable.plywood);
            } else if((materialTypeId.equals("Carbon")) || (materialTypeId.equals("\u0915\u093e\u0930\u094d\u092c\u0928"))) {
                holder.iv.setImageResource(R.drawable.carbon);
            } else if((materialTypeId.equals("Silicon Stone")) || (materialTypeId.equals("\u0938\u093f\u0932\u093f\u0915\u0949\u0928 \u0938\u094d\u091f\u094b\u0928"))) {
                holder.iv.setImageResource(R.drawable.silicom_stone);
            } else if(( materialTypeId.equals("House Hold Goods")) || (materialTypeId.equals("\u0939\u093e\u0909\u0938 \u0939\u094b\u0932\u094d\u0921 \u0917\u0941\u0921\u094d\u0938"))) {
                holder.iv.setImageResource(R.drawable.household_goods);
            } else if((materialTypeId.equals("Industrial Equipment"))|| (materialTypeId.equals("\u0907\u0902\u0921\u0938\u094d\u091f\u094d\u0930\u093f\u092f\u0932 \u0907\u0915\u094d\u0935\u093f\u092a\u092e\u0947\u0902\u091f\u094d\u0938"))) {
                holder.iv.setImageResource(R.drawable.industrial_equipment);
            } else if((materialTypeId.equals("LiquidOil")) || (materialTypeId.equals("\u0932\u093f\u0915\u094d\u0935\u093f\u0921 \u090f\u0902\u0921 \u0906\u092f\u0932"))) {
                holder.iv.setImageResource(R.drawable.liquids_oil);
            } else if((materialTypeId.equals("MachineryToolsSpares"))|| (materialTypeId.equals("\u092e\u0936\u0940\u0928\u0930\u0940/\u091f\u0942\u0932\u094d\u0938/\u0938\u094d\u092a\u0930\u094d\u0938"))) {
                holder.iv.setImageResource(R.drawable.machinery_tools_spares);
            } else if((materialTypeId.equals("Medical Instruments")) || (materialTypeId.equals("\u092e\u0947\u0921\u093f\u0915\u0932 \u0907\u0902\u0938\u094d\u091f\u094d\u0930\u0942\u092e\u0947\u0902\u091f\u094d\u0938"))) {
                holder.iv.setImageResource(R.drawable.medical_instrument);
            } else if((materialTypeId.equals("Medicine")) || (materialTypeId.equals("\u092e\u0947\u0921\u093f\u0938\u093f\u0928"))){
                holder.iv.setImageResource(R.drawable.medicine);
            } else if((materialTypeId.equals("Metals")) || (materialTypeId.equals("\u092e\u0947\u091f\u0932\u094d\u0938"))) {
                holder.iv.setImageResource(R.drawable.metal);
            } else if((materialTypeId.equals("Agro Product")) || (materialTypeId.equals("\u090f\u0917\u094d\u0930\u094b \u092a\u094d\u0930\u094b\u0921\u0915\u094d\u091f\u094d\u0938"))) {
                holder.iv.setImageResource(R.drawable.agro_product);
            } else if((materialTypeId.equals("Refrigerated Goods")) || (materialTypeId.equals("\u0930\u0947\u092b\u094d\u0930\u093f\u091c\u0930\u0947\u091f\u0947\u0921 \u0917\u0941\u0921\u094d\u0938"))) {
                holder.iv.setImageResource(R.drawable.refrigrated_goods);
            } else if((materialTypeId.equals("Textiles Products")) || (materialTypeId.equals("\u091f\u0947\u0915\u094d\u0938\u091f\u093e\u0907\u0932 \u092a\u094d\u0930\u094b\u0921\u0915\u094d\u091f\u094d\u0938"))) {
                holder.iv.setImageResource(R.drawable.textile);
            } else if((materialTypeId.equals("AutoParts")) || (materialTypeId.equals("\u0911\u091f\u094b \u092a\u093e\u0930\u094d\u091f\u094d\u0938"))) {
                holder.iv.setImageResource(R.drawable.auto_parts);
            } else if((materialTypeId.equals("Automobile Vehicle")) || (materialTypeId.equals("\u0911\u091f\u094b\u092e\u094b\u092c\u093e\u0907\u0932 \u0935\u094d\u0939\u0940\u0915\u0932"))) {
                holder.iv.setImageResource(R.drawable.auto_mobile);
            } else if((materialTypeId.equals("Fruits and Vegetables")) || (materialTypeId.equals("\u092b\u094d\u0930\u0942\u091f\u094d\u0938 \u090f\u0902\u0921 \u0935\u0947\u091c\u091f\u0947\u092c\u0932\u094d\u0938"))) {
                holder.iv.setImageResource(R.drawable.fruits_n_vegetable);
            } else {
                holder.iv.setImageResource(R.drawable.no_image);
            }
            // The row shows the city values from getSourcecity2 and getDestinationcity2.
            holder.from_id.setText(modelForLoadList.getSourcecity2());
            holder.to_id.setText(modelForLoadList.getDestinationcity2());

            // Example: "Mar 05 Fri" splits into date1 "Mar" and date2 " 05 Fri". digits is then
            // "05", and the second line shows "05 Fri".
            String date=modelForLoadList.getDate();
            // A date shorter than six characters gives shorter parts, down to empty ones.
            String date1=date.substring(0,Math.min(3,date.length()));
            // date2 is everything after date1, including its leading space.
            String date2=date.substring(date1.length(),date.length());
            String digits=date2.replaceAll("[^0-9]","");
            holder.date1.setText(date1);
            // A shorter example: "Jan 5 Mon" gives date1 "Jan" and date2 " 5 Mon". The digits are
            // "5", so the second line shows "5 Mon".
            holder.date2.setText(digits+" "+date2.substring(Math.max(0,date2.length()-3)));

            // String.equals returns false for a null argument, so the badge is hidden on every row
            // while Global.newloadnotify is null.
            final String Id=modelForLoadList.getID();
            // The badge is shown only for the load whose ID equals Global.newloadnotify, and
            // hidden on a recycled row of any other load.
            if(Id.equals(Global.newloadnotify)){
                holder.Badge.setVisibility(View.VISIBLE);
            } else {
                holder.Badge.setVisibility(View.GONE);
            }

            holder.material_type.setText(materialTypeId);
            // As in the detail screen, "MT" is appended with no space.
            holder.weight.setText(modelForLoadList.getWeight()+"MT");

            // The holder is copied into a final local so the anonymous listener can reach this
            // row's badge.
            final ViewHolder holder1 = holder;
            // The listener is replaced on every bind, so a recycled row always opens the load it
            // currently shows.
            currentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only this view's badge is hidden; Global.newloadnotify is unchanged, so the
                    // next bind of the same load shows the badge again.
                    holder1.Badge.setVisibility(View.GONE);
                    Intent intent=new Intent(context, Detail.class);
                    // After a push the list is built with the application context, which can
                    // start an activity only as a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // These extra keys must match the ones Detail reads; renaming one here needs
                    // the same change there.
                    intent.putExtra("S_City",data.get(position).getSourcecity2());
                    intent.putExtra("D_City",data.get(position).getDestinationcity2());
                    intent.putExtra("material",data.get(position).getMaterialType());
                    intent.putExtra("weight",data.get(position).getWeight());
                    intent.putExtra("date",data.get(position).getDate());


                    // The activity is started through the context given to the constructor.
                    context.startActivity(intent);
                }
            });

        }

        // Either the recycled view or the newly inflated one is returned, now filled for this
        // position.
        return currentView;

    }

    /**
     * Being static, the holder keeps no reference to the adapter. Its fields are set once when a
     * row is inflated.
     */
    public static class ViewHolder {
        public TextView from_id, to_id, price_id, material_type, weight,date1,date2,date3,Badge;
        public ImageView iv;

    }
}
