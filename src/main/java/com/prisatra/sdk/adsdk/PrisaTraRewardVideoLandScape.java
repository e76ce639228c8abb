/*
 * Full-screen landscape activity that plays a reward video ad on a SurfaceView and runs a
 * countdown that decides how the screen may be closed. onCreate reads the ad data from intent
 * extras, wires the mute, close, countdown and bottom ad views, and starts a Timer whose ticks
 * update the countdown on the UI thread. Playback starts once the surface exists, and start is
 * held back until both onPrepared and onVideoSizeChanged have set their flags. onPause saves the
 * position and onResume seeks back and extends the countdown. Clicking the bottom area posts a
 * click event and opens the ad link, and events go to the static
 * AdJzApplication.adJzuRewardVideoCallBack when it is set.
 */
package com.prisatra.sdk.adsdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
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

public class PrisaTraRewardVideoLandScape extends Activity implements
        OnBufferingUpdateListener, OnCompletionListener,
        OnPreparedListener, OnVideoSizeChangedListener, SurfaceHolder.Callback {
    private static final String TAG = "MediaPlayerDemo";
    String AdrLink;
    String videoUrl;
    String headLogo;
    String AdName;
    String AdDesc;
    String putonid;
    String materialid;
    String appKey;
    ImageView prisatra_image;
    private TextView prisatra_reward_time_text;
    private LinearLayout reward_time_linear;
    private RelativeLayout reward_down_linear;
    private int mVideoWidth;
    private int mVideoHeight;
    private MediaPlayer mMediaPlayer;
    private SurfaceView mPreview;
    private SurfaceHolder holder;
    private ImageView reward_head_logo;
    private TextView reward_head_name;
    private TextView reward_head_name_desc;
    private boolean mIsVideoSizeKnown = false;
    private boolean mIsVideoReadyToBePlayed = false;
    boolean isPlaying = true;
    /**
     * Sound state: true means volume 0.5 and false means muted. playVideo reads it, so a newly
     * built player keeps the user's choice.
     */
    boolean flage = true;
    /**
     * Seconds left on the countdown; any value of zero or less allows closing. Starting at 16, the
     * ticks show 15 down to 1, and the 16th tick reaches 0 and shows the close label.
     */
    int time = 16;
    TimerTask task;
    private Timer timer;
    /**
     * Playback position in milliseconds, saved in onPause; 0 means onResume does not seek.
     */
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mPreview = (SurfaceView) findViewById(R.id.surface1);
        prisatra_image = (ImageView) findViewById(R.id.prisatra_image);
        holder = mPreview.getHolder();
        // Registering the callback makes surfaceCreated start playback, so the player always has a
        // valid display.
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        reward_time_linear = (LinearLayout) findViewById(R.id.reward_time_linear);
        final ImageView no_sheng = (ImageView) findViewById(R.id.no_sheng);
        // Toggles flage, the icon and the live player volume between 0.5 and 0.
        no_sheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flage) {
                    no_sheng.setBackgroundResource(R.mipmap.prisatra_shen_noplay);
                    mMediaPlayer.setVolume(0, 0);
                    flage = false;
                } else {
                    no_sheng.setBackgroundResource(R.mipmap.prisatra_shen_play);
                    mMediaPlayer.setVolume(0.5f, 0.5f);
                    flage = true;
                }

            }
        });
        reward_head_logo = (ImageView) findViewById(R.id.reward_head_logo);
        // After the countdown this reports the close and finishes; before it, closeAd asks for
        // confirmation.
        findViewById(R.id.prisatra_image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (time <= 0) {
                    //上报关闭视频事件
                    if (AdJzApplication.adJzuRewardVideoCallBack != null) {
                        AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchClose();
                    }
                    finish();
                } else {
                    closeAd();
                }
            }
        });
        prisatra_reward_time_text = (TextView) findViewById(R.id.prisatra_reward_time_text);
        // Same behaviour as the close icon, so the countdown label doubles as a close button once
        // it reads the close text.
        prisatra_reward_time_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (time <= 0) {
                    //上报关闭视频事件
                    if (AdJzApplication.adJzuRewardVideoCallBack != null) {
                        AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchClose();
                    }
                    finish();
                } else {
                    closeAd();
                }
            }
        });
        reward_down_linear = (RelativeLayout) findViewById(R.id.reward_down_linear);
        reward_head_name = (TextView) findViewById(R.id.reward_head_name);
        reward_head_name_desc = (TextView) findViewById(R.id.reward_head_name_desc);
        Intent inten = getIntent();
        AdrLink = inten.getStringExtra("AdrLink");
        videoUrl = inten.getStringExtra("videoUrl");
        headLogo = inten.getStringExtra("headLogo");
        AdName = inten.getStringExtra("AdName");
        AdDesc = inten.getStringExtra("AdDesc");
        putonid = inten.getStringExtra("putonid");
        materialid = inten.getStringExtra("materialid");
        appKey = inten.getStringExtra("appKey");
        // AdName and AdDesc extras must be present, because length is called on them. A
        // 20-character name becomes its first 13 characters plus "...", 16 characters in all.
        if (AdName.length() > 13) {
            AdName = AdName.substring(0, 13) + "...";
        }
        if (AdDesc.length() > 13) {
            AdDesc = AdDesc.substring(0, 13) + "...";
        }
        String ButtonName = inten.getStringExtra("ButtonName");
        TextView select_button = (TextView) findViewById(R.id.select_button);
        select_button.setText(ButtonName);
        Glide.with(getApplicationContext())
                .load(headLogo)
                .centerCrop()
                .crossFade()
                .into(reward_head_logo);
        reward_head_name.setText(AdName);
        reward_head_name_desc.setText(AdDesc);
        // The countdown makes this area visible when it reaches zero. A click first sends the
        // click event, then notifies the callback, then opens AdrLink with ACTION_VIEW.
        reward_down_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOpen();
                if (AdJzApplication.adJzuRewardVideoCallBack != null) {
                    AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchAd();
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(AdrLink);
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        // Finishes once the countdown is over without calling onRewardVideoTouchClose, unlike the
        // two close controls.
        reward_time_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (time <= 0) {
                    finish();
                }
            }
        });
        // The countdown starts here, independent of whether the video has loaded yet.
        countDown3();
    }

    private void countDown3() {
        // Each call builds a new Timer, so a caller must cancel the previous one or two timers
        // will decrement time.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {      // UI thread
                    @Override
                    public void run() {
                        // Ticks keep running after zero, so time goes negative. Later ticks only
                        // reapply the close state, and every check uses time <= 0.
                        time--;
                        if (time > 0) {
                            prisatra_reward_time_text.setText("还剩" + time + "秒");
                        } else {
                            reward_down_linear.setVisibility(View.VISIBLE);
                            prisatra_reward_time_text.setText("关闭");
                        }
                    }
                });
            }
        };
        // The first tick runs after time milliseconds (16 on the first call), then every 1000 ms.
        timer.schedule(task, time, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A cancelled Timer cannot be reused; onResume builds a new one only when a player exists
        // and time is still positive.
        timer.cancel();
    }

    /**
     * Called from surfaceCreated so the holder is valid for setDisplay. The old player is released
     * and the ready and size flags are cleared first, so a previous player's state cannot trigger
     * start. Errors are only logged, which leaves mMediaPlayer possibly unprepared.
     */
    private void playVideo() {
        releaseMediaPlayer();
        doCleanUp();
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(videoUrl);
            mMediaPlayer.setDisplay(holder);
            // prepareAsync returns at once. The prepare and size events arrive later on the main
            // thread, so the listeners set just after still receive them.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Applies the saved sound state to the new player.
            if (flage) {
                Log.i("CHAPING", "11111");
                mMediaPlayer.setVolume(0.5f, 0.5f);
            } else {
                Log.i("CHAPING", "22222");
                mMediaPlayer.setVolume(0, 0);
            }
        } catch (Exception e) {
            Log.e(TAG, "error: " + e.getMessage(), e);
        }
    }

    /**
     * Returns 0 when no player exists.
     */
    private long getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
        // Logging only; buffering progress does not affect playback or the countdown.
        Log.d(TAG, arg0.getCurrentPosition() + "");
        Log.d(TAG, "onBufferingUpdate percent:" + percent);

    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        isPlaying = false;
        if (mMediaPlayer != null) {
            // Calling start after completion plays the video again from the beginning, so the ad
            // loops until the screen closes.
            mMediaPlayer.start();
        }
        Log.d(TAG, "onCompletion called");
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.v(TAG, "onVideoSizeChanged called");
        // A zero dimension leaves mIsVideoSizeKnown false, so this callback cannot start playback.
        if (width == 0 || height == 0) {
            Log.e(TAG, "invalid video width(" + width + ") or height(" + height + ")");
            return;
        }
        mIsVideoSizeKnown = true;
        mVideoWidth = width;
        mVideoHeight = height;
        // Either callback may arrive first, and whichever arrives second starts playback.
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        Log.d(TAG, "onPrepared called");
        // Hides the placeholder image once the video can be shown.
        prisatra_image.setVisibility(View.GONE);
        mIsVideoReadyToBePlayed = true;
        if (mIsVideoReadyToBePlayed&&mIsVideoSizeKnown) {
            startVideoPlayback();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
        Log.d(TAG, "surfaceChanged called");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        // The player is not released here; that happens in playVideo or onDestroy.
        Log.d(TAG, "surfaceDestroyed called");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated called");
        // Every surface creation builds a fresh player, releasing any previous one and clearing
        // the ready and size flags.
        playVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMediaPlayer != null) {
            Log.d(TAG, "onPause:1");
            // Two extra seconds are added on every resume while the countdown is running. For
            // example, 5 seconds left becomes 7. The old timer, which a pause without a stop
            // leaves running, is cancelled first.
            if(time > 0) {
                time = time + 2;
                timer.cancel();
                countDown3();
            }
            // Playback goes on from the saved position.
            if (position != 0) {
                Log.d(TAG, "onPause:2");
                mMediaPlayer.seekTo(position);
            }
            // If the flags are not both set yet, onPrepared or onVideoSizeChanged will start
            // playback instead.
            if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
                mMediaPlayer.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer != null) {
            // Saves the position before pausing so onResume can seek back to it.
            position = mMediaPlayer.getCurrentPosition();
            mMediaPlayer.pause();
            Log.d(TAG, "onPause:" + position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and clears its flags, then stops the countdown so no tick runs on a
        // finished activity.
        releaseMediaPlayer();
        doCleanUp();
        timer.cancel();
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Nulling the field makes the later null checks skip the released player.
            mMediaPlayer = null;
        }
    }

    /**
     * Clears the dimensions and both gating flags so only a new player's callbacks can start
     * playback.
     */
    private void doCleanUp() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mIsVideoReadyToBePlayed = false;
        mIsVideoSizeKnown = false;
    }

    private void startVideoPlayback() {
        Log.v(TAG, "startVideoPlayback");
        // Sizes the surface buffer to the video's own size, for example 1280 by 720, before
        // starting.
        holder.setFixedSize(mVideoWidth, mVideoHeight);
        mMediaPlayer.start();
    }

    /**
     * 拦截返回键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming the back key means the screen can only be left through its own close
        // controls.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    HttpResponseHandler<BaseResponse> clickOpenCallback = new HttpResponseHandler<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse result) {
            // Only code 200 is handled: the message is logged. Other codes are ignored.
            if (result.code == 200) {
                String aa = result.msg;
                try {
                    AGSLog.e(aa + "发券点击----------->>>>");
                } catch (Exception e) {
                    AGSLog.e(e.toString() + "111----------->>>>");
                    e.printStackTrace();
                }
            }
        }
    };


    public void clickOpen() {
        Log.i("wyumers", "sendOpen");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("putonid", putonid);
        params.put("materialid", materialid);
        // The session id hashes the phone IP, the user agent and the current milliseconds, so each
        // click gets a new id.
        params.put("sessionid", PrisaTraUtils.digest(PrisaTraUtils.getPhoneIp() + PrisaTraUtils.getUserAgent(getApplicationContext()) + System.currentTimeMillis()));
        params.put("appkey", appKey);
        params.put("activityid", AdJzApplication.Activityid);
        params.put("templateid", AdJzApplication.Templateid);
        params.put("event", "click");
        // Event time in epoch milliseconds, as a string.
        params.put("eventtime", "" + System.currentTimeMillis());
        Utils.getRequestData(params, "utf-8").toString();
        PostRequest request = new PostRequest(clickOpenCallback);
        // The request is posted to BASE_URL plus /eventcollect through the shared HTTPServer, and
        // the response goes to clickOpenCallback.
        request.setHost(Constants.BASE_URL)
                .setPath("/eventcollect")
                .setParams(params);
        HTTPServer.getInstance().doRequest(request);
    }

    /**
     * Confirmation shown when closing before the countdown ends. Positive reports a skip, then the
     * close, and finishes. Negative just dismisses, and the video keeps playing.
     */
    public void closeAd() {
        CustomDialog.Builder builder = new CustomDialog.Builder(PrisaTraRewardVideoLandScape.this);
        builder.setPositiveButton("", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (AdJzApplication.adJzuRewardVideoCallBack != null) {
                    // The skip is reported before the close, so a listener sees both events in
                    // that order.
                    AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchSkip();
                    AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchClose();
                }
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
