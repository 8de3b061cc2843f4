package com.letv.tv.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.letv.core.utils.SharedPreferencesManager;
import com.letv.livesdk.LetvLiveSdkManager;
import com.letv.tv.live.util.PageSwitchUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * The host around the demo in its tests (Robolectric is the Android host here): the stand-in
 * server, a process that starts afresh, the main looper turned until the program has done
 * something, the next screen started the way Android would, and the media player a VideoView
 * would make for the URL it is given.
 */
public final class DemoHost {

    private static final long WAIT_MS = 20000;

    private DemoHost() {
    }

    public static StubServer startStub() throws Exception {
        return StubServer.startDefault();
    }

    /**
     * Each Robolectric test is a new process with a new Application, but the classes stay loaded:
     * the statics the demo keeps for its process are set back to how a process starts.
     */
    public static void freshProcess() throws Exception {
        LetvLiveSdkManager.exit();
        // the screens of the last process never got to onDestroy: their listeners go with it
        for (String listeners : new String[] {"sStateListeners", "sProgramListeners"}) {
            Field list = LetvLiveSdkManager.class.getDeclaredField(listeners);
            list.setAccessible(true);
            ((List<?>) list.get(null)).clear();
        }
        Field preferences = SharedPreferencesManager.class.getDeclaredField("sPreferences");
        preferences.setAccessible(true);
        preferences.set(null, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        Field context = PageSwitchUtil.class.getDeclaredField("sContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /**
     * Turns the main looper, its clock going on with the real one, until done holds (network
     * answers arrive on other threads).
     */
    public static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The screen the program asked for last, with the intent it gave, ready to be started. */
    public static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent);
    }

    /**
     * What a VideoView does once the surface is there: makes a MediaPlayer for its URL (known to
     * Robolectric's player shadow), prepares it, and hands it to the view's prepared listener. The
     * player's info events go to the view's info listener.
     */
    public static MediaPlayer preparePlayer(VideoView view) throws Exception {
        String url = shadowOf(view).getVideoPath();
        assertNotNull("the view has no URL", url);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(url);
        player.prepare();
        Field info = VideoView.class.getDeclaredField("mOnInfoListener");
        info.setAccessible(true);
        player.setOnInfoListener((MediaPlayer.OnInfoListener) info.get(view));
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        return player;
    }

    /**
     * What drawing does for a view that scrolls (Robolectric draws no frames): each frame it
     * computes its scroll, until the scroll has come to its end.
     */
    public static void scrollToEnd(View view) {
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
    }

    /** What the player tells its buffering-update listener as it fills its buffer. */
    public static void bufferingUpdate(MediaPlayer player, int percent) throws Exception {
        Field listener = MediaPlayer.class.getDeclaredField("mOnBufferingUpdateListener");
        listener.setAccessible(true);
        ((MediaPlayer.OnBufferingUpdateListener) listener.get(player)).onBufferingUpdate(player, percent);
    }

    /** The text of the last toast (the demo's toasts have a view of their own). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.custom_toast_message_text)).getText().toString();
    }

    /** The dialog on top, if one shows. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
