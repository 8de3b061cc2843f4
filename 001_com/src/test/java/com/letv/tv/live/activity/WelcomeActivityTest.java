/*
 * Runs the welcome screen against the stub server and checks each way it can end. It opens the
 * main page after the SDK loads, or a program's detail when started from outside. With no network
 * it shows a toast and closes; when the SDK plugin can't load it shows an error dialog with retry
 * and exit. WithoutSdkPlugin supplies system assets instead of the app's, so the plugin lookup
 * finds nothing.
 */
package com.letv.tv.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.letv.livesdk.LetvLiveSdkManager;
import com.letv.tv.live.DemoHost;
import com.letv.tv.live.LiveDemoApplication;
import com.letv.tv.live.R;
import com.letv.tv.live.view.LetvProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;


/** The start: loading dialog, the SDK loaded as a plugin, then the main page or a program's detail. */
public class WelcomeActivityTest extends DemoScreenTest {

    @Test
    public void showsLoadingLoadsTheSdkAndOpensTheMainPage() {
        // setup runs create through resume, so the loading dialog is already showing when checked.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(DemoHost.shownDialog() instanceof LetvProgressDialog);
        assertEquals("Loading…", ((TextView) DemoHost.shownDialog().findViewById(R.id.id_tv_loadingmsg)).getText().toString());

        // Loading finishes on other threads, so the looper is turned until a screen is asked for.
        DemoHost.waitUntil("a screen after the welcome", () -> shadowOf(app()).peekNextStartedActivity() != null);

        // The state after a successful load; the no-network test expects 0 with no load, and the
        // failed-load test expects 4.
        assertEquals(2, LetvLiveSdkManager.getCurrentState());
        assertEquals(AggregatedPageActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void startedFromOutsideWithType1OpensThatProgramsDetail() {
        Intent intent = new Intent(app(), WelcomeActivity.class).putExtra("from_external", true).putExtra("type", 1)
                .putExtra("live_id", "1003");
        Robolectric.buildActivity(WelcomeActivity.class, intent).setup();

        DemoHost.waitUntil("a screen after the welcome", () -> shadowOf(app()).peekNextStartedActivity() != null);

        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(LiveTopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("live_topic_id"));
        // The from_external flag is passed on to the detail screen along with the id.
        assertTrue(detail.getBooleanExtra("from_external", false));
    }

    @Test
    public void withoutNetworkItToastsAndClosesWithoutLoadingTheSdk() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the welcome screen.
        shadowOf(cm).setActiveNetworkInfo(null);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertEquals(app().getString(R.string.no_network), DemoHost.toastText());
        // The screen doesn't close at once after the toast; 2.5 s of looper time is enough for it
        // to finish.
        assertFalse(welcome.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(welcome.isFinishing());
        // No load was started, so the state stays as in a fresh process.
        assertEquals(0, LetvLiveSdkManager.getCurrentState());
    }

    /** An install of the demo whose assets hold no SDK plugin: the SDK can not load. */
    public static class WithoutSdkPlugin extends LiveDemoApplication {
        @Override
        public AssetManager getAssets() {
            // System assets hold none of the app's own files, so the SDK plugin can't be found
            // there.
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    @Config(application = WithoutSdkPlugin.class)
    public void whenTheSdkFailsToLoadTheErrorDialogOffersRetryAndExit() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        DemoHost.waitUntil("the error dialog", () -> DemoHost.shownDialog() instanceof AlertDialog);
        AlertDialog error = (AlertDialog) DemoHost.shownDialog();
        assertEquals(app().getString(R.string.sdk_status_init_failed),
                ((TextView) error.findViewById(R.id.error_tip)).getText().toString());
        assertEquals("Retry", error.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Exit", error.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // Retry dismisses this dialog and loads again. The second failure shows a new dialog, so
        // the wait requires a different instance.
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(error.isShowing());
        DemoHost.waitUntil("the error dialog again", () -> DemoHost.shownDialog() instanceof AlertDialog
                && DemoHost.shownDialog() != error);
        // The state after a failed load, compared with 2 after a successful one.
        assertEquals(4, LetvLiveSdkManager.getCurrentState());

        ((AlertDialog) DemoHost.shownDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Exit finishes the screen and kills the process, which ShadowProcess records.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
