package com.letv.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.letv.core.app.LetvCoreApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pay screens' path: a start page, then each step once, in order, minus the steps taken back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LetvCoreApp.class)
public class PathTrackTest {

    @Test
    public void pathListsTheStartAndEachStepOnceInOrder() {
        PathTrack track = PathTrack.getInstance(PathTrack.Path.PAY);
        track.onStart("1000613");
        track.onAdd("1000604");
        track.onAdd("1000606");
        track.onAdd("1000604");
        assertEquals("1000613,1000604,1000606", track.getPath());

        track.onRemove("1000604");
        assertSame(track, PathTrack.getInstance(PathTrack.Path.PAY));
        assertEquals("1000613,1000606", PathTrack.getInstance(PathTrack.Path.PAY).getPath());

        // a new start drops the old path
        track.onStart("1000601");
        assertEquals("1000601", track.getPath());
    }
}
