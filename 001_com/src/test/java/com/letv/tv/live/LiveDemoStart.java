package com.letv.tv.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.letv.tv.live.activity.AggregatedPageActivity;
import com.letv.tv.live.activity.LiveTopicDetailActivity;
import com.letv.tv.live.activity.WelcomeActivity;
import com.letv.tv.live.view.LiveTopicViewPager;
import com.letv.tv.live.view.PlayPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * Starts the demo app on the Robolectric host with the stand-in server up, the way a viewer does:
 * LiveDemoApplication, WelcomeActivity (loading, the SDK loaded as a plugin), the main page, then
 * OK on its first program; it prints what each screen shows as it opens. Run it with
 * mvn -q test -Dtest=LiveDemoStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDemoStart {

    @Test
    public void start() throws Exception {
        StubServer stub = DemoHost.startStub();
        try {
            DemoHost.freshProcess();
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            show(welcome, DemoHost.shownDialog());
            DemoHost.waitUntil("the main page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

            Activity main = DemoHost.next(AggregatedPageActivity.class).setup().get();
            ViewGroup grid = (ViewGroup) main.findViewById(R.id.live_topic_gridview);
            DemoHost.waitUntil("the programs", () -> grid.getChildCount() > 0);
            show(main, null);
            for (int i = 0; i < grid.getChildCount(); i++) {
                System.out.println("    " + DemoHost.shownTexts(grid.getChildAt(i)));
            }

            grid.getChildAt(0).performClick();
            LiveTopicDetailActivity detail = DemoHost.next(LiveTopicDetailActivity.class).setup().get();
            LiveTopicViewPager pages = (LiveTopicViewPager) detail.findViewById(R.id.vPager);
            VideoView video = (VideoView) ((ViewGroup) detail.findViewById(R.id.play_rootView)).getChildAt(0);
            DemoHost.waitUntil("the detail page", () -> pages.getCurrentPager() != null);
            if (pages.getCurrentPager() instanceof PlayPager) {
                DemoHost.waitUntil("the play URL", () -> shadowOf(video).getVideoPath() != null);
            }
            show(detail, null);
            if (shadowOf(video).getVideoPath() != null) {
                DemoHost.preparePlayer(video);
                System.out.println("    playing " + shadowOf(video).getVideoPath());
            }
        } finally {
            stub.stop();
        }
    }

    private static void show(Activity screen, Dialog dialog) {
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + DemoHost.shownTexts(root));
        if (dialog != null) {
            System.out.println("   dialog: " + DemoHost.shownTexts(dialog.getWindow().getDecorView()));
        }
    }
}
