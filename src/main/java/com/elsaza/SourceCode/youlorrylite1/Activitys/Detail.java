/*
 * Shows the details of one freight load passed in through intent extras: a material, source and
 * destination cities, a weight and a date. onCreate binds the views, reads the extras and fills
 * the text fields. It then runs two separate if-chains on the same material string, one to choose
 * its label text and one to choose its picture. A back label returns to the previous screen. A
 * call area asks a server for a phone number with Volley and opens the dialer with it, and it must
 * be bound in onCreate before any tap can trigger a request.
 */
package com.elsaza.SourceCode.youlorrylite1.Activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsaza.SourceCode.youlorrylite1.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Detail extends AppCompatActivity {
    /**
     * View references are filled by findViewById in onCreate and stay null until then, so no
     * method may touch them before setContentView has run.
     */
    TextView materialView, subtitleView, backView, sourceCityView, destinationCityView;
    ImageView imageView;
    LinearLayout callLayout;
    int[] images = {R.drawable.agro_product};

    TextView sourceCityDetailView, destinationCityDetailView, weightView, dateView;
    /**
     * Raw extras as received; value holds the material string that both if-chains in onCreate
     * compare against.
     */
    String value, sourceCity, destinationCity, weight, date;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call, or every lookup below returns
        // null.
        setContentView(R.layout.layout);

        materialView = (TextView) findViewById(R.id.tt111);
        subtitleView = (TextView) findViewById(R.id.tt2);
        imageView = (ImageView) findViewById(R.id.img);
        callLayout = (LinearLayout) findViewById(R.id.call);
        sourceCityView = (TextView) findViewById(R.id.detail1);
        destinationCityView = (TextView) findViewById(R.id.detail2);


        sourceCityDetailView = (TextView) findViewById(R.id.detail11);
        destinationCityDetailView = (TextView) findViewById(R.id.detail22);
        weightView = (TextView) findViewById(R.id.weight1);
        dateView = (TextView) findViewById(R.id.d);
        backView = (TextView) findViewById(R.id.back);

        // The on-screen back label behaves like the system back button, so no separate navigation
        // path needs to be kept in sync.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // With no extras at all, every text and image keeps whatever the layout defines, but the
        // call area is still wired below.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Callers must supply "material" and "date", since both strings are dereferenced
            // below; a missing "weight" only shows up as the text "nullMT".
            value = extras.getString("material");
            sourceCity = extras.getString("S_City");
            destinationCity = extras.getString("D_City");
            weight = extras.getString("weight");
            date = extras.getString("date");

            // Digits of the date, shown between its first and last three characters
            String digits = date.replaceAll("[^0-9]", "");

            // First match wins, so order matters for duplicate keys: "Tea" sets the text to the
            // tea_in_hindi string resource and skips every later branch.
            if (value.equals("Cement")||value.equals(R.string.cement_in_hindi)) {
                materialView.setText(R.string.cement_in_hindi);
            } else if (value.equals("CoalandAsh")||value.equals(R.string.coal_n_ash_in_hindi)) {
                materialView.setText(R.string.coal_n_ash_in_hindi);
            } else if (value.equals("Chemicals")||value.equals(R.string.chemical_in_hindi)) {
                materialView.setText(R.string.chemical_in_hindi);
            } else if (value.equals("BuildingMaterials")||value.equals(R.string.building_material_in_hindi)) {
                materialView.setText(R.string.building_material_in_hindi);
            } else if (value.equals("Plastic")||value.equals(R.string.plastic_in_hindi)) {
                materialView.setText(R.string.plastic_in_hindi);
            } else if (value.equals("CottonSeed")||value.equals(R.string.cottonseed_in_hindi)) {
                materialView.setText(R.string.cottonseed_in_hindi);
            } else if (value.equals("FruitsandVegetables")||value.equals(R.string.fruits_n_vegetable_in_hindi)) {
                materialView.setText(R.string.fruits_n_vegetable_in_hindi);
            } else if (value.equals("Tea")||value.equals(R.string.tea_in_hindi)) {
                materialView.setText(R.string.tea_in_hindi);
            } else if (value.equals("TyresRubbers")||value.equals(R.string.tyresnrubbers_in_hindi)) {
                materialView.setText(R.string.tyresnrubbers_in_hindi);
            } else if (value.equals("Jute")||value.equals(R.string.jute_in_hindi)) {
                materialView.setText(R.string.jute_in_hindi);
            } else if (value.equals("ElectronicConsumerDurables")||value.equals(R.string.electronic_n_consumer_durables_in_hindi)) {
                materialView.setText(R.string.electronic_n_consumer_durables_in_hindi);
            } else if (value.equals("Fertilizers")||value.equals(R.string.fertilizers)) {
                materialView.setText(R.string.fertilizers);
            } else if (value.equals("Fruitsandvegetables")||value.equals(R.string.fruits_n_vegetable_in_hindi)) {
                materialView.setText(R.string.fruits_n_vegetable_in_hindi);
            } else if (value.equals("Plywood")||value.equals(R.string.plywood_in_hindi)) {
                materialView.setText(R.string.plywood_in_hindi);
            } else if (value.equals("Carbon")||value.equals(R.string.carbon_in_hindi)) {
                materialView.setText(R.string.carbon_in_hindi);
            } else if (value.equals("SiliconStone")||value.equals(R.string.silicon_stone_in_hindi)) {
                materialView.setText(R.string.silicon_stone_in_hindi);
            } else if (value.equals("HouseHolsGoods")||value.equals(R.string.house_hold_goods_in_hindi)) {
                materialView.setText(R.string.house_hold_goods_in_hindi);
            } else if (value.equals("IndustrialEquipments")||value.equals(R.string.industrial_equipments_in_hindi)) {
                materialView.setText(R.string.industrial_equipments_in_hindi);
            } else if (value.equals("LiquidsOil")||value.equals(R.string.liquidsnoil_in_hindi)) {
                materialView.setText(R.string.liquidsnoil_in_hindi);
            } else if (value.equals("MachineryToolsSpares")||value.equals(R.string.machinery_tools_spares_in_hindi)) {
                materialView.setText(R.string.machinery_tools_spares_in_hindi);
            } else if (value.equals("MedicalInstruments")||value.equals(R.string.medical_instruments_in_hindi)) {
                materialView.setText(R.string.medical_instruments_in_hindi);
            } else if (value.equals("Medicine")||value.equals(R.string.medicine_in_hindi)) {
                materialView.setText(R.string.medicine_in_hindi);
            } else if (value.equals("metals")||value.equals(R.string.metals_in_hindi)) {
                materialView.setText(R.string.metals_in_hindi);
            } else if (value.equals("AgroProduct")||value.equals(R.string.agro_products_in_hindi)) {
                materialView.setText(R.string.agro_products_in_hindi);
            } else if (value.equals("RefrigeratedGoods")||value.equals(R.string.refrigerated_goods_in_hindi)) {
                materialView.setText(R.string.refrigerated_goods_in_hindi);
            } else if (value.equals("TextilesProducts")||value.equals(R.string.textile_product_in_hindi)) {
                materialView.setText(R.string.textile_product_in_hindi);
            } else if (value.equals("Tyres\\Rubbers")||value.equals(R.string.tyresnrubbers_in_hindi)) {
                materialView.setText(R.string.tyresnrubbers_in_hindi);
            } else if (value.equals("AutoParts")||value.equals(R.string.auto_parts_in_hindi)) {
                materialView.setText(R.string.auto_parts_in_hindi);
            } else if (value.equals("AutomobileVehicle")||value.equals(R.string.automobilevehicle_in_hindi)) {
                materialView.setText(R.string.automobilevehicle_in_hindi);
            } else if (value.equals("FurnitureandWoodenProducts")||value.equals(R.string.furniture_n_woodenproduct_in_hindi)) {
                materialView.setText(R.string.furniture_n_woodenproduct_in_hindi);
            } else {
                materialView.setText(value);
            }
            sourceCityView.setText(sourceCity);
            destinationCityView.setText(destinationCity);
            // The unit is appended with no space, so a weight of "12" reads "12MT".
            weightView.setText(weight + "MT");
            // The same cities appear twice, in the header views and in the detail section.
            sourceCityDetailView.setText(sourceCity);
            destinationCityDetailView.setText(destinationCity);
            // For "Jan 05 Tue" the digits are "05", giving "Jan/05/Tue". A date with no digits
            // gives "Jan//Tue", and one shorter than three characters is shown whole at each end.
            dateView.setText(date.substring(0, Math.min(3, date.length())) + "/" + digits + "/" + date.substring(Math.max(0, date.length() - 3)));


            imageView.setImageResource(R.drawable.ttt);

            // This chain is matched independently of the text chain above, against English names
            // written with spaces or against Devanagari literals, so "Cement" matches both chains
            // but "Building Materials" picks a picture here while its label falls through to the
            // raw value.
            if (value.equals("Cement") || value.equals("सीमेंट")) {
                imageView.setImageResource(R.drawable.cement11);
            } else if (value.equals("Chemicals") || value.equals("केमिकल")) {
                imageView.setImageResource(R.drawable.chemical);
            } else if (value.equals("Building Materials") || value.equals("बिल्डिंग मटेरियल")) {
                imageView.setImageResource(R.drawable.buildingmaterial1);
            } else if (value.equals("Plastic") || value.equals("प्लास्टिक")) {
                imageView.setImageResource(R.drawable.plastic);
            } else if (value.equals("Cotton Seed") || value.equals("\u0915\u0949\u091f\u0928 \u0938\u0940\u0921")) {
                imageView.setImageResource(R.drawable.cotton_seed);
            } else if (value.equals("Coal and Ash") || value.equals("कोल् एंड ऐश")) {
                imageView.setImageResource(R.drawable.coal_n_ash);
            } else if (value.equals("Tea") || value.equals("टी")) {
                imageView.setImageResource(R.drawable.tea);
            } else if (value.equals("Tyres\\Rubbers") || value.equals("टायर्स एंड रोब्बेर्स")) {
                imageView.setImageResource(R.drawable.tyres_rubbers);
            } else if (value.equals("Jute") || value.equals("जूट")) {
                imageView.setImageResource(R.drawable.jute);
            } else if (value.equals("Electronics Consumer Durables") || value.equals("इलेक्ट्रॉनिक्स/कंस्यूमर दुर्बलेस")) {
                imageView.setImageResource(R.drawable.electronic_n_consumerdurables);
            } else if (value.equals("Fertilizers") || value.equals("\u092b\u0930\u094d\u091f\u0940\u0932\u093f\u095b\u0947\u0930\u094d\u0938")) {
                imageView.setImageResource(R.drawable.fertilizer);
            } else if (value.equals("Furniture and Wooden Products") || value.equals("फर्नीचर एंड वुडेन प्रोडक्ट")) {
                imageView.setImageResource(R.drawable.furniture_n_woodenproduct);
            } else if (value.equals("Plywood") || value.equals("प्लाईवुड")) {
                imageView.setImageResource(R.drawable.plywood);
            } else if (value.equals("Carbon") || value.equals("कार्बन")) {
                imageView.setImageResource(R.drawable.carbon);
            } else if (value.equals("Silicon Stone") || value.equals("सिलिकॉन स्टोन")) {
                imageView.setImageResource(R.drawable.silicom_stone);
            } else if (value.equals("House Hold Goods") || value.equals("हाउस होल्ड गुड्स")) {
                imageView.setImageResource(R.drawable.household_goods);
            } else if (value.equals("Industrial Equipment") || value.equals("इंडस्ट्रियल इक्विपमेंट्स")) {
                imageView.setImageResource(R.drawable.industrial_equipment);
            } else if (value.equals("LiquidOil") || value.equals("लिक्विड एंड आयल")) {
                imageView.setImageResource(R.drawable.liquids_oil);
            } else if (value.equals("MachineryToolsSpares") || value.equals("मशीनरी/टूल्स/स्पर्स")) {
                imageView.setImageResource(R.drawable.machinery_tools_spares);
            } else if (value.equals("Medical Instruments") || value.equals("मेडिकल इंस्ट्रूमेंट्स")) {
                imageView.setImageResource(R.drawable.medical_instrument);
            } else if (value.equals("Medicine") || value.equals("मेडिसिन")) {
                imageView.setImageResource(R.drawable.medicine);
            } else if (value.equals("Metals") || value.equals("मेटल्स")) {
                imageView.setImageResource(R.drawable.metal);
            } else if (value.equals("Agro Product") || value.equals("एग्रो प्रोडक्ट्स")) {
                imageView.setImageResource(R.drawable.agro_product);
            } else if (value.equals("Refrigerated Goods") || value.equals("रेफ्रिजरेटेड गुड्स")) {
                imageView.setImageResource(R.drawable.refrigrated_goods);
            } else if (value.equals("Textiles Products") || value.equals("टेक्सटाइल प्रोडक्ट्स")) {
                imageView.setImageResource(R.drawable.textile);
            } else if (value.equals("AutoParts") || value.equals("ऑटो पार्ट्स")) {
                imageView.setImageResource(R.drawable.auto_parts);
            } else if (value.equals("Automobile Vehicle") || value.equals("ऑटोमोबाइल व्हीकल")) {
                imageView.setImageResource(R.drawable.auto_mobile);
            } else if (value.equals("Fruits and Vegetables") || value.equals("फ्रूट्स एंड वेजटेबल्स")) {
                imageView.setImageResource(R.drawable.fruits_n_vegetable);
            } else {
                // Unknown materials get a placeholder picture instead of keeping an earlier image.
                imageView.setImageResource(R.drawable.no_image);
            }
        }


        // Bound outside the extras check, so calling works even when no load details were passed.
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallNumbar();
            }
        });

    }

    /**
     * Adds the mainmenu items to the action bar; the menu is inflated once per activity unless it
     * is invalidated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The number is fetched again on every tap, so a change on the server applies without an app
     * update. Each call builds a new request queue, stopped once its request is answered.
     */
    public void CallNumbar() {

        // A fresh queue is created per tap, so rapid taps run independent requests that may each
        // open the dialer.
        RequestQueue Queue = Volley.newRequestQueue(getApplicationContext());

        // A plain GET whose body is handed to onResponse as a raw string for JSON parsing.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET,
                "https://freightapp.example/wp-json/freight_lite/callback_number", new com.android.volley.Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                // The queue is stopped first in both listeners because it serves only this one
                // request and would otherwise keep its worker threads alive.
                Queue.stop();
                try {
                    // The body must be a JSON object with a "callback_number" key; malformed JSON
                    // or a missing key throws JSONException, which is only printed, and no dialer
                    // opens.
                    JSONObject mainObject = new JSONObject(response);
                    String phoneNumber = mainObject.getString("callback_number");


                    // ACTION_DIAL opens the dialer with the number filled in but lets the user
                    // place the call, so no call permission is needed.
                    Intent in = new Intent(Intent.ACTION_DIAL);
                    in.setData(Uri.parse("tel:" + phoneNumber));
                    startActivity(in);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the queue is stopped and the tap silently does
                // nothing.
                Queue.stop();
            }
        });
        // Adding the request starts it asynchronously; Volley delivers either listener on the main
        // thread, where startActivity is allowed.
        Queue.add(stringRequest);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item goes straight to the superclass handling, so no item has behaviour of
        // its own here.
        return super.onOptionsItemSelected(item);
    }
}
