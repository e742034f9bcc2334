/*
 * Runs MainActivity and the detail screens against StubServer over HTTPS on 127.0.0.1. The
 * server's answers are built from a temporary JSON file that serve rewrites. start writes the
 * default data, starts the server and the activity, then waits until both lists have adapters.
 * stopServer stops the server and deletes the file. StubServer reads the file on every request, so
 * a test changes the next fetch's answer by calling serve again, then refreshes, pushes or
 * recreates to make the app fetch.
 */
package com.elsaza.SourceCode.youlorrylite1;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.elsaza.SourceCode.youlorrylite1.Activitys.Detail;
import com.elsaza.SourceCode.youlorrylite1.Activitys.Detail1;
import com.elsaza.SourceCode.youlorrylite1.Activitys.MainActivity;
import com.elsaza.SourceCode.youlorrylite1.JavaFiles.Global;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static server.Start.await;
import static server.Start.rows;

/** The jobs that fetch, against the stand-in server serving a data file that each test writes. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * Written with single quotes, which serve turns into double quotes, so no value may contain an
     * apostrophe. The second load has Hindi city names.
     */
    static final String LOADS = "{'ID': 101, 'load_source_city': 'Pune, Maharashtra', 'load_destination_city': 'Delhi',"
            + " 'load_material': 'Cement', 'load_weight_capacity': '12', 'load_date': '05/03/2027'},"
            + "{'ID': 102, 'hindi_source_city': 'मुंबई, महाराष्ट्र', 'hindi_destination_city': 'जयपुर',"
            + " 'load_source_city': 'Mumbai', 'load_destination_city': 'Jaipur', 'load_material': 'Tyres/Rubbers',"
            + " 'load_weight_capacity': '9', 'load_date': '12/03/2027'}";
    static final String TRUCKS = "{'ID': 201, 'source_city': 'Surat, Gujarat', 'destination_city': 'Chennai',"
            + " 'truck_type': 'Container Trucks', 'weight_capacity': '25', 'expected_frieght_value': '45,000', 'date': '08/03/2027'}";
    /**
     * Each begins with a comma so that it can be appended to LOADS or TRUCKS inside the same
     * array.
     */
    static final String NEW_LOAD = ",{'ID': 103, 'load_source_city': 'Nagpur', 'load_destination_city': 'Indore, MP',"
            + " 'load_material': 'Tea', 'load_weight_capacity': '20', 'load_date': '20/03/2027'}";
    static final String NEW_TRUCK = ",{'ID': 202, 'hindi_source_city': 'कोलकाता', 'source_city': 'Kolkata',"
            + " 'destination_city': 'Patna', 'truck_type': 'Open Body Truck', 'weight_capacity': '16',"
            + " 'expected_frieght_value': '30,000', 'date': '15/03/2027'}";
    /**
     * Expected rows for LOADS: each city cut before its comma, the Hindi names where given,
     * "Tyres/Rubbers" shown with a backslash, the weight with "MT" and the date as two texts.
     */
    static final String[] LOAD_ROWS = {"Pune | Delhi | Cement | 12MT | Fri | 5 Mar", "मुंबई | जयपुर | Tyres\\Rubbers | 9MT | Fri | 12 Mar"};

    File data;
    StubServer server;

    void serve(String loads, String trucks) throws Exception {
        // Holds the callback number that the call buttons must dial. The file is overwritten
        // whole, so each call replaces both lists.
        String posts = "{'callback_number': '+919876543210', 'loads': [" + loads + "], 'trucks': [" + trucks + "]}";
        Files.write(data.toPath(), posts.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    ActivityController<MainActivity> controller;
    MainActivity main;
    ListView loads, trucks;

    /** Started within each test: one started before Robolectric sets up its TLS provider fails. */
    @Before
    public void start() throws Exception {
        Global.badgevalue = 0;
        Global.newloadnotify = "load";
        data = File.createTempFile("posts", ".json");
        serve(LOADS, TRUCKS);
        server = new StubServer(data);
        // The controller is kept so that a test can recreate the activity with its saved state.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        showing(controller.get());
    }

    void showing(MainActivity screen) throws Exception {
        main = screen;
        loads = (ListView) main.findViewById(R.id.listview_for_available_load);
        trucks = (ListView) main.findViewById(R.id.listview_for_available_load1);
        // Waits within Start.await's limit until both lists have adapters; a list without one
        // gives rows() an empty list.
        await(() -> loads.getAdapter() != null && trucks.getAdapter() != null);
    }

    /** Pulls both lists to refresh; the two spinners. */
    List<SwipeRefreshLayout> refresh() {
        List<SwipeRefreshLayout> swipes = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            swipes.add((SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipe));
            // Set by hand, as a pull gesture would do, because calling onRefresh alone doesn't
            // show the spinner; the tests then check that the app stops it. Every fragment held
            // must be a SwipeRefreshLayout.OnRefreshListener with a swipe view, or the casts fail.
            swipes.get(swipes.size() - 1).setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
        }
        return swipes;
    }

    static Set<Thread> volleyThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Volley's dispatcher threads; comparing the sets taken before and after a refresh
            // finds any queues that the refresh left running.
            if (thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher) {
                threads.add(thread);
            }
        }
        return threads;
    }

    @After
    public void stopServer() {
        // Stopped before the next test's start binds port 443 again.
        server.stop();
        data.delete();
    }

    @Test
    public void loadsListShowsEachLoadOnce() throws Exception {
        // Each load exactly once, in the server's order.
        assertEquals(Arrays.asList(LOAD_ROWS), rows(loads));

        // Recreated with its saved state, as on a rotation.
        showing(controller.recreate().get());
        // Still two rows: the recreated activity must not add a second copy of the fetched loads
        // to a list that survived.
        assertEquals(Arrays.asList(LOAD_ROWS), rows(loads));
    }

    @Test
    public void trucksListShowsEachTruckOnce() {
        assertEquals(Arrays.asList("Surat | Chennai | Container Trucks   | 25MT | Mon | 8 Mar"), rows(trucks));
    }

    static void assertDials(Activity screen) throws Exception {
        screen.findViewById(R.id.call).performClick();
        // The callback number is fetched after the click, so this waits for the dial intent.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number from the data file, unchanged, after "tel:".
        assertEquals("tel:+919876543210", dial.getDataString());
    }

    @Test
    public void callOpensTheDialerWithTheServersNumber() throws Exception {
        assertDials(Robolectric.setupActivity(Detail.class));
        assertDials(Robolectric.setupActivity(Detail1.class));
    }

    @Test
    public void pullToRefreshShowsTheNewRowsAndStops() throws Exception {
        // New data is served before the pull, so the refresh must fetch the third load and the
        // second truck.
        serve(LOADS + NEW_LOAD, TRUCKS + NEW_TRUCK);
        Set<Thread> before = volleyThreads();
        List<SwipeRefreshLayout> swipes = refresh();
        await(() -> rows(loads).size() == 3 && rows(trucks).size() == 2);
        for (SwipeRefreshLayout swipe : swipes) {
            // Both spinners must be off once the new rows are in.
            assertFalse(swipe.isRefreshing());
        }
        // 'Indore, MP' is cut at the comma like the other cities, and the new load comes last.
        assertEquals(Arrays.asList(LOAD_ROWS[0], LOAD_ROWS[1], "Nagpur | Indore | Tea | 20MT | Sat | 20 Mar"), rows(loads));
        // Truck types from the server show with two trailing spaces, and the Hindi source city
        // replaces Kolkata.
        assertEquals("कोलकाता | Patna | Open Body Truck   | 16MT | Mon | 15 Mar", rows(trucks).get(1));
        Set<Thread> left = volleyThreads();
        left.removeAll(before);
        // A refresh must leave no new dispatcher threads behind, so each RequestQueue it starts
        // has to be stopped or reused.
        assertEquals(Collections.emptySet(), left);

        // The server can't be reached: the spinners stop and the rows stay.
        server.stop();
        for (SwipeRefreshLayout swipe : refresh()) {
            // With the server gone every request fails, and each spinner must still stop.
            await(() -> !swipe.isRefreshing());
            assertFalse(swipe.isRefreshing());
        }
        // Rows already shown stay after the failed refresh.
        assertEquals(3, rows(loads).size());
    }

    @Test
    public void valuesTooShortToCutShowTheirRowsAndTheRest() throws Exception {
        // Empty arrays in place of strings for the cities and material, and 'NA' for the date;
        // posts passes the arrays through as they are.
        serve("{'ID': 104, 'load_source_city': [], 'load_destination_city': [], 'load_material': [],"
                + " 'load_weight_capacity': '5', 'load_date': 'NA'}," + LOADS,
                "{'ID': 203, 'source_city': [], 'destination_city': [], 'truck_type': 'LCV',"
                + " 'weight_capacity': '3', 'expected_frieght_value': '9,000', 'date': 'NA'}," + TRUCKS);
        refresh();
        await(() -> rows(loads).size() == 3 && rows(trucks).size() == 2);
        // rows() skips the empty texts, and the date shows as "NA" and a single space; the rows
        // after it are unaffected.
        assertEquals(Arrays.asList("5MT | NA |  ", LOAD_ROWS[0], LOAD_ROWS[1]), rows(loads));
        assertEquals("LCV   | 3MT | NA |  ", rows(trucks).get(0));

        loads.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        View root = Robolectric.buildActivity(Detail.class, detail).setup().get().getWindow().getDecorView();
        // The "NA" date reaches Detail and shows as "NA//NA".
        assertEquals("NA//NA", ((TextView) root.findViewById(R.id.d)).getText().toString());
    }

    @Test
    public void aPushReloadsBothListsAndBadgesItsLoad() throws Exception {
        serve(LOADS + NEW_LOAD, TRUCKS + NEW_TRUCK);
        // Only the push can reload here: the data changed, but nothing is refreshed by hand.
        OneSignal.receive(new JSONObject().put("id", "102").put("type", "load"));
        await(() -> rows(loads).size() == 3 && rows(trucks).size() == 2);
        // Only the load whose ID matches the pushed id, 102, carries "New".
        assertEquals(Arrays.asList(LOAD_ROWS[0], "मुंबई | जयपुर | Tyres\\Rubbers | 9MT | New | Fri | 12 Mar",
                "Nagpur | Indore | Tea | 20MT | Sat | 20 Mar"), rows(loads));
        assertEquals(2, rows(trucks).size());

        loads.getChildAt(1).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
        // Detail is given the Hindi source city as S_City.
        assertEquals("मुंबई", detail.getStringExtra("S_City"));
    }
}
