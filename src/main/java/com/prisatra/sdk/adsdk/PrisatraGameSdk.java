/*
 * Sets up the ad networks a game is configured for and fetches the ad platform priority list,
 * reporting the outcome to the game's IJzInitGameSdkCallback. jzInitGame stores the config,
 * initialises each listed network in initPlatform, which saves its AdInfo to Store, then posts the
 * mediaid through initGameSDK and persists client credentials. initGameSDKCallback parses the
 * reply into Constants.datas and calls initAdPlatform to build Toutiao slots and preload videos
 * from the saved AdInfo. mHandler turns each result code into a JzMessage for the game.
 */
package com.prisatra.sdk.adsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.prisatra.sdk.adsdk.entity.ResponseEntity;
import com.prisatra.sdk.adsdk.net.BaseResponse;
import com.prisatra.sdk.adsdk.net.HTTPServer;
import com.prisatra.sdk.adsdk.net.HttpResponseHandler;
import com.prisatra.sdk.adsdk.net.PostRequest;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.comm.managers.GDTADManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrisatraGameSdk {

    private Context mContext;
    private IJzInitGameSdkCallback iJzInitGameSdkCallback;
    private GameAdInfo gameAdInfo;
    private ResponseEntity responseEntity;
    private TTAdNative ttAdNative;
    /**
     * Holds the last reward slot built; when both orientations are configured it is the vertical
     * one, because that one is built second.
     */
    private AdSlot ttRewardVideo;
    private AdSlot ttFullVideo;
    /**
     * Filled by TTFullVideoAdListener when a preload succeeds; stays null until the first
     * successful load.
     */
    private TTFullScreenVideoAd ttFullVideoAdVertical;
    private TTFullScreenVideoAd ttFullVideoAdHorizontal;
    private AdSlot loadingAdSlot;
    private AdSlot bannerAdSlot;
    private AdSlot interAdSlot;

    private static PrisatraGameSdk prisatraGameSdk;

    public static PrisatraGameSdk getInstance(){
        if(prisatraGameSdk==null){
            synchronized(PrisatraGameSdk.class){
                if(prisatraGameSdk==null){
                    prisatraGameSdk= new PrisatraGameSdk();
                }
            }
        }
        return prisatraGameSdk;
    }

    private PrisatraGameSdk(){

    }

    /**
     * initPlatform runs first, so the AdInfo entries that initAdPlatform reads back after the
     * server reply are already in Store.
     */
    public void jzInitGame(Context context, GameAdInfo configModel, IJzInitGameSdkCallback iJzInitGameSdkCallback, boolean isDebug,
                           String mediaid){
        this.mContext = context;
        this.iJzInitGameSdkCallback = iJzInitGameSdkCallback;
        this.gameAdInfo =configModel;
        Constants.gameAdInfo=configModel;
        // isDebug only switches AGSLog; the Toutiao SDK is built with debug(true) whatever is
        // passed here.
        AGSLog.setDebug(isDebug);
        initPlatform(configModel);
        initGameSDK(mediaid);
        saveSp();

    }

    /**
     * The client id goes both to the static Constants.Clientid and to Store; the secret and host
     * go only to Store.
     */
    public void saveSp() {
        Constants.Clientid = gameAdInfo.getClientId();
        Store.saveClientSecert(mContext, gameAdInfo.getClientSecret());
        Store.saveHost(mContext, gameAdInfo.getHost());
        Store.saveClientID(mContext, gameAdInfo.getClientId());
    }

    /**
     * 初始化数据
     *
     * @param config
     */
    private void initPlatform(GameAdInfo config) {
        // A null config or an empty AdInfo list skips all network setup and saving.
        if (config == null) {
            return;
        }
        List<AdInfo> adInfos = config.getAdInfoList();
        if (config.getAdInfoList().size() == 0) {
            return;
        }
        // Entries are matched on advertiser id; ids other than the three in AdPlatform are
        // skipped, and a network listed twice is set up twice, with the later AdInfo saved last.
        for (AdInfo adPlatform : adInfos) {
            if (adPlatform.getAdvertiserId() == AdPlatform.PLATFORM_AD_TOUTIAO) {
                try {
                    String appName = adPlatform.getAppName();
                    // With no configured app name, the app's label is used; a missing
                    // package only logs and leaves the name empty.
                    if (TextUtils.isEmpty(appName)) {
                        PackageManager pManager = mContext.getPackageManager();
                        try {
                            PackageInfo pinfo = pManager.getPackageInfo(mContext.getPackageName(), 0);
                            appName = pManager.getApplicationLabel(pinfo.applicationInfo).toString();
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    TTAdSdk.init(mContext,
                            new TTAdConfig.Builder().appId(adPlatform.getAppId())
                                    .appName(appName)
                                    .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                                    .titleBarTheme(1) //落地页主题
                                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                                    .debug(true) //可以通过日志排查问题
                                    .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                                    .supportMultiProcess(false)//是否支持多进程
                                    .build());

                    TTAdManager ttAdManager = TTAdSdk.getAdManager();
                    // Asks the Toutiao SDK to request the runtime permissions it needs, using the
                    // stored context.
                    ttAdManager.requestPermissionIfNecessary(mContext);
                }catch(Throwable e){}
                // Sits outside the try, so the Toutiao AdInfo is stored even when SDK init or the
                // permission request threw, and initAdPlatform will still build slots from it.
                Store.saveAdInfo(mContext, adPlatform);
            } else if (adPlatform.getAdvertiserId() == AdPlatform.PLATFORM_AD_BAIDU) {
                try {
                    Store.saveAdInfo(mContext, adPlatform);
                }catch(Throwable e){

                }
            } else if (adPlatform.getAdvertiserId() == AdPlatform.PLATFORM_AD_GDT) {
                try {
                    Store.saveAdInfo(mContext, adPlatform);
                    // The AdInfo is saved before GDT init, so a throwing initWith still leaves it
                    // in Store, and the Throwable is dropped.
                    GDTADManager.getInstance().initWith(mContext, adPlatform.getAppId());
                }catch(Throwable e){}
            }
        }
    }

    /**
     * Bound to the main looper, so the game's callback always runs on the UI thread, whatever
     * thread delivers the HTTP reply.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int code = msg.what;

            switch (code) {
                // Keeps the entity only when its code is 0, which MSG_VERIFY_OK_23 needs before it
                // can report; the game gets INIT SUCCESS with the entity's code either way.
                case Constants.MSG_INIT_OK_AUTO_39: {
                    ResponseEntity entity = (ResponseEntity) msg.obj;
                    if (entity.code == 0) {
                        responseEntity = entity;
                        AGSLog.e(entity.toString());
                    }
                    JzMessage success = new JzMessage(entity.code, "INIT SUCCESS");
                    iJzInitGameSdkCallback.jzInitGameSdkCallback(success);
                    break;
                }
                // The message initGameSDKCallback sends on success; the entity is passed on but
                // not stored, so responseEntity stays as it was.
                case Constants.MSG_INIT_OK_21: {
                    ResponseEntity entity = (ResponseEntity) msg.obj;
                    JzMessage success = new JzMessage(entity.code, "INIT SUCCESS");
                    iJzInitGameSdkCallback.jzInitGameSdkCallback(success);
                    break;
                }
                // Failure always carries code 99, whatever the HTTP status or parse error was.
                case Constants.MSG_INIT_FAILED_22:
                    JzMessage errormsg = new JzMessage(99, "VERIFY ERROR");
                    iJzInitGameSdkCallback.jzInitGameSdkCallback(errormsg);
                    break;
                case Constants.MSG_VERIFY_OK_23:
                    // Does nothing until MSG_INIT_OK_AUTO_39 has stored a code-0 response; then it
                    // saves that response's token and reports code 0.
                    if (responseEntity != null) {
                        Store.saveToken(mContext, responseEntity.token);
                        JzMessage message = new JzMessage(0, "VERIFY OK");
                        iJzInitGameSdkCallback.jzInitGameSdkCallback(message);
                    }
                    break;
            }
        }
    };
    /**
     * A non-200 status, an empty body or a body that doesn't parse reports a verify error (case 22).
     */
    HttpResponseHandler<BaseResponse> initGameSDKCallback = new HttpResponseHandler<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse response) {
            int code = response.code;
            if (code == 200) {
                String resultContent = response.msg;
                AGSLog.e(resultContent);
                AGSLog.e("----> initGameSDKCallback");
                if (!TextUtils.isEmpty(resultContent)) {
                    try {
                        // getString returns the data field's text even when it is an array, and
                        // new JSONArray re-parses it; a missing field or non-array data throws
                        // into the catch and sends MSG_INIT_FAILED_22.
                        JSONObject jsonObject = new JSONObject(resultContent);
                        String data = jsonObject.getString("data");
                        Constants.datas = new JSONArray(data);
                        ResponseEntity entity = ResponseEntity.createEntity(mContext, jsonObject);
                        // Slots are built and preloads started before the success message is
                        // queued, and an exception thrown here also turns the reply into
                        // MSG_INIT_FAILED_22.
                        initAdPlatform();
                        Message message = ActionMessage.obtain(Constants.MSG_INIT_OK_21, entity);
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        mHandler.sendEmptyMessage(Constants.MSG_INIT_FAILED_22);
                    }
                } else {
                    mHandler.sendEmptyMessage(Constants.MSG_INIT_FAILED_22);
                }
            } else {
                AGSLog.e(response.msg + " " + code);
                mHandler.sendEmptyMessage(Constants.MSG_INIT_FAILED_22);
            }
        }
    };

    /**
     * 请求广告平台优先级配置
     *
     * @param mediaid
     */
    private void initGameSDK(String mediaid) {
        // mediaid is the only parameter; the reply goes to initGameSDKCallback.
        HashMap<String, String> keyMap = new HashMap<>();
        keyMap.put("mediaid", mediaid);
        Utils.getRequestData(keyMap, "utf-8").toString();
        PostRequest postRequest = new PostRequest(initGameSDKCallback);
        postRequest.setHost(Constants.BASE_URL).setPath("/iad/adplatformpriority").setParams(keyMap);
        AGSLog.e(keyMap.toString());
        HTTPServer.getInstance().doRequest(postRequest);
    }

    /**
     * 初始化广告平台
     */
    private void initAdPlatform() {
        AdInfo baiduAd;
        // Reads back the Toutiao AdInfo that initPlatform saved under the key "1"; without it no
        // Toutiao slot is built.
        AdInfo ttAd = Store.getAdInfo(mContext, String.valueOf(AdPlatform.PLATFORM_AD_TOUTIAO));
        if (ttAd != null) {
            // Needs TTAdSdk.init from initPlatform to have run first.
            ttAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
            String mRewardVideoCodeId_h = ttAd.getRewardVideoHorizontalId();
            String mRewardVideoCodeId_v = ttAd.getRewardVideoVerticalId();
            if (!TextUtils.isEmpty(mRewardVideoCodeId_h)) {
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(mRewardVideoCodeId_h)
                        .setSupportDeepLink(true)
                        .setAdCount(2)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币") //奖励的名称
                        .setRewardAmount(3)  //奖励的数量
                        .setUserID("")//用户id
                        .setOrientation(TTAdConstant.HORIZONTAL)//期望视频的播放方向：横屏
                        .setMediaExtra("media_extra") //用户扩展信息
                        .build();
                // Listener argument 2 marks horizontal and 1 marks vertical, the same mapping
                // TTFullVideoAdListener uses to pick its field.
                ttAdNative.loadRewardVideoAd(adSlot, new TTRewardVideoAdListener(2));
                ttRewardVideo = adSlot;
            }
            if (!TextUtils.isEmpty(mRewardVideoCodeId_v)) {
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(mRewardVideoCodeId_v)
                        .setSupportDeepLink(true)
                        .setAdCount(2)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币") //奖励的名称
                        .setRewardAmount(3)  //奖励的数量
                        .setUserID("")//用户id
                        .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向：竖屏
                        .setMediaExtra("media_extra") //用户扩展信息
                        .build();
                ttAdNative.loadRewardVideoAd(adSlot, new TTRewardVideoAdListener(1));
                ttRewardVideo = adSlot;
            }
            String mFullVideoCodeId_h = ttAd.getFullVideoHorizontalId();
            String mFullVideoCodeId_v = ttAd.getFullVideoVerticalId();
            if (!TextUtils.isEmpty(mFullVideoCodeId_h)) {
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(mFullVideoCodeId_h)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(TTAdConstant.HORIZONTAL)//期望视频的播放方向：横屏
                        .build();
                // The loaded ad arrives in ttFullVideoAdHorizontal through the listener;
                // ttFullVideo only keeps the last slot built.
                ttAdNative.loadFullScreenVideoAd(adSlot, new TTFullVideoAdListener(2));
                ttFullVideo = adSlot;
            }
            if (!TextUtils.isEmpty(mFullVideoCodeId_v)) {
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(mFullVideoCodeId_v)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向：竖屏
                        .build();
                ttAdNative.loadFullScreenVideoAd(adSlot, new TTFullVideoAdListener(1));
                ttFullVideo = adSlot;
            }
            String mBannerCodeId = ttAd.getNativebannerId();
            if (!TextUtils.isEmpty(mBannerCodeId)) {
                // Banner, interstitial and loading slots are only configured here, whereas the
                // video slots are also requested at once.
                bannerAdSlot = new AdSlot.Builder()
                        .setCodeId(mBannerCodeId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(640, 50)
                        .setImageAcceptedSize(640, 50)
                        .build();
            }

            String interId = ttAd.getInterId();
            if (!TextUtils.isEmpty(interId)) {
                interAdSlot = new AdSlot.Builder().setCodeId(interId)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(350, 350)
                        .setImageAcceptedSize(600, 600)
                        .build();

            }
            String loadingNativeId=ttAd.getLoadingNativeId();
            if (!TextUtils.isEmpty(loadingNativeId)) {
                loadingAdSlot = new AdSlot.Builder()
                        .setCodeId(loadingNativeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .build();
            }


        }
        baiduAd = Store.getAdInfo(mContext, String.valueOf(AdPlatform.PLATFORM_AD_BAIDU));
        if (baiduAd != null) {
            if(TextUtils.isEmpty(baiduAd.getAppId())){

            }
        }
    }
    /**
     * Logs load errors; a successful load arrives here but, unlike with the full-screen listener,
     * nothing is stored.
     */
    class TTRewardVideoAdListener implements TTAdNative.RewardVideoAdListener {
        int orientation = 1;
        public TTRewardVideoAdListener(int Orientation) {
            this.orientation = Orientation;
        }
        @Override
        public void onError(int code, String message) {
            AGSLog.e("TTRewardVideoAdListener " + code + " --> " + message);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        }

        @Override
        public void onRewardVideoCached() {

        }

    }

    class TTFullVideoAdListener implements TTAdNative.FullScreenVideoAdListener {

        int orientation = 1;

        public TTFullVideoAdListener(int Orientation) {
            this.orientation = Orientation;
        }

        /**
         * Errors leave the stored ad for that orientation unchanged, null if none has loaded yet.
         */
        @Override
        public void onError(int code, String message) {
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
            // Each successful load replaces the earlier ad for that orientation; an orientation
            // other than 1 or 2 discards the ad.
            if (orientation == 2) {
                //横屏视频
                ttFullVideoAdHorizontal = ttFullScreenVideoAd;
            } else if (orientation == 1) {
                //竖屏视频
                ttFullVideoAdVertical = ttFullScreenVideoAd;
            }
        }

        @Override
        public void onFullScreenVideoCached() {

        }

    }



}
