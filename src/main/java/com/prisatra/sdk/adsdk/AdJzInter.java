/*
 * Shows an interstitial ad by walking a per-app priority list of ad sources: an in-house ad
 * fetched from the server, a TTAdSdk express interstitial, or a qq UnifiedInterstitialAD. initView
 * must run first, since it stores the context and builds both library loaders that show() later
 * relies on. show() finds the entry for the app key in Constants.datas and keeps its priority
 * array, and showTapAD() then tries one entry per call, advancing num. Most failure paths call
 * showTapAD() again, so the next source is tried until the list runs out. The in-house path posts
 * a request and hands the parsed result to a main-thread handler, which builds a dialog with
 * either an image or a looping video and reports exposure and click events.
 */
package com.prisatra.sdk.adsdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisatra.sdk.adsdk.callback.AdJzuInterCallBack;
import com.prisatra.sdk.adsdk.net.BaseResponse;
import com.prisatra.sdk.adsdk.net.HTTPServer;
import com.prisatra.sdk.adsdk.net.HttpResponseHandler;
import com.prisatra.sdk.adsdk.net.PostRequest;
import com.prisatra.sdk.adsdk.utils.PrisaTraUtils;
import com.prisatra.sdk.adsdk.utils.AdJzApplication;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the MediaPlayer and SurfaceHolder callbacks itself, because the in-house video dialog
 * registers this instance as the listener for its one player and surface.
 */
public class AdJzInter implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
    private static final String TAG = "MediaPlayerDemo";
    /**
     * Video size as reported by onVideoSizeChanged; doCleanUp resets it to zero.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private MediaPlayer mMediaPlayer;
    private SurfaceView mPreview;
    private SurfaceHolder holder;
    private String AdrLink;
    private Context context;
    private RelativeLayout chaping_down_linear;
    /**
     * Playback starts only once both this flag and mIsVideoReadyToBePlayed are true, whichever
     * callback sets its flag second.
     */
    private boolean mIsVideoSizeKnown = false;
    private boolean mIsVideoReadyToBePlayed = false;
    String AdDesc;
    String AdName;
    String AppLogo;
    /**
     * Priority list from the server config; each element is a source code, "1" in-house, "2"
     * TTAdSdk, "3" UnifiedInterstitialAD.
     */
    JSONArray json_num;
    /**
     * Index of the next priority entry to try; show() resets it to 0 and showTapAD() advances it.
     */
    int num = 0;
    String appLogo;
    String path;
    private View view;
    String putonid;
    String materialid;
    private ImageView prisatra_white;
    private TTAdNative ttAdNative;
    private AdSlot interAdSlot;
    private AdJzuInterCallBack adJzuInterCallBack;
    private UnifiedInterstitialAD iad;

    private static AdJzInter adJzInter;

    /**
     * Lazily creates one shared instance, checking again inside the lock so two racing callers
     * still build only one.
     */
    public static AdJzInter getInstance() {
        if (adJzInter == null) {
            synchronized (PrisatraGameSdk.class) {
                if (adJzInter == null) {
                    adJzInter = new AdJzInter();
                }
            }
        }
        return adJzInter;
    }

    /**
     * Stores the caller's callback and resets the mute flag and walk index, so each show starts
     * muted and from the first priority entry.
     */
    public void show(AdJzuInterCallBack adJzuInterCallBack) {
        this.adJzuInterCallBack = adJzuInterCallBack;
        flag = true;
        num = 0;
        // Without downloaded config nothing is tried and the callback receives no event.
        if (Constants.datas == null) {
            return;
        }
        // Every entry whose appkey matches replaces json_num and starts a walk with showTapAD().
        for (int i = 0; i < Constants.datas.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(Constants.datas.get(i).toString());
                String str_key = jsonObject.getString("appkey");
                if (str_key.equals(AdJzApplication.Appkey)) {

                    // The priority value is itself a JSON array held as a string; for example
                    // "[\"2\",\"3\",\"1\"]" tries TTAdSdk first, then UnifiedInterstitialAD, then
                    // the in-house ad.
                    String str_num = jsonObject.getString("priority");

                    json_num = new JSONArray(str_num);

                    showTapAD();
                }
            } catch (JSONException e) {
                // A malformed entry is logged and the loop moves on to the next entry.
                e.printStackTrace();
            }
        }
    }

    /**
     * 按优先级依次尝试：
     * 自己家广告、穿山甲、优量汇
     */
    public void showTapAD() {

        if (json_num == null) return;

        // When every entry has been tried, the walk ends silently and no further callback is sent.
        if (num == json_num.length()) return;

        try {
            String str_select = json_num.get(num).toString();

            // num is advanced before dispatching, so a failure callback that calls back in reads
            // the next entry; with ["2","3"], an onError at index 0 leads to index 1, and the call
            // after that returns at the end check.
            num++;
            //自己家广告
            if (str_select.equals("1")) {
                // Type 7 is sent to the server as the adtype parameter.
                palyGame(7);
            }
            //穿山甲
            else if (str_select.equals("2")) {
                // interAdSlot stays null when the stored ad info has no inter id. The walk then
                // moves on to the next entry.
                if (interAdSlot != null) {
                    ttAdNative.loadInteractionExpressAd(interAdSlot, new TTNativeExpressAdListener());
                } else {
                    showTapAD();
                }
            }
            //优量汇
            else if (str_select.equals("3")) {
                // This only shows a preloaded ad; an unknown code advances num but dispatches
                // nothing, which ends the walk.
                showAD();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The context saved here is used later by palyGame, the dialog inflation and Glide, so this
     * must be called before show().
     */
    public void initView(Context context) {
        this.context = context;
        //穿山甲
        initAdPlatform();
        //优量汇
        getIAD();
        // setVideoOption dereferences iad, so it has to follow getIAD(), which creates it.
        setVideoOption();
    }

    private void initAdPlatform() {
        // If there is no stored info for this platform, ttAdNative and interAdSlot stay null, and
        // every "2" entry is skipped.
        AdInfo adInfo = Store.getAdInfo(context, String.valueOf(AdPlatform.PLATFORM_AD_TOUTIAO));
        if (adInfo != null) {
            ttAdNative = TTAdSdk.getAdManager().createAdNative(AdJzApplication.activity);
            String interId = adInfo.getInterId();
            if (!TextUtils.isEmpty(interId)) {
                // The slot is built only when an inter id exists, asking for a 350x350 express
                // view and 600x600 images.
                interAdSlot = new AdSlot.Builder()
                        .setCodeId(interId)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(350, 350)
                        .setImageAcceptedSize(600, 600)
                        .build();
            }
        }
    }

    class TTNativeExpressAdListener implements TTAdNative.NativeExpressAdListener {

        @Override
        public void onError(int code, String message) {
            // The caller is told about the failure before the walk moves on, so it can get a
            // load-fail followed by a success from a later source.
            if (adJzuInterCallBack != null) {
                adJzuInterCallBack.onInterPrisatraLoadFail();
            }
            showTapAD();
            AGSLog.e("TTNativeExpressAdListener = " + message + "------->");
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // An empty result returns without calling showTapAD(), so the walk stops here.
            if (ads == null || ads.size() == 0) {
                return;
            }
            TTNativeExpressAd mTTAd = ads.get(0);
            // Carousel interval of 30 * 1000 = 30000 ms.
            mTTAd.setSlideIntervalTime(30 * 1000);
            bindInterAdListener(mTTAd);
            // Rendering is asynchronous; the ad is shown from onRenderSuccess in
            // bindInterAdListener.
            mTTAd.render();
        }

    }

    private void bindInterAdListener(final TTNativeExpressAd mTTAd) {

        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (adJzuInterCallBack != null) {
                    adJzuInterCallBack.onInterTouchAd();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (adJzuInterCallBack != null) {
                    // Success is reported when the ad is shown, not when it is loaded.
                    adJzuInterCallBack.onInterPrisatraLoadSuccess();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Showing waits for a successful render; a render failure shows nothing and leaves
                // the walk where it is.
                mTTAd.showInteractionExpressAd(AdJzApplication.activity);
            }
        });
    }

    public void palyGame(int type) {
        HashMap<String, String> stringMap = new HashMap<String, String>();
        // The session id is a digest of IP, user agent and the current time in ms, so it differs
        // on every call.
        stringMap.put("sessionid", PrisaTraUtils.digest(
                PrisaTraUtils.getPhoneIp() +
                        PrisaTraUtils.getUserAgent(context) +
                        System.currentTimeMillis()));
        stringMap.put("appkey", AdJzApplication.Appkey);
        stringMap.put("activityid", AdJzApplication.Activityid);
        stringMap.put("templateid", AdJzApplication.Templateid);
        stringMap.put("adtype", "" + type);

        Utils.getRequestData(stringMap, "utf-8").toString();

        PostRequest postRequest = new PostRequest(playGameCallback);
        // The reply arrives in playGameCallback, which either hands the ad to mHandler or resumes
        // the walk.
        postRequest.setHost(Constants.BASE_URL).setPath("/iad/getprizead").setParams(stringMap);

        HTTPServer.getInstance().doRequest(postRequest);
    }

    HttpResponseHandler<BaseResponse> playGameCallback = new HttpResponseHandler<BaseResponse>() {//handle response data
        @Override
        public void onResponse(BaseResponse response) {
            // A non-200 reply goes straight to the next source, without going through the handler.
            if (response.code == 200) {
                String obj = response.msg;
                try {
                    // The body must be a JSON array whose first object has "success" equal to the
                    // string "true"; a false value and a parse error both post code 1000, so the
                    // walk resumes on the main thread.
                    JSONArray object = new JSONArray(obj);
                    JSONObject obj2 = new JSONObject(object.get(0).toString());
                    if (obj2.getString("success").equals("true")) {
                        Message msg = new Message();
                        msg.what = 100;
                        msg.obj = obj2;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 1000;
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    Message msg = new Message();
                    msg.what = 1000;
                    mHandler.sendMessage(msg);
                    AGSLog.e(e.toString() + "111----------->>>>");
                    e.printStackTrace();
                }
            } else {
                showTapAD();
            }
        }
    };

    /**
     * Bound to the main looper, so the dialog and its views are built on the UI thread whatever
     * thread delivered the HTTP reply.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(android.os.Message msg2) {

            switch (msg2.what) {
                case 100:
                    Log.e("adlog", "11111");
                    try {
                        // The message carries the whole first array element; the ad fields sit
                        // under its "data" object.
                        JSONObject jsonObject = (JSONObject) msg2.obj;

                        JSONObject object = jsonObject.getJSONObject("data");

                        // Any missing key throws and lands in the catch below, which moves on to the
                        // next entry.
                        AdrLink = object.getString("AdrLink");
                        AppLogo = object.getString("AppLogo");
                        AdName = object.getString("MaterialName");
                        AdDesc = object.getString("AdDesc");
                        ButtonName = object.getString("ButtonName");
                        putonid = object.getString("PutOnId");
                        materialid = object.getString("materialid");
                        // Exposure is reported as soon as the fields parse, before the dialog is
                        // shown.
                        sendOpen(putonid, materialid);

                        if (adJzuInterCallBack != null) {
                            adJzuInterCallBack.onInterPrisatraLoadSuccess();
                        }

                        // A 15-character name becomes its first 11 characters plus "..." (14 in
                        // all); the description below is cut to 11 with no ellipsis.
                        if (AdName.length() > 11) {
                            AdName = AdName.substring(0, 11) + "...";
                        }

                        if (AdDesc.length() > 11) {
                            AdDesc = AdDesc.substring(0, 11);
                        }

                        final String AppLogoVideoMedia = object.getString("AppLogoVideoMedia");
                        // Both URLs are the static host plus the server-given file name, so the
                        // emptiness test below checks the raw field, not endPath.
                        final String endPath = "http://static.adhost.example/" + AppLogoVideoMedia;
                        appLogo = "http://static.adhost.example/" + AppLogo;

                        // A non-empty video media value picks the video layout, provided its URL
                        // contains ".mp4"; otherwise the logo is shown as a static image.
                        if (!AppLogoVideoMedia.isEmpty()) {
                            showDialog(endPath, AdrLink);
                        } else {
                            showDialog(appLogo, AdrLink);
                        }

                    } catch (Exception e) {
                        Log.e("adlog", e.toString() + "11111");
                        showTapAD();
                    }
                    break;
                case 1000:
                    showTapAD();
                    break;
                default:
                    break;
            }

        }
    };

    String ButtonName;

    ImageView image_gif;
    boolean flag = true;

    private void showDialog(String endPath, final String AdrLink) {

        // One layout holds both the video and the image views; the branch below decides which ones
        // get wired up.
        final View view = LayoutInflater.from(context).inflate(R.layout.adjz_inster, null, false);

        final AlertDialog dialog = new AlertDialog.Builder(AdJzApplication.activity)
                .setView(view)
                .create();

        if (endPath.contains(".mp4")) {
            mPreview = (SurfaceView) view.findViewById(R.id.surface1);

            prisatra_white = (ImageView) view.findViewById(R.id.prisatra_white);
            image_gif = (ImageView) view.findViewById(R.id.image_gif);

            ImageView banner_head_logo = (ImageView) view.findViewById(R.id.banner_head_logo);
            // flag true means muted; each click flips it, sets the volume to 0 or 0.5 and swaps
            // the icon to match.
            final ImageView inter_no_sheng = (ImageView) view.findViewById(R.id.inter_no_sheng);
            inter_no_sheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (flag) {
                        flag = false;
                        mMediaPlayer.setVolume(0.5f, 0.5f);
                        inter_no_sheng.setBackgroundResource(R.mipmap.prisatra_shen_play);
                    } else {
                        mMediaPlayer.setVolume(0, 0);
                        flag = true;
                        inter_no_sheng.setBackgroundResource(R.mipmap.prisatra_shen_noplay);
                    }
                }
            });
            // The header logo always comes from appLogo, even when the main media is a video.
            Glide.with(context).load(appLogo).centerCrop().crossFade().into(banner_head_logo);

            TextView banner_head_name = (TextView) view.findViewById(R.id.banner_head_name);
            banner_head_name.setText(AdName);

            chaping_down_linear = (RelativeLayout) view.findViewById(R.id.chaping_down_linear);
            chaping_down_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adJzuInterCallBack != null) {
                        adJzuInterCallBack.onInterTouchAd();
                    }
                    // A click reports the event and then opens AdrLink with a VIEW intent; the
                    // dialog stays open.
                    clickOpen(putonid, materialid);

                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(AdrLink);
                    intent.setData(content_url);
                    AdJzApplication.activity.startActivity(intent);
                }
            });

            TextView banner_head_name_desc = (TextView) view.findViewById(R.id.banner_head_name_desc);
            banner_head_name_desc.setText(AdDesc);

            TextView banner_ButtonName = (TextView) view.findViewById(R.id.banner_ButtonName);
            banner_ButtonName.setText(ButtonName);

            holder = mPreview.getHolder();
            // Registering this instance means surfaceCreated replays path once the surface exists,
            // which is why path is stored just below.
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            path = endPath;
            // This first call runs before the surface exists; each playVideo releases the previous
            // player, so only the player from the latest call survives.
            playVideo(endPath);
        }

        else {

            // Image layout: the whole picture is the click target.
            ImageView adjz_image_inster = (ImageView) view.findViewById(R.id.adjz_image_inster);
            Glide.with(context).load(endPath).centerCrop().crossFade().into(adjz_image_inster);

            adjz_image_inster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    clickOpen(putonid, materialid);

                    if (adJzuInterCallBack != null) {
                        adJzuInterCallBack.onInterTouchAd();
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(AdrLink);
                    intent.setData(content_url);
                    AdJzApplication.activity.startActivity(intent);

                }
            });

        }

        // Close is the only control that dismisses the dialog, since it is made non-cancelable
        // below; it frees the player and clears the size and ready flags first.
        LinearLayout adjz_image_inster_close = (LinearLayout) view.findViewById(R.id.adjz_image_inster_close);
        adjz_image_inster_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adJzuInterCallBack != null) {
                    adJzuInterCallBack.onInterTouchClose();
                }

                releaseMediaPlayer();
                doCleanUp();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Releases the player and resets the playback flags; playVideo also calls it before each new
     * player.
     */
    public void destory() {
        releaseMediaPlayer();
        doCleanUp();
    }

    private void playVideo(String Media) {
        Log.i("adlogs", "play ");

        // Clearing the old ready and size flags keeps a stale state from starting the new player
        // before it is prepared.
        destory();

        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(Media);
            mMediaPlayer.setDisplay(holder);
            // Preparation is asynchronous; the listeners set next receive onPrepared and
            // onVideoSizeChanged, which together start playback.
            mMediaPlayer.prepareAsync();

            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The starting volume follows the mute flag, so a player rebuilt in surfaceCreated
            // keeps the user's choice.
            if (flag) {
                Log.i("CHAPING", "11111");
                mMediaPlayer.setVolume(0, 0);
            } else {
                Log.i("CHAPING", "22222");
                mMediaPlayer.setVolume(0.5f, 0.5f);
            }

        } catch (Exception e) {
            // Failures are only logged; the walk does not move on to another source.
            Log.i("adlogs", "error: " + e.getMessage(), e);
        }
    }

    private long getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

        Log.d(TAG, mp.getCurrentPosition() + "");
        Log.d(TAG, "onBufferingUpdate percent:" + percent);

    }

    /**
     * Restarting on completion makes the video loop until the dialog is closed.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
        Log.d(TAG, "onCompletion called");
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.v(TAG, "onVideoSizeChanged called");
        // A zero dimension is ignored, so mIsVideoSizeKnown stays false and playback waits for a
        // valid size.
        if (width == 0 || height == 0) {
            Log.e(TAG, "invalid video width(" + width + ") or height(" + height + ")");
            return;
        }
        mIsVideoSizeKnown = true;
        mVideoWidth = width;
        mVideoHeight = height;
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        Log.d(TAG, "onPrepared called");
        mIsVideoReadyToBePlayed = true;
        // These placeholder views are assigned only in the video branch of showDialog, which is
        // the only place a player is created.
        image_gif.setVisibility(View.GONE);
        prisatra_white.setVisibility(View.GONE);
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
        Log.d(TAG, "surfaceChanged called");

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        Log.d(TAG, "surfaceDestroyed called");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated called");
        // Rebuilds the player against the now-valid surface, using the path saved in showDialog.
        playVideo(path);
    }

    private void doCleanUp() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mIsVideoReadyToBePlayed = false;
        mIsVideoSizeKnown = false;
    }

    private void startVideoPlayback() {
        Log.v(TAG, "startVideoPlayback");
        // Sizes the surface buffer to the video's own dimensions before starting.
        holder.setFixedSize(mVideoWidth, mVideoHeight);
        mMediaPlayer.start();
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    /**
     * Preloads an ad, dropping any previous instance first; posId is null when no stored info
     * exists for this platform.
     */
    private void getIAD() {
        AdInfo adInfo = Store.getAdInfo(context, String.valueOf(AdPlatform.PLATFORM_AD_GDT));
        final String posId = adInfo == null ? null : adInfo.getInterId();
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {
            iad = new UnifiedInterstitialAD(AdJzApplication.activity, posId, new Gdt());
        }
        // Loading happens here in advance, so showAD can only display an ad that has already
        // finished loading.
        iad.loadAD();
    }

    class Gdt implements UnifiedInterstitialADListener {

        @Override
        public void onADClicked() {
            if (adJzuInterCallBack != null) {
                adJzuInterCallBack.onInterTouchAd();
            }
            Log.i("adlogons", "onADClicked");
        }

        @Override
        public void onADClosed() {
            // A fresh ad is loaded and configured right after closing, so a later "3" entry has
            // something ready to show.
            getIAD();
            setVideoOption();
            if (adJzuInterCallBack != null) {
                adJzuInterCallBack.onInterTouchClose();
            }
            Log.i("adlogons", "onADClosed");
        }

        @Override
        public void onADExposure() {
            Log.i("adlogons", "onADExposure");
        }

        @Override
        public void onADLeftApplication() {
            Log.i("adlogons", "onADLeftApplication");
        }

        @Override
        public void onADOpened() {
            if (adJzuInterCallBack != null) {
                adJzuInterCallBack.onInterPrisatraLoadSuccess();
            }
            Log.i("adlogons", "onADOpened");
        }

        @Override
        public void onADReceive() {
            Log.i("adlogons", "onADReceive");
        }

        @Override
        public void onNoAD(AdError adError) {
            // This also fires for the preloads from initView and onADClosed, so it can advance a
            // walk that was not on a "3" entry.
            showTapAD();
            if (adJzuInterCallBack != null) {
                adJzuInterCallBack.onInterPrisatraLoadFail();
            }
            Log.i("adlogons", "adError" + adError.getErrorMsg());
        }

        @Override
        public void onVideoCached() {
        }
    }

    /**
     * Shows only a loaded, valid ad; otherwise it shows a toast, and the walk does not advance.
     */
    private void showAD() {
        if (iad == null) {
            Toast.makeText(AdJzApplication.activity, "null ！ ", Toast.LENGTH_LONG).show();
        }
        if (iad != null && iad.isValid()) {// 广告在使用时需要进行valid检查
            iad.show();
        } else {
            Toast.makeText(AdJzApplication.activity, "请加载广告后再进行展示 ！ ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Applies a default VideoOption, passes 0 for both the minimum and maximum duration, and
     * derives the play policy from the option's auto-play policy.
     */
    private void setVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        VideoOption option = builder.build();
        iad.setVideoOption(option);
        iad.setMinVideoDuration(0);//视频最小播放时长为x秒
        iad.setMaxVideoDuration(0);//视频最大播放时长为x秒
        iad.setVideoPlayPolicy(getVideoPlayPolicy(option.getAutoPlayPolicy(), AdJzApplication.activity));
    }

    // 由自动播放策略推出视频播放策略，WIFI 策略视当前是否连着 WIFI 而定
    public static int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        // Mapping: 1 gives 1, 0 gives 1 on a connected WiFi network and 2 otherwise, 2 gives 2,
        // and any other value gives 0.
        if (autoPlayPolicy == 1) {
            return 1;
        } else if (autoPlayPolicy == 0) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return wifiNetworkInfo != null && wifiNetworkInfo.isConnected() ? 1 : 2;
        } else if (autoPlayPolicy == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Reports an exposure event for the in-house ad to /eventcollect, tagged with its putonid and
     * materialid.
     */
    public void sendOpen(String putonid, String materialid) {
        Log.i("adlogs", "sendOpen");

        HashMap<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("putonid", putonid);
        stringMap.put("materialid", materialid);
        stringMap.put("sessionid", PrisaTraUtils.digest(
                PrisaTraUtils.getPhoneIp() +
                        PrisaTraUtils.getUserAgent(context) +
                        System.currentTimeMillis()));
        stringMap.put("appkey", AdJzApplication.Appkey);
        stringMap.put("activityid", AdJzApplication.Activityid);
        stringMap.put("templateid", AdJzApplication.Templateid);
        stringMap.put("event", "exposure");
        // The event time is the current epoch time in milliseconds, sent as a string.
        stringMap.put("eventtime", "" + System.currentTimeMillis());

        Utils.getRequestData(stringMap, "utf-8").toString();

        PostRequest postRequest = new PostRequest(sendOpenCallback);
        postRequest.setHost(Constants.BASE_URL).setPath("/eventcollect").setParams(stringMap);

        HTTPServer.getInstance().doRequest(postRequest);

    }

    /**
     * The reply is only logged; a failed report changes nothing in the ad flow.
     */
    HttpResponseHandler<BaseResponse> sendOpenCallback = new HttpResponseHandler<BaseResponse>() {//handle response data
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
     * Builds the same request as sendOpen, but with the event "click"; called from both click
     * handlers in showDialog.
     */
    public void clickOpen(String putonid, String materialid) {
        HashMap<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("putonid", putonid);
        stringMap.put("materialid", materialid);
        stringMap.put("sessionid", PrisaTraUtils.digest(
                PrisaTraUtils.getPhoneIp() +
                        PrisaTraUtils.getUserAgent(context) +
                        System.currentTimeMillis()));
        stringMap.put("appkey", AdJzApplication.Appkey);
        stringMap.put("activityid", AdJzApplication.Activityid);
        stringMap.put("templateid", AdJzApplication.Templateid);
        stringMap.put("event", "click");
        stringMap.put("eventtime", "" + System.currentTimeMillis());

        Utils.getRequestData(stringMap, "utf-8").toString();

        PostRequest postRequest = new PostRequest(clickOpenCallback);
        postRequest.setHost(Constants.BASE_URL).setPath("/eventcollect").setParams(stringMap);

        HTTPServer.getInstance().doRequest(postRequest);

    }

    /**
     * As with exposure, the click reply is only logged.
     */
    HttpResponseHandler<BaseResponse> clickOpenCallback = new HttpResponseHandler<BaseResponse>() {//handle response data
        @Override
        public void onResponse(BaseResponse response) {
            if (response.code == 200) {
                String obj = response.msg;
                try {
                    AGSLog.e(obj + "发券点击----------->>>>");
                } catch (Exception e) {
                    AGSLog.e(e.toString() + "111----------->>>>");
                    e.printStackTrace();
                }
            }

        }
    };


}
