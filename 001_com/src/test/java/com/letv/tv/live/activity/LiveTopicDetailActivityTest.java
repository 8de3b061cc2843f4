/*
 * Opens the detail screen the ways the app does and checks which pager each program gets and how
 * its play, buffering, full screen, stream choice and reports behave. A screen opens either from
 * outside through the welcome screen with a live_id, or by clicking a cell on the main page.
 * Helpers reach into the screen's views: the pager by id, the VideoView as the first child of the
 * play root, and the expected URLs from the programs LiveDataUtil holds. DemoHost.preparePlayer
 * hands a prepared MediaPlayer to the view's listeners to start playback, and the report tests
 * read what the stub server received.
 */
package com.letv.tv.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.letv.tv.live.DemoHost;
import com.letv.tv.live.R;
import com.letv.tv.live.model.LiveProgram;
import com.letv.tv.live.model.LiveStreamInfo;
import com.letv.tv.live.util.LiveDataUtil;
import com.letv.tv.live.view.DetailPager;
import com.letv.tv.live.view.EndPager;
import com.letv.tv.live.view.LiveTopicViewPager;
import com.letv.tv.live.view.PlayPager;

import letv.plugin.framework.activity.HostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.StubServer;

/** The detail screen: one page per program; free or bought programs play, paid ones sell, over ones end. */
public class LiveTopicDetailActivityTest extends DemoScreenTest {

    /** Started from outside: the welcome screen loads the SDK and opens the program's detail. */
    private static LiveTopicDetailActivity openFromOutside(String liveId) {
        // These three extras make the welcome screen open a program's detail directly instead of
        // the main page.
        Intent intent = new Intent(app(), WelcomeActivity.class).putExtra("from_external", true).putExtra("type", 1)
                .putExtra("live_id", liveId);
        Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
        DemoHost.waitUntil("the detail to be asked for", () -> shadowOf(app()).peekNextStartedActivity() != null);
        LiveTopicDetailActivity detail = DemoHost.next(LiveTopicDetailActivity.class).setup().get();
        // The wait ends either when a page has its ref URL or when the screen is finishing. The
        // second case is what an id without a program does, so that test doesn't time out here.
        DemoHost.waitUntil("the page of " + liveId, () -> detail.isFinishing() || (pager(detail).getCurrentPager() != null
                && pager(detail).getCurrentPager().getRefUrl() != null));
        return detail;
    }

    private static LiveTopicViewPager pager(Activity detail) {
        return (LiveTopicViewPager) detail.findViewById(R.id.vPager);
    }

    private static VideoView playView(Activity detail) {
        // The VideoView is taken to be the first child of play_rootView; if another view comes
        // first, the cast fails.
        return (VideoView) ((ViewGroup) detail.findViewById(R.id.play_rootView)).getChildAt(0);
    }

    private static String streamUrl(String id, String code) {
        // Looks through the programs the SDK loaded, so the expected URL is whatever the stub
        // returned for that id and stream code; with no match it throws.
        for (LiveProgram program : LiveDataUtil.fetData()) {
            if (program.getId().equals(id)) {
                for (LiveStreamInfo stream : program.getTvStreamInfo()) {
                    if (stream.getCode().equals(code)) {
                        return stream.getLiveUrl();
                    }
                }
            }
        }
        throw new AssertionError("no stream " + code + " of " + id);
    }

    private static void key(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Idling after each key lets work the key posted to the main looper run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void aFreeLiveProgramPlaysItsStreamWithBufferViewAndFullScreenOnOk() throws Exception {
        LiveTopicDetailActivity detail = openFromOutside("1001");
        assertTrue(pager(detail).getCurrentPager() instanceof PlayPager);
        VideoView view = playView(detail);
        DemoHost.waitUntil("the play URL", () -> shadowOf(view).getVideoPath() != null);
        assertEquals(streamUrl("1001", "1080p3m"), shadowOf(view).getVideoPath());
        // START records that the view was told to play; the loading layout stays until the player
        // is prepared.
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        assertEquals(View.VISIBLE, visibility(detail, R.id.live_topics_play_loading_layout));

        // preparePlayer calls the view's prepared listener, and that call is what hides the
        // loading layout.
        MediaPlayer player = DemoHost.preparePlayer(view);
        assertEquals(View.GONE, visibility(detail, R.id.live_topics_play_loading_layout));
        // The player's info listener is the one the VideoView holds, so buffering start and end
        // drive the buffer layout as a real player would.
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertEquals(View.VISIBLE, visibility(detail, R.id.livetopics_play_buffer_layout));
        // bufferingUpdate calls the player's buffering listener directly; a percent of 40 shows as
        // "40%".
        DemoHost.bufferingUpdate(player, 40);
        assertEquals("40%", ((TextView) detail.findViewById(R.id.video_topic_buffer_txt)).getText().toString());
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(View.GONE, visibility(detail, R.id.livetopics_play_buffer_layout));

        // tv_tips shows while the page is not in full screen. OK enters full screen and hides it,
        // and BACK leaves full screen instead of closing the screen.
        assertEquals(View.VISIBLE, visibility(detail, R.id.tv_tips));
        key(detail, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, visibility(detail, R.id.tv_tips));
        key(detail, KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, visibility(detail, R.id.tv_tips));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void theBufferViewShowsTheSpeedOfTheLastSecond() throws Exception {
        LiveTopicDetailActivity detail = openFromOutside("1001");
        VideoView view = playView(detail);
        DemoHost.waitUntil("the play URL", () -> shadowOf(view).getVideoPath() != null);
        MediaPlayer player = DemoHost.preparePlayer(view);
        // Sets the device's byte count before buffering starts, so the later count can be compared
        // with it.
        ShadowTrafficStats.setTotalRxBytes(1000);

        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        DemoHost.bufferingUpdate(player, 10);
        DemoHost.bufferingUpdate(player, 20);
        // 3 × 1024 × 1024 = 3145728 more bytes arrive within the second. The screen shows this as
        // "3.0 MB/s", so its MB is 1024 × 1024 bytes.
        ShadowTrafficStats.setTotalRxBytes(1000 + 3 * 1024 * 1024);
        // Moves the main looper's clock on by one second, so a speed update scheduled within that
        // time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals("3.0 MB/s", ((TextView) detail.findViewById(R.id.video_topic_buffer_speed)).getText().toString());
    }

    @Test
    public void aBoughtProgramPlays() {
        LiveTopicDetailActivity detail = openFromOutside("1003");
        VideoView view = playView(detail);
        DemoHost.waitUntil("the play URL", () -> shadowOf(view).getVideoPath() != null);
        String url = shadowOf(view).getVideoPath();
        // A bought program plays its stream URL with a token appended; only the prefix is checked,
        // not the token's value.
        assertTrue(url, url.startsWith(streamUrl("1003", "1080p3m") + "&token="));
    }

    @Test
    public void aPaidProgramNotBoughtShowsItsPricesAndItsBuyAndSignInGoToTheSdk() {
        LiveTopicDetailActivity detail = openFromOutside("1002");
        // A paid program that hasn't been bought gets the DetailPager, and its play view is
        // hidden.
        assertTrue(pager(detail).getCurrentPager() instanceof DetailPager);
        assertEquals(View.GONE, visibility(detail, R.id.play_rootView));
        assertEquals("Price: 19.9 yuan", ((TextView) detail.findViewById(R.id.general_price)).getText().toString());
        assertEquals("Account price: 9.9 yuan", ((TextView) detail.findViewById(R.id.letv_account_price)).getText().toString());

        // Buy and sign-in each open an SDK screen. sdkScreen takes each intent off the queue, so
        // the two are checked in click order.
        detail.findViewById(R.id.btn_buy).performClick();
        assertEquals("com.letv.pay.view.activity.CommonPayDeskActivity", sdkScreen());
        detail.findViewById(R.id.btn_login).performClick();
        assertEquals("com.letv.login.activity.UserLoginActivity", sdkScreen());
    }

    /** The SDK's screen the demo asked its plugin host for. */
    private static String sdkScreen() {
        // The SDK's screens are started through the plugin host activity, with the screen's class
        // named in an extra.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("plugin_component_class_name");
    }

    @Test
    public void anOverProgramShowsTheEndPageWithItsTimes() {
        LiveTopicDetailActivity detail = openFromOutside("1007");
        assertTrue(pager(detail).getCurrentPager() instanceof EndPager);
        String live = ((TextView) detail.findViewById(R.id.tv_live_time)).getText().toString();
        // Only the shape of the time range is checked: two dd-dd dd:dd values joined by a dash,
        // since the times come from the data.
        assertTrue(live, live.matches("Live: \\d\\d-\\d\\d \\d\\d:\\d\\d—\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // The end page never gives its video view a URL.
        assertNull(shadowOf(playView(detail)).getVideoPath());
    }

    @Test
    public void anUnknownProgramToastsAndLeaves() {
        LiveTopicDetailActivity detail = openFromOutside("9999");
        assertEquals(app().getString(R.string.program_invalid), DemoHost.toastText());
        // Moves the looper on 2 s, so a finish scheduled after the toast has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void menuInFullScreenOpensTheStreamsAndTheChosenOneIsPlayed() throws Exception {
        LiveTopicDetailActivity detail = openFromOutside("1001");
        VideoView view = playView(detail);
        DemoHost.waitUntil("the play URL", () -> shadowOf(view).getVideoPath() != null);
        // OK enters full screen first, and MENU is pressed from there.
        key(detail, KeyEvent.KEYCODE_DPAD_CENTER);
        key(detail, KeyEvent.KEYCODE_MENU);

        // The detail screen starts the settings for a result and passes the program's three
        // streams in the streamlist extra.
        Intent settings = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(3, ((ArrayList<?>) settings.getSerializableExtra("streamlist")).size());
        PlaySettingActivity setting = Robolectric.buildActivity(PlaySettingActivity.class, settings).setup().get();
        ViewGroup options = (ViewGroup) setting.findViewById(R.id.playersetting_item_container);
        // A click on the second option saves that stream as the choice and finishes the settings
        // screen.
        options.getChildAt(1).performClick();
        assertTrue(setting.isFinishing());
        // The result comes back as RESULT_CANCELED with no data, so the switch to 720p waited for
        // below comes from the saved choice, not from the result.
        shadowOf(detail).receiveResult(settings, Activity.RESULT_CANCELED, null);

        DemoHost.waitUntil("the 720p stream", () -> streamUrl("1001", "720p").equals(shadowOf(view).getVideoPath()));
    }

    @Test
    public void leavingALivePageReachedFromAnotherPageStopsItsPlay() throws Exception {
        // Marathon's cell is an over program; DPAD_RIGHT then moves one page on, to program 1008,
        // which plays.
        AggregatedPageActivityTest.cell(AggregatedPageActivityTest.openMainPage(), "Marathon").performClick();
        ActivityController<LiveTopicDetailActivity> controller = DemoHost.next(LiveTopicDetailActivity.class).setup();
        LiveTopicDetailActivity detail = controller.get();
        key(detail, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Robolectric draws no frames, so the pager's scroll is run to its end before its current
        // page is read.
        DemoHost.scrollToEnd(pager(detail));
        assertEquals("1008", pager(detail).getCurrentPager().getmData().getId());
        VideoView view = playView(detail);
        DemoHost.waitUntil("the play URL", () -> shadowOf(view).getVideoPath() != null);
        DemoHost.preparePlayer(view);

        // Pausing and stopping the screen must stop the video view.
        controller.pause().stop();
        assertEquals(ShadowVideoView.STOP, shadowOf(view).getCurrentVideoState());
        // the stop's reports go out on other threads: they arrive here, not in the next test
        DemoHost.waitUntil("the time report", () -> stub.received("/pl").stream()
                .anyMatch(play -> "time".equals(play.param("ac")) && "1008".equals(play.param("lid"))));
    }

    @Test
    public void fromTheMainPageRightGoesToTheNextProgramsPageAndPageViewsAndPlaysAreReported() throws Exception {
        // Reports from earlier tests in the class are cleared, so only this test's requests are
        // counted and compared.
        stub.clearReceived();
        AggregatedPageActivity main = AggregatedPageActivityTest.openMainPage();
        AggregatedPageActivityTest.cell(main, "Morning football").performClick();
        LiveTopicDetailActivity detail = DemoHost.next(LiveTopicDetailActivity.class).setup().get();
        VideoView view = playView(detail);
        DemoHost.waitUntil("the play URL", () -> shadowOf(view).getVideoPath() != null);
        DemoHost.preparePlayer(view);

        key(detail, KeyEvent.KEYCODE_DPAD_RIGHT);
        DemoHost.scrollToEnd(pager(detail));

        // The second page is program 1002, which is paid and not bought. Moving there stops the
        // video of 1001 and hides the play view.
        assertEquals(1, pager(detail).getCurrentItem());
        assertTrue(pager(detail).getCurrentPager() instanceof DetailPager);
        assertEquals("1002", pager(detail).getCurrentPager().getmData().getId());
        assertEquals(ShadowVideoView.STOP, shadowOf(view).getCurrentVideoState());
        assertEquals(View.GONE, visibility(detail, R.id.play_rootView));

        // Three page views are expected, for the main page, the first detail and the next page.
        // Four play reports are expected, all for program 1001.
        DemoHost.waitUntil("the reports", () -> stub.received("/pgv").size() >= 3 && stub.received("/pl").size() >= 4);
        List<String> pages = new ArrayList<String>();
        for (StubServer.Request pv : stub.received("/pgv")) {
            pages.add(pv.param("ref") + ">" + pv.param("cur_url"));
        }
        // the reports go out on a pool of threads: their order of arrival is not the order sent
        Collections.sort(pages);
        // Each entry is ref>cur_url. The first page view has ref "-", and each later one has the
        // previous page's cur_url as its ref.
        assertEquals(Arrays.asList("->1000915", "1000915>1000929", "1000929>1000925"), pages);
        List<String> plays = new ArrayList<String>();
        for (StubServer.Request play : stub.received("/pl")) {
            plays.add(play.param("ac") + " " + play.param("lid") + " " + play.param("vt"));
        }
        Collections.sort(plays);
        // The four reports are init, play, time and end. Each carries lid 1001 and the stream code
        // with an flv_ prefix as vt.
        assertEquals(Arrays.asList("end 1001 flv_1080p3m", "init 1001 flv_1080p3m", "play 1001 flv_1080p3m",
                "time 1001 flv_1080p3m"), plays);
    }
}
