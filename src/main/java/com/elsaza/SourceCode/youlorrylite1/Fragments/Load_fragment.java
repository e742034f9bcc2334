/*
 * Fetches every available load from a web endpoint with Volley and shows it in a ListView through
 * AdapterForFindLoad. FetchAllAvailableLoads is the single entry point. It is called on a fresh
 * onCreateView, on every onResume, on a pull-to-refresh and through the FragmentRefresher
 * callback, so several fetches can be in flight at once. Each response rebuilds
 * CustomListViewValuesArr from a JSON object whose rows sit under the keys "0", "1" and onward. It
 * trims the bracketed and quoted meta values into plain city names, material, weight and date
 * before storing them in ModelForLoadList entries. onResponse and onErrorResponse both stop the
 * swipe spinner.
 */
package com.elsaza.SourceCode.youlorrylite1.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsaza.SourceCode.youlorrylite1.Adapter.AdapterForFindLoad;
import com.elsaza.SourceCode.youlorrylite1.JavaFiles.FragmentRefresher;
import com.elsaza.SourceCode.youlorrylite1.JavaFiles.Global;
import com.elsaza.SourceCode.youlorrylite1.JavaFiles.MyApplication;
import com.elsaza.SourceCode.youlorrylite1.ModelForLoadList;
import com.elsaza.SourceCode.youlorrylite1.R;
import com.elsaza.SourceCode.youlorrylite1.model2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the SwipeRefreshLayout can trigger a reload, and
 * FragmentRefresher so other code can trigger one too.
 */
public class Load_fragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, FragmentRefresher {
    Context con;
    ArrayList<model2> obj;

    String ss;
    public ArrayList<ModelForLoadList> CustomListViewValuesArr;
    String d1;

    AdapterForFindLoad adapter;
    ProgressDialog dialogue;
    ListView listview_for_available_loads;
    int i;
    Boolean _areLecturesLoaded = false;
    LinearLayoutManager linearLayoutManager;
    TextView tv1,tv2,tv3,tv4;
    List arrayList;
    String date,ss1,ss2,ss3;
    ListView mListView;
    SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * Android re-creates fragments through a public no-argument constructor, and in that case con
     * and obj stay null.
     */
    public Load_fragment() {

    }

    /**
     * Only stores the Context and the model2 list. The fetch below does not use either field.
     */
    public Load_fragment(Context con, ArrayList<model2> obj) {
        this.con=con;
        this.obj=obj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * When this holds a saved ListView state, it is reapplied after every adapter swap in
     * onResponse.
     */
    Parcelable state;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v =inflater.inflate(R.layout.fragment_load_fragment, container, false);
        CustomListViewValuesArr = new ArrayList<>();
        listview_for_available_loads = (ListView) v.findViewById(R.id.listview_for_available_load);

        // The first fetch is started here only on a fresh creation; onResume fetches in any case.
        if(savedInstanceState == null) {
                CustomListViewValuesArr = new ArrayList<>();


            FetchAllAvailableLoads();
            }

        LinearLayout l=(LinearLayout)v.findViewById(R.id.llf1);

        mSwipeRefreshLayout=(SwipeRefreshLayout)v.findViewById(R.id.swipe);



        // The refresh spinner cycles through these four colours while a fetch runs.
        mSwipeRefreshLayout.setColorSchemeColors(Color.CYAN, Color.GREEN, Color.BLUE,Color.GRAY);
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setDistanceToTriggerSync(20);// in dips
        mSwipeRefreshLayout.setOnRefreshListener(this);

        return v;

    }



    /**
     * Control passes from onPreExecute, which picks the Context, to doInBackground, which only
     * queues the GET. The real work happens later in onResponse on the main thread, where each
     * parsed row is appended and the ListView is given a new adapter.
     */
    public void FetchAllAvailableLoads() {


        new AsyncTask<Void, Void, String>() {

            Context context;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                CustomListViewValuesArr = new ArrayList<ModelForLoadList>();

                // When Global.badgevalue is positive, the application Context is used instead of
                // the activity, so the request queue and adapter do not need the fragment to be
                // attached. Otherwise getActivity() is used and may be null.
                if (Global.badgevalue>0)
                {
                    context=MyApplication.getContext();
                }
                else
                {
                    context=getActivity();
                }



            }

            @Override
            protected String doInBackground(Void... voids) {


                // Only queues the request and returns at once. Volley delivers onResponse on the
                // main thread, which is why it can touch the ListView. onPostExecute therefore
                // runs before any data arrives. The queue is stopped once its one request is
                // answered, so its threads end.
                RequestQueue Queue = Volley.newRequestQueue(context);
                String URL = "https://freight.example/wp-json/loads/all_with_meta_data";

                StringRequest ob = new StringRequest(Request.Method.GET, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Queue.stop();
                                try {
                                    // Each response fills a list of its own, so the two fetches
                                    // of a fresh creation don't show every row twice, and stops
                                    // the pull-to-refresh spinner.
                                    CustomListViewValuesArr = new ArrayList<ModelForLoadList>();
                                    mSwipeRefreshLayout.setRefreshing(false);

                                    JSONObject obj = new JSONObject(response);

                                    // obj.length() counts the top-level keys. The loop expects
                                    // them to be exactly "0" to length-1.
                                    for (int i = 0; i < obj.length(); i++) {


                                        // A missing key or a missing main_data or meta_data throws
                                        // JSONException. That ends the loop in the catch below,
                                        // and the rows added before it stay on screen.
                                        JSONObject object = obj.getJSONObject(String.valueOf(i));
                                        JSONObject objId=object.getJSONObject("main_data");
                                        String ID=objId.getString("ID");
                                        JSONObject obj1 = object.getJSONObject("meta_data");


                                        // A Hindi name, when present, wins over the meta value,
                                        // and only its text before the first comma is kept.
                                        if (object.has("hindi_source_city")) {

                                            String sc = object.getString("hindi_source_city");
                                            String[] sk = sc.split(",");
                                            d1 = sk[0];

                                        } else {

                                            String sc = obj1.getString("load_source_city");

                                            // For a list with several cities only the first
                                            // element is taken. Its "[" is removed and its first
                                            // character, the opening quote, is cut off.
                                            if (sc.contains(",")) {
                                                String [] sc1 = sc.split(",");
                                                String s1 = sc1[0];
                                                d1 = s1.replaceAll("\\[", "");
                                                d1= d1.substring(1, d1.length());
                                            }else{

                                                // For a value like ["Pune"] both brackets are
                                                // removed and substring drops the quote at each end,
                                                // leaving Pune. An empty list [] leaves no name.
                                                sc = sc.replaceAll("\\[", "");
                                                String sc1 = sc.replaceAll("\\]", "");
                                                d1 = sc1.length() < 2 ? "" : sc1.substring(1, sc1.length() - 1);
                                            }

                                            // A name that still contains "]" has it removed, and
                                            // then one character is dropped from each end.
                                            if (d1.contains("]")) {
                                                d1=d1.replaceAll("\\]","");
                                                d1= d1.substring(1, d1.length() - 1);
                                            }

                                        }

                                        String dc1;

                                        // The destination is trimmed by the same steps as the
                                        // source, into dc1 instead of d1.
                                        if (object.has("hindi_destination_city")) {
                                            String dc = object.getString("hindi_destination_city");
                                            String[] sk1 = dc.split(",");
                                            dc1 = sk1[0];
                                        } else {

                                            String dc = obj1.getString("load_destination_city");
                                            if (dc.contains(",")) {
                                                 String [] dc11 = dc.split(",");
                                                 dc1 = dc11[0];
                                                 dc1 = dc1.replaceAll("\\[", "");
                                                 dc1 = dc1.substring(1, dc1.length());
                                            }else {

                                                dc = dc.replaceAll("\\[", "");
                                                String sc1 = dc.replaceAll("\\]", "");
                                                dc1 = sc1.length() < 2 ? "" : sc1.substring(1, sc1.length() - 1);
                                            }
                                            if (dc1.contains("]")) {
                                                dc1=dc1.replaceAll("\\]","");
                                                dc1= dc1.substring(1, dc1.length() - 1);
                                            }

                                        }


                                            String m1 =obj1.getString("load_material");
                                            // Drops two characters from each end and then every
                                            // "/", so ["Iron/Steel"] becomes IronSteel. Values
                                            // shorter than four characters, such as [], give none.
                                            String m =m1.length() < 4 ? "" : m1.substring(2,m1.length()-2) ;
                                            m=m.replaceAll("/","");


                                        // Only letters and digits survive, so a stored ["10"]
                                        // becomes 10.
                                        String w = obj1.getString("load_weight_capacity");
                                        w =w.replaceAll("[^a-zA-Z0-9]", "");


                                            // Stripping to letters and digits turns a slashed
                                            // day/month/year value into the ddMMyyyy form that
                                            // isValidDate and formateDateFromstring expect.
                                            String dt = obj1.getString("load_date");
                                            dt =dt.replaceAll("[^a-zA-Z0-9]", "");

                                            if (isValidDate(dt)){
                                            // Valid dates become weekday, day and short month
                                            // ("EEE, d MMM"). Other values, an empty one too, are
                                            // kept as stripped.
                                            String date_after = formateDateFromstring("ddMMyyyy","EEE, d MMM", dt);
                                            if (date_after != null && !date_after.isEmpty() && date_after != "") {
                                            date = date_after;
                                               }
                                            }else{
                                                date = dt;
                                            }

                                        // A fresh model is built per row, so rows do not share
                                        // entries even though d1 and date are fields of the
                                        // fragment.
                                        final ModelForLoadList dd = new ModelForLoadList();
                                        dd.setSourcecity2(d1);
                                        dd.setDestinationcity2(dc1);
                                        dd.setID(ID);
                                        if (date!= null) {
                                            dd.setDate(date);
                                        }
                                        dd.setMaterialType(m);
                                        dd.setWeight(w);



                                        // Rows are kept only when a Context was found in
                                        // onPreExecute. Otherwise the response is parsed and
                                        // discarded.
                                        if (context!= null){

                                            CustomListViewValuesArr.add(dd);

                                            // A new adapter is set after each appended row, so the
                                            // list grows one row at a time. After the last row it
                                            // holds all of them.
                                            adapter = new AdapterForFindLoad(context, CustomListViewValuesArr );

                                            listview_for_available_loads.setAdapter(adapter);

                                            if (state != null) {
                                                Log.d(VolleyLog.TAG, "trying to restore listview state..");
                                                listview_for_available_loads.onRestoreInstanceState(state);
                                            }

                                   }

                                    }

                                } catch (JSONException e) {
                                    // Parsing errors are only printed. The spinner was already
                                    // stopped at the top of onResponse.
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Queue.stop();
                                // A failed request also stops the spinner, so a pull-to-refresh
                                // does not spin forever, and the current list stays as it was.
                                mSwipeRefreshLayout.setRefreshing(false);
                                Log.e("Volley", "Error");
                            }
                        }
                );

                Queue.add(ob);
                return "";



            }
            private boolean isValidDate(String pDateString) {
                // Non-lenient parsing rejects impossible values such as day 32 or month 13 instead
                // of rolling them into the next month or year.
                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
                sdf.setLenient(false);
                try {
                    //if not valid, it will throw ParseException
                    sdf.parse(pDateString);

                } catch (ParseException e) {
                    return false;
                }
                return true;
            }


            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The block is empty, because the list is filled from onResponse after this method
                // has already run.
                if (context!= null){
                }

            }
        }.execute();
    }


    @Override
    public void onPause() {
        super.onPause();

    }


    /**
     * Parses inputDate with inputFormat and reformats it with outputFormat. If parsing fails it
     * returns the empty string it started with.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {

        String outputDate = "";
        // Both formats use the device's default locale, so the weekday and month names in "EEE, d
        // MMM" follow the device language.
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());
        Date date = null;
        try {
            date   = df_input.parse(inputDate);
            outputDate = df_output.format(date);

        } catch (ParseException e) {
            e.printStackTrace();

        }
        return outputDate;

    }

    @Override
    public void onRefresh() {

       // Swipe refresh reuses the full fetch, and the spinner is stopped by onResponse or
       // onErrorResponse.
       FetchAllAvailableLoads();


    }

@Override
public void onResume() {
    super.onResume();
    // Runs on every resume, including the first one right after onCreateView has already started a
    // fetch, so two responses can arrive. Each one replaces the list, as the comment in onResponse
    // says.
    FetchAllAvailableLoads();
}

    @Override
    public void OnFregmentRefresher() {
        // Lets code holding this fragment as a FragmentRefresher force a reload without a swipe.
        FetchAllAvailableLoads();
    }
}
