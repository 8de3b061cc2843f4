/*
 * Turns statistic model objects for page views, environment, playback, login, actions and queries
 * into positional argument lists for the matching PvInterfaceUtils send methods, passing the
 * application context captured when the class loads. Each report method logs an error and returns
 * when its model is null. Otherwise it replaces each null string field it reads with M_VALUE and
 * builds a "py" extras string that always starts with "mcid=1". A second group of static members
 * (lastProgramId, lastStreamCode, swtichStreamFlag, mSessionId) is shared by setSwitchStreamFlag
 * and both getUUID overloads to build a playback id with a stream-switch counter suffix.
 */
package com.letv.tv.statistic.utils;

import android.content.Context;
import android.text.TextUtils;

import com.letv.core.log.Logger;
import com.letv.core.utils.ContextProvider;
import com.letv.tv.statistic.dao.StatisticConfig;
import com.letv.tv.statistic.model.ActionDataModel;
import com.letv.tv.statistic.model.EnvDataModel;
import com.letv.tv.statistic.model.LoginDataModel;
import com.letv.tv.statistic.model.PlayDataModel;
import com.letv.tv.statistic.model.PvDataModel;
import com.letv.tv.statistic.model.QueryDataModel;

public class ReportTools {
    /**
     * Placeholder sent for any absent string field; its text comes from StatisticConfig.PV_NULL,
     * so every report follows that constant.
     */
    public static final String M_VALUE = StatisticConfig.PV_NULL;
    /**
     * Sent as the lv key of the environment report, which makes its extras "mcid=1&lv=2.0.1".
     */
    public static final String LV = "2.0.1";
    /**
     * Millisecond timestamp of the current play session; null until the first getUUID(ac,
     * streamCode) call, and reset on each "init" action.
     */
    private static Long mSessionId;
    /**
     * Length text that reportPlay puts in place of "-" for play types 1 and 2.
     */
    public static final String M_VLEN = "6000";
    public static final String LIVEPLAYER_NAG = "tmenu=epg";
    public static final String LIVE_MENU_TAG = "epg";
    
    /**
     * Program id from the previous setSwitchStreamFlag call; only that method reads or writes it.
     */
    private static String lastProgramId;
	/**
	 * Written by both setSwitchStreamFlag and getUUID(ac, streamCode), so mixing the two makes
	 * each compare against the other's last stream code.
	 */
	private static String lastStreamCode;
	private static final Logger logger = new Logger("ReportTools");
    /**
     * Read once when the class is initialized; a context the provider returns later is never
     * picked up here.
     */
    public static final Context mContext = ContextProvider.getApplicationContext();
    /**
     * Integer placeholder: reportPlay sends it for ty when the model gives 4 and for ry when the
     * model gives -1. It is public and not final, so a write anywhere changes both substitutions.
     */
    public static int M_INT_VALUE = 0;

    public static void reportPv(PvDataModel pvmodel) {
        if (pvmodel == null) {
            CatchException("PvDataModel is NULL");
        } else {
            String cid, pid, vid, pgType, name, ref, py, kw, weid, zid, area, ch, mid;
            int ct;
            if(pvmodel.getCid() != null){
            	cid = pvmodel.getCid();
            }else{
            	cid = M_VALUE;
            }
            if(pvmodel.getPid() != null){
            	pid = pvmodel.getPid();
            }else{
            	pid = M_VALUE;
            }
            
            if(pvmodel.getVid() != null){
            	vid = pvmodel.getVid();
            }else{
            	vid = M_VALUE;
            }
            
            // A ct of 0 is treated as unset and sent as 2, so a caller cannot report ct 0.
            if(pvmodel.getCt() != 0){
            	ct = pvmodel.getCt();
            }else{
            	ct = 2;
            }
            if(pvmodel.getRef() != null){
            	ref = pvmodel.getRef();
            }else{
            	ref = M_VALUE;
            }
            
            if(pvmodel.getKw() != null){
            	kw = pvmodel.getKw();
            }else{
            	kw = M_VALUE;
            }
            
            // weid is the current time in milliseconds as a decimal string, for example 1234567 ms
            // gives "1234567".
            weid = String.valueOf(System.currentTimeMillis());
            
            if(pvmodel.getPgType() != null){
            	pgType = pvmodel.getPgType();
            }else{
            	pgType = M_VALUE;
            }
            if(pvmodel.getName() != null){
            	name = pvmodel.getName();
            }else{
            	name = M_VALUE;
            }
            
            if(pvmodel.getZid() != null){
            	zid = pvmodel.getZid();
            }else{
            	zid = M_VALUE;
            }
            
            // area is not read from the model; the placeholder is always sent.
            area = M_VALUE;
            
            if(pvmodel.getMid() != null){
            	mid = pvmodel.getMid();
            }else{
            	mid = M_VALUE;
            }
            
            if(pvmodel.getCh() != null){
            	ch = pvmodel.getCh();
            }else{
            	ch = M_VALUE;
            }
            	
            
            // Page-view extras carry only the fixed "mcid=1" pair.
            StringBuilder sb = new StringBuilder();
            sb.append("mcid=1");
            py = sb.toString();
            
            String url = null;
            if (pvmodel.getUrl() != null){
                url = pvmodel.getUrl();
            }else{
                url = M_VALUE;
            }
            // Every argument is positional and most are strings, so reordering them here would
            // compile but send fields under the wrong names.
            PvInterfaceUtils.SendPvPlay(mContext,cid,pid,vid,ref,zid,area,ct,url,kw, weid,ch,py);
        }
    }
    

    public static void reportEnv(EnvDataModel envmodel) {
        if (envmodel == null) {
            CatchException("EnvDataModel is NULL");
        } else {
            String uuid, src, py;
            if(envmodel.getUuid() != null){
            	uuid = envmodel.getUuid();
            }else{
            	uuid = M_VALUE;
            }
            
            if(envmodel.getSrc() != null){
            	src = envmodel.getSrc();
            }else{
            	src = M_VALUE;
            }
            
            // Environment extras are always exactly "mcid=1&lv=" followed by LV.
            StringBuilder sb = new StringBuilder();
            sb.append("mcid=1");
            sb.append("&lv=" + LV);
            py = sb.toString();
            PvInterfaceUtils.SendEnvPlayer(mContext,uuid,src,py);
        }
    }


    public static void reportPlay(PlayDataModel playmodel) {
        if (playmodel == null) {
            CatchException("PlayDataModel is NULL");
        } else {
            String ac, uuid, cid, pid, vid, vlen, vt, mlid, ref, st, shl, ch, py;
            int err, pt, ut;
            int ty, ry;
            
            String zid,lid;
            
            
            if(playmodel.getAc() != null){
            	ac = playmodel.getAc();
            }else{
            	ac = M_VALUE;
            }
            
            // err, pt and ut are passed through unchanged; unlike the string fields they get no
            // default.
            err = playmodel.getErr();
            pt = playmodel.getPt();
            ut = playmodel.getUt();
            
            if(playmodel.getUuid() != null){
            	uuid = playmodel.getUuid();
            }else{
            	uuid = M_VALUE;
            }
            
            if(playmodel.getCid() != null){
            	cid = playmodel.getCid();
            }else{
            	cid = M_VALUE;
            }
            
            if(playmodel.getPid() != null){
            	pid = playmodel.getPid();
            }else{
            	pid = M_VALUE;
            }
            
            if(playmodel.getVid() != null){
            	vid = playmodel.getVid();
            }else{
            	vid = M_VALUE;
            }
            
            if(playmodel.getVlen() != null){
            	vlen = playmodel.getVlen();
            }else{
            	vlen = M_VALUE;
            }
            
            if(playmodel.getRef() != null){
            	ref = playmodel.getRef();
            }else{
            	ref = M_VALUE;
            }
            
            // A ty of 4 is sent as M_INT_VALUE, which is 0 unless reassigned. With ty 0, the
            // fixed-length substitution below does not apply.
            if(playmodel.getTy() != 4){
            	ty = playmodel.getTy();
            }else{
            	ty = M_INT_VALUE;
            }
            
            // live types without a known length report a fixed length
            if((ty == 1 || ty == 2) && "-".equals(vlen)){
                // The test uses the literal "-", not M_VALUE. For example, ty 2 with vlen "-"
                // sends "6000", while ty 3 with vlen "-" sends "-".
                vlen = M_VLEN;
            }
            

            if(playmodel.getVt() != null){
            	vt = playmodel.getVt();
            }else{
            	vt = M_VALUE;
            }
            

            if(playmodel.getSt() != null){
            	st = playmodel.getSt();
            }else{
            	st = M_VALUE;
            }
            
            if(playmodel.getCh() != null){
            	ch = playmodel.getCh();
            }else{
            	ch = M_VALUE;
            }
            
            // weid is the current millisecond time as text, built the same way as the page-view
            // weid.
            StringBuffer tempuid = new StringBuffer();
            long timeMillis = System.currentTimeMillis();
            String weid=tempuid.append(timeMillis).toString();
        

            if(playmodel.getLid() != null){
            	lid = playmodel.getLid();
            }else{
            	lid = M_VALUE;
            }
            
            if(playmodel.getZid() != null){
            	zid = playmodel.getZid();
            }else{
            	zid = M_VALUE;
            }
            
            StringBuilder sb = new StringBuilder();
            sb.append("mcid=1");
            // name and mlid are added only when they are non-null and differ from the placeholder.
            // For example, name "abc" with a null mlid gives "mcid=1&name=abc".
            if(playmodel.getName() != null && !M_VALUE.equals(playmodel.getName())) sb.append("&" + "name" + "=" + playmodel.getName());
            if(playmodel.getMlid() != null && !M_VALUE.equals(playmodel.getMlid())) sb.append("&" + "mlid" + "=" + playmodel.getMlid());
            
            // repeat is added only when positive. For example, 3 appends "&repeat=3", while 0 or a
            // negative value adds nothing.
            if(playmodel.getRepeat() > 0)
            	sb.append("&" + "repeat" + "=" + playmodel.getRepeat());

            // A ry of -1 is treated as unset and sent as M_INT_VALUE.
            if(playmodel.getRy() != -1){
            	ry = playmodel.getRy();
            }else{
            	ry = M_INT_VALUE;
            }
            py = sb.toString();
            
            // shl is never read from the model; the placeholder is always sent.
            shl = M_VALUE;
            String shlUrl = M_VALUE;
            // The URL is forwarded except for the "init" action or a null URL. A null ac has
            // already become M_VALUE, so it does not match "init".
            if (playmodel.getUrl() != null && !"init".equals(ac)){
                shlUrl = playmodel.getUrl();
            }else{
                shlUrl = M_VALUE;
            }
            
            // There are twenty-two positional arguments, several of them adjacent strings, so
            // their order must match sendPlayPlayer exactly.
            PvInterfaceUtils.sendPlayPlayer(mContext, cid, pid, vid, ac, err, ut, uuid, vlen, ry, ty, vt, shl, shlUrl,
            								pt, weid, py, st, zid, lid, ref, ch);
        }
    }

    public static void reportLogin(LoginDataModel loginmodel) {
        if (loginmodel == null) {
            CatchException("LoginDataModel is NULL");
        } else {
            String ts, ref, lt, st, uid, lp;
            
            // st is turned into text by string concatenation and parsed back to an int at the send
            // call. That round trip only succeeds when getSt() prints as a decimal integer.
            st = loginmodel.getSt()+"";
            if(loginmodel.getLt() != null){
            	lt = loginmodel.getLt();
            }else{
            	lt = M_VALUE;
            }
            
            if(loginmodel.getRef() != null){
            	ref = loginmodel.getRef();
            }else{
            	ref = M_VALUE;
            }
            
            if(loginmodel.getTs() != null){
            	ts = loginmodel.getTs();
            }else{
            	ts = M_VALUE;
            }
            
        
            // The login code is wrapped as one key/value pair. For example, lt "abc" gives
            // "lcode=abc", and a null lt sends the placeholder after "lcode=".
            lp = "lcode=" + lt;
            PvInterfaceUtils.SendLoginPlayer(mContext, ts, Integer.parseInt(st), lp, ref);
        }
    }


    public static void reportAction(ActionDataModel actionmodel) {
        if (actionmodel == null) {
            CatchException("ActionDataModel is NULL");
        } else {
            String cid, pid, vid, ar, acode, curUrl, zid, area, reid, bucket, rank, targetUrl, py;
            
            if(actionmodel.getCid() != null){
            	cid = actionmodel.getCid();
            }else{
            	cid = M_VALUE;
            }
            
            if(actionmodel.getPid() != null){
            	pid = actionmodel.getPid();
            }else{
            	pid = M_VALUE;
            }
            
            if(actionmodel.getVid() != null){
            	vid = actionmodel.getVid();
            }else{
            	vid = M_VALUE;
            }
            
            if(actionmodel.getAr() != null){
            	ar = actionmodel.getAr();
            }else{
            	ar = M_VALUE;
            }
            
            if(actionmodel.getAcode() != null){
            	acode = actionmodel.getAcode();
            }else{
            	acode = M_VALUE;
            }
            
            if(actionmodel.getCur_url() != null){
            	curUrl = actionmodel.getCur_url();
            }else{
            	curUrl = M_VALUE;
            }
            
            StringBuilder sb = new StringBuilder();
            sb.append("mcid=1");
            
            // The optional zt, page and type keys are appended in that order and only when
            // non-null. For example, only page "home" gives "mcid=1&page=home".
            if(actionmodel.getzType() != null) sb.append("&" + "zt" + "=" + actionmodel.getzType());
            if(actionmodel.getPage() != null) sb.append("&" + "page" + "=" + actionmodel.getPage());
            if(actionmodel.getType() != null) sb.append("&" + "type" + "=" + actionmodel.getType());
            py = sb.toString();
            
            
            if(actionmodel.getZid() != null){
            	zid = actionmodel.getZid();
            }else{
            	zid = M_VALUE;
            }
            
            if(actionmodel.getArea() != null){
            	area = actionmodel.getArea();
            }else{
            	area = M_VALUE;
            }
            
            if(actionmodel.getReid() != null){
            	reid = actionmodel.getReid();
            }else{
            	reid = M_VALUE;
            }
            
            if(actionmodel.getBucket() != null){
            	bucket = actionmodel.getBucket();
            }else{
            	bucket = M_VALUE;
            }
            
            if(actionmodel.getRank() != null){
            	rank = actionmodel.getRank();
            }else{
            	rank = M_VALUE;
            }
            
            if(actionmodel.getTargeturl() != null){
            	targetUrl = actionmodel.getTargeturl();
            }else{
            	targetUrl = M_VALUE;
            }
            
        
            // Argument order differs from the order the fields are read in (acode and py come
            // first), so match SendActionPlayer's parameters when editing.
            PvInterfaceUtils.SendActionPlayer(mContext, acode, py, ar, cid, pid, vid, curUrl, 
            								zid, reid, area, bucket, rank, targetUrl);
        }
    }


    public static void reportQuery(QueryDataModel querymodel) {
        if (querymodel == null) {
            CatchException("QueryDataModel is NULL");
        } else {
            String sid, ty, pos, clk, q, p, rt, uuid, zid;
            
            if(querymodel.getSid() != null){
            	sid = querymodel.getSid();
            }else{
            	sid = M_VALUE;
            }
            
            if(querymodel.getTy() != null){
            	ty = querymodel.getTy();
            }else{
            	ty =M_VALUE;
            }
            
            if(querymodel.getPos() != null){
            	pos = querymodel.getPos();
            }else{
            	pos = M_VALUE;
            }
            
            if(querymodel.getClk() != null){
            	clk = querymodel.getClk();
            }else{
            	clk =M_VALUE;
            }
            
            if(querymodel.getUuid() != null){
            	uuid = querymodel.getUuid();
            }else{
            	uuid = M_VALUE;
            }
            
            if(querymodel.getQ() != null){
            	q = querymodel.getQ();
            }else{
            	q = M_VALUE;
            }
            
            if(querymodel.getP() != null){
            	p = querymodel.getP();
            }else{
            	p = M_VALUE;
            }
            
            if(querymodel.getRt() != null){
            	rt = querymodel.getRt();
            }else{
            	rt = M_VALUE;
            }
            
            if(querymodel.getZid() != null){
            	zid = querymodel.getZid();
            }else{
            	zid = M_VALUE;
            }
            // uuid is passed last even though it is read earlier, matching SendQueryPlayer's
            // parameter order.
            PvInterfaceUtils.SendQueryPlayer(mContext, sid, ty, pos, clk, q, p , rt,zid,uuid);
        }
    }

    /**
     * Only logs at error level and never throws, so a null model is dropped with just a log line.
     */
    private static void CatchException(String excmessage){
        logger.e("TVStaticsticsInterface Exception:" + excmessage );
    }
    
	/**
	 * Switch counter used as the suffix of both getUUID results. It goes back to 0 on a new
	 * program or session and is incremented when the stream code changes.
	 */
	private static volatile int swtichStreamFlag= 0;

	/**
	 * Keeps swtichStreamFlag in step with program and stream changes. A different program resets
	 * it to 0, a same program with a changed stream increments it, and anything else resets it to
	 * 0. For example, the calls (P1,S1), (P1,S2), (P1,S3), (P1,S3), (P2,S1) leave 0, 1, 2, 0, 0;
	 * the first call gives 0 because the stored values start null and count as the same.
	 */
	@Deprecated
	public static void setSwitchStreamFlag(String programId,
			String streamCode) {

		String tempProgram = programId ;
		String tempStreamCode = streamCode;
		logger.i("programid is " + tempProgram + "," + "streamCode is " + tempStreamCode + ",lastProgramId is " + lastProgramId + ", lastStreamCode is " + lastStreamCode);
		if (!isStringTheSame(tempProgram, lastProgramId)) {
			swtichStreamFlag = 0;
		} else if (!isStringTheSame(tempStreamCode, lastStreamCode)) {
			swtichStreamFlag++;
		} else {
			swtichStreamFlag = 0;
		}
		logger.i("swtichStreamFlag=" + swtichStreamFlag);
		// Both last values are stored even when empty, so an empty id makes the next call treat
		// any value as unchanged.
		lastProgramId = tempProgram;
		lastStreamCode = tempStreamCode;
	}
	// an empty value on either side counts as the same
	private static boolean isStringTheSame(String str1, String str2){

        // Equal non-empty strings give true, and so does an empty or null value on either side.
        // For example, ("a","b") is false while ("a","") and (null,null) are true.
        if(!(TextUtils.isEmpty(str1)) && !(TextUtils.isEmpty(str2)) && str1.equals(str2)){
            return true;
        }else if(TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)){

            return true;
        }else{return false;}
    }

	
	/**
	 * Combines PvInterfaceUtils.getUuid() with the current switch counter, for example "X_2" for a
	 * counter of 2. It neither reads nor starts a session.
	 */
	@Deprecated
	public static String getUUID() {
		return PvInterfaceUtils.getUuid() + "_" + swtichStreamFlag;
    }
	
	/**
	 * Builds the playback id as MAC + session timestamp + "_" + switch counter. ac must be
	 * non-null because equals is called on it. "init", or no session yet, starts a new session
	 * with counter 0. Otherwise a changed non-empty stream code increments the counter. For
	 * example, init with S1 at 1000 ms gives MAC+"1000_0", then S2 gives MAC+"1000_1", and S2
	 * again keeps "1000_1" rather than resetting it.
	 */
	public static String getUUID(String ac, String streamCode){
		logger.i("getUUID and ac is " + ac + " and streamCode is " + streamCode + "and last is " + lastStreamCode);
		if(ac.equals("init") || mSessionId == null){
			logger.i("ac==init");
			swtichStreamFlag = 0;
			mSessionId = System.currentTimeMillis();
		}else if(!isStringTheSame(streamCode, lastStreamCode)){
            logger.i("not the same and streamCode is " + streamCode + "and last is " + lastStreamCode);
			swtichStreamFlag++;
		}
		// Updated on every call, including "init" and empty codes, so the next call compares
		// against this one.
		lastStreamCode = streamCode;
		String uuid = PvInterfaceUtils.getMac() + mSessionId + "_" + swtichStreamFlag;

		return uuid;
	}
}
