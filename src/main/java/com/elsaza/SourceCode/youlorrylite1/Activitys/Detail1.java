/*
 * Shows one truck listing passed in through Intent extras. onCreate binds the views, copies the
 * extras into fields, fills the cities, the weight, a reformatted date and a truck image, then
 * wires the back and call controls. Tapping the call area runs CallNumbar, which fetches a phone
 * number over HTTP with Volley and opens the dialer with it filled in. The extras are read only
 * inside onCreate; the menu handlers do not use them.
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsaza.SourceCode.youlorrylite1.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Detail1 extends AppCompatActivity {
        /**
         * Views found in onCreate; they must be bound before the extras are displayed.
         */
        TextView backButton,materialView,subtitleView,sourceCityView,sourceCityDetailView,weightView,dateView,destinationCityView,destinationCityDetailView;
        /**
         * Copied from the intent extras; they stay null when the activity starts without extras.
         */
        String S_City,truckType,date,D_City,transactionId,weight;
        ImageView imageView;
    LinearLayout callLayout;



    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout must be set before any findViewById call, or every lookup below returns
            // null.
            setContentView(R.layout.layout1);
            materialView=(TextView)findViewById(R.id.tt1);
            subtitleView=(TextView)findViewById(R.id.tt2);
            imageView=(ImageView)findViewById(R.id.img1);
        callLayout=(LinearLayout)findViewById(R.id.call);

        /*
         *       Details
         */

            sourceCityView = (TextView) findViewById(R.id.detail1);
            destinationCityView = (TextView) findViewById(R.id.detail2);
            sourceCityDetailView = (TextView) findViewById(R.id.detail11);
            destinationCityDetailView = (TextView) findViewById(R.id.detail22);
            weightView = (TextView) findViewById(R.id.weight1);
            dateView = (TextView) findViewById(R.id.d);

            backButton = (TextView) findViewById(R.id.back);
            /*
             *      back Button OnClick
             */


            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back text acts exactly like the system back key.
                    onBackPressed();
                }
            });

            /*
             *      Get values from Intent
             */

            Bundle extras = getIntent().getExtras();
            // Without extras the views keep their layout text and image, but the call area is
            // still wired because its listener is set outside this block.
            if (extras != null) {
                truckType = extras.getString("truck_type");
                S_City = extras.getString("S_City");
                D_City = extras.getString("D_City");
                weight = extras.getString("weight");
                date = extras.getString("date");
                // Keeps only the digit characters of the date, so every letter, space and
                // separator is dropped.
                String digits = date.replaceAll("[^0-9]", "");


                // Values display
                materialView.setText(truckType);


                sourceCityView.setText(S_City);
                destinationCityView.setText(D_City);
                // "MT" is appended with no space, so a weight of "12" shows as "12MT".
                weightView.setText(weight + "MT");
                sourceCityDetailView.setText(S_City);
                destinationCityDetailView.setText(D_City);

                // first three characters, the digits, then the last three characters
                String orderdate = date.substring(0, Math.min(3, date.length())) + "/" + digits + "/" + date.substring(Math.max(0, date.length() - 3));
                // With date "Mar 05 Fri" this shows "Mar/05/Fri". A date shorter than three
                // characters is shown whole at each end.
                dateView.setText(orderdate);


                // Truck Types images

            if(truckType.equals("  Container Trucks  ")){
                imageView.setImageResource(R.drawable.container_truck);
             } else if (truckType.equals("  Double Dacker  ")){
                imageView.setImageResource(R.drawable.double_dacker);
            } else if(truckType.equals("  Container Fixed  40 70 Feet   ")){
                imageView.setImageResource(R.drawable.container_fixed);
            } else if(truckType.equals("  Container Close Body  20 40 Feet   ")){
                imageView.setImageResource(R.drawable.container_close_body);
            } else if(truckType.equals("  Container Open Body  20 40 Feet   ")){
                imageView.setImageResource(R.drawable.container_open_body);
            } else if(truckType.equals("  Open Body Truck  "))
                imageView.setImageResource(R.drawable.open_body_truck);
            else{
                imageView.setImageResource(R.drawable.no_image);
            }
        }


        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is fetched afresh on every tap.
                CallNumbar();
            }
        });

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu comes from the mainmenu resource; selections are handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.mainmenu, menu);

        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Each tap builds a new request queue, stopped once its request is answered, and fetches the
     * number afresh; nothing is kept between taps.
     */
    public void CallNumbar() {
        // The queue is built from the application context, so it is not tied to this activity's
        // lifetime.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        final String url1="https://freight-app.example/wp-json/lite_app/callback_number";
        // prepare the Request
        StringRequest getRequest = new StringRequest(Request.Method.GET, url1,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // Stopping first, in both listeners, shuts down the queue made for this
                        // single request.
                        queue.stop();
                        try {
                            JSONObject js2=new JSONObject(response);
                            // A missing callback_number key makes getString throw, which is caught
                            // below, so no dialer opens.
                            String phnNumber =js2.getString("callback_number");
                            // ACTION_DIAL only fills in the dialer; the user still presses call,
                            // so no call permission is needed.
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:"+phnNumber));
                            startActivity(callIntent);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error nothing is shown and the tap simply has no
                        // effect.
                        queue.stop();
                    }
                }
        );
        queue.add(getRequest);
    }




    @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {

                // The action bar's home button closes this screen.
                case android.R.id.home:
                    finish();
                    return true;

                default:
                    return super.onOptionsItemSelected(item);
            }
        }

    }
