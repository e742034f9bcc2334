/*
 * Robolectric tests of the screens and list adapters with no network: rows are built in memory and
 * pushes are fed in through OneSignal.receive. The detail screens get the same intent extras that
 * the adapters send. bindAndTap covers the empty, recycled and tapped cases of both adapters. The
 * last test follows a push through the saved count to the badge text. Global's static fields carry
 * state from one test to the next, so reset clears them first.
 */
package com.elsaza.SourceCode.youlorrylite1;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaza.SourceCode.youlorrylite1.Activitys.Detail;
import com.elsaza.SourceCode.youlorrylite1.Activitys.Detail1;
import com.elsaza.SourceCode.youlorrylite1.Activitys.MainActivity;
import com.elsaza.SourceCode.youlorrylite1.Adapter.AdapterForFindLoad;
import com.elsaza.SourceCode.youlorrylite1.Adapter.Adapter_for_truck_detail;
import com.elsaza.SourceCode.youlorrylite1.Fragments.Load_fragment;
import com.elsaza.SourceCode.youlorrylite1.Fragments.Truck_detail_fragment;
import com.elsaza.SourceCode.youlorrylite1.JavaFiles.Global;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Start.rows;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void reset() {
        // Global's fields are static and outlive a test; "load" matches no row ID, so no row
        // starts with the New badge.
        Global.badgevalue = 0;
        Global.newloadnotify = "load";
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int image(View root, int id) {
        // Compares drawables by the resource ID Robolectric records when one is created from a
        // resource, not by pixels.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static Intent shown(Class<?> screen, String kindKey, String kind) {
        // The extras the adapters put on a tapped row's intent, so the detail screens are tested
        // on the same keys that bindAndTap checks.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(kindKey, kind)
                .putExtra("S_City", "Pune").putExtra("D_City", "Delhi")
                .putExtra("weight", "12").putExtra("date", "Fri, 5 Mar");
    }

    static ModelForLoadList row(String id, String material, String truckType) {
        ModelForLoadList row = new ModelForLoadList();
        row.setID(id);
        row.setSourcecity2("Pune");
        row.setDestinationcity2("Delhi");
        row.setMaterialType(material);
        row.setTruckType(truckType);
        row.setWeight("12");
        row.setDate("Fri, 5 Mar");
        return row;
    }

    @Test
    public void detailShowsTheLoadAndBackLeaves() {
        Detail detail = Robolectric.buildActivity(Detail.class, shown(Detail.class, "material", "Cement")).setup().get();
        View root = detail.getWindow().getDecorView();

        assertEquals(detail.getString(R.string.cement_in_hindi), text(root, R.id.tt111));
        // Pins the Hindi text itself as well as the resource, so a changed translation fails here.
        assertEquals("सीमेंट", text(root, R.id.tt111));
        assertEquals("Pune", text(root, R.id.detail1));
        assertEquals("Delhi", text(root, R.id.detail22));
        // The bare weight "12" gains "MT", and the date "Fri, 5 Mar" is shown as "Fri/5/Mar".
        assertEquals("12MT", text(root, R.id.weight1));
        assertEquals("Fri/5/Mar", text(root, R.id.d));
        assertEquals(R.drawable.cement11, image(root, R.id.img));

        root.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void detail1ShowsTheTruckAndUpLeaves() {
        // The truck type is padded with spaces; the title shows it exactly as given, and the image
        // is still found for it.
        Detail1 detail = Robolectric.buildActivity(Detail1.class, shown(Detail1.class, "truck_type", "  Open Body Truck  ")).setup().get();
        View root = detail.getWindow().getDecorView();

        assertEquals("  Open Body Truck  ", text(root, R.id.tt1));
        assertEquals("Delhi", text(root, R.id.detail2));
        assertEquals("12MT", text(root, R.id.weight1));
        assertEquals("Fri/5/Mar", text(root, R.id.d));
        assertEquals(R.drawable.open_body_truck, image(root, R.id.img1));

        // The up arrow must be enabled, and choosing the home item must finish the screen.
        assertTrue((detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    /**
     * Shows the "No Data" row for an empty list, then binds two rows (the first the notified one,
     * the second of a kind with no image, in the first one's recycled view), taps the first and
     * checks the screen that it starts.
     */
    static void bindAndTap(Activity host, ListView list, BaseAdapter adapter, BaseAdapter empty, int imageId, int badgeId,
                           Class<?> screen, String kindKey, String kind) {
        list.setAdapter(empty);
        // An empty list gives one placeholder row of four "No Data" texts, not zero rows.
        assertEquals(Arrays.asList("No Data | No Data | No Data | No Data"), rows(list));

        list.setAdapter(adapter);
        View first = adapter.getView(0, null, list);
        // Row 0's view, which shows the badge, is passed back as convertView for row 1, so the
        // adapter must hide the badge again on reuse.
        assertEquals(View.GONE, adapter.getView(1, adapter.getView(0, null, list), list).findViewById(badgeId).getVisibility());
        // The second row's kind has no image of its own, so the no_image fallback is expected.
        assertEquals(R.drawable.no_image, image(adapter.getView(1, null, list), imageId));
        first.performClick();
        // Tapping the notified row clears its badge on that same view.
        assertEquals(View.GONE, first.findViewById(badgeId).getVisibility());

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(kind, started.getStringExtra(kindKey));
        assertEquals("Pune", started.getStringExtra("S_City"));
        assertEquals("Delhi", started.getStringExtra("D_City"));
        assertEquals("12", started.getStringExtra("weight"));
        assertEquals("Fri, 5 Mar", started.getStringExtra("date"));
    }

    @Test
    public void loadRowsShowTheirLoadAndOpenDetail() {
        Activity host = Robolectric.setupActivity(Activity.class);
        Global.newloadnotify = "7";
        // newloadnotify "7" equals the first row's ID, so only that row shows "New".
        ArrayList<ModelForLoadList> loads = new ArrayList<>(Arrays.asList(row("7", "Cement", null), row("8", "Gravel", null)));
        ListView list = new ListView(host);
        AdapterForFindLoad adapter = new AdapterForFindLoad(host, loads);
        list.setAdapter(adapter);
        // The date "Fri, 5 Mar" is split into the texts "Fri" and "5 Mar"; rows() leaves out the
        // badge wherever it is GONE.
        assertEquals(Arrays.asList("Pune | Delhi | Cement | 12MT | New | Fri | 5 Mar", "Pune | Delhi | Gravel | 12MT | Fri | 5 Mar"), rows(list));
        assertEquals(R.drawable.cement11, image(adapter.getView(0, null, list), R.id.materialimage));

        bindAndTap(host, list, adapter, new AdapterForFindLoad(host, new ArrayList<ModelForLoadList>()),
                R.id.materialimage, R.id.badge, Detail.class, "material", "Cement");
    }

    @Test
    public void truckRowsShowTheirTruckAndOpenDetail1() {
        Activity host = Robolectric.setupActivity(Activity.class);
        Global.newloadnotify = "7";
        ArrayList<ModelForLoadList> trucks = new ArrayList<>(Arrays.asList(row("7", null, "  Container Trucks  "), row("8", null, "  Pickup  ")));
        ListView list = new ListView(host);
        Adapter_for_truck_detail adapter = new Adapter_for_truck_detail(host, trucks);
        list.setAdapter(adapter);
        // The padded type "  Container Trucks  " loses its leading spaces but keeps the trailing
        // two, hence three spaces before the " | ".
        assertEquals(Arrays.asList("Pune | Delhi | Container Trucks   | 12MT | New | Fri | 5 Mar", "Pune | Delhi | Pickup   | 12MT | Fri | 5 Mar"), rows(list));
        assertEquals(R.drawable.container_truck, image(adapter.getView(0, null, list), R.id.materialimage1));

        bindAndTap(host, list, adapter, new Adapter_for_truck_detail(host, new ArrayList<ModelForLoadList>()),
                R.id.materialimage1, R.id.badge1, Detail1.class, "truck_type", "  Container Trucks  ");
    }

    @Test
    public void startShowsBothListsAndAPushShowsItsCount() throws Exception {
        // A push that starts the process, before any screen.
        Global.contextSave = null;
        // With contextSave null and no activity yet, the handler must still count this push
        // without throwing.
        OneSignal.receive(new JSONObject().put("id", "100").put("type", "load"));

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Idling lets the pager add both fragments before getFragments is read.
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof Load_fragment);
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof Truck_detail_fragment);
        View root = main.getWindow().getDecorView();
        assertEquals("1", text(root, R.id.badge_count));

        // A push with no additional data leaves the count as it was.
        OneSignal.receive(null);
        shadowOf(getMainLooper()).idle();
        assertEquals("1", text(root, R.id.badge_count));

        OneSignal.receive(new JSONObject().put("id", "101").put("type", "load"));
        // The count reaches the badge through broadcasts delivered on the main looper, so the
        // looper is idled before checking; the pushed id becomes newloadnotify.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, Global.badgevalue);
        assertEquals("101", Global.newloadnotify);
        assertEquals("2", text(root, R.id.badge_count));
    }
}
