/*
 * Shows a full-screen splash ad by walking a per-app priority list of ad sources, falling back to
 * the next source whenever one fails. show finds the config in Constants.datas whose appkey
 * matches, stores the container, context and callback, and starts showTapAD. Each failure path
 * calls showTapAD again: TTAdSdk error or timeout, SplashAD reporting no ad, and handler message
 * 10 from the server path. The server path (palyGame) shows any response cached in
 * SharedPreferences under "kaiping" right away and fetches a fresh one for next time. The
 * main-thread handler turns message 100 into an exposure report and an AdJzFullActivity launch;
 * init must run before show for the TTAdSdk source to be usable.
 */
package com.prisatra.sdk.adsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.prisatra.sdk.adsdk.callback.AdJzuSplashCallBack;
import com.prisatra.sdk.adsdk.net.BaseResponse;
import com.prisatra.sdk.adsdk.net.HTTPServer;
import com.prisatra.sdk.adsdk.net.HttpResponseHandler;
import com.prisatra.sdk.adsdk.net.PostRequest;
import com.prisatra.sdk.adsdk.utils.PrisaTraUtils;
import com.prisatra.sdk.adsdk.utils.AdJzApplication;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdJzFull {
    /**
     * Single shared instance, created lazily by getInstance and reused for every show.
     */
    private static AdJzFull adJzFull;
    private Context context;
    private TTAdNative ttAdNative;
    /**
     * Built by initAdPlatform only when a TTAdSdk config with a non-empty loading id exists; while
     * null, showTapAD skips priority entry "2".
     */
    private AdSlot loadingAdSlot;
    /**
     * Container given to show; SplashAD renders into it and onADDismissed empties it.
     */
    private ViewGroup viewgrop1;
    private static final String SKIP_TEXT = "点击跳过 %d";
    /**
     * Index of the next priority entry to try; shared by every fallback path, which all go back
     * through showTapAD.
     */
    int num = 0;
    private View view;
    private TextView text;
    private SplashAD splashAD;
    private SharedPreferences mySharePreferences;
    private String AdrLink;
    /**
     * Priority list of the matching config, read by showTapAD through num.
     */
    JSONArray json_num;
    /**
     * Cached server response read by palyGame. Empty means nothing cached, "1" means the last
     * fetch had no ad, and anything else is the JSON array body. playGameCallback checks it so a
     * cached ad and a fresh one are not both shown.
     */
    String kaiping;

    public static AdJzFull getInstance() {
        if (adJzFull == null) {
            // This locks on PrisatraGameSdk.class, not AdJzFull.class. Double-checked creation is
            // guarded only among callers that use this same lock.
            synchronized (PrisatraGameSdk.class) {
                if (adJzFull == null) {
                    adJzFull = new AdJzFull();
                }
            }
        }
        return adJzFull;
    }


    /**
     * Must run before show, because loadingAdSlot is built only here.
     */
    public void init(Context context) {
        this.context = context;
        initAdPlatform();

    }

    public void show(Context context, ViewGroup viewgrop, AdJzuSplashCallBack adJzuSplashCallBack) {

        // The "prisatra_kai" file holds the kaiping value that palyGame reads and savesp writes.
        mySharePreferences = context.getSharedPreferences("prisatra_kai", Context.MODE_PRIVATE);
        // Kept in a static field so the listeners and the handler can reach the caller's callback.
        AdJzApplication.adJzuSplashCallBack = adJzuSplashCallBack;
        this.context = context;
        viewgrop1 = viewgrop;
        // With no config data, nothing is shown and no callback fires.
        if (Constants.datas == null) {
            return;
        }
        // Every entry whose appkey matches resets num and starts the chain again.
        for (int i = 0; i < Constants.datas.length(); i++) {
            try {
                JSONObject jsonObject = new JSONObject(Constants.datas.get(i).toString());
                String str_key = jsonObject.getString("appkey");
                if (str_key.equals(AdJzApplication.Appkey)) {
                    String str_num = jsonObject.getString("priority");
                    // The priority value is a string holding a JSON array, such as ["2","3","1"].
                    json_num = new JSONArray(str_num);
                    num = 0;
                    // On an empty priority array this get throws JSONException, which is caught
                    // below, so showTapAD is never reached and nothing is shown.
                    json_num.get(0).toString();
                    showTapAD();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Picks the next ad source from the priority list. "1" is this SDK's own ad, "2" is the
     * TTAdSdk splash, and "3" is the SplashAD splash. An unknown value ends the chain silently;
     * "2" without a configured slot moves on to the next entry.
     */
    public void showTapAD() {

        // num starts at 0 on each show, so each priority entry is tried at most once per show.
        // For example, with priority ["2","3","1"], a failure of "2" moves on to "3", then "1".
        // After the last entry fails, nothing is shown.
        if (num == json_num.length()) {
            return;
        }
        try {
            // num is advanced before dispatch, so a failure callback that re-enters showTapAD
            // picks up the following entry.
            String str_select = json_num.get(num).toString();
            num++;
            if (str_select.equals("1")) {
                // Passes 2 as the adtype sent to the server.
                palyGame(2, context);
            } else if (str_select.equals("2")) {
                if (loadingAdSlot != null) {
                    // The outcome arrives in TTSplashListener, whose error and timeout handlers
                    // continue the chain.
                    ttAdNative.loadSplashAd(loadingAdSlot, new TTSplashListener());
                } else {
                    showTapAD();
                }

            } else if (str_select.equals("3")) { //广点通
                showAD();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void showAD() {
        // Store key "2" holds the SplashAD configuration; without it SplashAD gets no id and
        // reports no ad.
        AdInfo adInfo = Store.getAdInfo(context, String.valueOf(AdPlatform.PLATFORM_AD_GDT));
        // With no stored config, the id passed on is null.
        String id = adInfo == null ? null : adInfo.getLoadingNativeId();
        splashAD = new SplashAD(AdJzApplication.activity, id, new GDTSplashADListener(), 0);
        // Loads and renders into viewgrop1; every outcome is reported through GDTSplashADListener.
        splashAD.fetchAndShowIn(viewgrop1);

    }

    HttpResponseHandler<BaseResponse> playGameCallback = new HttpResponseHandler<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse response) {
            // Any code other than 200 moves on to the next source, unless a cached ad was shown.
            if (response.code == 200) {
                // The body is a JSON array whose first object carries "success" and, on success,
                // "data".
                String obj = response.msg;
                try {
                    JSONArray object = new JSONArray(obj);
                    Log.i("devlogsssss", obj);
                    JSONObject jsObj = new JSONObject(object.get(0).toString());
                    String success = jsObj.getString("success");
                    if (success.equals("true")) {
                        // 正常取到广告
                        savesp(obj);
                        // When a cached ad was already shown, the fresh result is only saved for
                        // the next show.
                        if (kaiping.isEmpty()) {
                            Message msg = new Message();
                            msg.what = 100;
                            msg.obj = jsObj;
                            mHandler.sendMessage(msg);
                        }

                    } else {
                        // 未取到广告
                        savesp("1");
                        if (kaiping.isEmpty()) {
                            Message msg = new Message();
                            msg.what = 10;
                            mHandler.sendMessage(msg);
                        }

                    }
                } catch (JSONException e) {
                    // A malformed response falls through to the next source, unless a cached ad
                    // was already shown from kaiping.
                    if (kaiping.isEmpty()) {
                        Message msg = new Message();
                        msg.what = 10;
                        mHandler.sendMessage(msg);
                    }
                    AGSLog.e(e.toString() + "111----------->>>>");
                    e.printStackTrace();
                }
            } else if (kaiping.isEmpty()) {
                // Any code other than 200 leaves the cache untouched.
                mHandler.sendEmptyMessage(10);
            }
        }

    };

    /**
     * 获取预加载广告
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void palyGame(int type, Context context) {
        // Read into the field so that playGameCallback, which runs later, sees the same snapshot.
        // For example, with "1" stored, message 10 is sent at once and the later response only
        // updates the cache.
        kaiping = mySharePreferences.getString("kaiping", "");
        if (!kaiping.isEmpty()) {
            if (kaiping.equals("1")) {
                Message msg = new Message();
                msg.what = 10;
                mHandler.sendMessage(msg);
            } else {
                try {
                    JSONArray object = new JSONArray(kaiping);
                    JSONObject jsObj = new JSONObject(object.get(0).toString());
                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = jsObj;
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    // A corrupt cache shows nothing here; the request below still runs, but its
                    // callback sees a non-empty kaiping and sends no message either.
                    e.printStackTrace();
                }
            }
        }

        // Digest of the phone's IP address, the user agent and the current time, so each request
        // gets a different session id.
        String sessionid = PrisaTraUtils.digest(PrisaTraUtils.getPhoneIp() + PrisaTraUtils.getUserAgent(context) + System.currentTimeMillis());
        HashMap<String, String> stringMap = new HashMap();
        stringMap.put("sessionid", sessionid);
        stringMap.put("appkey", AdJzApplication.Appkey);
        stringMap.put("activityid", AdJzApplication.Activityid);
        stringMap.put("templateid", AdJzApplication.Templateid);
        stringMap.put("adtype", type + "");
        Utils.getRequestData(stringMap, "utf-8").toString();
        PostRequest postRequest = new PostRequest(playGameCallback);
        Log.i("devlogssss", stringMap.toString() + "------->full");
        // Posts the form to BASE_URL plus /iad/getprizead; the reply goes to playGameCallback.
        postRequest.setHost(Constants.BASE_URL).setPath("/iad/getprizead").setParams(stringMap);
        HTTPServer.getInstance().doRequest(postRequest);
    }


    /**
     * 广告上报
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void sendOpen(String putonid, String materialid) {
        Log.i("devlogs", "sendOpen");
        // Same session id scheme as palyGame, computed per report.
        String sessionid = PrisaTraUtils.digest(PrisaTraUtils.getPhoneIp() + PrisaTraUtils.getUserAgent(context) + System.currentTimeMillis());
        HashMap<String, String> stringMap = new HashMap();
        stringMap.put("putonid", putonid);
        stringMap.put("materialid", materialid);
        stringMap.put("sessionid", sessionid);
        stringMap.put("appkey", AdJzApplication.Appkey);
        stringMap.put("activityid", AdJzApplication.Activityid);
        stringMap.put("templateid", AdJzApplication.Templateid);
        // Reports an exposure event, stamped with the current time in milliseconds, for the given
        // putonid and materialid.
        stringMap.put("event", "exposure");
        stringMap.put("eventtime", System.currentTimeMillis() + "");
        Utils.getRequestData(stringMap, "utf-8").toString();
        PostRequest postRequest = new PostRequest(sendOpenCallback);
        postRequest.setHost(Constants.BASE_URL).setPath("/eventcollect").setParams(stringMap);
        HTTPServer.getInstance().doRequest(postRequest);
    }

    /**
     * Only logs the reply; a failed report has no effect on the ad flow.
     */
    HttpResponseHandler<BaseResponse> sendOpenCallback = new HttpResponseHandler<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse response) {
            if (response.code == 200) {
                String obj = response.msg;
                try {
                    AGSLog.e(obj + "发券曝光sendOpen----------->>>>");
                } catch (Exception e) {
                    AGSLog.e(e.toString() + "111----------->>>>");
                    e.printStackTrace();
                }
            }
        }

    };

    /**
     * Bound to the main looper, so showTapAD and startActivity run on the UI thread whatever
     * thread the HTTP callback uses.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 10 means try the next source in the priority list.
                case 10:
                    try {
                        showTapAD();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 100 means show the server ad; msg.obj is the first object of the response array.
                case 100:
                    try {
                        if (AdJzApplication.adJzuSplashCallBack != null) {
                            // Success is reported before parsing. If any field below is missing,
                            // the exception is caught and only logged, and no other source is
                            // tried.
                            AdJzApplication.adJzuSplashCallBack.onSplashPrisatraLoadSuccess();
                        }
                        JSONObject object = (JSONObject) msg.obj;
                        JSONObject jsonObject = object.getJSONObject("data");
                        String AppLogo = jsonObject.getString("AppLogo");
                        String AdrLink = jsonObject.getString("AdrLink");
                        String AdName = jsonObject.getString("MaterialName");
                        String AdDesc = jsonObject.getString("AdDesc");
                        String ButtonName = jsonObject.getString("ButtonName");
                        String AppLogoVideoMedia = jsonObject.getString("AppLogoVideoMedia");
                        // AppLogo and AppLogoVideoMedia are relative paths, joined to a fixed
                        // static host.
                        String url = "http://static.adhost.example/" + AppLogo;
                        String video = "http://static.adhost.example/" + AppLogoVideoMedia;
                        String putonid = jsonObject.getString("PutOnId");
                        String materialid = jsonObject.getString("materialid");
                        // Exposure is reported before the activity starts, whether or not it then
                        // opens.
                        sendOpen(putonid, materialid);

                        Intent intent = new Intent(AdJzApplication.activity, AdJzFullActivity.class);
                        intent.putExtra("AdrLink", AdrLink);
                        intent.putExtra("url", url);
                        // Long text is cut to 13 characters plus "...", so a 20-character name
                        // becomes 16 characters; the same rule applies to AdDesc.
                        if (AdName.length() > 13) {
                            intent.putExtra("AdName", AdName.substring(0, 13) + "...");
                        } else {
                            intent.putExtra("AdName", AdName);
                        }
                        if (AdDesc.length() > 13) {
                            intent.putExtra("AdDesc", AdDesc.substring(0, 13) + "...");
                        } else {
                            intent.putExtra("AdDesc", AdDesc);
                        }
                        intent.putExtra("ButtonName", ButtonName);
                        intent.putExtra("appKey", AdJzApplication.Appkey);
                        intent.putExtra("putonid", putonid);
                        intent.putExtra("materialid", materialid);
                        intent.putExtra("video", video);
                        AdJzApplication.activity.startActivity(intent);
                    } catch (Exception e) {
                        Log.e("devlog", e.toString() + "11111");
                    }
                    break;

            }
        }
    };


    /**
     * 初始化ad
     */
    private void initAdPlatform() {
        // Looks up the stored TTAdSdk config; without it, ttAdNative and loadingAdSlot stay null.
        AdInfo adInfo = Store.getAdInfo(context, String.valueOf(AdPlatform.PLATFORM_AD_TOUTIAO));
        if (adInfo != null) {
            ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
            String loadingNativeId = adInfo.getLoadingNativeId();
            // An empty loading id creates the native loader but no slot, so source "2" is still
            // skipped.
            if (!TextUtils.isEmpty(loadingNativeId)) {
                loadingAdSlot = new AdSlot.Builder()
                        .setCodeId(loadingNativeId)
                        .setSupportDeepLink(true)

                        .setImageAcceptedSize(1080, 1920)
                        .build();

            }
        }
    }


    /**
     * 穿山甲广告回调
     */
    class TTSplashListener implements TTAdNative.SplashAdListener {
        @Override
        public void onError(int i, String s) {
            // Moves on to the next source without calling onSplashPrisatraLoadFail, unlike
            // onTimeout below.
            showTapAD();
            AGSLog.e("TTRewardVideoAdListener " + i + " --> " + s);
        }

        @Override
        public void onTimeout() {
            // A timeout both continues the chain and reports a load failure to the caller.
            showTapAD();
            if (AdJzApplication.adJzuSplashCallBack != null) {
                AdJzApplication.adJzuSplashCallBack.onSplashPrisatraLoadFail();
            }

        }

        @Override
        public void onSplashAdLoad(final TTSplashAd ttSplashAd) {
            AGSLog.e(" onSplashAdLoad ");
            // Hands the loaded splash view to FullScreenAdActivity, sized to the full screen.
            AdActivityContentWrapper adActivityContentWrapper = new AdActivityContentWrapper() {
                @Override
                public View getContentView(Activity activity) {
                    return ttSplashAd.getSplashView();
                }

                @Override
                public TTSplashAd getTtSplashAd() {
                    return ttSplashAd;
                }

                @Override
                public ViewGroup.LayoutParams getContentLayoutParams() {
                    // Uses the current display size, so the splash fills the screen, centered.
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    return new FrameLayout.LayoutParams(metrics.widthPixels,
                            metrics.heightPixels, Gravity.CENTER);
                }

                @Override
                public void stopContent() {
                    super.stopContent();
                }

                @Override
                public void done() {

                }
            };
            // Started from the context saved by show or init.
            FullScreenAdActivity.startActivity(context, adActivityContentWrapper);
        }
    }


    /**
     * 广点通广告回调
     */
    class GDTSplashADListener implements SplashADListener {
        @Override
        public void onADDismissed() {
            Log.i("devlogonsfull", "onADDismissed");
            if (AdJzApplication.adJzuSplashCallBack != null) {
                AdJzApplication.adJzuSplashCallBack.onSplashTouchClose();
            }
            // Clears the container, which removes the rendered splash.
            viewgrop1.removeAllViews();

        }

        @Override
        public void onNoAD(AdError adError) {
            if (AdJzApplication.adJzuSplashCallBack != null) {
                // Reports the failure before moving on, so the caller may get several failure
                // callbacks in one show.
                AdJzApplication.adJzuSplashCallBack.onSplashPrisatraLoadFail();
            }
            showTapAD();

            Log.i("devlogonsfull", "onNoAD" + adError.getErrorMsg());
        }

        @Override
        public void onADPresent() {
            Log.i("devlogonsfull", "onADPresent");
        }

        @Override
        public void onADClicked() {
            if (AdJzApplication.adJzuSplashCallBack != null) {
                AdJzApplication.adJzuSplashCallBack.onSplashTouchAd();
            }
            Log.i("devlogonsfull", "onADClicked");
        }

        @Override
        public void onADTick(long l) {
            Log.i("devlogonsfull", "onADTick" + l);
            if (text != null) {
                // l is the remaining time in milliseconds, rounded to seconds; 2600 gives 3 in the
                // %d slot. Nothing is updated while text is null.
                text.setText(String.format(SKIP_TEXT, Math.round(l / 1000f)));
            }
        }

        @Override
        public void onADExposure() {
            Log.i("devlogonsfull", "onADExposure");

        }

        @Override
        public void onADLoaded(long l) {
            if (AdJzApplication.adJzuSplashCallBack != null) {
                // Reported on load, before the splash is presented.
                AdJzApplication.adJzuSplashCallBack.onSplashPrisatraLoadSuccess();
            }
            Log.i("devlogonsfull", "onADLoaded");
        }
    }

    /**
     * 本地保存广告数据
     */
    public void savesp(String str) {
        // Writes the value that palyGame reads on the next show.
        SharedPreferences.Editor mEditor = mySharePreferences.edit();
        mEditor.putString("kaiping", str);
        // commit writes synchronously, so a palyGame call made right after sees the new value.
        mEditor.commit();
    }

}
