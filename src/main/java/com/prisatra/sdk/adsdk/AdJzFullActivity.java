/*
 * Shows a full-screen ad and closes it after a short countdown. The ad is either a muted, looping
 * video with an info bar or a single image. The Intent extras supply the link, tracking ids,
 * texts, image URL and video source, and the video branch is chosen when the video extra contains
 * ".mp4". A tap on the ad posts a click event to the event-collect endpoint, notifies the shared
 * splash callback held in AdJzApplication and opens the link in a viewer. The countdown runs on a
 * Timer whose ticks are moved onto the UI thread, and pausing then resuming the screen restarts it
 * with extra time.
 */
package com.prisatra.sdk.adsdk;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisatra.sdk.adsdk.net.BaseResponse;
import com.prisatra.sdk.adsdk.net.HTTPServer;
import com.prisatra.sdk.adsdk.net.HttpResponseHandler;
import com.prisatra.sdk.adsdk.net.PostRequest;
import com.prisatra.sdk.adsdk.utils.PrisaTraUtils;
import com.prisatra.sdk.adsdk.utils.AdJzApplication;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own MediaPlayer and SurfaceHolder listener, so the player callbacks and the surface
 * lifecycle all land on this one object and share the size and readiness fields below.
 */
public class AdJzFullActivity extends Activity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
    private static final String TAG = "MediaPlayerDemo";
    /**
     * Video size as reported by onVideoSizeChanged; doCleanUp resets it to 0 and
     * startVideoPlayback applies it to the holder.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private MediaPlayer mMediaPlayer;
    private SurfaceView mPreview;
    private SurfaceHolder holder;
    private String video;
    /**
     * Playback starts only when both flags are true. Each flag is set by its own player callback,
     * and the two callbacks may arrive in either order.
     */
    private boolean mIsVideoSizeKnown = false;
    private boolean mIsVideoReadyToBePlayed = false;
    private TextView prisatra_full_skip, prisatra_full_text;
    private ImageView prisatra_full_image;
    ImageView prisatra_gif;
    private Timer timer;
    private String AdrLink, materialid, putonid, appKey, url;
    String AdName, AdDesc, ButtonName;
    ImageView reward_head_logo;
    TextView reward_head_name;
    TextView reward_head_name_desc;
    TextView select_button;
    LinearLayout shape_corner_down;
    private TextView prisatra_reward_time_text;
    TimerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All extras are read into fields first, because the click handlers and clickOpen use them
        // later.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_jz_full);

        Intent intent = getIntent();
        AdrLink = intent.getStringExtra("AdrLink");

        url = intent.getStringExtra("url");
        appKey = intent.getStringExtra("appKey");
        materialid = intent.getStringExtra("materialid");
        putonid = intent.getStringExtra("putonid");
        AdName = intent.getStringExtra("AdName");
        AdDesc = intent.getStringExtra("AdDesc");
        ButtonName = intent.getStringExtra("ButtonName");
        video = intent.getStringExtra("video");
        prisatra_full_text = findViewById(R.id.prisatra_full_text);
        prisatra_full_image = findViewById(R.id.prisatra_full_image);
        prisatra_full_skip = findViewById(R.id.prisatra_full_skip);
        prisatra_gif = findViewById(R.id.prisatra_gif);
        // The splash callback is told about the skip before the screen finishes, and it is
        // null-checked on every use because it is a shared static.
        prisatra_full_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdJzApplication.adJzuSplashCallBack != null) {
                    AdJzApplication.adJzuSplashCallBack.onSplashTouchSkip();
                }
                finish();

            }
        });
        // On a tap the click is reported before the link opens. The screen itself stays alive
        // under the opened viewer.
        prisatra_full_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOpen();
                if (AdJzApplication.adJzuSplashCallBack != null) {
                    AdJzApplication.adJzuSplashCallBack.onSplashTouchAd();
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(AdrLink);
                intent.setData(content_url);
                startActivity(intent);

            }
        });
        // Any video value containing ".mp4" takes this branch: the image is hidden, the info bar
        // is filled from AdName, AdDesc and ButtonName, and url becomes the logo. Otherwise url
        // fills the full-screen image.
        if (video.contains(".mp4")) {
            prisatra_full_image.setVisibility(View.GONE);
            mPreview = findViewById(R.id.surface1);
            reward_head_logo = (ImageView) findViewById(R.id.reward_head_logo);
            reward_head_name = (TextView) findViewById(R.id.reward_head_name);
            reward_head_name_desc = (TextView) findViewById(R.id.reward_head_name_desc);
            select_button = (TextView) findViewById(R.id.select_button);
            reward_head_name.setText(AdName);
            reward_head_name_desc.setText(AdDesc);
            select_button.setText(ButtonName);
            RelativeLayout reward_down_linear = (RelativeLayout) findViewById(R.id.reward_down_linear);
            reward_down_linear.setVisibility(View.VISIBLE);
            reward_down_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickOpen();
                    if (AdJzApplication.adJzuSplashCallBack != null) {
                        AdJzApplication.adJzuSplashCallBack.onSplashTouchAd();
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(AdrLink);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });
            Glide.with(getApplicationContext()).load(url).centerCrop()
                    .crossFade()
                    .into(reward_head_logo);
            // Registering this activity as the holder callback defers player creation to
            // surfaceCreated. SURFACE_TYPE_PUSH_BUFFERS is a setting that older Android versions
            // needed for video output; newer ones ignore it.
            holder = mPreview.getHolder();
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickOpen();
                    if (AdJzApplication.adJzuSplashCallBack != null) {
                        AdJzApplication.adJzuSplashCallBack.onSplashTouchAd();
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(AdrLink);
                    intent.setData(content_url);
                    startActivity(intent);

                }
            });
        } else {

            Glide.with(getApplicationContext()).load(url).centerCrop()
                    .crossFade()
                    .into(prisatra_full_image);

        }

        // The countdown starts in both branches, so the screen closes on time even if the video
        // never loads.
        countDown3();

    }


    /**
     * Reports one click event. Each call builds a fresh session id by passing the phone IP, the
     * user agent and the current time through PrisaTraUtils.digest.
     */
    public void clickOpen() {
        Log.i("wyumers", "sendOpen");
        HashMap<String, String> map = new HashMap<>();


        map.put("putonid", putonid);
        map.put("materialid", materialid);
        String sessionid = PrisaTraUtils.digest(PrisaTraUtils.getPhoneIp() + PrisaTraUtils.getUserAgent(getApplicationContext()) + System.currentTimeMillis());
        map.put("sessionid", sessionid);
        map.put("appkey", appKey);
        // The activity and template ids come from static fields on AdJzApplication, so they
        // reflect whatever was last stored there.
        map.put("activityid", AdJzApplication.Activityid);
        map.put("templateid", AdJzApplication.Templateid);
        map.put("event", "click");
        map.put("eventtime", "" + System.currentTimeMillis());
        Log.i("fullclick",map.toString());
        Utils.getRequestData(map, "utf-8").toString();

        // The request goes through the HTTPServer singleton and is answered on clickOpenCallback.
        // The click handlers open the link right after this call returns, whatever the response.
        PostRequest request = new PostRequest(clickOpenCallback);
        request.setHost(Constants.BASE_URL).setPath("/eventcollect")
                .setParams(map);
        Log.i("fullclick", request.getUrl());
        HTTPServer.getInstance().doRequest(request);

    }

    /**
     * The server message is logged only when the response code is 200. Other codes are ignored and
     * nothing is retried.
     */
    HttpResponseHandler<BaseResponse> clickOpenCallback = new HttpResponseHandler<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse response) {
            if (response.code == 200) {
                String msg = response.msg;
                Log.i("fullclick", msg);
                try {
                    AGSLog.e(msg + "发券点击----------->>>>");
                } catch (Exception e) {
                    AGSLog.e(e.toString() + "111----------->>>>");
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Cancelling here stops the ticks while the screen is hidden. A cancelled Timer cannot be
     * scheduled again, which is why onResume builds a new one through countDown3.
     */
    @Override
    protected void onStop() {
        super.onStop();
        timer.cancel();//停止倒计时
    }
    /**
     * Seconds left on the countdown. It drops by one per tick and rises by 2 on each return from a
     * pause.
     */
    int time = 6;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }

    }

    /**
     * Set by onPause, so onResume can tell a return from a pause apart from the first resume after
     * onCreate, which must not add time.
     */
    boolean flage = false;

    /**
     * Each tick runs on the UI thread because it changes views. Starting from 6, the ticks show 5,
     * 4, 3, 2 and 1, and the sixth tick brings time to 0, fires onSplashTouchClose and finishes
     * the screen. The first tick waits time milliseconds, not seconds, and later ticks follow
     * every 1000 ms.
     */
    private void countDown3() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        time--;
                        if (time > 0) {
                            prisatra_full_text.setText(time+"");
                        }else {
                            if (AdJzApplication.adJzuSplashCallBack != null) {
                                AdJzApplication.adJzuSplashCallBack.onSplashTouchClose();
                            }
                            finish();

                            prisatra_full_text.setText("");


                        }

                    }
                });
            }
        };
        // 开启任务，每隔1秒执行一次
        timer.schedule(task,time, 1000);
    }

    protected void onResume() {
        super.onResume();
        Log.i("fullsdk", "onResume");

        if (flage) {
            if (time>0){
                Log.i("fullsdk", "1111");
                // Coming back adds two seconds. For example, leaving with 3 left restarts the
                // countdown from 5. countDown3 makes a new Timer; the old one is cancelled first,
                // as a pause without a stop leaves it running.
                time=time+2;
                timer.cancel();
                countDown3();
            }
            // Playback resumes only if the current player has had both its prepare and size
            // callbacks. Otherwise onPrepared or onVideoSizeChanged starts it later.
            if (mMediaPlayer != null && mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
                mMediaPlayer.start();
            }
            flage = false;

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the pause so that the next onResume adds time and restarts the countdown and the
        // video.
        flage = true;
        if (mMediaPlayer != null) {
            // The video is paused while the screen is not visible; onResume starts it again.
            mMediaPlayer.pause();
        }
        Log.i("fullsdk", "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("fullsdk", "destory");
        // The player is released and its readiness flags are cleared before the countdown is
        // stopped.
        releaseMediaPlayer();
        doCleanUp();
        timer.cancel();
        timer.cancel();
    }

    /**
     * Any earlier player is released and the flags are cleared first, so readiness left from an
     * old player never starts the new one. The volume is set to 0 on both channels, so the video
     * plays muted. An exception is only logged, and the countdown still closes the screen.
     */
    private void playVideo() {

        releaseMediaPlayer();
        doCleanUp();
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(video);
            mMediaPlayer.setDisplay(holder);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setVolume(0f, 0f);
        } catch (Exception e) {
            Log.e(TAG, "error: " + e.getMessage(), e);
        }
    }

    private long getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }


    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
        Log.d(TAG, arg0.getCurrentPosition() + "");
        Log.d(TAG, "onBufferingUpdate percent:" + percent);

    }

    /**
     * Calling start after the end replays from the beginning, so the video loops until the screen
     * closes.
     */
    @Override
    public void onCompletion(MediaPlayer arg0) {

        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
        Log.d(TAG, "onCompletion called");
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.v(TAG, "onVideoSizeChanged called");
        // A width or height of 0 is rejected without setting the flag, so playback waits for a
        // later valid size.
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
        // Hides the gif view once the player can play, then starts playback if the size is already
        // known.
        prisatra_gif.setVisibility(View.GONE);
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

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated called");
        // The player is created only once the surface exists, because setDisplay needs a live
        // holder. Each surface re-creation releases the old MediaPlayer and builds a new one.
        playVideo();
    }

    /**
     * Sizes the surface buffer to the video's own dimensions before starting. For a 1280x720 video
     * the holder gets a 1280x720 buffer.
     */
    private void startVideoPlayback() {
        Log.v(TAG, "startVideoPlayback");
        holder.setFixedSize(mVideoWidth, mVideoHeight);
        mMediaPlayer.start();
    }

    /**
     * Setting the field to null after release lets the null checks elsewhere tell a live player
     * from a released one.
     */
    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Resets size and readiness so that only callbacks from the next player can start playback.
     */
    private void doCleanUp() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mIsVideoReadyToBePlayed = false;
        mIsVideoSizeKnown = false;
    }
}
