/*
 * Opens the play settings screen with a hand-built list of three streams, with no SDK or server
 * involved. It checks the option rows, the mark on the saved clarity, and that a click saves that
 * stream and closes the screen. freshProcess runs first so the statics it resets, the preferences
 * among them, belong to this test's Application.
 */
package com.letv.tv.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.tv.live.DemoHost;
import com.letv.tv.live.R;
import com.letv.tv.live.model.LiveStreamInfo;
import com.letv.tv.live.model.PlayerSettingModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The play settings screen, opened with its own intent: one option per stream, a choice is saved. */
@RunWith(RobolectricTestRunner.class)
public class PlaySettingActivityTest {

    @Before
    public void setUp() throws Exception {
        DemoHost.freshProcess();
    }

    /**
     * Only code, name and vtype are set; the screen's rows and the saved clarity are built from
     * these.
     */
    private static LiveStreamInfo stream(String code, String name, String vtype) {
        LiveStreamInfo info = new LiveStreamInfo();
        info.setCode(code);
        info.setStreamName(name);
        info.setVtype(vtype);
        return info;
    }

    private PlaySettingActivity open() {
        ArrayList<LiveStreamInfo> streams = new ArrayList<LiveStreamInfo>();
        streams.add(stream("1080p3m", "1080P", "1080p"));
        streams.add(stream("720p", "720P", "720p"));
        streams.add(stream("350", "SD", "350"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaySettingActivity.class);
        // The list travels as a Serializable extra under streamlist, the key the detail screen
        // also uses when it opens the settings.
        intent.putExtra("streamlist", streams);
        return Robolectric.buildActivity(PlaySettingActivity.class, intent).setup().get();
    }

    @Test
    public void showsOneOptionPerStreamAndOkOnAnotherSavesItAndCloses() {
        // The clarity is saved before opening, so the screen can mark the row whose vtype is 720p
        // as current.
        PlayerSettingModel.setClarity("720p");
        PlaySettingActivity activity = open();
        LinearLayout options = (LinearLayout) activity.findViewById(R.id.playersetting_item_container);

        assertEquals(3, options.getChildCount());
        assertEquals("1080P", ((TextView) options.getChildAt(0).findViewById(R.id.playersetting_options_top)).getText().toString());
        assertEquals("SD", ((TextView) options.getChildAt(2).findViewById(R.id.playersetting_options_top)).getText().toString());
        // Row 1 is the 720p stream, so only it carries the current mark; row 0 shows none.
        assertEquals(View.VISIBLE, options.getChildAt(1).findViewById(R.id.playersetting_options_current).getVisibility());
        assertEquals(View.GONE, options.getChildAt(0).findViewById(R.id.playersetting_options_current).getVisibility());

        // Clicks the SD row, whose code and vtype are both 350.
        options.getChildAt(2).performClick();

        // The click both saves the row's value as the clarity and finishes the screen.
        assertEquals("350", PlayerSettingModel.getClarity());
        assertTrue(activity.isFinishing());
    }
}
