package com.letv.coresdk.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.letv.core.app.LetvCoreApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The carrier tag comes from the preferred APN on a mobile network, and is INTERNET on Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LetvCoreApp.class)
public class ApnCheckerTest {

    /** The phone's APN table, holding one preferred APN. */
    public static class PreferredApnProvider extends ContentProvider {
        static String[] row;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void connect(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void tagFollowsThePreferredApnOnMobileAndIsInternetOnWifi() {
        Robolectric.setupContentProvider(PreferredApnProvider.class, "telephony");
        Context context = RuntimeEnvironment.getApplication();
        connect(ConnectivityManager.TYPE_MOBILE);

        PreferredApnProvider.row = new String[]{"China Unicom", "3gwap", "10.0.0.172", "80"};
        assertEquals(ApnChecker.ApnTag._3GWAP, ApnChecker.getCurrentUsedAPNTag(context));
        PreferredApnProvider.row = new String[]{"China Unicom", "uniwap", "10.0.0.172", "80"};
        assertEquals(ApnChecker.ApnTag.UNIWAP, ApnChecker.getCurrentUsedAPNTag(context));
        // a WAP APN without its proxy connects directly
        PreferredApnProvider.row = new String[]{"China Unicom", "uniwap", "", ""};
        assertEquals(ApnChecker.ApnTag.UNINET, ApnChecker.getCurrentUsedAPNTag(context));

        connect(ConnectivityManager.TYPE_WIFI);
        assertEquals(ApnChecker.ApnTag.INTERNET, ApnChecker.getCurrentUsedAPNTag(context));
    }
}
