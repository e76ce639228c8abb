/*
 * Shows a floating ad window: it inflates a layout, puts it in a FloatBallManager, and requests
 * one ad from the server. The response reaches a main-looper Handler, which fills in the name and
 * description. It then shows either a logo image or a muted, looping video on a SurfaceView. Video
 * starts only after both the prepared and video-size callbacks have fired; destoryVideo and
 * destory reset that state. Exposure and click events go to the server as separate POSTs, each
 * with a fresh session id.
 */
package com.prisatra.sdk.adsdk.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.prisatra.sdk.adsdk.AGSLog;
import com.prisatra.sdk.adsdk.Constants;
import com.prisatra.sdk.adsdk.R;
import com.prisatra.sdk.adsdk.Utils;
import com.prisatra.sdk.adsdk.callback.AdJzuSNativeCallBack;
import com.prisatra.sdk.adsdk.floatview.permission.FloatPermissionManager;
import com.prisatra.sdk.adsdk.net.BaseResponse;
import com.prisatra.sdk.adsdk.net.HTTPServer;
import com.prisatra.sdk.adsdk.net.HttpResponseHandler;
import com.prisatra.sdk.adsdk.net.PostRequest;
import com.prisatra.sdk.adsdk.utils.AdJzApplication;
import com.bumptech.glide.Glide;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrisaTraFloat implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback {

    /**
     * Log tag for the MediaPlayer and surface callbacks; the other logs in this class use their
     * own literal tags.
     */
    private static final String TAG = "MediaPlayerDemo";
    /**
     * Video dimensions from onVideoSizeChanged; startVideoPlayback gives them to the holder, and
     * doCleanUp resets them to 0.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private SurfaceView mPreview;
    private SurfaceHolder holder;
    /**
     * Full video address: the fixed host prefix plus the AppLogoVideoMedia value, set in the
     * Handler before playVideo reads it.
     */
    private String path;
    private String Videourl;
    private String AdName;
    private String AdDesc;
    private MediaPlayer mMediaPlayer;
    public RelativeLayout prisatra_yuans_all;
    private RelativeLayout prisatra_yuans_reala;
    private TextView prisatra_yuans_name;
    private TextView prisatra_yuans_desc;
    private TextView prisatra_reward_time_text;
    public LinearLayout prisatra_float_all_ball;
    public RelativeLayout prisatra_float_all_linear;
    private ImageView no_sheng;
    private ImageView surface1_image;
    ImageView prisatra_white;
    private boolean showMenu = true;
    View view = null;
    LinearLayout prisatra_float_kefu;
    LinearLayout prisatra_float_people;

    ImageView prisatra_float_kefu_ball_img;
    ImageView prisatra_float_gift_ball_img;

    LinearLayout prisatra_float_gift;
    ImageView imageView = null;
    public static PrisaTraFloat singletion = null;
    LayoutInflater layoutInflater = null;

    public FloatBallManager mFloatballManager;
    boolean isPlaying = true;
    private Activity mactivity;
    private Context mcontext;
    private int resumed;
    private int wyumerX;
    private int wyumerY;
    /**
     * Landing page from the ad response; both click listeners open it with a VIEW intent, so it
     * stays null until an ad loads.
     */
    String AdrLink;
    /**
     * Playback needs both flags true, and the prepared and size callbacks can arrive in either
     * order; whichever comes second starts the video.
     */
    private boolean mIsVideoSizeKnown = false;
    private boolean mIsVideoReadyToBePlayed = false;
    ImageView prisatra_gif;
    private FloatPermissionManager mFloatPermissionManager;
    /**
     * Ad identifiers stored by the Handler; clickOpen reads them, so a click before any ad loads
     * sends nulls.
     */
    String putonid;
    String materialid;
    AdJzuSNativeCallBack adJzuSNativeCallBack;

    /**
     * Lazily creates one shared instance in the static field and returns the same object on later
     * calls.
     */
    public static PrisaTraFloat getInstance() {
        if (singletion == null) {
            Log.i("wyumers", "--------->>>>singletion" + singletion);
            if (singletion == null) {
                singletion = new PrisaTraFloat();
            }
        }
        return singletion;
    }

    public void out() {
    }

    /**
     * Acts only when FLOATTYPE is "1"; any exception from closing the menu is swallowed, including
     * when no manager exists yet.
     */
    public void closeMeua() {
        if ("1".equals(Constants.FLOATTYPE)) {
            try {
                mFloatballManager.closeMenu();
            } catch (Exception e) {

            }
        }
    }


    public PrisaTraFloat() {
        Log.i("wyumers", "--------->>>>PrisaTraFloat");
    }

    /**
     * Must run before anything else: it stores the activity, context, offsets and callback that
     * the other methods use. It then inflates the layout, wires the listeners, and builds the
     * float manager. Last, it fires the ad request, whose answer fills the views asynchronously.
     */
    public void init(final Activity activity, final Context context, int wyumerX,
                     int wyumerY, AdJzuSNativeCallBack adJzuSNativeCallBack) {
        mactivity = activity;
        mcontext = context;
        this.wyumerX = wyumerX;
        this.wyumerY = wyumerY;
        this.adJzuSNativeCallBack = adJzuSNativeCallBack;
        // If LayoutInflater.from throws, the inflater service is fetched from the context instead;
        // with neither, init returns before building anything.
        try {
            layoutInflater = LayoutInflater.from(context);
        } catch (Exception e) {
            Log.i("wyumers", e.toString() + "------》LayoutInflater");
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (layoutInflater == null) return;
        try {
            Log.i("wyumers", "wyumers------》view");
            view = layoutInflater.inflate(R.layout.prisatra_float_layoutdio, null);
            prisatra_yuans_reala = (RelativeLayout) view.findViewById(R.id.prisatra_yuans_reala);
            prisatra_white = (ImageView) view.findViewById(R.id.prisatra_white);
            // Video-area click: sends the click event, notifies the callback, then opens AdrLink
            // in a browsable VIEW intent. The Handler makes this area visible only after it has
            // assigned AdrLink.
            prisatra_yuans_reala.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickOpen();
                    if (adJzuSNativeCallBack != null) {
                        adJzuSNativeCallBack.onNativeTouchAd();
                    }
                    Intent intent = new Intent();

                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);

                    Uri content_url = Uri.parse(AdrLink);

                    intent.setData(content_url);
                    AdJzApplication.activity.startActivity(intent);
                }
            });

            prisatra_yuans_all = (RelativeLayout) view.findViewById(R.id.prisatra_yuans_all);
            prisatra_yuans_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickOpen();
                    // The click event is sent before this check, so a click before an ad loads is
                    // still reported but opens nothing.
                    if (AdrLink == null) {
                        return;
                    }
                    if (adJzuSNativeCallBack != null) {
                        adJzuSNativeCallBack.onNativeTouchAd();
                    }
                    Intent intent = new Intent();

                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);

                    Uri content_url = Uri.parse(AdrLink);

                    intent.setData(content_url);
                    AdJzApplication.activity.startActivity(intent);
                }
            });
            prisatra_float_all_linear = (RelativeLayout) view.findViewById(R.id.prisatra_float_all_linear);
        } catch (Exception e) {

        }
        // If inflation failed, the catch above left view null, so there is nothing to float.
        if (view == null) return;
        // Dp sizes turned into pixels for the ball config: 190dp and 115dp, and for the menu
        // below, 180dp and 55dp.
        int ballSzie = DensityUtil.dip2px(activity, 190);
        int wSzie = DensityUtil.dip2px(activity, 115);
        prisatra_float_all_ball = (LinearLayout) view.findViewById(R.id.prisatra_float_all_ball);

        no_sheng = (ImageView) view.findViewById(R.id.no_sheng);
        prisatra_yuans_desc = (TextView) view.findViewById(R.id.prisatra_yuans_desc);
        prisatra_yuans_name = (TextView) view.findViewById(R.id.prisatra_yuans_name);
        surface1_image = (ImageView) view.findViewById(R.id.surface1_image);
        // Mute toggle. flage starts true because playVideo creates every player at volume 0. The
        // first tap sets volume 0.5 and the play icon, and the next tap mutes again.
        no_sheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flage) {
                    no_sheng.setBackgroundResource(R.mipmap.prisatra_shen_play);
                    mMediaPlayer.setVolume(0.5f, 0.5f);
                    flage = false;
                } else {
                    no_sheng.setBackgroundResource(R.mipmap.prisatra_shen_noplay);
                    mMediaPlayer.setVolume(0.0f, 0.0f);
                    flage = true;
                }
            }
        });

        prisatra_float_all_ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("wyumer", "notouch");
            }
        });

        // The inflated layout, its ball container, and right-centre gravity set the manager's
        // content and starting side; setHideHalfLater(false) keeps the ball from tucking half out
        // of view.
        FloatBallCfg ballCfg = new FloatBallCfg(ballSzie, wSzie, view, imageView, prisatra_float_all_ball, FloatBallCfg.Gravity.RIGHT_CENTER);
        ballCfg.setHideHalfLater(false);
        // A manager is built only while mFloatballManager is null, so calling init again reuses
        // the old one. When FLOATTYPE is "1" it gets the Context, otherwise the Activity; the menu
        // config is added only while showMenu is true.
        if (showMenu) {
            int menuSize = DensityUtil.dip2px(activity, 180);
            int itemSize = DensityUtil.dip2px(activity, 55);
            FloatMenuCfg menuCfg = new FloatMenuCfg(menuSize, itemSize);
            if ("1".equals(Constants.FLOATTYPE)) {
                if (mFloatballManager == null) {
                    mFloatballManager = new FloatBallManager(context, ballCfg, menuCfg, wyumerX, wyumerY);
                }
            } else {
                if (mFloatballManager == null) {
                    mFloatballManager = new FloatBallManager(activity, ballCfg, menuCfg, wyumerX, wyumerY);
                }
            }
        } else {
            if ("1".equals(Constants.FLOATTYPE)) {
                if (mFloatballManager == null) {
                    mFloatballManager = new FloatBallManager(context, ballCfg, wyumerX, wyumerY);
                }
            } else {
                if (mFloatballManager == null) {
                    mFloatballManager = new FloatBallManager(activity, ballCfg, wyumerX, wyumerY);
                }
            }
        }

        // Requests an ad of type 8; the answer arrives later through playGameCallback.
        palyGame(8);
        Log.i("wyumers", "222222----->");


    }

    /**
     * True while the resumed counter is positive.
     */
    public boolean isApplicationInForeground() {
        return resumed > 0;
    }

    /**
     * Passes straight to the manager, so init must have built it first.
     */
    private void setFloatballVisible(final boolean visible) {
        Log.i("wyumers", "visible----->" + visible);
        if (visible) {
            mFloatballManager.show();
        } else {
            mFloatballManager.hide();
        }
    }

    /**
     * Frees the current player and clears the size and ready flags, so the next player starts from
     * a clean state.
     */
    public void destoryVideo() {

        releaseMediaPlayer();
        doCleanUp();

    }

    /**
     * Builds a fresh player for Videourl on the current holder. Any old player is released first,
     * since this runs from the Handler and again from surfaceCreated. Preparation is asynchronous,
     * and playback waits for onPrepared and onVideoSizeChanged.
     */
    private void playVideo() {
        destoryVideo();
        try {

            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(Videourl);
            mMediaPlayer.setDisplay(holder);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Every player starts muted; the mute button is the only place that raises the volume.
            mMediaPlayer.setVolume(0.0f, 0.0f);
        } catch (Exception e) {
            Log.e(TAG, "error: " + e.getMessage(), e);
        }
    }

    /**
     * Position in milliseconds, or 0 when no player exists.
     */
    private long getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
        Log.d(TAG, "" + arg0.getCurrentPosition());
    }

    /**
     * Starts the same player again when it finishes, so the ad video loops until it is released.
     */
    @Override
    public void onCompletion(MediaPlayer arg0) {
        isPlaying = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
        Log.d(TAG, "onCompletion called");
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.v(TAG, "onVideoSizeChanged called");
        // A zero width or height is logged and ignored, leaving mIsVideoSizeKnown false, so
        // playback does not start from this event.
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

    /**
     * Hides the two placeholder views once the video can play. prisatra_gif is only assigned in
     * the Handler's video branch, the only path that creates a player.
     */
    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        Log.d(TAG, "onPrepared called");
        prisatra_gif.setVisibility(View.GONE);
        prisatra_white.setVisibility(View.GONE);
        mIsVideoReadyToBePlayed = true;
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

    /**
     * The surface exists once the SurfaceView is laid out. A new player is built then, because the
     * one made earlier in the Handler may lack a usable display.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated called");
        playVideo();
    }

    /**
     * Mute state: true means muted, matching playVideo's volume of 0.
     */
    boolean flage = true;

    /**
     * Full teardown. The manager reference is cleared so the next init builds a new one instead of
     * reusing a destroyed one.
     */
    public void destory() {
        releaseMediaPlayer();
        doCleanUp();
        if (mFloatballManager != null) {
            mFloatballManager.destory();
        }
        mFloatballManager = null;
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void doCleanUp() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mIsVideoReadyToBePlayed = false;
        mIsVideoSizeKnown = false;
    }

    /**
     * Sizes the surface buffer to the video, for example 640x360, before starting. It is called
     * only when both flags are set, so the player exists and the size is non-zero.
     */
    private void startVideoPlayback() {
        holder.setFixedSize(mVideoWidth, mVideoHeight);
        mMediaPlayer.start();
    }

    /**
     * Bound to the main looper so the network callback's result touches the views on the UI
     * thread.
     */
    private Handler mHandler =
            new Handler(Looper.getMainLooper()) {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                public void handleMessage(Message msg) {
                    // Only message 10, sent by playGameCallback with the first result object, is
                    // handled; any JSON or view error here is swallowed and the ad stays blank.
                    if (msg.what == 10) {
                        Log.i("Videourl", "------->>");
                        try {
                            if (adJzuSNativeCallBack != null) {
                                adJzuSNativeCallBack.onNativePrisatraLoadSuccess();
                            }
                            // getString throws for any missing key, which ends handling at that
                            // point.
                            JSONObject jsonData = ((JSONObject) msg.obj).getJSONObject("data");
                            String imaurl = jsonData.getString("AppLogo");
                            AdrLink = jsonData.getString("AdrLink");
                            AdName = jsonData.getString("MaterialName");
                            AdDesc = jsonData.getString("AdDesc");
                            String ButtonName = jsonData.getString("ButtonName");
                            // Names and descriptions over 12 characters are cut to 12 plus "...":
                            // a 16-character "ABCDEFGHIJKLMNOP" becomes "ABCDEFGHIJKL...". A
                            // string of exactly 12 characters is kept whole.
                            if (AdName.length() > 12) {
                                AdName = AdName.substring(0, 12) + "...";
                            }
                            if (AdDesc.length() > 12) {
                                AdDesc = AdDesc.substring(0, 12) + "...";
                            }
                            putonid = jsonData.getString("PutOnId");
                            materialid = jsonData.getString("materialid");
                            String VideourlData = jsonData.getString("AppLogoVideoMedia");
                            // Both media paths from the response are joined to the same fixed host
                            // prefix.
                            String imgurl = "http://static.cdn.example/" + imaurl;
                            Videourl = "http://static.cdn.example/" + VideourlData;
                            String putonid = jsonData.getString("PutOnId");
                            // The exposure event is sent as soon as the data is parsed, before the
                            // views are filled.
                            String materialid = jsonData.getString("materialid");
                            //曝光
                            sendOpen(putonid, materialid);
                            prisatra_yuans_desc.setText(AdDesc);
                            prisatra_yuans_name.setText(AdName);
                            // No video path means an image ad: Glide loads the logo into
                            // surface1_image and the mute button is hidden.
                            if (VideourlData.isEmpty()) {
                                Glide.with(mcontext).load(imgurl).centerCrop().crossFade().into(surface1_image);
                                no_sheng.setVisibility(View.GONE);
                            } else {
                                // Video ad: shows the video area and button, then registers this
                                // object on the surface holder so surfaceCreated can start
                                // playback.
                                prisatra_yuans_reala.setVisibility(View.VISIBLE);
                                LinearLayout linearlayout_yuanshen = view.findViewById(R.id.linearlayout_yuanshen);
                                linearlayout_yuanshen.setVisibility(View.VISIBLE);
                                mPreview = view.findViewById(R.id.surface1);
                                prisatra_gif = view.findViewById(R.id.prisatra_gif);
                                TextView btn_play = view.findViewById(R.id.btn_play);
                                btn_play.setText(ButtonName);
                                holder = mPreview.getHolder();
                                holder.addCallback(PrisaTraFloat.this);
                                // Push-buffer type, the setting older platform versions required
                                // for a SurfaceView that MediaPlayer renders into.
                                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                                playVideo();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            };

    /**
     * Parses response.msg as a JSON array and checks only its first element. A "success" value of
     * "true" hands it to the Handler. Any other value clears the float container's children, so no
     * ad is shown. A JSONException is only logged.
     */
    HttpResponseHandler<BaseResponse> playGameCallback = new HttpResponseHandler<BaseResponse>() {


        @Override
        public void onResponse(BaseResponse response) {

            // Non-200 responses are ignored without clearing or showing anything.
            if (response.code == 200) {
                String objectResult = response.msg;
                try {

                    JSONArray resultArr = new JSONArray(objectResult);

                    Log.e("Videourl", "11111");
                    JSONObject jsonObjectAllObject = new JSONObject(resultArr.get(0).toString());
                    if (jsonObjectAllObject.getString("success").equals("true")) {
                        Message message = new Message();
                        message.what = 10;
                        message.obj = jsonObjectAllObject;
                        mHandler.sendMessage(message);

                    } else {
                        prisatra_float_all_linear.removeAllViews();
                    }

                } catch (JSONException e) {
                    AGSLog.e(e.toString() + "111----------->>>>");

                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Posts an ad request to /iad/getprizead with the app key, activity id, template id, the given
     * type as a string, and multiple 3.
     */
    public void palyGame(int type) {
        HashMap<String, String> stringMap = new HashMap<>();
        // The session id is the MD5 hex of IP, user agent and current milliseconds joined, so each
        // request gets a different one.
        String sessionid = com.prisatra.sdk.adsdk.utils.PrisaTraUtils.digest(com.prisatra.sdk.adsdk.utils.PrisaTraUtils.getPhoneIp()
                + com.prisatra.sdk.adsdk.utils.PrisaTraUtils.getUserAgent(mcontext) + System.currentTimeMillis());
        stringMap.put("sessionid", sessionid);
        stringMap.put("appkey", AdJzApplication.Appkey);
        stringMap.put("activityid", AdJzApplication.Activityid);
        stringMap.put("templateid", AdJzApplication.Templateid);
        stringMap.put("adtype", "" + type);
        stringMap.put("multiple", "3");
        Utils.getRequestData(stringMap, "utf-8").toString();
        PostRequest postRequest = new PostRequest(playGameCallback);
        postRequest.setHost(Constants.BASE_URL)
                .setPath("/iad/getprizead")
                .setParams(stringMap);

        HTTPServer.getInstance().doRequest(postRequest);
    }

    /**
     * Exposure events only log the server's reply on code 200.
     */
    HttpResponseHandler<BaseResponse> sendOpenCallback = new HttpResponseHandler<BaseResponse>() {


        @Override
        public void onResponse(BaseResponse response) {

            if (response.code == 200) {
                String objectResult = response.msg;

                try {

                    AGSLog.e(objectResult + "发券曝光sendOpen----------->>>>");
                } catch (Exception e) {
                    AGSLog.e(e.toString() + "111----------->>>>");

                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Reports an exposure for the given ad ids to /eventcollect, with event "exposure" and the
     * current time in milliseconds.
     */
    public void sendOpen(String putonid, String materialid) {
        Log.i("wyumers", "sendOpen");
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("putonid", putonid);
        stringMap.put("materialid", materialid);
        String sessionid = com.prisatra.sdk.adsdk.utils.PrisaTraUtils.digest(com.prisatra.sdk.adsdk.utils.PrisaTraUtils.getPhoneIp()
                + com.prisatra.sdk.adsdk.utils.PrisaTraUtils.getUserAgent(mcontext) + System.currentTimeMillis());
        stringMap.put("sessionid", sessionid);
        stringMap.put("appkey", AdJzApplication.Appkey);
        stringMap.put("activityid", AdJzApplication.Activityid);
        stringMap.put("templateid", AdJzApplication.Templateid);
        stringMap.put("event", "exposure");
        stringMap.put("eventtime", System.currentTimeMillis() + "");
        Utils.getRequestData(stringMap, "utf-8").toString();
        PostRequest postRequest = new PostRequest(sendOpenCallback);
        postRequest.setHost(Constants.BASE_URL)
                .setPath("/eventcollect")
                .setParams(stringMap);

        HTTPServer.getInstance().doRequest(postRequest);
    }

    /**
     * Click events only log the server's reply on code 200.
     */
    HttpResponseHandler<BaseResponse> clickOpenCallback = new HttpResponseHandler<BaseResponse>() {


        @Override
        public void onResponse(BaseResponse response) {

            if (response.code == 200) {
                String objectResult = response.msg;

                try {

                    AGSLog.e(objectResult + "发券点击----------->>>>");
                } catch (Exception e) {
                    AGSLog.e(e.toString() + "111----------->>>>");

                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Reports a click to /eventcollect using the putonid and materialid fields stored by the
     * Handler; both listeners call this before opening the link.
     */
    public void clickOpen() {
        Log.i("wyumers", "sendOpen");
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("putonid", putonid);
        stringMap.put("materialid", materialid);
        String sessionid = com.prisatra.sdk.adsdk.utils.PrisaTraUtils.digest(com.prisatra.sdk.adsdk.utils.PrisaTraUtils.getPhoneIp()
                + com.prisatra.sdk.adsdk.utils.PrisaTraUtils.getUserAgent(mcontext) + System.currentTimeMillis());
        stringMap.put("sessionid", sessionid);
        stringMap.put("appkey", AdJzApplication.Appkey);
        stringMap.put("activityid", AdJzApplication.Activityid);
        stringMap.put("templateid", AdJzApplication.Templateid);
        // Same parameters as sendOpen except the event name, so the server tells the two apart by
        // this value alone.
        stringMap.put("event", "click");
        stringMap.put("eventtime", System.currentTimeMillis() + "");
        Utils.getRequestData(stringMap, "utf-8").toString();
        PostRequest postRequest = new PostRequest(clickOpenCallback);
        postRequest.setHost(Constants.BASE_URL)
                .setPath("/eventcollect")
                .setParams(stringMap);

        HTTPServer.getInstance().doRequest(postRequest);
    }


}
