/*
 * Shows a pull-to-refresh list of trucks fetched from a web endpoint. Each fetch runs an AsyncTask
 * that only queues a Volley GET. The response listener parses a JSON object of numbered entries,
 * cleans each entry's cities, freight value, truck type, date and weight into a ModelForLoadList
 * row, and rebuilds the adapter as rows are added. A fetch starts on view creation, on every
 * resume, on a swipe, and through OnFregmentRefresher. The row list, adapter, date field and swipe
 * layout are fields shared by all of these paths, so a later fetch replaces what an earlier one
 * built.
 */
package com.elsaza.SourceCode.youlorrylite1.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsaza.SourceCode.youlorrylite1.Adapter.Adapter_for_truck_detail;
import com.elsaza.SourceCode.youlorrylite1.JavaFiles.FragmentRefresher;
import com.elsaza.SourceCode.youlorrylite1.ModelForLoadList;
import com.elsaza.SourceCode.youlorrylite1.R;
import com.elsaza.SourceCode.youlorrylite1.model3;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Truck_detail_fragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, FragmentRefresher {

    ListView listview_for_available_trucks;
    /**
     * Rows behind the list. It is replaced by a new empty list before each fetch and again when
     * each response arrives, while the adapter keeps the list it was built with.
     */
    public ArrayList<ModelForLoadList> CustomListViewValuesArr;
    ArrayList<model3> obj;
    Adapter_for_truck_detail adapter;
    Context con;
    /**
     * Kept as a field rather than a loop local, so its value lasts past one entry and one
     * response.
     */
    String date;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * List view state that, when non-null, is reapplied after each adapter swap to bring back the
     * scroll position.
     */
    Parcelable state;

    /**
     * Keeps the given context and list; the no-argument constructor below leaves both fields null.
     */
    public Truck_detail_fragment(Context context, ArrayList<model3> list) {

        this.con = context;
        this.obj = list;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public Truck_detail_fragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_truck_detail_fragment, container, false);
        CustomListViewValuesArr = new ArrayList<>();
        listview_for_available_trucks = (ListView) v.findViewById(R.id.listview_for_available_load1);
        // This adapter is not attached to the list here; the list stays empty until the first
        // parsed row sets an adapter.
        adapter = new Adapter_for_truck_detail(getActivity(), CustomListViewValuesArr);

        // This runs before the swipe layout is looked up. The response listeners only use that
        // layout when they run later on the main thread, after this method has returned.
        FetchAllAvailableTrucks();

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe);
        mSwipeRefreshLayout.setColorSchemeColors(Color.CYAN, Color.GREEN, Color.BLUE, Color.GRAY);
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // Pull distance, in pixels, needed before onRefresh fires.
        mSwipeRefreshLayout.setDistanceToTriggerSync(20);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        return v;
    }

    @Override
    public void onRefresh() {
        // Reload from the swipe gesture; either Volley listener turns the spinner off.
        FetchAllAvailableTrucks();
    }

    public void FetchAllAvailableTrucks() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before doInBackground; the response handler makes a
                // fresh list again on arrival.
                CustomListViewValuesArr = new ArrayList<>();
            }

            @Override
            protected String doInBackground(Void... voids) {
                // This only queues the request. Volley does the network work on its own threads
                // and calls the listeners on the main thread, so the view calls below run on the
                // UI thread. The queue is stopped once its one request is answered, so its threads
                // end.
                RequestQueue Queue = Volley.newRequestQueue(getActivity());

                String URL = "https://trucks-portal.example/wp-json/trucks/all_with_meta_data";
                StringRequest ob = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Queue.stop();
                        try {
                            // Each response fills a list of its own, so the two fetches of a
                            // first display don't show every row twice, and stops the spinner,
                            // rows or none.
                            CustomListViewValuesArr = new ArrayList<>();
                            mSwipeRefreshLayout.setRefreshing(false);
                            JSONObject obj = new JSONObject(response);
                            // Entries are keyed "0", "1" and so on, up to obj.length() - 1. A
                            // missing key throws JSONException, which ends the loop at the catch
                            // below and keeps the rows already added on screen.
                            for (int i = 0; i < obj.length(); i++) {
                                JSONObject object = obj.getJSONObject(String.valueOf(i));
                                JSONObject mainobj = object.getJSONObject("main_data");
                                String id = mainobj.getString("ID");
                                JSONObject obj1 = object.getJSONObject("meta_data");
                                String d1, dc1;
                                // A top-level hindi_source_city, when present, takes priority over
                                // meta_data; only its text before the first comma is kept, so
                                // "A,B" gives "A".
                                if (object.has("hindi_source_city")) {
                                    String sc = object.getString("hindi_source_city");
                                    d1 = sc.split(",")[0];
                                } else {
                                    String sc = obj1.getString("source_city");
                                    // meta_data holds the city as list-like text. With a comma,
                                    // the part before the first comma loses every '[' and then its
                                    // first character.
                                    if (sc.contains(",")) {
                                        String s1 = sc.split(",")[0];
                                        d1 = s1.replaceAll("\\[", "");
                                        d1 = d1.substring(1, d1.length());
                                    } else {
                                        // Without a comma, both bracket kinds are removed and one
                                        // character is cut from each end, so ["Pune"] becomes
                                        // "Pune" and then Pune.
                                        sc = sc.replaceAll("\\[", "");
                                        String sc1 = sc.replaceAll("\\]", "");
                                        // A value shorter than two characters after bracket
                                        // removal, such as an empty list [], leaves no name.
                                        d1 = sc1.length() < 2 ? "" : sc1.substring(1, sc1.length() - 1);
                                    }
                                    // Only the comma branch can leave a ']' here; it is removed
                                    // and one character is cut from each end.
                                    if (d1.contains("]")) {
                                        String dk1 = d1.replaceAll("\\]", "");
                                        d1 = dk1.substring(1, dk1.length() - 1);
                                    }

                                }

                                // The destination city is cleaned the same way as the source city
                                // above.
                                if (object.has("hindi_destination_city")) {
                                    String dc = object.getString("hindi_destination_city");
                                    dc1 = dc.split(",")[0];
                                } else {
                                    String dc = obj1.getString("destination_city");

                                    if (dc.contains(",")) {
                                        String l1 = dc.split(",")[0];
                                        dc1 = l1.replaceAll("\\[", "");
                                        dc1 = dc1.substring(1, dc1.length());
                                    } else {
                                        dc = dc.replaceAll("\\[", "");
                                        String sc1 = dc.replaceAll("\\]", "");
                                        dc1 = sc1.length() < 2 ? "" : sc1.substring(1, sc1.length() - 1);
                                    }
                                    if (dc1.contains("]")) {
                                        String dk1 = dc1.replaceAll("\\]", "");
                                        dc1 = dk1.substring(1, dk1.length() - 1);
                                    }


                                }

                                String pp = obj1.getString("expected_frieght_value");
                                // Keeping only ASCII letters and digits turns a value like
                                // "12,000" into "12000".
                                String pp1 = pp.replaceAll("[^a-zA-Z0-9]", "");
                                String ty = obj1.getString("truck_type");
                                // Here non-alphanumerics become spaces instead, so "open-body"
                                // reads "open body".
                                String ty1 = ty.replaceAll("[^a-zA-Z0-9]", " ");
                                Log.d("asdfg", ty1);
                                String d2 = obj1.getString("date");
                                // Stripping separators turns a dd/MM/yyyy value into the
                                // eight-digit ddMMyyyy form that isValidDate and the formatter
                                // expect.
                                String dk = d2.replaceAll("[^a-zA-Z0-9]", "");
                                if (isValidDate(dk)) {
                                    // The output is a short weekday, day and month in the device
                                    // locale, with the year dropped.
                                    String date_after = formateDateFromstring("ddMMyyyy", "EEE, d MMM", dk);

                                    if (dk != null && !dk.isEmpty() && dk != "") {
                                        date = date_after;

                                    }

                                } else {
                                    // Any other value, an empty one too, is shown as stripped.
                                    date = dk;

                                }
                                String wc = obj1.getString("weight_capacity");
                                // Weight gets the same letters-and-digits cleanup as the freight
                                // value.
                                String wc1 = wc.replaceAll("[^a-zA-Z0-9]", "");

                                ModelForLoadList dd = new ModelForLoadList();
                                dd.setSourcecity2(d1);
                                dd.setID(id);
                                dd.setDestinationcity2(dc1);
                                dd.setExpectedValue(pp1);
                                dd.setTruckType(ty1);
                                dd.setWeight(wc1);

                                // date is set for every row, so no row keeps the previous one's.
                                if (date != null) {
                                    dd.setDate(date);
                                }


                                // A detached fragment has no activity; the entry is then parsed
                                // but not added or shown.
                                if (getActivity() != null) {
                                    CustomListViewValuesArr.add(dd);
                                    // A new adapter is built and set after each row, so the list
                                    // grows on screen one row at a time.
                                    adapter = new Adapter_for_truck_detail(getActivity(), CustomListViewValuesArr);
                                    listview_for_available_trucks.setAdapter(adapter);
                                    // Setting an adapter sends the list back to its top, so the
                                    // saved state is reapplied after every swap.
                                    if (state != null) {
                                        Log.d(VolleyLog.TAG, "trying to restore listview state..");
                                        listview_for_available_trucks.onRestoreInstanceState(state);


                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the rows on screen stay, because the adapter still holds the
                        // list it was built with; only the spinner stops.
                        Queue.stop();
                        mSwipeRefreshLayout.setRefreshing(false);
                        Log.e("Volley", "Error");
                    }
                });

                // Queuing starts the request. doInBackground then returns at once, before any
                // response arrives.
                Queue.add(ob);


                return "";
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (getActivity() != null) {


                }
            }
        }.execute();
    }

    /**
     * Parses inputDate with inputFormat and formats it with outputFormat, both in the default
     * locale; if parsing fails, the stack trace is printed and "" is returned.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());

        try {
            Date parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Strict parsing rejects out-of-range parts, such as month 13 or day 32, that a lenient parser
     * would roll into a later date.
     */
    private boolean isValidDate(String pDateString) {
        DateFormat formatter = new SimpleDateFormat("ddMMyyyy");
        formatter.setLenient(false);
        try {
            formatter.parse(pDateString);
        } catch (ParseException e) {
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches whenever the fragment becomes visible again, including right after onCreateView
        // on first display.
        FetchAllAvailableTrucks();

    }

    @Override
    public void OnFregmentRefresher() {
        // Lets a holder that knows this fragment only as a FragmentRefresher make it reload.
        FetchAllAvailableTrucks();
    }
}
