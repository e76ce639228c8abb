/*
 * Connects Unity-side ad calls (the SubManager overrides) to an ad SDK and reports SDK events back
 * to Unity as "Type;Event" strings through AdManager.BackToUnity. Init parses a settings string
 * into AdInfo records, stores them in the static gameAdInfo and asks PrisatraGameSdk on the UI
 * thread to initialize with this object as callback. jzInitGameSdkCallback then runs ADInit, which
 * sets up each ad type. Show and close methods mostly post view work to the UI thread and share
 * the fields bannerLayout, lastBanner and mDoRewardAdSkip. Init must run before ADInit, and
 * BannerADInit's runnable must run before BannerADShow, which needs bannerLayout.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.DorteVel.CoastersShooter.R;
import com.prisatra.sdk.adsdk.AdInfo;
import com.prisatra.sdk.adsdk.AdJzBanner;
import com.prisatra.sdk.adsdk.AdJzFullRewardVideo;
import com.prisatra.sdk.adsdk.AdJzInter;
import com.prisatra.sdk.adsdk.AdJzuApi;
import com.prisatra.sdk.adsdk.AdPlatform;
import com.prisatra.sdk.adsdk.PrisatraGameSdk;
import com.prisatra.sdk.adsdk.FullVideo.AdJzFullVideo;
import com.prisatra.sdk.adsdk.GameAdInfo;
import com.prisatra.sdk.adsdk.IJzInitGameSdkCallback;
import com.prisatra.sdk.adsdk.JzMessage;
import com.prisatra.sdk.adsdk.callback.AdJzuBannerCallBack;
import com.prisatra.sdk.adsdk.callback.AdJzuFullVideoCallBack;
import com.prisatra.sdk.adsdk.callback.AdJzuInterCallBack;
import com.prisatra.sdk.adsdk.callback.AdJzuRewardVideoCallBack;
import com.prisatra.sdk.adsdk.callback.AdJzuSNativeCallBack;
import com.prisatra.sdk.adsdk.callback.ComputeCallBack;
import com.prisatra.sdk.adsdk.floatview.PrisaTraFloat;

import java.util.ArrayList;
import java.util.List;

public class JuzAdManager extends SubManager implements AdJzuFullVideoCallBack, AdJzuRewardVideoCallBack , IJzInitGameSdkCallback , AdJzuInterCallBack , AdJzuBannerCallBack , AdJzuSNativeCallBack{
    /**
     * The constructor also writes this field, so the most recently constructed manager is the one
     * getInstance returns.
     */
    private static JuzAdManager instance = null;
    public Activity mActivity;
    /**
     * Replaced on every Init, Init2 or Init3; it holds the list handed to the SDK.
     */
    public static GameAdInfo gameAdInfo;

    /**
     * Both are set only by Init: the '-'-separated per-platform blocks and the text after "<>".
     * Init2 and Init3 set mainAdSetting to "", so ADInit then looks up empty AppKey, TemplateId
     * and Activity values.
     */
    String[] subAdSetting;
    String mainAdSetting;

    List<AdInfo> infoArrayList;
    /**
     * Null until BannerADInit's runnable has run on the UI thread.
     */
    FrameLayout bannerLayout;

    /**
     * Assigned at the end of Init and passed to AdJzFullRewardVideo.init in RewardADInit. Init2
     * and Init3 never assign it.
     */
    ComputeCallBack mComputeCallBack;

    public AdJzBanner lastBanner;

    /**
     * Cleared by RewardADShow, set by onRewardVideoTouchSkip, then read and cleared again by
     * onRewardVideoTouchClose.
     */
    boolean mDoRewardAdSkip=false;

    public static JuzAdManager getInstance() {
        if (instance == null) {
            instance = new JuzAdManager();
        }

        return instance;
    }

    public JuzAdManager(){
        instance=this;
    }

    @Override
    public void Init(String SetInfo) {
        mActivity=UnityPlayer.currentActivity;
        Log.d("cyj","Init: "+SetInfo);

        String[] subAdSetting_1=SetInfo.split("<>");
        String[] subAdSetting_2=subAdSetting_1[0].split("-");

        infoArrayList = new ArrayList<>();

        subAdSetting=subAdSetting_2;
        mainAdSetting=subAdSetting_1[1];

        for (int i=0;i<subAdSetting_2.length;i++)
        {
            // Values cannot contain '-', ';' or "<>", because those separators are split first.
            String[] subAdInfo=subAdSetting_2[i].split(";");

            AdInfo adInfo = new AdInfo();
            String value=GetValueFromStringZu(subAdInfo,"AppName");
            adInfo.setAppName(value);

            value=GetValueFromStringZu(subAdInfo,"PlatFormID");
            int value_int;
            // A missing PlatFormID yields "", which also fails to parse. The return then skips
            // building gameAdInfo and the SDK init for every block.
            try {
                value_int = Integer.parseInt(value);
            }
            catch (NumberFormatException e) {
                e.printStackTrace();
                return ;
            }
            adInfo.setAdvertiserId(value_int);

            value=GetValueFromStringZu(subAdInfo,"AppId");
            adInfo.setAppId(value);

            value=GetValueFromStringZu(subAdInfo,"BannerID");
            // Empty values are skipped, so a key that is absent leaves that AdInfo slot unset.
            if(!value.equals(""))
            {
                adInfo.setNativebannerId(value);
            }


            value=GetValueFromStringZu(subAdInfo,"InterID");
            if(!value.equals(""))
            {
                adInfo.setInterId(value);
            }

            value=GetValueFromStringZu(subAdInfo,"FullVideoID");
            if(!value.equals(""))
            {
                // TT's id goes to the orientation slot chosen at Init time; if the screen later
                // rotates, show() is asked for the orientation whose id may not have been set.
                // GDT's full-screen id always goes to the horizontal slot and its reward id to the
                // vertical slot, the names AdJzFullVideo and AdJzFullRewardVideo read for GDT.
                if(IsScreenPortrait(mActivity)==1 && value_int!=AdPlatform.PLATFORM_AD_GDT)
                {
                    adInfo.setFullVideoVerticalId(value);
                }
                else
                {
                    adInfo.setFullVideoHorizontalId(value);
                }

            }

            value=GetValueFromStringZu(subAdInfo,"RewardVideoID");
            if(!value.equals(""))
            {
                // Orientation is sampled here, at Init time. Portrait or the GDT platform stores
                // the id in the vertical slot; otherwise it goes to the horizontal slot.
                if(IsScreenPortrait(mActivity)==1 || value_int==AdPlatform.PLATFORM_AD_GDT)
                {
                    adInfo.setRewardVideoVerticalId(value);
                }
                else
                {
                    adInfo.setRewardVideoHorizontalId(value);
                }
            }
            infoArrayList.add(adInfo);
        }

        gameAdInfo = new GameAdInfo();
        gameAdInfo.setAdInfoList(infoArrayList);

        final JuzAdManager manager=this;

        String[] MainAdInfo=mainAdSetting.split(";");

        String MediaId=GetValueFromStringZu(MainAdInfo,"MediaId");

        // The SDK reports completion through jzInitGameSdkCallback on this manager, which is what
        // triggers ADInit.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("cyj","MediaId: "+MediaId);
                PrisatraGameSdk.getInstance().jzInitGame(mActivity.getApplicationContext(), gameAdInfo, manager, true,MediaId);
            }
        });


         mComputeCallBack=new ComputeCallBack() {
            @Override
            public void onComputeEnd(String imeio) {
                // Sends the same message as onRewardVideoPrisatraLoadSuccess.
                AdManager.BackToUnity("RewardVideo;LoadSuccess");
            }
        };
    }

    /**
     * Linear scan; the first entry whose key matches wins. Entries without ':' are ignored, and ""
     * is returned when the key is absent. Only the text between the first and second colon is
     * returned, so "Url:a:b" looked up with "Url" gives "a".
     */
    private String GetValueFromStringZu(String[] subAdInfo,String value) {
        String ret = "";

        for (int i = 0; i < subAdInfo.length; i++) {
            String[] subInfo = subAdInfo[i].split(":");
            if (subInfo.length >= 2) {
                if (subInfo[0].equals(value)) {
                    ret = subInfo[1];
                    break;
                }
            }
        }

        return ret;
    }

    // 1 for portrait, 2 otherwise
    public int IsScreenPortrait(Activity activity) {
        Configuration mConfiguration = activity.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return 1;
        }
        return 2;
    }

    /**
     * Positional format of 17 ';'-separated fields. The first 10 are name, appId, interId,
     * platform, reward V, reward H, banner, loading native, full H and full V. The next 7 are
     * platform, appId, banner, inter, full H, loading native and reward V. Fewer fields throw
     * ArrayIndexOutOfBoundsException, and extra fields are ignored.
     */
    public void Init3(String SetInfo) {
        mActivity=UnityPlayer.currentActivity;
        mainAdSetting="";
        String[]temp=SetInfo.split(";");
        int index=0;
        infoArrayList = new ArrayList<>();

        AdInfo adInfo1 = new AdInfo();
        adInfo1.setAppName(temp[index++]);
        adInfo1.setAppId(temp[index++]);
        adInfo1.setInterId(temp[index++]);

        String value=temp[index++];
        int value_int;
        try {
            value_int = Integer.parseInt(value);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
            // Returns before either record is added to gameAdInfo, so no SDK init is requested.
            return ;
        }
        adInfo1.setAdvertiserId(value_int);


        adInfo1.setRewardVideoVerticalId(temp[index++]);
        adInfo1.setRewardVideoHorizontalId(temp[index++]);
        adInfo1.setNativebannerId(temp[index++]);
        adInfo1.setLoadingNativeId(temp[index++]);
        adInfo1.setFullVideoHorizontalId(temp[index++]);
        adInfo1.setFullVideoVerticalId(temp[index++]);
        infoArrayList.add(adInfo1);

        AdInfo adInfo2 = new AdInfo();

        value=temp[index++];
        try {
            value_int = Integer.parseInt(value);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
            return ;
        }
        adInfo2.setAdvertiserId(value_int);
        adInfo2.setAppId(temp[index++]);
        adInfo2.setNativebannerId(temp[index++]);
        adInfo2.setInterId(temp[index++]);
        adInfo2.setFullVideoHorizontalId(temp[index++]);
        adInfo2.setLoadingNativeId(temp[index++]);
        adInfo2.setRewardVideoVerticalId(temp[index++]);
        infoArrayList.add(adInfo2);

        gameAdInfo = new GameAdInfo();
        gameAdInfo.setAdInfoList(infoArrayList);

        final JuzAdManager manager=this;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Uses a fixed media id instead of one read from the input.
                PrisatraGameSdk.getInstance().jzInitGame(mActivity.getApplicationContext(), gameAdInfo, manager, true,"7");
            }
        });
    }

    /**
     * SetInfo is ignored; both AdInfo records come from constants, then the same SDK init is
     * posted as in Init.
     */
    public void Init2(String SetInfo) {
        mActivity=UnityPlayer.currentActivity;
        mainAdSetting="";
        infoArrayList = new ArrayList<>();

        AdInfo adInfo1 = new AdInfo();
        adInfo1.setAppName("我跳的贼溜");
        adInfo1.setAppId("YOUR_APP_ID_1");
        adInfo1.setAdvertiserId(AdPlatform.PLATFORM_AD_TOUTIAO);
        adInfo1.setRewardVideoVerticalId("YOUR_REWARD_VIDEO_ID_1");
        adInfo1.setRewardVideoHorizontalId("YOUR_REWARD_VIDEO_ID_1");
        adInfo1.setNativebannerId("YOUR_BANNER_ID_1");
        adInfo1.setFullVideoHorizontalId("YOUR_FULL_VIDEO_ID_1");
        adInfo1.setFullVideoVerticalId("YOUR_FULL_VIDEO_ID_1");
        infoArrayList.add(adInfo1);


        AdInfo adInfo2 = new AdInfo();
        adInfo2.setAdvertiserId(AdPlatform.PLATFORM_AD_GDT);
        adInfo2.setAppId("YOUR_APP_ID_2");
        adInfo2.setNativebannerId("YOUR_BANNER_ID_2");
        adInfo2.setInterId("YOUR_INTER_ID_2");
        adInfo2.setFullVideoHorizontalId("YOUR_FULL_VIDEO_ID_2");
        adInfo2.setLoadingNativeId("YOUR_LOADING_NATIVE_ID_2");
        adInfo2.setRewardVideoVerticalId("YOUR_REWARD_VIDEO_ID_2");
        infoArrayList.add(adInfo2);

        gameAdInfo = new GameAdInfo();
        gameAdInfo.setAdInfoList(infoArrayList);

        final JuzAdManager manager=this;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                PrisatraGameSdk.getInstance().jzInitGame(mActivity.getApplicationContext(), gameAdInfo, manager, true,"7");
            }
        });


    }



    @Override
    public void ADInit() {
        Log.d("cyj","ADInit: ");
        String[] MainAdInfo=mainAdSetting.split(";");
        String AppKey=GetValueFromStringZu(MainAdInfo,"AppKey");
        String TemplateId=GetValueFromStringZu(MainAdInfo,"TemplateId");
        String Activity=GetValueFromStringZu(MainAdInfo,"Activity");

        AdJzuApi.getInstance().jzInitGame(mActivity.getApplicationContext(), mActivity, AppKey,Activity, TemplateId);

        BannerADInit();

        InsertADInit();

        RewardADInit();

        FloatADInit();

        FullVideoADInit();
    }

    /**
     * Only posts work, so bannerLayout stays null until the UI thread runs it. findViewById runs
     * after addContentView so the inflated layout is already in the activity's hierarchy. Each
     * call adds another copy of the layout.
     */
    public void  BannerADInit(){

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.activity_banner, null);
                //xml定义的bannerlayout
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity= Gravity.BOTTOM;
                mActivity.addContentView(view, params);
                bannerLayout =(FrameLayout)mActivity.findViewById(R.id.bannerLayout);
            }
    });
    }

    public void RequestBannerAd(int YPos){
    }


    public void FullVideoADInit() {
        AdJzFullVideo.getInstance().init(mActivity.getApplicationContext());
    }

    public void InsertADInit(){

        AdJzInter.getInstance().initView(mActivity.getApplicationContext());

    }

    public void  FloatADInit(){

    }
    public void RequestInsertAd(){


    }

    public void  RewardADInit(){
        // Passes whatever mComputeCallBack holds at this point.
        AdJzFullRewardVideo.getInstance().init(mActivity.getApplicationContext(),mComputeCallBack);

        RequestRewardAd();
    }

    public void  RequestRewardAd(){
    }

    @Override
    public void BannerADShow() {
        mActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            if(lastBanner!=null)
            {
                bannerLayout.removeView(lastBanner);
            }

            lastBanner = new AdJzBanner(mActivity.getApplicationContext(), 1, mActivity,null);

            bannerLayout.addView(lastBanner);
        }
    });
    }

    @Override
    public void BannerADClose() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(lastBanner!=null)
                {
                    bannerLayout.removeView(lastBanner);
                }
                lastBanner=null;
            }
        });
    }

    @Override
    public void  RewardADShow() {
        mDoRewardAdSkip= false;
        AdJzFullRewardVideo.getInstance().show(mActivity.getApplicationContext(), IsScreenPortrait(mActivity),this);
    }

    @Override
    public void NativeADShow() {

        final JuzAdManager admanager=this;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {


                    PrisaTraFloat.getInstance().init(mActivity,mActivity.getApplicationContext(), 300, 300,admanager);
                    PrisaTraFloat.getInstance().mFloatballManager.show();

                } catch (Exception ex) {
                    Log.i("wyumers", ex.toString());
                }
            }
        });
    }

    @Override
    public void InsertADShow() {

        // The onInter* callbacks here have empty bodies, so no interstitial event reaches Unity.
        AdJzInter.getInstance().show(this);
    }

    @Override
    public void  FullVideoADShow() {
        final JuzAdManager admanager=this;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdJzFullVideo.getInstance().show(mActivity.getApplicationContext(), IsScreenPortrait(mActivity),admanager);
            }
        });
    }

    public void CloseAdBanner(){

    }
    public void SetBannerPos(int YPos){
    }

    public void ResetAdID(String BannerID,String Insertid,String RewardVideoID){

    }

    public void ShowBanner(int YPos,boolean show){

    }

    @Override
    public void NativeADHide() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PrisaTraFloat.getInstance().mFloatballManager.hide();
                } catch (Exception ex) {
                    Log.i("wyumers", ex.toString());
                }
            }
        });
    }

    public void CommonMeth(int Param){

    }

    @Override
    public void onFullVideoPrisatraLoadSuccess() {
        Log.d("cyj","onFullVideoPrisatraLoadSuccess: ");
        AdManager.BackToUnity("FullVideo;LoadSuccess");
    }

    @Override
    public void onFullVideoPrisatraLoadFail() {
        Log.i("cyjadjuz","全屏加载失败");
        AdManager.BackToUnity("FullVideo;LoadFail");
    }

    @Override
    public void onFullVideoTouchClose() {
        AdManager.BackToUnity("FullVideo;Close");
    }

    @Override
    public void onFullVideoTouchSkip() {

    }

    @Override
    public void onFullVideoTouchAd() {
        Log.i("prisatra","全屏点击广告");
    }

    @Override
    public void onRewardVideoPrisatraLoadSuccess() {
        Log.d("cyj","onRewardVideoAdLoad: ");
        AdManager.BackToUnity("RewardVideo;LoadSuccess");
    }

    @Override
    public void onRewardVideoPrisatraLoadFail() {
        AdManager.BackToUnity("RewardVideo;LoadFail");
    }

    @Override
    public void onRewardVideoTouchClose() {
        if(mDoRewardAdSkip)
        {
            AdManager.BackToUnity("RewardVideo;Close");
        }
        else
        {
            AdManager.BackToUnity("RewardVideo;GetReward");
        }
        mDoRewardAdSkip= false;
    }

    @Override
    public void onRewardVideoTouchSkip() {
        mDoRewardAdSkip= true;
    }

    @Override
    public void onRewardVideoTouchAd() {

    }

    @Override
    public void jzInitGameSdkCallback(JzMessage jzMessage) {
        Log.d("cyj","jzInitGameSdkCallback: ");
        JuzAdManager.getInstance().ADInit();
    }

    @Override
    public void onInterPrisatraLoadSuccess() {

    }

    @Override
    public void onInterPrisatraLoadFail() {

    }

    @Override
    public void onInterTouchClose() {
    }

    @Override
    public void onInterTouchAd() {

    }

    @Override
    public void onBannerPrisatraLoadSuccess() {
        Log.i("prisatra","加载成功");
    }

    @Override
    public void onBannerPrisatraLoadFail() {
        Log.i("prisatra","加载失败");
    }

    @Override
    public void onBannerTouchClose() {
        Log.i("prisatra","点击关闭");
    }

    @Override
    public void onBannerTouchAd() {
        Log.i("prisatra","点击广告");
    }

    @Override
    public void onNativePrisatraLoadSuccess() {

    }

    @Override
    public void onNativePrisatraLoadFail() {

    }

    @Override
    public void onNativeTouchClose() {

    }

    @Override
    public void onNativeTouchAd() {

    }
}
