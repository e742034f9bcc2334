/*
 * Ties the badge and the list reloads to pushes. onCreate saves this activity in
 * Global.contextSave, shows the count already held in Global.badgevalue and only then registers
 * badgeReceiver with LocalBroadcastManager. onDestroy unregisters it. BadgeData sends an app-wide
 * broadcast addressed to MyReciver through the saved context. badgeReceiver shows a local "value"
 * broadcast's "message" extra, then asks every attached FragmentRefresher to reload.
 */
package com.elsaza.SourceCode.youlorrylite1.Activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.elsaza.SourceCode.youlorrylite1.Fragments.Load_fragment;
import com.elsaza.SourceCode.youlorrylite1.Fragments.Truck_detail_fragment;
import com.elsaza.SourceCode.youlorrylite1.JavaFiles.BadgeInterFace;
import com.elsaza.SourceCode.youlorrylite1.JavaFiles.FragmentRefresher;
import com.elsaza.SourceCode.youlorrylite1.JavaFiles.Global;
import com.elsaza.SourceCode.youlorrylite1.JavaFiles.MyReciver;
import com.elsaza.SourceCode.youlorrylite1.R;

/**
 * The launcher: the loads and trucks lists as two pages, and the count of pushes received. The
 * local broadcast "value" from MyReciver shows the new count and reloads both lists.
 */
public class MainActivity extends AppCompatActivity implements BadgeInterFace {

    /**
     * Set in onCreate before badgeReceiver is registered, so a bagecount call made before onCreate
     * would hit a null view.
     */
    TextView badgeView;

    BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without "message" shows "0", the getIntExtra default.
            bagecount(String.valueOf(intent.getIntExtra("message", 0)));
            // Only the fragments the manager holds when the broadcast lands are reloaded, and
            // fragments that don't implement FragmentRefresher are skipped.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FragmentRefresher) {
                    ((FragmentRefresher) fragment).OnFregmentRefresher();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // BadgeData sends through this static field, so it points at the most recently created
        // MainActivity, even after that one is destroyed.
        Global.contextSave = this;
        badgeView = (TextView) findViewById(R.id.badge_count);
        // Shows a count taken before this screen existed; ScreensTest expects "1" here after a
        // push that came before any activity.
        bagecount(String.valueOf(Global.badgevalue));

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only for a page the manager doesn't hold yet; any position other than 0
                // gives the trucks page.
                return position == 0 ? new Load_fragment() : new Truck_detail_fragment();
            }

            @Override
            public int getCount() {
                // Must stay 2, because getItem and getPageTitle tell only position 0 apart from
                // the rest.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.loads : R.string.trucks);
            }
        });
        // Registered after badgeView is set, so onReceive never finds it null.
        // LocalBroadcastManager delivers only intents sent through it within this process, so
        // BadgeData's app-wide broadcast reaches MyReciver and not this receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(badgeReceiver, new IntentFilter("value"));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. The manager is a process-wide singleton and
        // would otherwise keep this receiver, and with it this destroyed activity and its view.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(badgeReceiver);
        super.onDestroy();
    }

    @Override
    public void bagecount(String badge) {
        badgeView.setText(badge);
    }

    /**
     * Sends the badge broadcast to MyReciver. The push handler calls this on an instance of its
     * own, which has no context, so it goes through the saved one.
     */
    public void BadgeData() {
        // The explicit component makes MyReciver the only receiver. This needs contextSave to have
        // been set by some MainActivity.onCreate.
        Global.contextSave.sendBroadcast(new Intent(Global.contextSave, MyReciver.class));
    }
}
