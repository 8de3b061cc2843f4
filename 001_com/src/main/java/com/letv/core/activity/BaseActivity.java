package com.letv.core.activity;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every live activity of the application in one list, oldest first, so that the top one
 * can be found and all can be finished at once.
 */
public class BaseActivity extends Activity {
    private static final List<Activity> sActivities = new ArrayList<Activity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivities.add(this);
    }

    @Override
    protected void onDestroy() {
        sActivities.remove(this);
        super.onDestroy();
    }

    /**
     * The live activities, oldest first. The list itself is returned, so it follows later
     * changes.
     */
    public static List<Activity> getActivities() {
        return sActivities;
    }

    public static void finishAllActivities() {
        for (Activity activity : new ArrayList<Activity>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
