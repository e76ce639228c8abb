/*
 * Holds process-wide static values: the server base address, request paths, the SDK version tag,
 * integer message codes, and mutable fields that other code reads and writes as shared state.
 * Nothing here is synchronized or reset, so a value written by one caller stays visible to every
 * later reader until it is overwritten.
 */
package com.prisatra.sdk.adsdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Constants {
    /**
     * Not final, so it can be reassigned at run time; the path constants below are fragments that
     * begin with a slash.
     */
    public static String BASE_URL = "http://adserver.example";

    public static final String INIT_URL = "/iad/adplatformpriority";
    public static final String ADDJUAN_URL = "/iad/getprizead";

    /**
     * Both event constants hold the same path string.
     */
    public static final String SENDOPEN = "/eventcollect";
    public static final String SENDJUAN_URL = "/eventcollect";


    public static final String SDKVERSION = "v2.3.0";

    /**
     * Message codes are MSG_BASE plus an offset, and each name's numeric suffix equals its value,
     * e.g. MSG_INIT_OK_21 is 20 + 1 = 21; offset 16, value 36, has no constant.
     */
    public static final int MSG_BASE = 20;

    public static final int MSG_INIT_OK_21 = MSG_BASE + 1;
    public static final int MSG_INIT_FAILED_22 = MSG_BASE + 2;
    public static final int MSG_VERIFY_OK_23 = MSG_BASE + 3;
    public static final int MSG_VERIFY_FAILED_24 = MSG_BASE + 4;

    public static final int MSG_OPEN_AD_25 = MSG_BASE + 5;
    public static final int MSG_EXIT_GAME_CALLBACK_26 = MSG_BASE + 6;
    public static final int MSG_SHOW_BANNER_AD_27 = MSG_BASE + 7;

    public static final int MSG_SHOW_KAIPIN_AD_28 = MSG_BASE + 8;
    public static final int MSG_TT_REWARD_AD_29 = MSG_BASE + 9;
    public static final int MSG_TT_REWARD_AD_PLAY_30 = MSG_BASE + 10;
    public static final int MSG_TT_FULLVIDEO_AD_31 = MSG_BASE + 11;
    public static final int MSG_TT_FULLVIDEO_PLAY_AD_32 = MSG_BASE + 12;
    public static final int MSG_SHOW_INTER_AD_33 = MSG_BASE + 13;
    public static final int MSG_SHOW_BANNER_GDT_AD_34 = MSG_BASE + 14;
    public static final int MSG_SHOW_INTER_GDT_AD_35 = MSG_BASE + 15;


    public static final int MSG_SHOW_BANNER_BAIDU_AD_37 = MSG_BASE + 17;
    public static final int MSG_BAIDU_REWARD_AD_38 = MSG_BASE + 18;
    public static final int MSG_INIT_OK_AUTO_39 = MSG_BASE + 19;
    public static final int MSG_VERIFY_OK_AUTO_40 = MSG_BASE + 20;
    public static final int MSG_INIT_41 = MSG_BASE + 21;
    public static final int MSG_PLAY_CLOSE_AD_42 = MSG_BASE + 22;
    public static final int MSG_LOAD_GAMECENTER_43 = MSG_BASE + 23;
    public static final int MSG_LOAD_REMOVE_BANNER_44 = MSG_BASE + 24;


    /**
     * These codes are fixed literals, not offsets of MSG_BASE; 48, 68, 108 and 501 all lie outside
     * 21 to 44, so they don't collide with the block above.
     */
    public static final int MSG_LOAD_CLOASE_LOADING = 68;
    public static final int MSG_LOAD_CLOASE_LOADING_ONE = 501;

    public static final int MSG_LOAD_START_ACT = 48;

    public static final int MSG_LOAD_MY_GAME = 108;

    /**
     * A plain ArrayList shared by all callers with no locking.
     */
    public static List<Activity> list = new ArrayList<Activity>();


    public static String Clientid;

    public static String TOKEN;





    public static JSONArray datas;

    public static Boolean flagshow = true;


    /**
     * The String fields from here on start as empty strings; Clientid, TOKEN, datas, gameAdInfo
     * and adInfoes start as null.
     */
    public static String FLOATTYPE = "";
    public static String XIEYI = "";


    public static String SDKFLOAT = "";
    public static String SERVICEFLOAT = "";
    public static String USERFLOAT = "";
    public static String LIBAOFLOAT = "";
    public static String LIBAONEW = "";
    public static String SERVICENEW = "";

    public static String SESSID = "";

    public static String UID = "";

    public static String USERURL = "";

    public static String VISUALS = "";


    public static GameAdInfo gameAdInfo;

    public static String adInfoes;
}
