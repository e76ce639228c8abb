/*
 * Shows rewarded-video ads from three sources tried in a configured priority order: the SDK's own
 * server ad, a TTAdNative rewarded video and a GDT RewardVideoAD. init(Context) preloads one TT ad
 * in the orientation held in num, then one GDT ad. The listeners write load and cache flags into
 * mAdHash and notify mLoadCallback and the global AdJzApplication.adJzuRewardVideoCallBack.
 * show(Context,int,callback) stores the context, orientation and callback, starts a fresh TT load,
 * then finds the priority list for the current appkey and hands it to showTapAD. showTapAD uses
 * numad as a cursor into that list, and the server path comes back to it through mHandler when a
 * request fails.
 */
package com.prisatra.sdk.adsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.prisatra.sdk.adsdk.callback.AdJzuRewardVideoCallBack;
import com.prisatra.sdk.adsdk.callback.ComputeCallBack;
import com.prisatra.sdk.adsdk.net.BaseResponse;
import com.prisatra.sdk.adsdk.net.HTTPServer;
import com.prisatra.sdk.adsdk.net.HttpResponseHandler;
import com.prisatra.sdk.adsdk.net.PostRequest;
import com.prisatra.sdk.adsdk.utils.PrisaTraUtils;
import com.prisatra.sdk.adsdk.utils.AdJzApplication;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton reached through getInstance(). Its fields are shared by show calls, the
 * ad SDK listeners and the main-thread handler, so state left by one show, such as ttRewardVideoAd
 * or num, carries into the next.
 */
public class AdJzFullRewardVideo {

    /**
     * Replaced by a newly loaded GDT ad in onVideoComplete, so show() plays whichever ad was
     * loaded last.
     */
    private RewardVideoAD rewardVideoAD;
    private static AdJzFullRewardVideo adJzFullRewardVideo;
    /**
     * Set in onRewardVideoAdLoad and cleared as soon as showTapAD shows it, so each stored TT ad
     * is shown at most once through showTapAD.
     */
    private TTRewardVideoAd ttRewardVideoAd = null;
    private TTAdNative ttAdNative;
    /**
     * Read by initAdPlatform to choose the preload orientation, and by mHandler where any value
     * other than 1 picks the landscape activities. It starts at 1, so a first init(Context) before
     * any show preloads vertically.
     */
    int num=1;// 1 竖屏  2 横屏


    /**
     * Only assigned by init(Context, ComputeCallBack); SetAdLoad calls it only while it is
     * non-null.
     */
    private ComputeCallBack mLoadCallback;
    /**
     * Holds at most four keys: ChuanShanJiaLoad, ChuanShanJiaCache, GuangDianTongLoad and
     * GuangDianTongCache. Only SetAdLoad writes it.
     */
    private HashMap<String, Boolean> mAdHash = new HashMap<>();


    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static AdJzFullRewardVideo getInstance() {
        if (adJzFullRewardVideo == null) {
            synchronized (PrisatraGameSdk.class) {
                if (adJzFullRewardVideo == null) {
                    adJzFullRewardVideo = new AdJzFullRewardVideo();
                }
            }
        }
        return adJzFullRewardVideo;
    }

     /**
      * Reads the context field, which only show(Context,int,...) assigns, so this overload depends
      * on an earlier show. Unlike init(Context), it does not touch TT setup.
      */
     public void init(){
         AdInfo adInfo = Store.getAdInfo(context, String.valueOf(AdPlatform.PLATFORM_AD_GDT));
         // With no GDT config, a null slot id is passed on to RewardVideoAD.
         String rewardVideoVerticalId = adInfo == null ? null : adInfo.getRewardVideoVerticalId();
         rewardVideoAD = new RewardVideoAD(context, rewardVideoVerticalId, new GdtRewardVideoADListener());
         // Results arrive later through GdtRewardVideoADListener as onADLoad, onVideoCached or
         // onError.
         rewardVideoAD.loadAD();// 广告数据拉取的代码
     }

    /**
     * Overwritten on every show call. The GDT toasts, the no-arg init, the GDT reload in
     * onVideoComplete and sendOpen all use it.
     */
    Context context;

    /**
     * Entry point for one ad display; type 1 asks for vertical and 2 for horizontal. Any other
     * type skips the TT load but still runs the priority chain.
     */
    public void show(Context context1,int type,AdJzuRewardVideoCallBack adJzuRewardVideoCallBack){
        context=context1;
        // Stored globally so that listeners created before this call still report to the current
        // caller.
        AdJzApplication.adJzuRewardVideoCallBack=adJzuRewardVideoCallBack;

        num=type; // 1 竖屏  2 横屏
        // Resetting the cursor makes every show start again from the first priority entry.
        numad=0;

        // The TT load below reports through TTRewardVideoAdListener. onRewardVideoAdLoad then
        // replaces ttRewardVideoAd, so the showTapAD call further down uses whatever ad was stored
        // before it.
        if(type==1 && ttAdNative!=null){
            AGSLog.e("TTAdConstant.VERTICAL");
            //广告请求类
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(rewardVideoVerticalId) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(2) //请求广告数量为1到3条
                    .setImageAcceptedSize(1080, 1920)//这个参数设置即可，不影响手动适配
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    .setUserID("")//用户id,必传参数
                    .setOrientation(TTAdConstant.VERTICAL)//设置期望视频播放的方向
                    .setMediaExtra("media_extra") //附加参数，可选
                    .build();
            ttAdNative.loadRewardVideoAd(adSlot,new TTRewardVideoAdListener());
        }else
        if(type==2 && ttAdNative!=null){
            AGSLog.e("TTAdConstant.HORIZONTAL");
            //广告请求类
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(rewardVideoHorizontalId) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(2) //请求广告数量为1到3条
                    .setImageAcceptedSize(1080, 1920)//这个参数设置即可，不影响手动适配
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    .setUserID("")//用户id,必传参数
                    .setOrientation(TTAdConstant.HORIZONTAL)//设置期望视频播放的方向
                    .setMediaExtra("media_extra") //附加参数，可选
                    .build();
            ttAdNative.loadRewardVideoAd(adSlot,new TTRewardVideoAdListener());
        }
        // Without remote config nothing is shown; only the TT load above has started.
        if(Constants.datas==null){
            return;
        }
        // Each entry whose appkey matches replaces json_num and calls showTapAD. numad is not
        // reset between matches, so a duplicate entry continues from the cursor the earlier one
        // left.
        for(int i=0;i<Constants.datas.length();i++){
            try {
                // 遍历每个对象，获取对象的key和value
                JSONObject jsonObject = new JSONObject(Constants.datas.get(i).toString());
                String str_key = jsonObject.getString("appkey");
                if (str_key.equals(AdJzApplication.Appkey)){
                    String str_num = jsonObject.getString("priority");
                    json_num =new JSONArray(str_num);
                    showTapAD();
                }
            }catch (JSONException e){
                // A malformed entry is only logged, and the loop goes on with the next one.
                e.printStackTrace();
            }
        }



    }
    /**
     * Returns true if any entry, whether a load flag or a cache flag, is true. Showing an ad
     * resets that platform's Load and Cache entries.
     */
    public boolean IsLoad(){

        // Values come from SetAdLoad's primitive boolean, so unboxing below does not meet null.
        Iterator<Map.Entry<String,Boolean>> iter = mAdHash.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String,Boolean> entry = iter.next();
            Boolean val = entry.getValue();

            // 如果其中任意一个为ture，则认为加载成功
            if (val){
                return true;
            }
        }

        return false;
    }
    /**
     * Overwrites the flag for AdName. Only a true value notifies mLoadCallback, so resets to false
     * after a show stay silent.
     */
    private void SetAdLoad(String AdName,boolean booble){
        Log.d("cyj" , "SetAdLoad: " + AdName + " " + booble);
        if (mAdHash.containsKey(AdName)){
            mAdHash.remove(AdName);
        }
        mAdHash.put(AdName,booble);

        if (booble && mLoadCallback != null){
            mLoadCallback.onComputeEnd("");
        }
    }

    /**
     * Priority list for the current appkey. Entries are compared as the strings "1", "2" and "3".
     */
    JSONArray json_num;
    /**
     * Cursor into json_num. show resets it, and showTapAD advances it.
     */
    int numad=0;
    // 按优先级依次尝试：1 自有广告，2 穿山甲，3 广点通
    public void showTapAD(){
        // Without a priority list, such as before a matching config entry is seen, nothing is
        // tried.
        if(json_num==null){
            return;
        }

        try {
            // Once numad reaches json_num.length(), get throws a JSONException that the catch
            // below logs, ending the chain. Example: ["2","1"] with no TT ad stored tries index 0,
            // recurses to index 1 and calls palyGame. A failed response then sends 1000, and
            // showTapAD reads index 2, which throws and stops.
            String str_select = json_num.get(numad).toString();
            // Advanced before dispatch, so both the recursive TT fallback and the handler's 1000
            // case take the next entry.
            numad++;
                // An entry other than 1, 2 or 3 matches no branch, and the chain stops there.
                if (str_select.equals("1")) {
                    // Asynchronous: the outcome arrives through playGameCallback and mHandler,
                    // which either launches an activity or moves to the next entry.
                    palyGame(3,context);
                }
                 else
                 if (str_select.equals("2")) {
                     // Only an ad that has already been delivered through onRewardVideoAdLoad is
                     // shown. If none is ready, the next platform is tried.
                     if (ttRewardVideoAd != null) {
                         // Shown on AdJzApplication.activity, not on the context given to show.
                         ttRewardVideoAd.showRewardVideoAd(AdJzApplication.activity);
                         // Cleared so a later showTapAD does not replay this ad; the next TT show
                         // needs another onRewardVideoAdLoad.
                         ttRewardVideoAd = null;
                     } else {
                         showTapAD();
                     }
                 } else
                 if (str_select.equals("3")) {
                     // Unlike the other two branches, nothing here calls showTapAD again, so the
                     // chain ends with the GDT attempt whatever its result.
                     show();
                 }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the preloaded GDT ad after checking it with checkValidity. SHOWED and OVERDUE only
     * toast and return. NONE_CACHE toasts and then continues into showAD, the same as VALID.
     */
    public void show() {
        if (this.rewardVideoAD != null) {
            VideoAdValidity validity = rewardVideoAD.checkValidity();
            switch (validity) {
                case SHOWED:
                    Toast.makeText(context, "此条广告已经展示过，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
                    return;
                case OVERDUE:
                    Toast.makeText(context, "激励视频广告已过期，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
                    return;
                case NONE_CACHE:
                    Toast.makeText(context, "广告素材未缓存成功", Toast.LENGTH_LONG).show();
                case VALID:
                    break;
            }
            rewardVideoAD.showAD();
        } else {
            // Reached when neither init overload has created rewardVideoAD.
            Toast.makeText(context, "成功加载广告后再进行广告展示！", Toast.LENGTH_LONG).show();
        }
    }


    // 初始化
    public void init(Context context,ComputeCallBack callBack){
        // Runs TT setup and the GDT preload first; the callback is attached afterwards.
        this.init(context);
        // Only SetAdLoad calls that run after this assignment reach the callback.
        mLoadCallback = callBack;
    }


    /**
     * Uses the given context for both platforms but does not store it in the context field.
     */
    public void init(Context mContext ){
        //初始化穿山甲广告位ID
        initAdPlatform(mContext);
        AdInfo adInfo = Store.getAdInfo(mContext, String.valueOf(AdPlatform.PLATFORM_AD_GDT));
        String rewardVideoVerticalId = adInfo == null ? null : adInfo.getRewardVideoVerticalId();
        rewardVideoAD = new RewardVideoAD(mContext, rewardVideoVerticalId, new GdtRewardVideoADListener());
        rewardVideoAD.loadAD();// 广告数据拉取的代码
}

    private void  initAdPlatform(Context context){
        AdInfo adInfo = Store.getAdInfo(context, String.valueOf(AdPlatform.PLATFORM_AD_TOUTIAO));
        // With no config, ttAdNative and both slot ids stay null, and show() then loads nothing
        // from TT.
        if(adInfo !=null) {
            // Creates the loader that show reuses; once set, show's TT loads run even when a slot
            // id is empty.
            ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
            // Both slot ids are kept in fields because show builds its AdSlot from them.
            rewardVideoHorizontalId = adInfo.getRewardVideoHorizontalId();
            rewardVideoVerticalId =adInfo.getRewardVideoVerticalId();

            Log.i("wyumer",rewardVideoHorizontalId);
            Log.i("wyumer",rewardVideoVerticalId);

            // Only the orientation selected by num is preloaded. After a show with type 2, a later
            // init preloads the horizontal slot.
            if(num==1){
                // An empty vertical id skips the preload, while ttAdNative stays set.
                if (!TextUtils.isEmpty(rewardVideoVerticalId)) {
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(rewardVideoVerticalId) //广告位id
                            .setSupportDeepLink(true)
                            .setAdCount(2) //请求广告数量为1到3条
                            .setImageAcceptedSize(1080, 1920)//这个参数设置即可，不影响手动适配
                            .setRewardName("金币") //奖励的名称
                            .setRewardAmount(3)  //奖励的数量
                            .setUserID("")//用户id,必传参数
                            .setOrientation(TTAdConstant.VERTICAL)//设置期望视频播放的方向
                            .setMediaExtra("media_extra") //附加参数，可选
                            .build();
                    ttAdNative.loadRewardVideoAd(adSlot, new TTRewardVideoAdListener());
                }
            }

            if(num==2){

                if (!TextUtils.isEmpty(rewardVideoHorizontalId)) {

                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(rewardVideoHorizontalId) //广告位id
                            .setSupportDeepLink(true)
                            .setAdCount(2) //请求广告数量为1到3条
                            .setImageAcceptedSize(1080, 1920)//这个参数设置即可，不影响手动适配
                            .setRewardName("金币") //奖励的名称
                            .setRewardAmount(3)  //奖励的数量
                            .setUserID("")//用户id,必传参数
                            .setOrientation(TTAdConstant.HORIZONTAL)//设置期望视频播放的方向
                            .setMediaExtra("media_extra") //附加参数，可选
                            .build();
                    ttAdNative.loadRewardVideoAd(adSlot, new TTRewardVideoAdListener());
                }
            }
        }
    }

    /**
     * Both slot ids are assigned only in initAdPlatform and stay null without TT config.
     */
    private String rewardVideoHorizontalId;
    private String rewardVideoVerticalId;
    /**
     * Each load gets a new instance, and every instance writes to the shared outer fields.
     */
    class TTRewardVideoAdListener implements TTAdNative.RewardVideoAdListener{
        public TTRewardVideoAdListener(){

        }
        @Override
        public void onError(int code, String message) {
            // Only logs: the flag stays unchanged and the caller is not told.
            AGSLog.e("onError---->"+message.toString());
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            Log.d("cyj" , "onRewardVideoAdLoad---->" + (AdJzApplication.adJzuRewardVideoCallBack  != null));
            // The flag and both callbacks fire before the ad is stored, so code reacting to them
            // at once does not yet see the new ad in ttRewardVideoAd.
            SetAdLoad("ChuanShanJiaLoad",true);

            if (AdJzApplication.adJzuRewardVideoCallBack != null){
                AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoPrisatraLoadSuccess();
            }
            ttRewardVideoAd =ad;
            // Each loaded ad gets its own interaction listener, and all of them report to the
            // current global callback.
            ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    AGSLog.e("onAdShow---->");
                    // Both TT flags drop on display, so IsLoad stays true afterwards only while a
                    // GDT flag is still set.
                    SetAdLoad("ChuanShanJiaLoad",false);
                    SetAdLoad("ChuanShanJiaCache",false);
                }

                @Override
                public void onAdVideoBarClick() {
                    if (AdJzApplication.adJzuRewardVideoCallBack != null){
                        AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchAd();
                    }

                    AGSLog.e("onAdVideoBarClick---->");
                }

                @Override
                public void onAdClose() {
                    if (AdJzApplication.adJzuRewardVideoCallBack != null){
                      AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchClose();
                    }

                    AGSLog.e("onAdClose---->");
                }

                @Override
                public void onVideoComplete() {
                    // Only logs; no new TT ad is loaded here, and the next one comes from the load
                    // in show.
                    AGSLog.e("onVideoComplete---->");

                }

                @Override
                public void onVideoError() {
                    // A playback error is reported to the caller as a load failure.
                    if (AdJzApplication.adJzuRewardVideoCallBack != null){
                     AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoPrisatraLoadFail();
                    }
                    AGSLog.e("onVideoError---->");
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                    // The reward result is only logged and is not passed to the caller.
                    AGSLog.e("onRewardVerify---->");
                }

                @Override
                public void onSkippedVideo() {
                    AGSLog.e("onSkippedVideo---->");
                }
            });
        }

        @Override
        public void onRewardVideoCached() {
            Log.d("cyj" , "onRewardVideoCached---->" + (AdJzApplication.adJzuRewardVideoCallBack  != null));
            // Caching is tracked apart from loading, so IsLoad can turn true on either event.
            SetAdLoad("ChuanShanJiaCache",true);
        }

    }

    /**
     * Listener for GDT ads. Each reload in onVideoComplete creates a new instance, and all of them
     * write the GuangDianTong flags.
     */
    class GdtRewardVideoADListener implements RewardVideoADListener {
        @Override
        public void onADLoad() {
            Log.i("onewyumers","onADLoad");
            // mLoadCallback is notified inside SetAdLoad before the caller's load-success
            // callback.
            SetAdLoad("GuangDianTongLoad",true);
            Log.d("cyj" , "adJzuRewardVideoCallBack---->" + (AdJzApplication.adJzuRewardVideoCallBack  != null));

            if (AdJzApplication.adJzuRewardVideoCallBack != null){
                AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoPrisatraLoadSuccess();
            }


        }

        @Override
        public void onVideoCached() {
            Log.i("onewyumers","onVideoCached");
            Log.d("cyj" , "onVideoCached adJzuRewardVideoCallBack---->" + (AdJzApplication.adJzuRewardVideoCallBack  != null));
            SetAdLoad("GuangDianTongCache",true);
        }
        @Override
        public void onADShow() {
            Log.i("onewyumers", "onADShow");
            // Both GDT flags are reset when the ad appears, mirroring the TT onAdShow.
            SetAdLoad("GuangDianTongLoad",false);
            SetAdLoad("GuangDianTongCache",false);
        }

        @Override
        public void onADExpose() {
            Log.i("onewyumers", "onADExpose");
        }

        @Override
        public void onReward() {
            Log.i("onewyumers", "onReward");
        }

        @Override
        public void onADClick() {
            if (AdJzApplication.adJzuRewardVideoCallBack != null){
                AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchAd();
            }
            Log.i("onewyumers", "onADClick");
        }

        @Override
        public void onVideoComplete() {
            // Loads a new GDT ad as soon as one finishes, so the next GDT show has fresh material.
            // The new ad reads its slot id from the stored config each time.
            AdInfo adInfo = Store.getAdInfo(context, String.valueOf(AdPlatform.PLATFORM_AD_GDT));
            String rewardVideoVerticalId = adInfo.getRewardVideoVerticalId();
            rewardVideoAD = new RewardVideoAD(context, rewardVideoVerticalId, new GdtRewardVideoADListener());
            rewardVideoAD.loadAD();// 广告数据拉取的代码
            Log.i("onewyumers", "onVideoComplete");
        }

        @Override
        public void onADClose() {
            if (AdJzApplication.adJzuRewardVideoCallBack != null){
              AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchClose();
            }
            Log.i("onewyumers", "onADClose");
        }

        @Override
        public void onError(AdError adError) {
            // Reported as a load failure only; the priority chain is not advanced.
            if (AdJzApplication.adJzuRewardVideoCallBack != null){
                AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoPrisatraLoadFail();
            }

            Log.i("onewyumers", "adError");
        }
    }


    /**
     * Asks the server for the SDK's own ad; type is sent as adtype, and showTapAD passes 3.
     */
    public void palyGame(int type,Context mContext){

        HashMap<String, String> stringMap = new HashMap<>();
        // The session id is PrisaTraUtils.digest over IP, user agent and the current time, so it
        // changes between requests.
        stringMap.put("sessionid", PrisaTraUtils.digest(PrisaTraUtils.getPhoneIp() + PrisaTraUtils.getUserAgent(mContext) + System.currentTimeMillis()));
        stringMap.put("appkey",AdJzApplication.Appkey);
        stringMap.put("activityid",AdJzApplication.Activityid);
        stringMap.put("templateid",AdJzApplication.Templateid);
        stringMap.put("adtype",""+type);
        AGSLog.e(stringMap.toString()+"111"+"----------->>>>");
        Utils.getRequestData(stringMap,"utf-8").toString();
        // The response goes to playGameCallback, which turns it into handler messages.
        PostRequest postRequest = new PostRequest(playGameCallback);
        postRequest.setHost(Constants.BASE_URL)
                .setPath("/iad/getprizead")
                .setParams(stringMap);
        AGSLog.e(postRequest.getUrl()+"111"+"----------->>>>");

        HTTPServer.getInstance().doRequest(postRequest);
    }

    /**
     * Reports an exposure of the own ad to the event collector, tagged with its placement and
     * material ids.
     */
    public void sendOpen(String putonid,String materialid){
        Log.i("wyumers","sendOpen");
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("putonid", putonid);
        stringMap.put("materialid",materialid);
        stringMap.put("sessionid", PrisaTraUtils.digest(PrisaTraUtils.getPhoneIp() + PrisaTraUtils.getUserAgent(context) + System.currentTimeMillis()));
        stringMap.put("appkey",AdJzApplication.Appkey);
        stringMap.put("activityid",AdJzApplication.Activityid);
        stringMap.put("templateid",AdJzApplication.Templateid);
        stringMap.put("event","exposure");
        // Event time in epoch milliseconds from System.currentTimeMillis.
        stringMap.put("eventtime",""+System.currentTimeMillis());
        Utils.getRequestData(stringMap,"utf-8").toString();
        // The reply only reaches sendOpenCallback, which logs it.
        PostRequest postRequest = new PostRequest(sendOpenCallback);
        postRequest.setHost(Constants.BASE_URL)
                .setPath("/eventcollect")
                .setParams(stringMap);

        HTTPServer.getInstance().doRequest(postRequest);
    }
    HttpResponseHandler<BaseResponse> playGameCallback = new HttpResponseHandler<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse object) {
            // Any non-200 code sends 1000, so the priority chain falls back to the next platform.
            if (object.code == 200) {
                String obj = object.msg;
                try {

                    // msg must be JSON array text whose first element carries success as the
                    // string "true". Example: [{"success":"true","data":{...}}] sends what 100
                    // with that object; [{"success":"false"}] sends 1000.
                    JSONArray jsonArray = new JSONArray(obj);
                    JSONObject myJSONObject = new JSONObject(jsonArray.get(0).toString());
                    if(myJSONObject.getString("success").equals("true")){
                        // Posting to mHandler moves the activity launch onto the main thread.
                        Message message =new Message();
                        message.what=100;
                        message.obj=myJSONObject;
                        mHandler.sendMessage(message);
                        }else{
                        Message message =new Message();
                        message.what=1000;
                        mHandler.sendMessage(message);
                    }

                }catch (JSONException e){
                    // A parse failure, including an empty array, also falls back to the next
                    // platform.
                    Message message =new Message();
                    message.what=1000;
                    mHandler.sendMessage(message);
                    AGSLog.e(e.toString()+"111"+"----------->>>>");
                    e.printStackTrace();
                }
            } else {
                mHandler.sendEmptyMessage(1000);
            }
        }

    };
    /**
     * Runs on the main looper. Case 100 displays the own ad, and case 1000 advances the priority
     * chain.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 100: {
                    try {
                        // Success is reported before the data is read, so the caller hears success
                        // even if a key below is missing.
                        if (AdJzApplication.adJzuRewardVideoCallBack != null){
                            AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoPrisatraLoadSuccess();
                        }

                        JSONObject jsondata = (JSONObject) msg.obj;
                        // Every field is read with getString, so a missing key throws into the
                        // catch at the end. That only logs, with no fallback.
                        JSONObject data = jsondata.getJSONObject("data");
                        String AppLogo=data.getString("AppLogo");
                        String AdrLink=data.getString("AdrLink");
                        String AdName=data.getString("MaterialName");

                        String AdDesc=data.getString("AdDesc");

                        String AppLogoVideoMedia =data.getString("AppLogoVideoMedia");
                        String putonid=data.getString("PutOnId");

                        String materialid=data.getString("materialid");
                        String ButtonName =data.getString("ButtonName");

                        // Exposure is reported before the screen opens, including when the video
                        // branch later returns without showing anything.
                        sendOpen(putonid,materialid);

                        // Both media names are relative and are joined to a fixed host prefix.
                        String videoUrl ="http://static.media.example/"+AppLogoVideoMedia;

                        String headLogo="http://static.media.example/"+AppLogo;

                        // With no video media, an image screen opens, and headLogo is passed both
                        // as videoUrl and as headLogo.
                        if(AppLogoVideoMedia.isEmpty()){
                            if(num==1){
                                // The portrait image screen is started from
                                // AdJzApplication.activity, not from the context given to show.
                                Intent intent = new Intent (AdJzApplication.activity, AdJzRewardVideoImage.class);
                                intent.putExtra("AdrLink",AdrLink);
                                intent.putExtra("videoUrl",headLogo);
                                intent.putExtra("AdName",AdName);
                                intent.putExtra("putonid",putonid);
                                intent.putExtra("materialid",materialid);
                                intent.putExtra("appKey",AdJzApplication.Appkey);
                                intent.putExtra("AdDesc",AdDesc);
                                intent.putExtra("headLogo",headLogo);
                                AdJzApplication.activity.startActivity(intent);

                            }else{
                                // Every num other than 1 takes the landscape image screen.
                                Intent intent = new Intent (AdJzApplication.activity, AdJzRewardVideoImageLandScape.class);
                                intent.putExtra("AdrLink",AdrLink);
                                intent.putExtra("videoUrl",headLogo);
                                intent.putExtra("AdName",AdName);
                                intent.putExtra("AdDesc",AdDesc);
                                intent.putExtra("headLogo",headLogo);
                                intent.putExtra("putonid",putonid);
                                intent.putExtra("materialid",materialid);
                                intent.putExtra("appKey",AdJzApplication.Appkey);
                                AdJzApplication.activity.startActivity(intent);
                            }

                        }else{
                            // Only a URL containing .mp4 opens a video screen. Anything else
                            // returns with nothing shown and no fallback.
                            if(videoUrl.contains(".mp4")){
                                if(num==1){
                                    Intent intent = new Intent (AdJzApplication.activity, PrisaTraRewardVideo.class);
                                    intent.putExtra("AdrLink",AdrLink);
                                    intent.putExtra("videoUrl",videoUrl);
                                    intent.putExtra("AdName",AdName);
                                    intent.putExtra("AdDesc",AdDesc);
                                    intent.putExtra("headLogo",headLogo);
                                    intent.putExtra("putonid",putonid);
                                    intent.putExtra("materialid",materialid);
                                    intent.putExtra("appKey",AdJzApplication.Appkey);
                                    intent.putExtra("ButtonName",ButtonName);
                                    AdJzApplication.activity.startActivity(intent);

                                }else{
                                    Intent intent = new Intent (AdJzApplication.activity, PrisaTraRewardVideoLandScape.class);
                                    intent.putExtra("AdrLink",AdrLink);
                                    intent.putExtra("videoUrl",videoUrl);
                                    intent.putExtra("AdName",AdName);
                                    intent.putExtra("AdDesc",AdDesc);
                                    intent.putExtra("headLogo",headLogo);
                                    intent.putExtra("putonid",putonid);
                                    intent.putExtra("materialid",materialid);
                                    intent.putExtra("appKey",AdJzApplication.Appkey);
                                    intent.putExtra("ButtonName",ButtonName);
                                    AdJzApplication.activity.startActivity(intent);
                                }


                            }else{
                                return ;
                            }

                        }

                    } catch (Exception e) {
                        Log.e("wyumer",e.toString()+"11111");
                    }



                }break;
                // Sent by playGameCallback on any failure; the next priority entry is tried.
                case 1000:{
                    showTapAD();
                }break;
            }
        }
    };
    /**
     * Only logs the server reply on code 200; other codes are ignored.
     */
    HttpResponseHandler<BaseResponse> sendOpenCallback = new HttpResponseHandler<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse object) {
            if (object.code == 200) {
                String obj = object.msg;
                try {
                    AGSLog.e(obj+"发券曝光"+"----------->>>>");
                }catch (Exception e){
                    AGSLog.e(e.toString()+"111"+"----------->>>>");
                    e.printStackTrace();
                }
            }

        }
    };


}
