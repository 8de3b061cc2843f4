/*
 * Keeps, per widget id, an ordered list of host activities and carries out plugin launch modes by
 * hand, because every plugin activity runs in one host activity class. onHostActivityCreated
 * finishes earlier instances according to an Intent extra or the manifest launchMode of the new
 * instance's class, then appends the new one; onHostActivityDestroyed drops an instance. A
 * finished but not yet destroyed instance stays listed until its onDestroy calls back, or until a
 * later scan finds it destroyed and removes it.
 */
package letv.plugin.framework.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import letv.plugin.framework.core.WidgetManager;

/**
 * HostActivity 管理器
 */
final class HostActivityManager {

    /**
     * Keyed by widget id as a decimal string; lists are in creation order, so the last element
     * stands for the top of the stack in the singleTop check.
     */
    private static final HashMap<String, LinkedList<AbsHostActivity>> mHostActivityInstances =
            new HashMap<String, LinkedList<AbsHostActivity>>();

    private HostActivityManager() {}

    /**
     * 当一个HostActivity被创建的时候调用该方法来决定是否应该将之前的HostActivity实例给finish掉. 一般有3种情况:
     * 1. 当一个Activity的启动模式为"standard",该Activity的所有所有实例可以重复，因此每个Intent将会创建出一个新的HostActivity实例
     * 2. 当一个Activity的启动模式为"singleInstance"或者"singleTask"时，该Activity在系统中只有一个唯一的实例，因而必须要将之前的实例给finish掉
     * 3. 当一个Activity的启动模式为"singleTop"时，该Activity只有在栈顶的时候才会保证其只有唯一的实例，因而需要先判断当前的栈顶是否是此类型Activity，如果不是
     * 同理于"standard"一样创建新的实例，如果是的话，将栈里的这个实例给finish掉
     * @param hostActivity 要创建的HostActivity实例
     *
     */
    static void onHostActivityCreated(int widgetId, AbsHostActivity hostActivity, Intent intent) {
        synchronized (intent) {
            LinkedList<AbsHostActivity> activities =
                    mHostActivityInstances.get(String.valueOf(widgetId));
            // 首先判断在启动HostActivity的Intent里有没有特意设置进去的标志位
            final int extraFlag = intent.getIntExtra("host_activity_launch_flag", 0);
            // 如果存在，则使用特定的启动标志位Flag
            if (extraFlag != 0) {
                // finish掉该插件之前的所有HostActivity，再加入新的HostActivity
                if (activities != null && activities.size() > 0) {
                    // With a nonzero "host_activity_launch_flag" extra every earlier instance of
                    // this widget is closed, whatever its class: destroyed ones are removed now,
                    // live ones are finished and leave the list when their onDestroy calls back.
                    // The new instance is appended only after this scan, so it never finishes
                    // itself.
                    Iterator<AbsHostActivity> iterator = activities.iterator();
                    while (iterator.hasNext()) {
                        AbsHostActivity activity = iterator.next();
                        // 如果该HostActivity已经被销毁，那么将其从队列中移除
                        if (activity.isActivityDestroyed()) {
                            iterator.remove();
                        } else {
                            activity.finish();
                        }
                    }
                }
            } else {
                if (activities == null || activities.size() == 0) {
                    // 如果HostActivity没有对应的实例，没有活跃的Activity，直接将其加入队列中
                } else {
                    // HostActivity有实例
                    // 获得外部插件的PackageInfo
                    PackageInfo packageInfo = WidgetManager.getWidget(widgetId).getPackageInfo();
                    // Only the manifest entry whose name equals the new instance's class name
                    // decides the mode; standard, any other mode and an unmatched class close
                    // nothing, so the new instance is just appended.
                    if (packageInfo != null && packageInfo.activities != null) {
                        ActivityInfo[] ais = packageInfo.activities;
                        for (ActivityInfo ai : ais) {
                            // 找到我们的目标ActivityInfo
                            if (hostActivity.getNestedActivityClassName().equals(ai.name)) {
                                // 判断启动模式
                                if (ai.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                                        || ai.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                                    // singleTask以及singleInstance状态下只有一个实例，因此从队列中移除该实例，但是前提是如果该Host
                                    // Activity已经被销毁，如果该Host Activity没有被销毁，那么首先应该finish掉这个Host Activity
                                    // 直到死亡通知被触发后再将其从队列中删除
                                    Iterator<AbsHostActivity> iterator = activities.iterator();
                                    // singleTask and singleInstance close every earlier instance
                                    // of the same class in this widget, not just one, and leave
                                    // other classes alone; with [A, B, A] and a new singleTask A,
                                    // both A entries are finished and B stays.
                                    while (iterator.hasNext()) {
                                        final AbsHostActivity activity = iterator.next();
                                        if (activity.getNestedActivityClassName().equals(
                                                hostActivity.getNestedActivityClassName())) {
                                            // 如果该HostActivity已经被销毁，那么将其从队列中移除
                                            if (activity.isActivityDestroyed()) {
                                                iterator.remove();
                                            } else {
                                                activity.finish();
                                            }
                                        }
                                    }
                                } else if (ai.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                                    // 判断尾即栈顶元素是否有对应的Activity
                                    final AbsHostActivity activity = activities.getLast();
                                    // singleTop looks only at the last listed instance: with [A,
                                    // B] a new singleTop B finishes the old B, while with [B, A] a
                                    // new B finishes nothing.
                                    if (activity.getNestedActivityClassName().equals(
                                            hostActivity.getNestedActivityClassName())) {
                                        // 如果该HostActivity已经被销毁，那么将其从队列中移除
                                        if(activity.isActivityDestroyed()) {
                                            removeActivityOfWidget(widgetId, activity);
                                        } else {
                                            // 栈顶元素不为空，同时栈顶有对应的HostActivity存在，先finish，再加新的HostActivity
                                            activity.finish();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // 将此HostActivity加入队列
            addActivityOfWidget(widgetId, hostActivity);
        }
    }

    /**
     * Called from HostActivity.onDestroy; this is how live instances finished by the scans above
     * finally leave the list.
     */
    static void onHostActivityDestroyed(int widgetId, AbsHostActivity hostActivity) {
        removeActivityOfWidget(widgetId, hostActivity);
    }

    private static void removeActivityOfWidget(int widgetId, AbsHostActivity hostActivity) {
        if (getActivitiesOfWidget(widgetId) != null) {
            // Removal matches with equals, which Activity inherits from Object, so only that exact
            // instance is removed, and an absent one leaves the list unchanged.
            getActivitiesOfWidget(widgetId).remove(hostActivity);
        }
    }

    private static List<AbsHostActivity> getActivitiesOfWidget(int widgetId) {
        return mHostActivityInstances.get(String.valueOf(widgetId));
    }

    /**
     * Creates the list on a widget's first instance; a list emptied by removals stays in the map
     * and is reused by later additions.
     */
    private static void addActivityOfWidget(int widgetId, AbsHostActivity hostActivity) {
        if (getActivitiesOfWidget(widgetId) != null) {
            getActivitiesOfWidget(widgetId).add(hostActivity);
        } else {
            LinkedList<AbsHostActivity> hostActivities = new LinkedList<AbsHostActivity>();
            hostActivities.add(hostActivity);
            mHostActivityInstances.put(String.valueOf(widgetId), hostActivities);
        }
    }

}
