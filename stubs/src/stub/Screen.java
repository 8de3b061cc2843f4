/*
 * Stand-in for the TV set (stubs/): under Robolectric there is no screen, so this prints what a
 * screen shows (its visible texts and images, top to bottom) and lets the main looper run while
 * background requests to the stand-in server come back. It is host set-up for the start commands
 * and the tests, not part of the program.
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class Screen {

    private Screen() {
    }

    /** Runs the main looper (and its clock) for about the given time, as a device would. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            sleep();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds or the time is up; tells which. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep();
        }
    }

    /** The visible texts of an activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out, false);
        return out;
    }

    /** Prints what the activity shows: its name, visible texts and images. */
    public static void print(Activity activity) {
        List<String> lines = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines, true);
        System.out.println("== screen " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        for (String line : lines) {
            System.out.println("   " + line);
        }
    }

    private static void collect(View view, List<String> out, boolean images) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString().replace('\n', ' '));
            }
        } else if (images && view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            out.add("[image " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x"
                    + ((ImageView) view).getDrawable().getIntrinsicHeight() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, images);
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
