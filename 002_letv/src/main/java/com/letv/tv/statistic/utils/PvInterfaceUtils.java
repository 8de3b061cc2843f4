/*
 * Builds statistics records of six kinds (page view, play, environment, login, search and action)
 * and hands each to a shared PVTool that is created on first use. Every send method follows the
 * same path: create the record, copy the caller's values, add the fixed p1/p2 codes, the channel
 * from getP3, the lc value and a millisecond timestamp r, then call the matching excute method.
 * Most records also get the version, uid, auid and ilu fields. The helpers below derive these
 * fields from the device MAC address and the current login state, so uid, lc and ilu change when
 * the user logs in or out.
 */
package com.letv.tv.statistic.utils;

import android.content.Context;

import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.DevicesUtils;
import com.letv.core.utils.SystemUtil;
import com.letv.livesdk.config.AppConfig;
import com.letv.login.utils.LoginUtils;
import com.letv.tv.statistic.dao.StatisticConfig;
import com.letv.tv.statistic.model.ActionPlayer;
import com.letv.tv.statistic.model.EnvPlayer;
import com.letv.tv.statistic.model.LoginPlayer;
import com.letv.tv.statistic.model.PlayPlayer;
import com.letv.tv.statistic.model.PvPlayer;
import com.letv.tv.statistic.model.QueryPlayer;

/**
 * 描述:打点发送工具类
 *
 */
public class PvInterfaceUtils {

    /**
     * Pv成员
     */
    public static PVTool pvtool;
    /**
     * 客户端类型（Mobile：Phone/Tablet，STB：TV）
     */
    public static String OS = StatisticConfig.PV_OS;
    /**
     * videoLen
     */
    private static final String LIVEVIDEO_VLEN = "6000";

    private static int PT_180 = 180;


    /**
     * 调用打点方法
     * @param cid          页面Pid
     * @param pid          模块Pid
     * @param vid          分类
     * @param ref          来源URL
     * @param zid          Leui配置的数据模板ID
     * @param area         栏目区域的ID。由开发在Leui后台自己配置的页面标示
     * @param ct           CID 分类ID
     * @param url          当前播放url
     * @param kw           搜索关键字
     * @param weid         用户ID，未登陆的用户用mac地址+后台分配的随机数
     * @param ch           渠道编号
     * @param py           拼音
     *
     */
    public static void SendPvPlay(Context mContext, String cid, String pid, String vid, String ref, String zid, String area, int ct, String url,
            String kw, String weid, String ch, String py) {

        // Page-view record. The uuid is generated here from the MAC and the current time rather
        // than taken from the caller, and rcid and pcode are always PV_NULL.
        PvPlayer pvplayer = new PvPlayer();
        pvplayer.setVer(StatisticConfig.PV_VERSION);
        pvplayer.setP1(2);
        pvplayer.setP2(28);
        // p3 is the channel from AppConfig.getBsChannel, and every record type in this class sets
        // it the same way.
        pvplayer.setP3(getP3());
        pvplayer.setCid(cid);
        pvplayer.setPid(pid);
        pvplayer.setVid(vid);
        // uid is PV_NULL unless the user is logged in, while lc below always starts with the MAC,
        // so a logged-out device is still identifiable.
        pvplayer.setUid(getuid(mContext));
        pvplayer.setUuid(getUuid());

        pvplayer.setLc(getLc());
        pvplayer.setRef(ref);
        pvplayer.setCt(ct);
        pvplayer.setRcid(StatisticConfig.PV_NULL);
        pvplayer.setKw(kw);
        pvplayer.setCur_url(url);
        pvplayer.setCh(ch);
        pvplayer.setArea(area);
        pvplayer.setPcode(StatisticConfig.PV_NULL);
        pvplayer.setAuid(getAuid());
        pvplayer.setIlu(getilu(mContext));
        pvplayer.setWeid(weid);
        pvplayer.setPy(py);
        pvplayer.setZid(zid);
        // r is read once and stored, so the record carries a single send time in milliseconds.
        long r = System.currentTimeMillis();
        pvplayer.setR(r);

        // Whichever send method runs first creates pvtool with its own context, and later calls
        // reuse it. Because the field is public, a tool assigned from outside is used as is.
        if (pvtool == null) {
            pvtool = PVTool.getInstance(mContext);
        }
        // Unlike the other send paths, the page-view call passes no Context to PVTool.
        pvtool.excutePvPlayer(pvplayer);
    }

    /**
     * 调用播放打点方法
     * @param cid          页面Pid
     * @param pid          模块Pid
     * @param vid          分类
     * @param playaction   动作区分：例：0（ 播放统计 ），调用播放统计时，为0
     * @param err          错误类型 ，  例：0（ 播放成功 ），调用播放统计时，为0
     * @param utime        nginx响应时间（ 毫秒 ） 例： 630 ，
     * @param uuid         每次播放的唯一标志
     * @param vlen         播放视频的时间长度
     * @param ry           分辨率：后台定义的规则码
     * @param ty           清晰度：后台定义的规则码
     * @param vt           播放URL
     * @param pv            PV/VV标示 例：0(VV), 调用播放统计时，为0,
     * @param url          实际播放url
     * @param pt           总播放时长
     * @param weid         用户ID，未登陆的用户用mac地址+后台分配的随机数
     * @param py           拼音
     * @param st           播放时间戳
     * @param zid          leui配置的数据模板ID
     * @param lid          列表样式的ID，通过Leui后台拿到的标示
     * @param ref          来源页面ID
     * @param ch           来源渠道编号
     *
     */
    public static void sendPlayPlayer(Context mContext, String cid, String pid, String vid, String playaction, int err, int utime, String uuid,
            String vlen, int ry, int ty, String vt, String pv, String url, long pt, String weid, String py, String st, String zid, String lid, String ref, String ch) {
        // Play record. Unlike the page-view path, the uuid comes from the caller, so the caller
        // decides which play records share one id. getUuid_play produces values of that
        // MAC-plus-time shape.
        PlayPlayer playplayer = new PlayPlayer();
        playplayer.setVer(StatisticConfig.PV_VERSION);
        playplayer.setP1(2);
        playplayer.setP2(28);
        playplayer.setP3(getP3());
        playplayer.setAc(playaction);
        playplayer.setErr(err);

        // pt is the total play time as a long, and ut is the response time in milliseconds, both
        // passed through unchanged.
        playplayer.setPt(pt);
        playplayer.setUt(utime);
        playplayer.setUid(getuid(mContext));
        playplayer.setLc(getLc());
        playplayer.setAuid(getAuid());
        playplayer.setUuid(uuid);
        playplayer.setWeid(weid);
        playplayer.setCid(cid);
        playplayer.setPid(pid);
        playplayer.setVid(vid);
        // vLen, ry, ty, vt and pv are stored exactly as given. The ry and ty codes are not checked
        // here.
        playplayer.setvLen(vlen);

        playplayer.setCh(ch);

        playplayer.setRy(ry);
        playplayer.setTy(ty);
        playplayer.setVt(vt);
        playplayer.setPv(pv);
        playplayer.setUrl(url);

        playplayer.setIlu(getilu(mContext));
        playplayer.setSt(st);
        playplayer.setPy(py);

        playplayer.setLid(lid);
        playplayer.setZid(zid);

        playplayer.setRef(ref);

        long r = System.currentTimeMillis();
        playplayer.setR(r);

        if (pvtool == null) {
            pvtool = PVTool.getInstance(mContext);
        }
        pvtool.excutePlayPlayer(mContext, playplayer);
    }

    /**
     * 调用环境打点方法
     * @param uuid      每次开机生成的唯一标志
     * @param src       第一次播放的来源URL，
     * @param ep       外部推送参数
     */
    public static void SendEnvPlayer(Context mContext, String uuid, String src, String ep) {

        // The environment record sets no version and no uid. Its identity fields are mac and auid,
        // both taken from getMac, and uuid is the per-boot id supplied by the caller.
        EnvPlayer envplayer = new EnvPlayer();
        envplayer.setP1(2);
        envplayer.setP2(28);
        envplayer.setP3(getP3());
        envplayer.setLc(getLc());
        envplayer.setUuid(uuid);

        // A null local address is replaced by PV_NULL, so a missing network still yields a usable
        // ip field.
        envplayer.setIp(SystemUtil.getLocalIpAddress() != null ? SystemUtil.getLocalIpAddress() : StatisticConfig.PV_NULL);
        envplayer.setMac(getMac());
        envplayer.setNt(SystemUtil.getNetType(mContext));
        envplayer.setOs(StatisticConfig.PV_OS);
        envplayer.setOsv(SystemUtil.getOSVersion());
        envplayer.setApp(SystemUtil.getVersionName(mContext));
        envplayer.setBd(AppConfig.getTerminalBrand());
        envplayer.setXh(DevicesUtils.getTerminalSeries());
        envplayer.setRo(StatisticConfig.LETV_RO);
        envplayer.setBr(StatisticConfig.PV_NULL);
        envplayer.setSrc(src);
        envplayer.setEp(ep);
        envplayer.setZid(StatisticConfig.PV_NULL);
        long r = System.currentTimeMillis();
        envplayer.setR(r);
        // auid is filled by getMac directly, which gives the same value as getAuid.
        envplayer.setAuid(getMac());
        // ssid comes from SystemUtil.getWifiState through getSsid.
        envplayer.setSsid(getSsid(mContext));

        if (pvtool == null) {
            pvtool = PVTool.getInstance(mContext);
        }
        pvtool.excuteEnvPlayer(mContext, envplayer);
    }

    /**
     * 调用登录打点方法
     * @param ts                     时间戳，time stamp, 服务器时间，服务器可不传，服务器本地时间
     * @param st                     登陆是否成功，0：成功，1：失败
     * @param lp                     登陆方式：qq_login/initative_login/auto_login等，
     * @param ref                    来源页面原始URL
     *
     */
    public static void SendLoginPlayer(Context mContext, String ts, int st, String lp, String ref) {
        // Login record. ts and st are passed through as given, ch, pcode and zid are fixed to
        // PV_NULL, and the uuid is freshly generated.
        LoginPlayer loginplayer = new LoginPlayer();
        loginplayer.setVer(StatisticConfig.PV_VERSION);
        loginplayer.setP1(2);
        loginplayer.setP2(28);
        loginplayer.setP3(getP3());
        loginplayer.setUid(getuid(mContext));
        loginplayer.setLc(getLc());
        loginplayer.setAuid(getAuid());

        loginplayer.setUuid(getUuid());
        loginplayer.setLp(lp);
        loginplayer.setCh(StatisticConfig.PV_NULL);
        loginplayer.setRef(ref);
        loginplayer.setTs(ts);
        loginplayer.setPcode(StatisticConfig.PV_NULL);
        loginplayer.setSt(st);
        loginplayer.setZid(StatisticConfig.PV_NULL);
        long r = System.currentTimeMillis();
        loginplayer.setR(r);
        if (pvtool == null) {
            pvtool = PVTool.getInstance(mContext);
        }
        pvtool.excuteLoginPlayer(mContext, loginplayer);
    }

    /**
     * 调用搜索打点方法
     * @param sid           搜索请求唯一标示,由客户端生成，格式：sid=uuid+时间戳
     * @param ty            搜索类型，实时为0，默认为0
     * @param pos           关键词列表(分词/keyword)的编辑位置，0-base
     * @param clk           关键词列表(分词/keyword)被点击的次数（需要需求SDK提供），值为非负整数
     * @param q             原始寻片请求的值
     * @param p             后台返回分词集合
     * @param rt            每组字被点击次数的分布情况
     *                       例：&rt=[2,2,0,0]，共有四个字， “呕”，“赫”字分别点击2次，共4次；“瑟”，“歌”字未被点击；用逗号（,）分隔各个字
     * @param zid           leui配置的数据模板ID
     * @param uuid_t        指定的uuid，为null时自动生成
     *
     */
    public static void SendQueryPlayer(Context mContext, String sid, String ty, String pos, String clk, String q, String p, String rt, String zid, String uuid_t) {
        QueryPlayer queryplayer = new QueryPlayer();
        queryplayer.setVer(StatisticConfig.PV_VERSION);
        queryplayer.setP1(2);
        queryplayer.setP2(28);
        queryplayer.setP3(getP3());
        queryplayer.setSid(sid);
        queryplayer.setTy(ty);
        queryplayer.setPos(pos);
        queryplayer.setClk(clk);
        queryplayer.setUid(getuid(mContext));
        // A non-null uuid_t lets several search records share one id. A null value falls back to a
        // fresh MAC_millis value from getUuid.
        if (uuid_t == null) {
            queryplayer.setUuid(getUuid());
        } else {
            queryplayer.setUuid(uuid_t);
        }

        queryplayer.setLc(getLc());
        queryplayer.setAuid(getAuid());
        queryplayer.setCh(StatisticConfig.PV_NULL);
        queryplayer.setIlu(getilu(mContext));
        queryplayer.setQ(q);
        queryplayer.setP(p);
        queryplayer.setRt(rt);
        queryplayer.setZid(zid);
        long r = System.currentTimeMillis();
        queryplayer.setR(r);

        if (pvtool == null) {
            pvtool = PVTool.getInstance(mContext);
        }
        pvtool.excuteQueryPlayer(mContext, queryplayer);
    }

    /**
     * 调用点击打点方法
     *
     * @param acode          推荐算法编码
     * @param ap             action code 动作表 code
     * @param ar             动作反馈结果编号：0：成功，1：未知原因失败，2：登陆失败，3：操作重复
     * @param cid            页面pid
     * @param pid            cover pid
     * @param vid            video id
     * @param cur_url        当前url
     * @param zid            Leui
     * @param reid           迭代ID
     * @param area           iptv area id
     * @param bucket         分桶编号
     * @param rank           推荐内排序
     * @param targeturl      跳转URL
     *
     */
    public static void SendActionPlayer(Context mContext, String acode, String ap, String ar, String cid, String pid, String vid, String cur_url,
            String zid, String reid, String area, String bucket, String rank, String targeturl) {

        ActionPlayer actionplayer = new ActionPlayer();
        actionplayer.setVer(StatisticConfig.PV_VERSION);
        actionplayer.setP1(2);
        actionplayer.setP2(28);
        actionplayer.setP3(getP3());
        actionplayer.setAcode(acode);
        actionplayer.setAp(ap);
        actionplayer.setAr(ar);
        actionplayer.setCid(cid);
        actionplayer.setPid(pid);
        actionplayer.setVid(vid);
        actionplayer.setUid(getuid(mContext));
        // The uuid is built inline in the same form as getUuid. For example, MAC "m1" at 12345 ms
        // gives "m1_12345".
        String uuid = getMac() + "_" + System.currentTimeMillis();
        actionplayer.setUuid(uuid);
        actionplayer.setPcode(StatisticConfig.PV_NULL);
        actionplayer.setLc(getLc());
        actionplayer.setCur_url(cur_url);
        actionplayer.setCh(StatisticConfig.PV_NULL);
        actionplayer.setAuid(getAuid());
        actionplayer.setZid(zid);
        actionplayer.setIlu(getilu(mContext));
        actionplayer.setReid(reid);
        actionplayer.setArea(area);
        actionplayer.setBucket(bucket);
        actionplayer.setRank(rank);
        actionplayer.setTargeturl(targeturl);
        long r = System.currentTimeMillis();
        actionplayer.setR(r);

        if (pvtool == null) {
            pvtool = PVTool.getInstance(mContext);
        }
        pvtool.excuteActionPlayer(mContext, actionplayer);
    }

    /**
     * 得到userID
     *
     * @param mContext 当前Context上下文对象
     * @return 已登录时返回uid，否则返回空值标识
     */
    public static String getuid(Context mContext) {
        // Starts from PV_NULL and keeps it when the context is null or the user is logged out. The
        // context is only checked for null, and the id itself comes from LoginUtils.
        String uid = StatisticConfig.PV_NULL;
        if (mContext != null) {
            if (LoginUtils.isLogin()) {
                uid = LoginUtils.getUid();
            } else {
                uid = StatisticConfig.PV_NULL;
            }
        }
        // Maps a null id to PV_NULL, so callers such as getLc never get null and build "mac_null".
        if (uid == null) {
            uid = StatisticConfig.PV_NULL;
        }
        return uid;
    }

    /**
     * 生成UUID
     *
     * @return 返回uuid
     */
    public static String getUuid() {
        String mac = getMac();
        // Joins the MAC and the current milliseconds with an underscore, so "m1" and 12345 give
        // "m1_12345". Two calls in the same millisecond return the same value.
        String uuid = mac + "_" + (new StringBuffer().append(System.currentTimeMillis())).toString();
        return uuid;
    }

    /**
     * 生成UUID
     *
     * @return 返回uuid
     */
    public static String getUuid_play() {
        String mac = getMac();
        // Same as getUuid but with no separator, so "m1" and 12345 give "m112345".
        String uuid = mac + (new StringBuffer().append(System.currentTimeMillis())).toString();
        return uuid;
    }

    /**
     * 得到 0 已登录 1 未登录
     * @param mContext 当前Context上下文对象
     * @return 登录状态标识
     */
    public static int getilu(Context mContext) {
        // Defaults to 1, so a null context counts as logged out. 0 is returned only when
        // LoginUtils reports a login.
        int ilu = 1;
        if (mContext != null) {
            if (LoginUtils.isLogin()) {
                ilu = 0;
            } else {
                ilu = 1;
            }
        }
        return ilu;
    }

    /**
     * 得到auid
     *
     * @return mac地址
     */
    public static String getAuid() {
        // auid is the MAC address, with the same fallbacks as getMac.
        return getMac();
    }

    /**
     * 得到mac
     *
     * @return mac地址
     */
    public static String getMac() {
        // There are three outcomes: the MAC when its text is longer than one character, VV_NULL
        // when it is empty or one character long, and PV_NULL when reading it throws, for example
        // a NullPointerException from a null address.
        String mac = StatisticConfig.PV_NULL;
        try {
            if (SystemUtil.getMacAddress().length() > 1) {
                mac = SystemUtil.getMacAddress();
            } else {
                mac = StatisticConfig.VV_NULL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * 得到渠道
     *
     * @return p3值
     */
    public static String getP3() {
        return AppConfig.getBsChannel();
    }

    /**
     * 得到Lc
     *
     * @return 返回mac_uid
     */
    public static String getLc() {
        // Uses the application context rather than the caller's, so lc is filled even when a send
        // method gets a null context. For example, MAC "m1" and uid "42" give "m1_42". When logged
        // out, the part after the underscore is PV_NULL.
        return getMac() + "_" + getuid(ContextProvider.getApplicationContext());
    }

    /**
     * 生成ssid
     * @param context context
     * @return 返回链接的wifi的ssid
     */
    public static String getSsid(Context context) {
        // Delegates to SystemUtil.getWifiState. In this class only SendEnvPlayer uses it.
        return SystemUtil.getWifiState(context);
    }
}
