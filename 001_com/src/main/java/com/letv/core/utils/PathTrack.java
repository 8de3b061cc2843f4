/*
 * Keeps one ordered list of distinct reference strings for each Path value and joins it with
 * commas. Instances are cached in a concurrent map. onStart resets the list, onAdd appends a
 * reference that is not yet present, and onRemove drops one.
 */
package com.letv.core.utils;

import com.letv.core.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于打点统计路径导航
 *
 * 调用该功能，只需要在触发路径改变的处添加代码即可
 *
 * 例如，以支付页为例，则结合相关导航条件，可分别在
 * LetvWapPayActivity.onCreate()、
 * A登录、
 * B注册、
 * C订购产品、
 * D支付方式点击 中添加以下代码：
 *
 * PathTrack manager = PathTrack.getInstance(Path.PAY);
 * manager.onStart(DataConstant.Plat.MOBILE_ORDER_PAGE);
 * manager.onAdd(DataConstant.Plat.A);
 * manager.onAdd(DataConstant.Plat.B);
 * manager.onAdd(DataConstant.Plat.C);
 * manager.onAdd(DataConstant.Plat.D);
 *
 * 最终得到的路径可能为：37,z1,z2,z3,zz4
 *
 * 其中37代表了导航的开始，之后根据顺序得到路径，当然添加导航也可能是其他顺序，需要根据实际情况。
 *
 * 支持多个拼接组合，比如 50是缓存详情，再拼接就可能是 50,37,z1,z2,z3,zz4
 *
 * 在添加路径时有可能遗漏某一步，可以使用onRemove来删除不再需要的点
 *
 */

public class PathTrack {

    private static class InstanceHolder {
        static PathTrack manager = new PathTrack();
    }

    public enum Path {
        PAY,
    }

    private final String TAG = "PathTrack";

    /**
     * One PathTrack per Path value, shared by every caller that asks for that value.
     */
    private static ConcurrentHashMap<PathTrack.Path, PathTrack> cache = new ConcurrentHashMap<PathTrack.Path, PathTrack>();

    private List<String> refs;

    private PathTrack() {
        refs = new ArrayList<String>();
    }

    /**
     * 获取实例，必须传入一个Path参数
     * @param path
     * @return 新的实例或被缓存过的的实例
     */
    public static PathTrack getInstance(Path path) {

        // The map is read without a lock first, then checked again under the class lock, so two
        // threads asking for a new path cannot create two instances.
        PathTrack tracer = cache.get(path);
        if (tracer == null) {
            synchronized (PathTrack.class) {
                tracer = cache.get(path);
                if (tracer == null) {
                    tracer = new PathTrack();
                    cache.put(path, tracer);
                }
            }
        }
        return tracer;
    }

    /**
     * 开始一个路径
     * @param ref 起始点
     */
    public void onStart(String ref) {

        Logger.i(TAG,"onStart: ref = " + ref);
        // The list is cleared first, so a new start discards the earlier path; a null ref leaves
        // it empty.
        refs.clear();
        if (ref != null) {
            refs.add(ref);
        }
    }

    /**
     * 添加一个路径
     * @param ref 例：节点名
     */
    public void onAdd(String ref) {

        // A repeated ref keeps its first position. For example, onStart("37"), onAdd("z1"),
        // onAdd("z1") gives "37,z1".
        if (ref != null && !refs.contains(ref)) {
            refs.add(ref);
            Logger.i(TAG,"onAdd: ref = " + ref + ", path = " + getPath());
        }
    }

    /**
     * 取消一个路径
     * @param ref 例：节点名
     */
    public void onRemove(String ref) {

        if (ref != null && refs.contains(ref)) {
            // Removes the first matching entry; because onAdd keeps refs unique, that is the only
            // one.
            refs.remove(ref);
            Logger.i(TAG,"onRemove: ref = " + ref + ", path = " + getPath());
        }
    }

    /**
     * 获取路径
     * @return 路径
     */
    public String getPath() {

        StringBuilder sb = new StringBuilder();
        for (String ref : refs) {
            sb.append(ref).append(",");
        }
        // The trailing comma is dropped; an empty list returns "".
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
}
