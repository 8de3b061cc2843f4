/*
 * Base activity for the live screens. It keeps the activity list returned by
 * LetvActivity.getActivities at creation and lets the superclass handle the back key.
 */
package com.letv.tv.live.activity;

import android.app.Activity;
import android.os.Bundle;

import com.letv.core.activity.LetvActivity;

import java.util.List;

public class LiveSdkBackActiviy extends LetvActivity {
    /**
     * Filled in onCreate and may be null if getActivities returns null, which onBackPressed
     * checks.
     */
    List<Activity> activities;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities = getActivities();
    }


    @Override
    public void onBackPressed() {
        if (activities != null) {
            int size = activities.size();
            for (Activity activity : activities){
                if (activity.isFinishing()) {
                    size--;
                }
            }
        }

        super.onBackPressed();

    }

}
