/*
 * Host stand-in for the start command; it is not a device. It starts the stand-in server on the
 * data file that -Dstub.data names, launches MainActivity under Robolectric as a launcher does,
 * runs the main looper until both lists have loaded and prints what each list shows, row by row.
 */
package server;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaza.SourceCode.youlorrylite1.Activitys.MainActivity;
import com.elsaza.SourceCode.youlorrylite1.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(new File(System.getProperty("stub.data")));
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            final ListView loads = (ListView) activity.findViewById(R.id.listview_for_available_load);
            final ListView trucks = (ListView) activity.findViewById(R.id.listview_for_available_load1);
            await(() -> loads.getAdapter() != null && trucks.getAdapter() != null);
            System.out.println("Loads:");
            for (String row : rows(loads)) {
                System.out.println("  " + row);
            }
            System.out.println("Trucks:");
            for (String row : rows(trucks)) {
                System.out.println("  " + row);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the main looper, while Volley works on its own threads, until done holds (20 s at
     * most), then one second more, so that answers still on their way land too.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0, after = 0; i < 400 && after < 20; i++) {
            after += done.getAsBoolean() ? 1 : 0;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Each row of the list as the texts that it shows, " | " between them ("New" is the badge). */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getAdapter().getView(i, null, list), row);
            rows.add(row.toString());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder row) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            row.append(row.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}
