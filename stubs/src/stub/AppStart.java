/*
 * Starts an app of this program under Robolectric (the Android host here) with the stand-in server
 * up, and prints what each screen shows as it opens. Not a test: the README runs it with
 *   mvn -q test-compile surefire:test@sdk  -Dtest=AppStart -Dstart=<launcher activity>
 *   mvn -q test-compile surefire:test@demo -Dtest=AppStart -Dstart=<launcher activity>
 * The application is the one the app's manifest names.
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        StubServer stub = StubServer.startDefault();
        // a device plays any stream URL: the host's media player takes every data source
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // and has its SD card in
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            Class<?> first = Class.forName(System.getProperty("start"));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), first);
            for (int screen = 0; intent != null && screen < MAX_SCREENS; screen++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                Screen.settle(Long.getLong("settle", 3000));
                Screen.print(activity);
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            System.out.println("== requests the stand-in server received");
            for (StubServer.Request request : stub.received()) {
                System.out.println("   " + request);
            }
        } finally {
            stub.stop();
        }
    }
}
