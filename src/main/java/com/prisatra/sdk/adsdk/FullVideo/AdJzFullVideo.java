/*
 * Loads and shows full-screen ads from two ad SDKs: a video ad through TTAdNative and an
 * interstitial through UnifiedInterstitialAD. The order between them comes from a priority list on
 * the server. The class is used as one shared instance. init stores the context, preloads a video
 * and loads an interstitial. show requests a new video for the chosen orientation, then takes the
 * "priority" array of the Constants.datas entry whose appkey matches AdJzApplication.Appkey and
 * walks it with showTapAD. The listeners share json_num, numad, ttFullScreenVideoAd, iad and the
 * caller's callback. Load failures call showTapAD to move the walk on, and closing the
 * interstitial ends the walk and reloads the interstitial. init must run before show, because
 * before it ttAdNative and iad are null: show then loads no video, and a "3" entry only shows
 * toasts.
 */
package com.prisatra.sdk.adsdk.FullVideo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.prisatra.sdk.adsdk.AdInfo;
import com.prisatra.sdk.adsdk.AdPlatform;
import com.prisatra.sdk.adsdk.PrisatraGameSdk;
import com.prisatra.sdk.adsdk.Constants;
import com.prisatra.sdk.adsdk.Store;
import com.prisatra.sdk.adsdk.callback.AdJzuFullVideoCallBack;
import com.prisatra.sdk.adsdk.utils.AdJzApplication;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdJzFullVideo {
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static AdJzFullVideo adJzFullVideo;
    Context context;
    /**
     * The priority list for the current walk. Null means no walk is active, and onNoAD checks this
     * before reporting a failure.
     */
    JSONArray  json_num;
    private  TTAdNative ttAdNative;
    private UnifiedInterstitialAD iad;
    /**
     * The last video delivered by TTFullVideoAdListener. showTapAD clears it after showing it, so
     * one loaded video is shown at most once.
     */
    private TTFullScreenVideoAd ttFullScreenVideoAd = null;
    private  String   fullVideoVerticalId;
    private  String   fullVideoHorizontalId;
    /**
     * Orientation chosen by the last show call: 1 is vertical and 2 is horizontal. It stays 0
     * until show runs, which makes initAdPlatform preload the horizontal slot.
     */
    int num;
    /**
     * Cursor into json_num. show resets it to 0, and showTapAD increments it before acting on each
     * entry.
     */
    int numad=0;
    private AdJzuFullVideoCallBack adJzuFullVideoCallBack;
    public static AdJzFullVideo getInstance() {
        if (adJzFullVideo == null) {
            // The lock is taken on PrisatraGameSdk.class rather than on this class, so this
            // creation step also waits on any other code that locks that class.
            synchronized (PrisatraGameSdk.class) {
                if (adJzFullVideo == null) {
                    adJzFullVideo = new AdJzFullVideo();
                }
            }
        }
        return adJzFullVideo;
    }


    /**
     * context must be set first because both initAdPlatform and getIAD pass it to Store.getAdInfo.
     */
    public void init( Context context){
        this.context = context;
        initAdPlatform();
        getIAD();
    }



    /**
     * When iad is null, both toasts appear: the null one and then the "please load first" one from
     * the else branch.
     */
    private void showAD() {

        if (iad == null) {
            Toast.makeText(AdJzApplication.activity, "null \uFF01 ", Toast.LENGTH_LONG).show();
        }
        if (iad != null && iad.isValid()) {
            iad.showFullScreenAD(AdJzApplication.activity);// 展示插屏广告界面形式的广告，横竖屏会根据视频素材而改变，使用实例的Activity作为参数
        } else {
            Toast.makeText(AdJzApplication.activity, "请加载广告后再进行展示 \uFF01 ", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds the interstitial from the GDT platform's horizontal id, or from an empty id when no
     * AdInfo is stored. Any earlier ad is closed and destroyed first, so only one interstitial is
     * held at a time, and the new one reports to FullGdt.
     */
    private void getIAD() {
        AdInfo adInfo = Store.getAdInfo(context, String.valueOf(AdPlatform.PLATFORM_AD_GDT));

        String posId = adInfo == null ? "" : adInfo.getFullVideoHorizontalId();
        Log.i("wyumerons", posId);
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }

        if (iad == null) {
            iad = new UnifiedInterstitialAD(AdJzApplication.activity, posId, new FullGdt());
        }
        iad.loadFullScreenAD();




    }

    /**
     * The video load below reports back through TTFullVideoAdListener later, so a "2" entry in the
     * walk started further down uses whatever video an earlier load left in ttFullScreenVideoAd.
     * Values of num other than 1 or 2 load no video.
     */
    public void show(Context context, int num, AdJzuFullVideoCallBack adJzuFullVideoCallBack) {
        this.adJzuFullVideoCallBack = adJzuFullVideoCallBack;
        this.num = num;
        numad=0;
        if (num == 1 && ttAdNative != null) {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(fullVideoVerticalId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build();
            ttAdNative.loadFullScreenVideoAd(adSlot, new TTFullVideoAdListener(num));
        } else if (num == 2 && ttAdNative != null) {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(fullVideoHorizontalId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(TTAdConstant.HORIZONTAL)
                    .build();
            ttAdNative.loadFullScreenVideoAd(adSlot, new TTFullVideoAdListener(num));
        }

        // With no server data there is no priority list, so no ad is shown from this call.
        if (Constants.datas == null) return;
        for (int i = 0; i < Constants.datas.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(Constants.datas.get(i).toString());
                String str_key = jsonObject.getString("appkey");
                if (str_key.equals(AdJzApplication.Appkey)){
                    String str_num = jsonObject.getString("priority");
            json_num=new JSONArray(str_num);
                    showTapAD();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Walks json_num from index numad and stops when the list is used up. "1" skips to the next
     * entry; "2" shows the loaded full-screen video once if one exists, else moves on; "3" shows
     * the interstitial.
     * Load failures call this again, so each failure moves on one entry.
     */
    public void showTapAD() {
        // Example with priority ["1","2","3"] and no video loaded. Entry "1" sets numad to 1 and
        // recurses. Entry "2" finds no video, sets numad to 2 and recurses. Entry "3" sets numad
        // to 3 and calls showAD. If the interstitial then fails, onNoAD calls this method again,
        // and it returns because numad equals the length of 3. An unknown value advances numad and
        // ends the walk.
        if (json_num==null) return;
        if (numad==json_num.length()) return;
        try {
            String str_select = json_num.get(numad).toString();
            numad++;
            if (str_select.equals("1")) {
                showTapAD();
            } else if (str_select.equals("2")) {
                if (ttFullScreenVideoAd != null) {
                    ttFullScreenVideoAd.showFullScreenVideoAd(AdJzApplication.activity);
                    ttFullScreenVideoAd = null;
                } else {
                    showTapAD();
                }
            } else if (str_select.equals("3")) {
                showAD();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Runs only when a Toutiao AdInfo is stored. Otherwise ttAdNative stays null, and show skips
     * every video request.
     */
    private void initAdPlatform() {
        AdInfo adInfo = Store.getAdInfo(context, String.valueOf(AdPlatform.PLATFORM_AD_TOUTIAO));
        if (adInfo!=null){
            ttAdNative = TTAdSdk.getAdManager().createAdNative(context);

            fullVideoHorizontalId = adInfo.getFullVideoHorizontalId();
            fullVideoVerticalId = adInfo.getFullVideoVerticalId();
            // During init, num still holds the value from the last show, and it is 0 if show was
            // never called. In that case the else branch preloads the horizontal id with
            // orientation 2.
            if (num == 1) {
                if (!TextUtils.isEmpty(fullVideoVerticalId)) {
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(fullVideoVerticalId)
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(1080, 1920)
                            .setOrientation(TTAdConstant.VERTICAL)
                            .build();
                    ttAdNative.loadFullScreenVideoAd(adSlot, new TTFullVideoAdListener(1));
                }

            } else {
                if (!TextUtils.isEmpty(fullVideoHorizontalId)) {
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(fullVideoHorizontalId)
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(1080, 1920)
                            .setOrientation(TTAdConstant.HORIZONTAL)
                            .build();
                    ttAdNative.loadFullScreenVideoAd(adSlot, new TTFullVideoAdListener(2));
                }
            }

             adInfo.getNativebannerId();
            }




    }

    /**
     * Receives the result of one video load. A failure advances the walk, and a success only
     * stores the ad for a later "2" entry.
     */
    class TTFullVideoAdListener implements TTAdNative.FullScreenVideoAdListener {
        int orientation = 1;
        boolean fullFlage = true;

        public TTFullVideoAdListener(int o) {
            orientation = o;
        }


        @Override
        public void onError(int code, String s) {
            Log.i("wyumer", "onError" + s.toString());

            if (adJzuFullVideoCallBack!=null){
                adJzuFullVideoCallBack.onFullVideoPrisatraLoadFail();
            }

            // While json_num is null, for example after a failed preload at init, this call
            // returns at once.
            showTapAD();
        }

        /**
         * Success is reported to the caller in onAdShow, when the video is actually displayed, not
         * here at load time.
         */
        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
            AdJzFullVideo.this.ttFullScreenVideoAd = ttFullScreenVideoAd;

            AdJzFullVideo.this.ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {

                    if (adJzuFullVideoCallBack!=null){
                        adJzuFullVideoCallBack.onFullVideoPrisatraLoadSuccess();
                    }
                    Log.i("wyumer", "onAdShow");

                }

                @Override
                public void onAdVideoBarClick() {

                    if (adJzuFullVideoCallBack!=null){
                        adJzuFullVideoCallBack.onFullVideoTouchAd();
                    }


                    Log.i("wyumer", "onAdVideoBarClick");
                }

                @Override
                public void onAdClose() {
                    if (adJzuFullVideoCallBack!=null){
                        adJzuFullVideoCallBack.onFullVideoTouchClose();
                    }
                    Log.i("wyumer", "onAdClose");
                }

                @Override
                public void onVideoComplete() {

                    Log.i("wyumer", "onVideoComplete");
                }

                @Override
                public void onSkippedVideo() {

                    if (adJzuFullVideoCallBack!=null){
                        adJzuFullVideoCallBack.onFullVideoTouchSkip();

                    }

                    Log.i("wyumer", "onSkippedVideo");
                }
            });
        }

        @Override
        public void onFullScreenVideoCached() {
            Log.i("wyumer", "onFullScreenVideoCached");
        }


    }


    /**
     * Listener for the interstitial created in getIAD. It reports success when the ad opens,
     * failure when no ad is delivered, and it handles clicks and closes.
     */
    class FullGdt implements UnifiedInterstitialADListener {

        @Override
        public void onADClicked() {
            if (adJzuFullVideoCallBack!=null){
                adJzuFullVideoCallBack.onFullVideoTouchAd();
            }

            Log.i("wyumerons", "onADClicked");
        }

        @Override
        public void onADClosed() {
            if (adJzuFullVideoCallBack!=null){
                adJzuFullVideoCallBack.onFullVideoTouchClose();
            }
            // The walk ends with the shown ad; reloads right away so the next show has a fresh
            // interstitial.
            json_num = null;
            getIAD();
            Log.i("wyumerons", "onADClosed");
        }

        @Override
        public void onADExposure() {
            Log.i("wyumerons", "onADExposure");
        }

        @Override
        public void onADLeftApplication() {
            Log.i("wyumerons", "onADLeftApplication");
        }

        /**
         * The interstitial counts as a success once it opens, in the same way the video counts as
         * one in onAdShow.
         */
        @Override
        public void onADOpened() {

            if (adJzuFullVideoCallBack!=null){
                adJzuFullVideoCallBack.onFullVideoPrisatraLoadSuccess();
            }

            Log.i("wyumerons", "onADOpened");
        }

        @Override
        public void onADReceive() {

            Log.i("wyumerons", "onADReceive");
        }

        @Override
        public void onNoAD(AdError adError) {


            // A reload after a close fails outside any walk, and reports nothing.
            if (json_num != null) {
                if (adJzuFullVideoCallBack!=null){
                    adJzuFullVideoCallBack.onFullVideoPrisatraLoadFail();
                }
                showTapAD();
            }
            Log.i("wyumerons", "adError" + adError.getErrorMsg());
        }

        @Override
        public void onVideoCached() {


        }
    }
}
