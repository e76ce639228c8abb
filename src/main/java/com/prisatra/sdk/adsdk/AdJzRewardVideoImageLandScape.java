/*
 * Shows a landscape reward ad as a zoomable image downloaded from the videoUrl extra, with a
 * countdown that controls when it may close. onCreate reads the ad fields from the launching
 * Intent, wires the close controls and the image tap, then starts countDown3, whose Timer lowers
 * the shared time field on the UI thread. Close taps finish at once when time has reached zero;
 * before that they open closeAd's confirm dialog. A tap on the image reports a click through
 * clickOpen and opens AdrLink. onPause and onResume use flage to restart the countdown with extra
 * time.
 */
package com.prisatra.sdk.adsdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisatra.sdk.adsdk.net.BaseResponse;
import com.prisatra.sdk.adsdk.net.HTTPServer;
import com.prisatra.sdk.adsdk.net.HttpResponseHandler;
import com.prisatra.sdk.adsdk.net.PostRequest;
import com.prisatra.sdk.adsdk.utils.PrisaTraUtils;
import com.prisatra.sdk.adsdk.utils.AdJzApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AdJzRewardVideoImageLandScape extends Activity {
    String AdDesc;
    String AdName;
    String AdrLink;
    private TextView prisatra_reward_time_text;
    String appKey;
    String headLogo;
    String materialid;
    private String path;
    String putonid;
    private LinearLayout reward_time_linear;
    private SubsamplingScaleImageView rewardvideo_images;
    TimerTask task;
    private Timer timer;
    String videoUrl;
    private boolean mIsVideoSizeKnown = false;
    private boolean mIsVideoReadyToBePlayed = false;
    /**
     * Seconds counter shared by the timer and every click handler; starting at 16, the first tick
     * makes it 15, so the label runs from 还剩15秒 to 还剩1秒 and shows 关闭 on the 16th tick. Ticks go on
     * after that, so time turns negative and the time <= 0 checks stay true.
     */
    int time = 16;
    /**
     * Handles the /eventcollect reply to clickOpen: only a 200 status has its message logged, and
     * any other status is ignored.
     */
    HttpResponseHandler<BaseResponse> clickOpenCallback = new HttpResponseHandler<BaseResponse>() {
        public void onResponse(BaseResponse response) {
            int code = response.code;
            if (code == 200) {
                String resultContent = response.msg;
                try {
                    AGSLog.e(resultContent + "发券点击----------->>>>");
                } catch (Exception e) {
                    AGSLog.e(e.toString() + "111----------->>>>");
                    e.printStackTrace();
                }
            }

        }
    };
    /**
     * Set by onPause and cleared by onResume, so the time bonus applies only to a resume that
     * follows a pause, not to the first resume after onCreate.
     */
    boolean flage = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_jz_reward_video_image);
        // Forces this screen into landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        reward_time_linear = findViewById(R.id.reward_time_linear);
        findViewById(R.id.prisatra_image_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Before the countdown ends, the close icon asks for confirmation instead of
                // closing; after it ends, the host hears of the close and the activity finishes.
                if (time <= 0) {
                    if (AdJzApplication.adJzuRewardVideoCallBack != null) {
                        AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchClose();
                    }

                    finish();
                } else {
                    closeAd();
                }

            }
        });
        prisatra_reward_time_text = findViewById(R.id.prisatra_reward_time_text);
        prisatra_reward_time_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same rule as the close icon, so the countdown label becomes a close control once
                // it shows 关闭.
                if (time <= 0) {
                    if (AdJzApplication.adJzuRewardVideoCallBack != null) {
                        AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchClose();
                    }

                    finish();
                } else {
                    closeAd();
                }

            }
        });
        // Each field stays null when its extra is missing; putonid, materialid and appKey feed
        // clickOpen, and AdrLink is the click-through target.
        Intent intent = getIntent();
        AdrLink = intent.getStringExtra("AdrLink");
        videoUrl = intent.getStringExtra("videoUrl");
        headLogo = intent.getStringExtra("headLogo");
        AdName = intent.getStringExtra("AdName");
        AdDesc = intent.getStringExtra("AdDesc");
        putonid = intent.getStringExtra("putonid");
        materialid = intent.getStringExtra("materialid");
        appKey = intent.getStringExtra("appKey");
        rewardvideo_images = findViewById(R.id.rewardvideo_images);
        // With SCALE_TYPE_CUSTOM the min scale set next is used as given, so zoom is held between
        // 1.0 and 1.5.
        rewardvideo_images.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        rewardvideo_images.setMinScale(1.0F);
        rewardvideo_images.setMaxScale(1.5F);
        // Fetched as a file rather than a bitmap so the subsampling view can decode it from disk;
        // the view stays empty until the download completes.
        Glide.with(this).load(videoUrl).downloadOnly(new SimpleTarget<File>() {
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                rewardvideo_images.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(2.0F, new PointF(0.0F, 0.0F), SubsamplingScaleImageView.ORIENTATION_0));
            }
        });
        rewardvideo_images.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reports the click first, then notifies the host, then opens AdrLink with
                // ACTION_VIEW in whatever app handles it.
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
        reward_time_linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This container only closes after the countdown has finished; earlier taps do
                // nothing and show no dialog.
                if (time <= 0) {
                    if (AdJzApplication.adJzuRewardVideoCallBack != null) {
                        AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchClose();
                    }

                    finish();
                }

            }
        });
        countDown3();
    }

    /**
     * Each call creates a fresh Timer; onStop cancels the current one, and onResume cancels it too
     * before it starts a new one, so two timers never run at once after a pause.
     */
    private void countDown3() {
        // A cancelled Timer accepts no new tasks, which is why every restart builds a new one.
        timer = new Timer();
        task = new TimerTask() {
            public void run() {
                // TimerTask runs on the Timer's own thread, so the decrement and label update are
                // posted to the UI thread, the same thread as the click handlers that read time.
                runOnUiThread(new Runnable() {
                    public void run() {
                        time--;
                        if (time > 0) {
                            prisatra_reward_time_text.setText("还剩" + time + "秒");
                        } else {
                            prisatra_reward_time_text.setText("关闭");
                        }

                    }
                });
            }
        };
        // The first tick comes after time milliseconds (16 ms on the first call), then one each
        // second.
        timer.schedule(task, time, 1000);
    }

    public void clickOpen() {
        Log.i("wyumers", "sendOpen");
        HashMap<String, String> params = new HashMap<>();
        params.put("putonid", putonid);
        params.put("materialid", materialid);
        // Digest of device IP, user agent and current milliseconds, so each click sends a new
        // session id.
        params.put("sessionid", PrisaTraUtils.digest(PrisaTraUtils.getPhoneIp() + PrisaTraUtils.getUserAgent(getApplicationContext()) + System.currentTimeMillis()));
        params.put("appkey", appKey);
        // Activity and template ids are the static values that AdJzuApi.jzInitGame stores in
        // AdJzApplication.
        params.put("activityid", AdJzApplication.Activityid);
        params.put("templateid", AdJzApplication.Templateid);
        params.put("event", "click");
        params.put("eventtime", System.currentTimeMillis() + "");
        Utils.getRequestData(params, "utf-8").toString();
        PostRequest request = new PostRequest(clickOpenCallback);
        request.setHost(Constants.BASE_URL).setPath("/eventcollect").setParams(params);
        HTTPServer.getInstance().doRequest(request);
    }

    protected void onStop() {
        super.onStop();
        // Stops the countdown while hidden; it restarts only through onResume, and only while time
        // is still above zero.
        timer.cancel();
    }

    /**
     * Confirm dialog shown when closing early: positive reports a skip, then the close, and
     * finishes, negative only dismisses and keeps the countdown running.
     */
    public void closeAd() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (AdJzApplication.adJzuRewardVideoCallBack != null) {
                    AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchSkip();
                    AdJzApplication.adJzuRewardVideoCallBack.onRewardVideoTouchClose();
                }

                finish();
            }
        });
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    protected void onResume() {
        super.onResume();
        Log.i("fullsdk", "onResume");
        if (flage) {
            // On returning from the background the user is given 2 extra seconds, e.g. 5 left
            // becomes 7; no time is added once the countdown has finished. The old timer, which a
            // pause without a stop leaves running, is cancelled first.
            if (time > 0) {
                Log.i("fullsdk", "1111");
                time += 2;
                timer.cancel();
                countDown3();
            }

            flage = false;
        }

    }

    protected void onPause() {
        super.onPause();
        // Only marks the pause; the timer keeps ticking until onStop cancels it.
        flage = true;
        Log.i("fullsdk", "onPause");
    }
}
