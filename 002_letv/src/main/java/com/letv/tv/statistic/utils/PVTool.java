/*
 * Turns a filled report bean into one request path and hands it to StatisticHttpUtils. The six
 * excute methods differ only in the kind prefix. send reads the bean's declared fields by
 * reflection, so the bean classes need nothing beyond setters.
 */
package com.letv.tv.statistic.utils;

import android.content.Context;

import com.letv.tv.statistic.dao.StatisticConfig;
import com.letv.tv.statistic.dao.StatisticHttpUtils;
import com.letv.tv.statistic.model.ActionPlayer;
import com.letv.tv.statistic.model.EnvPlayer;
import com.letv.tv.statistic.model.LoginPlayer;
import com.letv.tv.statistic.model.PlayPlayer;
import com.letv.tv.statistic.model.PvPlayer;
import com.letv.tv.statistic.model.QueryPlayer;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;

/**
 * Sends the filled report beans: each bean becomes "<kind>?name=value&..." (one pair per field, a
 * null sent as "-") on the report domain, through StatisticHttpUtils.
 */
public class PVTool {
    private static final String KIND_ENV = "env";
    private static final String KIND_LOGIN = "login";
    private static final String KIND_QUERY = "query";
    private static final String KIND_ACTION = "action";

    private static PVTool sInstance;

    private PVTool() {
    }

    /**
     * Creates the one instance lazily under the class lock. The context is not used, and the
     * object holds no state, because each send builds its own path.
     */
    public static synchronized PVTool getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PVTool();
        }
        return sInstance;
    }

    public void excutePvPlayer(PvPlayer player) {
        send(StatisticConfig.tv_pv, player);
    }

    public void excutePlayPlayer(Context context, PlayPlayer player) {
        send(StatisticConfig.tv_pl, player);
    }

    public void excuteEnvPlayer(Context context, EnvPlayer player) {
        send(KIND_ENV, player);
    }

    public void excuteLoginPlayer(Context context, LoginPlayer player) {
        send(KIND_LOGIN, player);
    }

    public void excuteQueryPlayer(Context context, QueryPlayer player) {
        send(KIND_QUERY, player);
    }

    public void excuteActionPlayer(Context context, ActionPlayer player) {
        send(KIND_ACTION, player);
    }

    private void send(String kind, Object player) {
        // Example: a bean with ver "1.0", p1 3 and a null p3 gives "kind?ver=1.0&p1=3&p3="
        // followed by the encoded placeholder. The pairs come in whatever order getDeclaredFields
        // returns.
        StringBuilder path = new StringBuilder(kind).append('?');
        boolean first = true;
        for (Field field : player.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            // The bean fields are private. Without this call, get throws and the field is skipped,
            // with no pair sent.
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(player);
            } catch (IllegalAccessException e) {
                continue;
            }
            // first puts '&' only between pairs, so a skipped field leaves no empty pair or stray
            // separator.
            if (!first) {
                path.append('&');
            }
            first = false;
            path.append(field.getName()).append('=').append(encode(value == null ? StatisticConfig.PV_NULL : String.valueOf(value)));
        }
        StatisticHttpUtils.sendPVHttpRequest(path.toString());
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so in practice this fallback to the
            // unencoded text is not reached.
            return text;
        }
    }
}
