/*
 * Reaches the main page through the welcome screen against the stub server and reads what its grid
 * shows. mainPage returns a controller that has not been created yet, so a test can look at the
 * loading state between create and resume. openMainPage runs the whole lifecycle and waits for the
 * first grid children. cell and text find a program's cell by its title and read its views, and
 * LiveTopicDetailActivityTest reuses them to reach detail screens from the main page.
 */
package com.letv.tv.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.tv.live.DemoHost;
import com.letv.tv.live.R;
import com.letv.tv.live.view.DataErrorView;
import com.letv.tv.live.view.PageGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stub.Screen;

/** The main page, reached from the welcome screen: the stand-in's programs in a grid. */
public class AggregatedPageActivityTest extends DemoScreenTest {

    /** The program starts on the welcome screen, which opens the main page once the SDK is loaded. */
    static ActivityController<AggregatedPageActivity> mainPage() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // peek leaves the intent queued for DemoHost.next to take. The welcome screen asks for the
        // page only after the SDK has loaded on other threads, hence the wait.
        DemoHost.waitUntil("the main page to be asked for", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return DemoHost.next(AggregatedPageActivity.class);
    }

    static AggregatedPageActivity openMainPage() {
        AggregatedPageActivity page = mainPage().setup().get();
        // Children appear only after the program request answers, so a non-zero child count shows
        // the data has been bound.
        DemoHost.waitUntil("the programs", () -> grid(page).getChildCount() > 0);
        return page;
    }

    static PageGridView grid(AggregatedPageActivity page) {
        return (PageGridView) page.findViewById(R.id.live_topic_gridview);
    }

    /** The grid cell of a program, found by its title. */
    static View cell(AggregatedPageActivity page, String title) {
        PageGridView grid = grid(page);
        // Only children currently attached to the grid are searched. A program not among them
        // fails as missing, with every text on the page in the message.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            TextView tv = (TextView) cell.findViewById(R.id.livetopic_item_title);
            // contentEquals compares against whatever CharSequence the TextView holds without
            // converting it; children without a title view are skipped by the null check.
            if (tv != null && title.contentEquals(tv.getText())) {
                return cell;
            }
        }
        throw new AssertionError("no cell " + title + " on " + Screen.texts(page));
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void loadingThenTheStandInsProgramsWithPriceAndStatusOnTheBackground() {
        // Only create has run, so the checks below see the screen as first laid out, before start
        // and resume.
        ActivityController<AggregatedPageActivity> controller = mainPage().create();
        AggregatedPageActivity page = controller.get();
        DataErrorView loading = (DataErrorView) page.findViewById(R.id.livetopic_detail_data_error);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(loading.isLoading());

        controller.start().resume().visible();
        DemoHost.waitUntil("the programs", () -> grid(page).getChildCount() > 0);
        // Once the data has come the error view is made INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, loading.getVisibility());

        View free = cell(page, "Morning football");
        // Each title picks a program with a different price case in the stub server's data: free,
        // a set price, and already bought.
        assertEquals("Free", text(free, R.id.livetopic_detail_show_price));
        assertEquals("Live", text(free, R.id.livetopic_status_tv));
        assertEquals(0xffd71418, ((TextView) free.findViewById(R.id.livetopic_status_tv)).getCurrentTextColor());
        assertEquals("19.9 yuan", text(cell(page, "Evening concert"), R.id.livetopic_detail_show_price));
        assertEquals("Bought", text(cell(page, "Tennis final"), R.id.livetopic_detail_show_price));
        View replay = cell(page, "Basketball replay");
        assertEquals("Replay", text(replay, R.id.livetopic_status_tv));
        // Live and replay cells differ in colour as well as text; getCurrentTextColor returns the
        // full ARGB int, so the alpha byte is part of the compared value.
        assertEquals(0xff5ac2ff, ((TextView) replay.findViewById(R.id.livetopic_status_tv)).getCurrentTextColor());
        assertEquals("Pre-sale", text(cell(page, "Film premiere"), R.id.livetopic_status_tv));
        assertEquals("Starting soon", text(cell(page, "Chess open"), R.id.livetopic_status_tv));
        assertEquals("Over", text(cell(page, "Marathon"), R.id.livetopic_status_tv));

        ImageView bg = (ImageView) page.findViewById(R.id.live_topic_bg);
        // The background image arrives later than the grid, so the test waits for it instead of
        // asserting at once.
        DemoHost.waitUntil("the background image", () -> bg.getDrawable() != null);
    }

    @Test
    public void okOnACellOpensItsDetailPage() {
        AggregatedPageActivity page = openMainPage();

        View tennis = cell(page, "Tennis final");
        tennis.requestFocus();
        // The key is sent as a down and an up through dispatchKeyEvent, the way a remote sends it,
        // so the focused cell handles OK instead of a direct click.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));

        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(LiveTopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen reads the program's id from the live_topic_id extra; 1003 is the id
        // the data gives "Tennis final".
        assertEquals("1003", detail.getStringExtra("live_topic_id"));
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWithRetryFocusedAndOkLoadsAgain() throws Exception {
        // Stopping the class-wide stub makes the load fail. The finally block restarts it, so
        // later tests in the class get a running server even if an assertion here fails.
        stub.stop();
        AggregatedPageActivity page;
        try {
            page = mainPage().setup().get();
            DataErrorView error = (DataErrorView) page.findViewById(R.id.livetopic_detail_data_error);
            // The same view shows both loading and error, so the test waits for it to be visible
            // and no longer loading.
            DemoHost.waitUntil("the error view", () -> error.getVisibility() == View.VISIBLE && !error.isLoading());
            assertTrue("retry has the remote's focus", error.getRetryView().isFocused());
            assertEquals(0, grid(page).getChildCount());
        } finally {
            stub = DemoHost.startStub();
        }

        // OK on the remote
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));

        // The retry goes to the restarted server, so the grid fills and the error view is hidden
        // again.
        DemoHost.waitUntil("the programs", () -> grid(page).getChildCount() > 0);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.livetopic_detail_data_error).getVisibility());
    }
}
