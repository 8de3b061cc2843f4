/*
 * Attaches a focus frame view (AbsFocusView, a new FocusView when none is given) to an Activity or
 * a ViewGroup. Later it finds that frame for any view by walking up to its container and scanning
 * the container's children. monitorViewAnimation and updateView use this lookup and act only when
 * the frame reports the view as its current focus view.
 */
package com.letv.core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.letv.core.view.AbsFocusView;
import com.letv.core.view.FocusView;

/**
 * 焦点view 框帮助类
 */
public class FocusViewUtil {

    /**
     * 绑定Activity焦点框
     */
    public static AbsFocusView bindFocusView(Activity activity) {
        return bindFocusView(activity, (AbsFocusView) null);
    }

    /**
     * 绑定ViewGroup焦点框
     */
    public static AbsFocusView bindFocusView(Context contenxt, ViewGroup viewGroup) {
        return bindFocusView(contenxt, viewGroup, null);
    }


    /**
     * 绑定Activity焦点框
     */
    public static AbsFocusView bindFocusView(Activity activity, AbsFocusView focusView) {
        // For a null activity, null is returned and any supplied focusView is ignored.
        if (activity == null) {
            return null;
        } else {
            focusView = addFocusViewDependency4Activity(activity, focusView);
        }
        return focusView;
    }

    /**
     * 绑定ViewGroup焦点框
     */
    public static AbsFocusView bindFocusView(Context context, ViewGroup viewGroup, AbsFocusView focusView) {
        // For a null viewGroup, null is returned; a null context is passed through unchecked.
        if (viewGroup == null) {
            return null;
        } else {
            focusView = addFocusViewDependency4ViewGroup(context, viewGroup, focusView);
        }
        return focusView;
    }

    /**
     * 监测焦点框
     */
    public static void monitorViewAnimation(View view) {
        if (view != null) {
            // The lookup repeats the walk up the view tree on every call.
            AbsFocusView absFocusView = findFocusViewOfContainer(view);
            if (absFocusView != null && absFocusView.isFocusView(view)) {
                absFocusView.monitorAnimation();
            }
        }
    }

    /**
     * 更新焦点框
     */
    public static void updateView(View view) {
        if (view != null) {
            AbsFocusView absFocusView = findFocusViewOfContainer(view);
            if (absFocusView != null && absFocusView.isFocusView(view)) {
                absFocusView.updateFocus();
            }
        }
    }

    /**
     * 查找焦点框
     */
    public static AbsFocusView findFocusViewOfContainer(View view) {
        AbsFocusView focusView = null;
        if (view != null) {
            View root = view;
            // Climbing stops at the android content view or at a view tagged "focus_container". If
            // the top of the tree is reached first, root becomes null and null is returned.
            while (root != null && root.getId() != android.R.id.content && !"focus_container".equals(root.getTag())) {
                root = root.getParent() instanceof View ? (View) root.getParent() : null;
            }

            if (root != null && root instanceof ViewGroup) {
                ViewGroup rootView = (ViewGroup) root;
                // Children are scanned from last to first, so the most recently added AbsFocusView
                // in the container wins.
                for (int i = rootView.getChildCount() - 1; i >= 0; i--) {
                    View childView = rootView.getChildAt(i);
                    if (childView instanceof AbsFocusView) {
                        focusView = (AbsFocusView) childView;
                        break;
                    }
                }
            }
        }
        return focusView;
    }

    private static AbsFocusView addFocusViewDependency4Activity(final Activity activity, final AbsFocusView blockView) {
        // A supplied view is reused and bound, otherwise a new FocusView is created for this
        // context.
        AbsFocusView focusView = blockView == null ? new FocusView(activity) : blockView;
        focusView.bindActivity(activity);
        return focusView;
    }

    private static AbsFocusView addFocusViewDependency4ViewGroup(Context contenxt, ViewGroup viewGroup, AbsFocusView blockView) {
        AbsFocusView focusView = blockView == null ? new FocusView(contenxt) : blockView;
        focusView.bindViewGroup(viewGroup);
        return focusView;
    }

    /**
     * 测试view是否是parent 的子布局
     */
    public static boolean isParentAndChildRelation(View parent,View child) {
        boolean result = false;
        if (parent == null || child == null)return result;
        // The walk starts at the child's parent, so passing the same view as both arguments
        // returns false.
        ViewParent vp = child.getParent();
        while (vp != null) {
            if (vp == parent) {
                result = true;
                break;
            }
            vp = vp.getParent();
        }

        return result;
    }
}
