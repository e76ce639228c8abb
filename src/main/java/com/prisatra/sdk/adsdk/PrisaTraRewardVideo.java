/*
 * Plays a full-screen reward video ad whose video URL, link, logo, texts and tracking ids arrive
 * as intent extras. Each new surface gets a new MediaPlayer, which starts only after both
 * onPrepared and onVideoSizeChanged have fired and replays on completion. A Timer counts the field
 * time down once a second on the UI thread. Before time reaches zero, close buttons open a
 * confirmation dialog; afterwards close buttons and the back key finish at once. Tapping the
 * bottom bar posts a click event and opens the ad link. User actions are reported to
 * AdJzApplication.adJzuRewardVideoCallBack whenever it is set.
 */
package com.prisatra.sdk.adsdk;

import android.app.Activity;
import android.content.DialogInterface;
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

public class PrisaTraRewardVideo extends Activity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, SurfaceHolder.Callback,
        MediaPlayer.OnVideoSizeChangedListener
{
    /**
     * Replaced by playVideo and set to null by releaseMediaPlayer; the lifecycle methods check it
     * for null before using it.
     */
    private MediaPlayer mMediaPlayer;
    private SurfaceView mPreview;
    private SurfaceHolder holder;
    /**
     * Playback starts only when both this flag and mIsVideoReadyToBePlayed are true; doCleanUp
     * clears both for each new player.
     */
    private boolean mIsVideoSizeKnown = false;
    private boolean mIsVideoReadyToBePlayed = false;
    private static final String TAG = "MediaPlayerDemo";
    private int mVideoWidth;
    private int mVideoHeight;
    boolean isPlaying=true;
    /**
     * true means sound on at volume 0.5, false means muted. The speaker button flips it, and
     * playVideo reads it so that a rebuilt player keeps the user's choice.
     */
    boolean flage=true;

    private TextView prisatra_reward_time_text;

    private LinearLayout reward_time_linear;
    private RelativeLayout reward_down_linear;

    private ImageView reward_head_logo;

    private TextView reward_head_name;

    private TextView reward_head_name_desc;


    String AdrLink,videoUrl,headLogo,AdName,AdDesc,putonid,materialid,appKey;
    /**
     * Seconds left before the ad may be closed without confirmation. It starts at 16, and the
     * first tick comes almost at once, so the label first reads 还剩15秒 and reaches zero about 15
     * seconds in.
     */
    int time=16;
    /**
     * Playback offset in milliseconds, saved by onPause and sought to by onResume; 0 means there
     * is nothing to restore.
     */
    int position=0;
    ImageView prisatra_image;
    /**
     * A Timer cannot be scheduled again after cancel, so countDown3 builds a new one on every
     * call.
     */
    private Timer timer;

    TimerTask task;
    CustomDialog.Builder builder;
    /**
     * Kept as a field so that onDestroy can dismiss a confirmation dialog that is still showing.
     */
    CustomDialog dialog;
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video);
        mPreview = findViewById(R.id.surface1);
        prisatra_image=findViewById(R.id.prisatra_image);
        holder = mPreview.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        reward_time_linear=findViewById(R.id.reward_time_linear);
        reward_head_logo=findViewById(R.id.reward_head_logo);
        ImageView no_sheng=findViewById(R.id.no_sheng);
        no_sheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles mute on the current player and swaps the icon to show the new state.
                if(flage){
                    no_sheng.setBackgroundResource(R.mipmap.prisatra_shen_noplay);
                    mMediaPlayer.setVolume(0.0f, 0.0f);
                    flage=false;
                }else{
                    no_sheng.setBackgroundResource(R.mipmap.prisatra_shen_play);
                    mMediaPlayer.setVolume(0.5f, 0.5f);
                    flage=true;
                }
            }
        });
        findViewById(R.id.prisatra_image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                // Before the countdown ends, closing needs confirmation through closeAd.
                // Afterwards it reports the close to the callback and finishes at once.
                if(time<=0){
                    if(AdJzApplication.adJzuRewardVideoCallBack!=null){
                        AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchClose();
                    }
                    PrisaTraRewardVideo.this.finish();
                }else{
                    closeAd();

                }

            }
        });


        prisatra_reward_time_text=findViewById(R.id.prisatra_reward_time_text);
        prisatra_reward_time_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the close icon: confirmation while time is above zero, immediate
                // close after that.
                if(time<=0){
                    if(AdJzApplication.adJzuRewardVideoCallBack!=null){
                        AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchClose();
                    }
                    PrisaTraRewardVideo.this.finish();
                }else{
                    closeAd();
                }
            }
        });
        reward_down_linear=findViewById(R.id.reward_down_linear);
        reward_head_name=findViewById(R.id.reward_head_name);
        reward_head_name_desc=findViewById(R.id.reward_head_name_desc);
        // All ad data comes from the launching intent's string extras.
        Intent intent = getIntent();
        AdrLink =intent.getStringExtra("AdrLink");
        videoUrl =intent.getStringExtra("videoUrl");
        headLogo=intent.getStringExtra("headLogo");
        AdName=intent.getStringExtra("AdName");
        AdDesc=intent.getStringExtra("AdDesc");
        putonid=intent.getStringExtra("putonid");
        materialid=intent.getStringExtra("materialid");
        appKey=intent.getStringExtra("appKey");
        String ButtonName=intent.getStringExtra("ButtonName");

        // Names and descriptions longer than 13 characters are cut to their first 13 plus ..., so
        // a 20-character name shows as 16 characters.
        if(AdName.length()>13){
            AdName=AdName.substring(0,13)+"...";
        }
        if(AdDesc.length()>13){
            AdDesc=AdDesc.substring(0,13)+"...";
        }
        TextView select_button=findViewById(R.id.select_button);
        select_button.setText(ButtonName);
        Glide.with(getApplicationContext()).load(headLogo).centerCrop().crossFade().into(reward_head_logo);
        reward_head_name.setText(AdName);
        reward_head_name_desc.setText(AdDesc);
        // Reports the click to the server and to the callback, then opens AdrLink with a VIEW
        // intent; this activity is not finished and stays beneath.
        reward_down_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOpen();
                if(AdJzApplication.adJzuRewardVideoCallBack!=null){
                    AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchAd();
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(AdrLink);
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        // The timer area acts only once the countdown is over; taps before that do nothing.
        reward_time_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(time<=0){
                    if(AdJzApplication.adJzuRewardVideoCallBack!=null){
                        AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchClose();
                    }
                    finish();
                }

            }
        });
        // The countdown starts as soon as the views are ready, before the video has loaded.
        countDown3();
    }
    /**
     * 定时器：每隔一秒更新一次倒计时
     */
    private void countDown3() {
        // Each call makes a fresh Timer and task, so any caller that restarts the countdown must
        // cancel the previous timer first.
        timer = new Timer();
        task = new TimerTask() {
            public void run() {
                // TimerTask runs on the Timer's own thread, so the view updates are posted to the
                // UI thread.
                runOnUiThread(new Runnable() {      // UI thread
                    @Override
                    public void run() {
                        // The task is not cancelled at zero: time keeps falling below zero, and
                        // the else branch reapplies the visible bar and the 关闭 label every second.
                        time--;
                        if(time>0){
                            prisatra_reward_time_text.setText("还剩"+time+"秒");
                        }else{
                            reward_down_linear.setVisibility(View.VISIBLE);
                            prisatra_reward_time_text.setText("关闭");
                        }
                    }
                });
            }
        };
        // The first delay is time in milliseconds, 16 at launch, so the first tick follows almost
        // at once; later ticks are 1000 ms apart.
        timer.schedule(task, (time), 1000);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown while the activity is hidden; onResume restarts it only when a
        // player exists.
        timer.cancel();
    }

    private void playVideo() {
        // Releases the old player and clears the ready and size flags so playback waits for both
        // callbacks from the new player.
        releaseMediaPlayer();
        doCleanUp();
        Log.i("wyumers",videoUrl);
        try {
            // Create a new media player and set the listeners
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(videoUrl);
            mMediaPlayer.setDisplay(holder);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if(flage){
                Log.i("CHAPING","11111");
                mMediaPlayer.setVolume(0.5f, 0.5f);

            }else{
                Log.i("CHAPING","22222");
                mMediaPlayer.setVolume(0.0f, 0.0f);

            }
        } catch (Exception e) {
            Log.e(TAG, "error: " + e.getMessage(), e);
        }
    }
    /**
     * Returns 0 when no player exists instead of touching a released one.
     */
    private long getCurrentPosition(){
        if(mMediaPlayer!=null){
            return   mMediaPlayer.getCurrentPosition();
        }
        return 0L;
    }
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
        Log.d(TAG, arg0.getCurrentPosition()+"");
        Log.d(TAG, "onBufferingUpdate percent:" + percent);

    }


    /**
     * Calling start on a completed player replays the video from the beginning, so it loops until
     * the activity closes.
     */
    public void onCompletion(MediaPlayer arg0) {
        isPlaying=false;
        if(mMediaPlayer!=null){
            mMediaPlayer.start();
        }
        Log.d(TAG, "onCompletion called");
    }


    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.v(TAG, "onVideoSizeChanged called");
        // A zero dimension does not mark the size as known, so playback keeps waiting.
        if (width == 0 || height == 0) {
            Log.e(TAG, "invalid video width(" + width + ") or height(" + height + ")");
            return;
        }
        mIsVideoSizeKnown = true;
        mVideoWidth = width;
        mVideoHeight = height;
        // Whichever of this method and onPrepared fires second is the one that starts playback.
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        }
    }


    public void onPrepared(MediaPlayer mediaplayer) {
        Log.d(TAG, "onPrepared called");
        // Hides the placeholder image as soon as the video is prepared.
        prisatra_image.setVisibility(View.GONE);
        mIsVideoReadyToBePlayed = true;
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        }
    }

    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
        Log.d(TAG, "surfaceChanged called");

    }


    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        Log.d(TAG, "surfaceDestroyed called");
    }


    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated called");
        // Every new surface builds a new player from videoUrl, in place of the old one.
        playVideo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mMediaPlayer!=null){
            Log.d(TAG, "onPause:1");
            // Adds two seconds to the remaining countdown (5 left becomes 7) and restarts the
            // timer, cancelling the old one, which a pause without a stop leaves running. This is
            // skipped while no player exists, as on first launch before surfaceCreated.
            if(time>0){
                time=time+2;
                timer.cancel();
                countDown3();
            }
            // Seeks back to the offset that onPause saved.
            if(position!=0){
                Log.d(TAG, "onPause:2");
                mMediaPlayer.seekTo(position);
            }
            // Restarts only a player that has already been both prepared and sized.
            if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
                mMediaPlayer.start();
            }
        }


    }



    @Override
    protected void onPause() {
        super.onPause();
        if(mMediaPlayer!=null){
            // Saves the offset before pausing so that onResume can seek back to it.
            position=mMediaPlayer.getCurrentPosition();
            mMediaPlayer.pause();
            Log.d(TAG, "onPause:"+position);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and cancels the countdown, so no tick posts work to a destroyed
        // activity.
        releaseMediaPlayer();
        doCleanUp();
        timer.cancel();
        if(dialog!=null){
            dialog.dismiss();
        }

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

    private void startVideoPlayback() {
        Log.v(TAG, "startVideoPlayback");
        // Sizes the surface buffer to the video's pixel size, for example 720 by 1280, before
        // starting.
        holder.setFixedSize(mVideoWidth, mVideoHeight);
        mMediaPlayer.start();

    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is always consumed. Its release finishes the activity only after the
        // countdown; before that it is ignored.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if(time<=0 && event.getAction()==KeyEvent.ACTION_UP){
                if(AdJzApplication.adJzuRewardVideoCallBack!=null){
                    AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchClose();
                }
                finish();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Logs the server message only for code 200; other codes are ignored here.
     */
    HttpResponseHandler<BaseResponse> clickOpenCallback = new HttpResponseHandler<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse response) {
            if (response.code == 200) {
                String message = response.msg;
                try {
                    AGSLog.e(message + "发券点击----------->>>>");
                } catch (Exception e) {
                    AGSLog.e(e.toString() + "111----------->>>>");
                    e.printStackTrace();
                }
            }
        }
    };

    public void clickOpen(){

        Log.i("wyumers","sendOpen");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("putonid", putonid);
        params.put("materialid",materialid);
        // sessionid is a digest of the phone IP, the user agent and the current time in
        // milliseconds, so each click gets a new value.
        params.put("sessionid",  PrisaTraUtils.digest(PrisaTraUtils.getPhoneIp()+ PrisaTraUtils.getUserAgent(getApplicationContext())+System.currentTimeMillis()));
        params.put("appkey", appKey);
        // The activity and template ids come from static fields on AdJzApplication.
        params.put("activityid", AdJzApplication.Activityid);
        params.put("templateid", AdJzApplication.Templateid);

        // Marks the event as a click and stamps it with the current epoch time in milliseconds.
        params.put("event", "click");
        params.put("eventtime", System.currentTimeMillis()+"");
        Utils.getRequestData(params, "utf-8").toString();
        // 开始请求
        PostRequest request = new PostRequest(clickOpenCallback);
        request.setHost(Constants.BASE_URL)
                .setPath("/eventcollect")
                .setParams(params);
        HTTPServer.getInstance().doRequest(request);

    }

    public void closeAd(){
        // Any exception while building or showing the dialog is ignored, and the ad stays open.
        try{
            // A new builder and dialog are made on each call; the dialog goes into the field so
            // that onDestroy can dismiss it.
            builder = new CustomDialog.Builder(this);
            // Confirming fires onRewardVideoTouchSkip, then the close, and finishes. The negative
            // button only dismisses the dialog and leaves the ad open.
            builder.setPositiveButton("",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            if(AdJzApplication.adJzuRewardVideoCallBack!=null){
                                AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchSkip();
                                AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchClose();
                            }
                            dialog.dismiss();
                            finish();
                        }
                    });

            builder.setNegativeButton("",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            dialog = builder.create();
            dialog.show();
        }catch (Exception e){

        }

    }
}
