/*
 * Builds a banner ad view that works through a priority list of ad sources and shows what they
 * deliver. initView picks the priority array for the current appkey from Constants.datas and hands
 * it to showTapAd, which takes one entry per call: code 1 posts to the SDK's own server, code 2
 * loads a TTAdNative express banner, and code 3 loads a UnifiedBannerView. Most failure paths
 * (server error, parse failure, SDK error, onNoAD) call showTapAd again, so the cursor numad moves
 * down the list until it runs out. Server results come back through mHandler on the main looper
 * and are drawn as a single image, a single muted looping video, or an auto-rotating ViewPager
 * carousel, with exposures and clicks reported to the event endpoint. One MediaPlayer is shared by
 * every video page, and an activity lifecycle listener ties cleanup to the destruction of the host
 * activity.
 */
package com.prisatra.sdk.adsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prisatra.sdk.adsdk.callback.AdJzuBannerCallBack;
import com.prisatra.sdk.adsdk.net.BaseResponse;
import com.prisatra.sdk.adsdk.net.HTTPServer;
import com.prisatra.sdk.adsdk.net.HttpResponseHandler;
import com.prisatra.sdk.adsdk.net.PostRequest;
import com.prisatra.sdk.adsdk.utils.PrisaTraUtils;
import com.prisatra.sdk.adsdk.utils.AdJzApplication;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view is its own UnifiedBannerView listener, MediaPlayer listener and SurfaceHolder callback,
 * so all those events land on the shared fields below; banner content is added as child views of
 * this LinearLayout.
 */
public class AdJzBanner extends LinearLayout implements UnifiedBannerADListener, MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener,MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback{
    private Context context;
    private View view;
    /**
     * Index into click for the carousel page last selected; the page-change listener sets it to
     * position modulo click.size(), and carousel click handlers read it to pick the link to open.
     */
    int num=0;

    private boolean isSwitchPager = false;
    /**
     * Carousel pages in server order; MyAdapter maps every pager position onto this list with a
     * modulo, so each View object is reused for many positions.
     */
    private List<View> imageList = new ArrayList<>();
    /**
     * Landing links of the carousel items, added in the same order as imageList so one index
     * selects both the page and its link.
     */
    private List<String> click = new ArrayList<>();
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that constructs
     * the view; the timer task uses it to move ViewPager changes off the Timer thread.
     */
    Handler myHandler = new Handler();
    Timer mTimer;
    /**
     * Starting pager position, far from zero so the carousel can also be swiped backwards; with
     * three items 300 % 3 = 0, so the first item shows first. Each timer tick increments it.
     */
    int currentItem = 300;
    private ViewPager noSlidingViewPager;
    private RelativeLayout jz_banner;
    private RelativeLayout banner_down_linear;
    /**
     * Server array behind the carousel, kept once case 100 begins parsing it.
     */
    JSONArray data;

    /**
     * Ids of the most recently parsed ad; single-ad click handlers read these fields at click
     * time, while carousel handlers capture per-item copies instead.
     */
    String putonid;
    String materialid;
    /**
     * Landing link of the last parsed ad; single-ad click handlers open it, while carousel
     * handlers take their link from click.
     */
    private String AdrLink;

    /**
     * Display mode from the constructors; only 2 lets a multi-item server response become a
     * carousel, and any other value shows just the first item.
     */
    int num_type=0;



    /**
     * Stores the callback, mode and activity before initView, because initView starts ad loading,
     * which reads the activity (for example in getBanner) and may report to the callback.
     */
    public AdJzBanner(Context context,int num,Activity activity,AdJzuBannerCallBack adJzuBannerCallBack) {
        super(context);
        this.adJzuBannerCallBack=adJzuBannerCallBack;
        num_type=num;
        this.activity=activity;
        initView(context,activity);
    }

    /**
     * Same field setup and initView call as the plain constructor; attrs and defStyleAttr go only
     * to LinearLayout.
     */
    public AdJzBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int num,Activity activity,AdJzuBannerCallBack adJzuBannerCallBack) {
        super(context, attrs, defStyleAttr);
        this.adJzuBannerCallBack=adJzuBannerCallBack;
        num_type=num;
        this.activity=activity;
        initView(context,activity);
    }

    /**
     * Same field setup and initView call as the plain constructor; attrs goes only to
     * LinearLayout.
     */
    public AdJzBanner(Context context, @Nullable AttributeSet attrs, int num,Activity activity,AdJzuBannerCallBack adJzuBannerCallBack) {
        super(context, attrs);
        this.adJzuBannerCallBack=adJzuBannerCallBack;
        num_type=num;
        this.activity=activity;
        initView(context,activity);
    }

    /**
     * Resets the priority cursor, prepares the TTAdNative slot, inflates the container layout and
     * starts the waterfall for the matching appkey. When Constants.datas is null it returns before
     * the lifecycle listener is registered, so that banner never gets the automatic cleanup on
     * activity destroy.
     */
    public void initView(Context context,Activity activity){
        numad=0;
        this.context = context;
        // Must run before showTapAd, since code 2 checks bannerAdSlot to decide whether it can
        // load.
        initAdPlatform();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and not attached here; showTapAd adds it to this view only for
        // the SDK sources, which render into jz_banner inside it.
        view=inflater.inflate(R.layout.adjz_banner,null);
        jz_banner=(RelativeLayout)view.findViewById(R.id.jz_banner);
        banner_down_linear=(RelativeLayout)view.findViewById(R.id.banner_down_linear);
        // An empty listener still makes jz_banner clickable, so taps on the container are consumed
        // by it rather than passed to the views beneath.
        jz_banner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if(Constants.datas==null){
            return;
        }
        // Each entry is re-parsed from its string form; an entry missing appkey or priority
        // throws, is logged, and is skipped.
        for (int i= 0; i < Constants.datas.length(); i++) {
            try {
                JSONObject jsonObject = new JSONObject(Constants.datas.get(i).toString());
                String str_key = jsonObject.getString("appkey");
                // For the matching entry, priority is itself a JSON array string, for example
                // ["1","3"], and loading starts at its first element.
                if (str_key.equals(AdJzApplication.Appkey)) {
                    String str_num = jsonObject.getString("priority");
                    json_num=new JSONArray(str_num);
                    showTapAd();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Registered on the application so the banner hears when its own activity is destroyed;
        // the listener filters by activity and unregisters itself.
        activity.getApplication().registerActivityLifecycleCallbacks(mActivityLifeCycleListener);
    }

    /**
     * Ordered ad-source codes for this appkey, consumed one at a time by showTapAd.
     */
    JSONArray json_num;
    /**
     * Cursor into json_num; it is advanced before the chosen source loads, so a later failure
     * callback that calls showTapAd moves on to the next source.
     */
    int numad = 0;
    /**
     * Tries the next ad source in json_num and returns at once when the list is used up. Codes are
     * compared as strings, so the array may hold numbers or strings. An entry with any other value
     * is consumed and nothing more happens in that call.
     */
    public void showTapAd(){
        // With two entries, the calls made with numad 0 and 1 load sources and a third call
        // returns here.
        if(numad==json_num.length()){
            return;
        }
        try {
            String str_select = json_num.get(numad).toString();
            numad++;
            if (str_select.equals("1")) {
                // Own-server request with ad type 1; its result arrives through playGameCallback
                // and then mHandler.
                palyGame(1);
            } else if (str_select.equals("2")) {
                // bannerAdSlot is null when no TTAdNative position id was stored, and then this
                // entry is skipped by recursing straight to the next one.
                if (bannerAdSlot != null) {
                    ttAdNative.loadBannerExpressAd(bannerAdSlot, new TTBannerAdListener());
                } else {
                    showTapAd();
                }
                // A failed earlier entry may have added the slot view already.
                this.removeView(view);
                this.addView(view);
            }else if(str_select.equals("3")){
                // getBanner replaces any earlier UnifiedBannerView in jz_banner before this load;
                // the result arrives in onADReceive or onNoAD.
                getBanner().loadAD();
                this.removeView(view);
                this.addView(view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the carousel rotation: the first tick comes after 2000 ms and then one every 3000 ms.
     * An existing Timer is reused if one was already created.
     */
    private void start() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(timerTask, 2000, 3000);
    }

    // 定时轮播组图
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // The Timer runs on its own thread, so the page change is posted to myHandler instead
            // of touching the ViewPager here.
            myHandler.post(runnable);
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The position keeps growing instead of wrapping, which works because getCount returns
            // Integer.MAX_VALUE and MyAdapter folds positions back with a modulo.
            currentItem++;
            noSlidingViewPager.setCurrentItem(currentItem);
        }
    };

    // 拉去数据
    HttpResponseHandler<BaseResponse> playGameCallback= new HttpResponseHandler<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse response) {
            // Parses the msg body as a JSON array and routes it to mHandler: what 10 for one ad,
            // 100 for a carousel, 1000 to fall through to the next source. Only the first
            // element's success flag is checked, even when several items come back.
            if (response.code==200){
                String obj = response.msg;
                try {
                    JSONArray object = new JSONArray(obj);
                    JSONObject jsObj = new JSONObject(object.get(0).toString());
                    if(jsObj.getString("success").equals("true")){
                        // 广告或者组图
                        if(num_type==2){
                            // Mode 2 with exactly one item still uses the single-ad layout; two or
                            // more items become a carousel.
                            if(object.length()==1){
                                Message msg = new Message();
                                msg.what = 10;
                                msg.obj = jsObj;
                                mHandler.sendMessage(msg);
                            }else{
                                Message msg = new Message();
                                msg.what=100;
                                msg.obj=object;
                                mHandler.sendMessage(msg);
                            }
                        }else{
                            // In any other mode only the first item is shown, however many came
                            // back.
                            Message msg = new Message();
                            msg.what = 10;
                            msg.obj = jsObj;
                            mHandler.sendMessage(msg);
                        }
                    }else{
                        Message msg = new Message();
                        msg.what = 1000;
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A malformed body counts as a failure, so the waterfall moves on.
                    Message msg = new Message();
                    msg.what = 1000;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            } else {
                // Any code other than 200 also advances the waterfall.
                mHandler.sendEmptyMessage(1000);
            }
        }
    };



    // 拉去数据的通用回调的响应
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        // Runs on the main looper, so inflation and adding child views happen on the UI thread
        // whatever thread delivered the HTTP response.
        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void handleMessage(Message msg) {
            JSONObject jsObj = null;
            switch (msg.what){
                // Single ad: fields come from the first item's data object; a missing key throws,
                // and the catch below falls through to the next source.
                case 10:
                    try {
                        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        jsObj = (JSONObject)msg.obj;

                        // 获取拉去到的广告数据
                        JSONObject data = jsObj.getJSONObject("data");
                        String AppLogo=data.getString("AppLogo");
                        String AdName=data.getString("MaterialName");
                        String AdDesc=data.getString("AdDesc");
                        String AppLogoVideoMedia=data.getString("AppLogoVideoMedia");
                        String ButtonName=data.getString("ButtonName");
                        AdrLink=data.getString("AdrLink");

                        // Relative asset names become full URLs by prefixing the static host.
                        String url = "http://static.adsdk.example/"+AppLogo;
                        videourl= "http://static.adsdk.example/"+AppLogoVideoMedia;

                        putonid=data.getString("PutOnId");
                        materialid=data.getString("materialid");

                        // 发券曝光
                        sendOpen(putonid,materialid);

                        // Names and descriptions longer than 12 characters are cut to 12 plus an
                        // ellipsis; a 15-character name keeps only its first 12.
                        if(AdName.length()>12){
                            AdName=AdName.substring(0,12)+"...";
                        }

                        if(AdDesc.length()>12){
                            AdDesc=AdDesc.substring(0,12)+"...";
                        }

                        // A video URL without ".mp4", including one built from an empty
                        // AppLogoVideoMedia, gives the image layout; otherwise the video layout is
                        // used.
                        if(!videourl.contains(".mp4")){
                            View one = inflater.inflate(R.layout.prisatra_banner_one_image, null);
                            ImageView banner_head_logo=(ImageView)one.findViewById(R.id.banner_head_logo);
                            // Added directly to this LinearLayout, next to the container view if
                            // an earlier SDK attempt had added it.
                            AdJzBanner.this.addView(one);

                            banner_head_logo.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reports the click to the event endpoint, notifies the host,
                                    // then opens AdrLink through a browsable ACTION_VIEW intent
                                    // started from the host activity.
                                    clickOpen(putonid,materialid);
                                    if(adJzuBannerCallBack!=null)
                                    adJzuBannerCallBack.onBannerTouchAd();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri content_url = Uri.parse(AdrLink);
                                    intent.setData(content_url);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    activity.startActivity(intent);
                                }
                            });
                            ImageView banner_close=(ImageView)one.findViewById(R.id.banner_close);
                            banner_close.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(adJzuBannerCallBack!=null)
                                        adJzuBannerCallBack.onBannerTouchClose();
                                    // Closing resets the video flags, releases the player and
                                    // removes every child of this view, including any SDK banner
                                    // container.
                                    doCleanUp();
                                    releaseMediaPlayer();
                                    AdJzBanner.this.removeAllViews();
                                }
                            });
                            // Glide loads the logo asynchronously, cropped to fill the ImageView.
                            Glide.with(context).load(url).centerCrop().crossFade().into(banner_head_logo);
                        }else{
                            View two = inflater.inflate(R.layout.prisatra_banner_one, null);

                            TextView banner_head_name=(TextView)two.findViewById(R.id.banner_head_name);
                            TextView banner_ButtonName=(TextView)two.findViewById(R.id.banner_ButtonName);
                            TextView banner_head_name_desc=(TextView)two.findViewById(R.id.banner_head_name_desc);
                            RelativeLayout banner_down_linear=(RelativeLayout)two.findViewById(R.id.banner_down_linear);
                            banner_down_linear.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 点击回调，发券
                                    clickOpen(putonid,materialid);

                                    if(adJzuBannerCallBack!=null)
                                        adJzuBannerCallBack.onBannerTouchAd();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri content_url = Uri.parse(AdrLink);
                                    intent.setData(content_url);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    activity.startActivity(intent);
                                }
                            });
                            // mPreview now points at this layout's SurfaceView, whose holder the
                            // player draws into.
                            mPreview = (SurfaceView) two.findViewById(R.id.surface1);
                            AdJzBanner.this.addView(two);

                            ImageView banner_close=(ImageView)two.findViewById(R.id.banner_close);
                            banner_close.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(adJzuBannerCallBack!=null)
                                        adJzuBannerCallBack.onBannerTouchClose();
                                    doCleanUp();
                                    releaseMediaPlayer();
                                    AdJzBanner.this.removeAllViews();
                                }
                            });
                            banner_head_name.setText(AdName);
                            banner_ButtonName.setText(ButtonName);
                            banner_head_name_desc.setText(AdDesc);

                            // With this view registered as callback, surfaceCreated calls
                            // playVideo again once the surface exists; this holder is not in
                            // videourls, so that call reuses the current holder and videourl.
                            holder = mPreview.getHolder();
                            holder.addCallback(AdJzBanner.this);
                            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                            // This first call may run before the surface exists; surfaceCreated
                            // replaces its player with a fresh one afterwards.
                            playVideo();
                        }
                    } catch (Exception e) {
                        Log.i("video",String.valueOf(e));
                        // Any failure while building the single ad, including a missing JSON key
                        // or a bad layout lookup, moves to the next source.
                        showTapAd();
                    }
                    break;
                // 组图
                case 100:
                    try {
                        // Success is reported to the host before any item is parsed.
                        if(adJzuBannerCallBack!=null)
                        adJzuBannerCallBack.onBannerPrisatraLoadSuccess();

                        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View vp = inflater.inflate(R.layout.prisatra_banner_vp, null);
                        noSlidingViewPager=(ViewPager)vp.findViewById(R.id.viewPager);

                        noSlidingViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {
                            }

                            @Override
                            public void onPageSelected(int i) {
                                // same index mapping as MyAdapter.instantiateItem
                                num=i%click.size();
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {
                            }
                        });
                        // The pager is attached before its items are parsed, so a parse failure
                        // leaves an empty pager in place.
                        AdJzBanner.this.addView(vp);
                        data = (JSONArray)msg.obj;
                        // Each item becomes one page and its exposure is reported right away,
                        // whether or not that page is ever shown.
                        for (int i=0;i<data.length();i++){
                            JSONObject jsObj2 = new JSONObject(data.get(i).toString());
                            JSONObject datas = jsObj2.getJSONObject("data");
                            String AppLogo=datas.getString("AppLogo");

                            // Carousel items read AdName where the single-ad path reads
                            // MaterialName.
                            String AdName=datas.getString("AdName");
                            String AdDesc=datas.getString("AdDesc");
                            String ButtonName=datas.getString("ButtonName");
                            String AppLogoVideoMedia=datas.getString("AppLogoVideoMedia");
                            if(AdName.length()>12){
                                AdName=AdName.substring(0,12)+"...";
                            }

                            if(AdDesc.length()>12){
                                AdDesc=AdDesc.substring(0,12)+"...";
                            }

                            String url = "http://static.adsdk.example/"+AppLogo;
                            putonid=datas.getString("PutOnId");
                            materialid=datas.getString("materialid");
                            // Final copies let each page's click handler report its own ids, while
                            // the putonid and materialid fields end up holding the last item's.
                            final String itemPutonid=putonid;
                            final String itemMaterialid=materialid;

                            // 发券曝光
                            sendOpen(putonid,materialid);

                            AdrLink=datas.getString("AdrLink");
                            // Added in the same order as imageList below, keeping both lists
                            // index-aligned for num.
                            click.add(AdrLink);
                            // Here an empty video field, not the ".mp4" test, decides between an
                            // image page and a video page.
                            if(AppLogoVideoMedia.isEmpty()){
                                View one = inflater.inflate(R.layout.prisatra_banner_one_image, null,false);
                                ImageView banner_head_logo=(ImageView)one.findViewById(R.id.banner_head_logo);

                                ImageView banner_close=(ImageView)one.findViewById(R.id.banner_close);
                                banner_close.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(adJzuBannerCallBack!=null)
                                            adJzuBannerCallBack.onBannerTouchClose();
                                        doCleanUp();
                                        releaseMediaPlayer();
                                        mTimer.cancel();
                                        AdJzBanner.this.removeAllViews();

                                    }
                                });
                                banner_head_logo.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        clickOpen(itemPutonid,itemMaterialid);
                                        if(adJzuBannerCallBack!=null)
                                            adJzuBannerCallBack.onBannerTouchAd();
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        // click.get(num) takes the link of the page last reported
                                        // by onPageSelected.
                                        Uri content_url = Uri.parse(click.get(num));
                                        intent.setData(content_url);
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        activity.startActivity(intent);
                                    }
                                });

                                Glide.with(context).load(url).centerCrop().crossFade().into(banner_head_logo);
                                imageList.add(one);
                            }else{
                                View two = inflater.inflate(R.layout.prisatra_banner_one, null);
                                TextView banner_head_name=(TextView)two.findViewById(R.id.banner_head_name);
                                TextView banner_ButtonName=(TextView)two.findViewById(R.id.banner_ButtonName);
                                TextView banner_head_name_desc=(TextView)two.findViewById(R.id.banner_head_name_desc);
                                RelativeLayout banner_down_linear=(RelativeLayout)two.findViewById(R.id.banner_down_linear);
                                banner_down_linear.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 点击回调，发券
                                        clickOpen(itemPutonid,itemMaterialid);
                                        if(adJzuBannerCallBack!=null)
                                            adJzuBannerCallBack.onBannerTouchAd();

                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        Uri content_url = Uri.parse(click.get(num));
                                        intent.setData(content_url);
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        activity.startActivity(intent);
                                    }
                                });

                                // mPreview and holder are overwritten for each video page;
                                // videourls remembers which URL belongs to which holder.
                                mPreview = (SurfaceView) two.findViewById(R.id.surface1);
                                imageList.add(two);

                                ImageView banner_close=(ImageView)two.findViewById(R.id.banner_close);
                                banner_close.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(adJzuBannerCallBack!=null)
                                            adJzuBannerCallBack.onBannerTouchClose();
                                        doCleanUp();
                                        releaseMediaPlayer();
                                        mTimer.cancel();
                                        AdJzBanner.this.removeAllViews();
                                    }
                                });
                                banner_head_name.setText(AdName);
                                banner_ButtonName.setText(ButtonName);
                                banner_head_name_desc.setText(AdDesc);

                                // No player starts here; when this page's surface is created,
                                // surfaceCreated looks the holder up in videourls and plays that
                                // URL.
                                holder = mPreview.getHolder();
                                holder.addCallback(AdJzBanner.this);
                                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                                videourl= "http://static.adsdk.example/"+AppLogoVideoMedia;
                                videourls.put(holder,videourl);
                            }
                        }
                        // The adapter is set only after all pages are built, because
                        // instantiateItem divides by imageList's size.
                        MyAdapter ada = new MyAdapter();
                        noSlidingViewPager.setAdapter(ada);
                        // Opening at position 300 shows item 300 % imageList.size(), e.g. item 0
                        // for three items or item 0 for four.
                        noSlidingViewPager.setCurrentItem(currentItem);
                        start();
                    } catch (Exception e) {
                        // A failure here is only logged; unlike the single-ad path it does not
                        // fall through to the next source.
                        Log.i("wyumersss",e.toString());
                    }
                    break;
                // 拉去失败
                case 1000:
                    // Fetch failure: try the next source in the priority list.
                    showTapAd();
                    break;
                default:
            }
        }
    };


    /**
     * Wires render and dislike callbacks for a loaded express ad. Only a successful render makes
     * jz_banner visible and adds the ad view to it; choosing a dislike reason empties jz_banner
     * again.
     */
    private void bindBannerAdListener(TTNativeExpressAd mTTAd) {
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                AGSLog.e("TTBanner onAdShow ");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AGSLog.e("TTBanner onRenderFail ");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AGSLog.e("TTBanner onRenderSuccess ");
                jz_banner.setVisibility(View.VISIBLE);
                jz_banner.addView(view);
            }
        });
        // The dislike dialog is bound to the host activity.
        mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                jz_banner.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }


    private TTAdNative ttAdNative;
    private AdSlot bannerAdSlot;
    /**
     * Reads stored ad configuration for PLATFORM_AD_TOUTIAO; when none exists, ttAdNative and
     * bannerAdSlot stay null. The slot is built only for a non-empty native banner id, asking for
     * one ad at a 640 by 50 express size with deep links allowed.
     */
    private void initAdPlatform() {
        AdInfo adInfo = Store.getAdInfo(context, String.valueOf(AdPlatform.PLATFORM_AD_TOUTIAO));
        if (adInfo != null) {
            //创建TTAdNative对象,用于调用广告请求接口
            ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
            String posId = adInfo.getNativebannerId();
            if (!TextUtils.isEmpty(posId)) {
                bannerAdSlot = new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(640f, 50f)
                        .setImageAcceptedSize(640, 50)
                        .build();
            }
        }
    }

    /**
     * Host callback; it may be null, so every use is guarded.
     */
    AdJzuBannerCallBack adJzuBannerCallBack;
    /**
     * Host activity, used to start link intents, size the UnifiedBannerView, bind the dislike
     * dialog and match lifecycle events.
     */
    Activity activity;
    @Override
    public void onADClicked() {
        // UnifiedBannerView clicks map to the same host event as clicks on the own-server banner.
        if(adJzuBannerCallBack!=null)
            adJzuBannerCallBack.onBannerTouchAd();
    }

    @Override
    public void onADCloseOverlay() {

    }

    @Override
    public void onADClosed() {
        // A close from the UnifiedBannerView maps to the same host event as the close buttons.
        if(adJzuBannerCallBack!=null)
            adJzuBannerCallBack.onBannerTouchClose();
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADReceive() {
        // A received UnifiedBannerView ad is reported with the same success event as an own-server
        // load.
        if(adJzuBannerCallBack!=null)
            adJzuBannerCallBack.onBannerPrisatraLoadSuccess();
    }

    @Override
    public void onNoAD(AdError adError) {
        // No ad from the UnifiedBannerView: the failure is reported and the next source is tried.
        if(adJzuBannerCallBack!=null)
            adJzuBannerCallBack.onBannerPrisatraLoadFail();
        showTapAd();
    }

    /**
     * 拉取广告
     */
    private void palyGame(int type) {
        // Builds the request form: a session id digested from the phone IP, user agent and current
        // time, the app identifiers, the ad type, and multiple set to "3".
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("sessionid", PrisaTraUtils.digest(PrisaTraUtils.getPhoneIp() + PrisaTraUtils
                .getUserAgent(context) + System.currentTimeMillis()));
        stringMap.put("appkey", AdJzApplication.Appkey);
        stringMap.put("activityid", AdJzApplication.Activityid);
        stringMap.put("templateid", AdJzApplication.Templateid);
        stringMap.put("adtype", ""+type);
        stringMap.put("multiple","3");
        Utils.getRequestData(stringMap, "utf-8").toString();
        PostRequest postRequest = new PostRequest(playGameCallback);
        postRequest.setHost(Constants.BASE_URL).setPath("/iad/getprizead").setParams(stringMap);
        // Sent asynchronously; the reply goes to playGameCallback.
        HTTPServer.getInstance().doRequest(postRequest);
    }

    /**
     * 发券曝光
     */
    public void sendOpen(String putonid,String materialid) {
        Log.i("wyumers","sendOpen");
        // Reports an exposure event for one ad to /eventcollect, with its putonid and materialid,
        // a fresh session id and the current time in milliseconds.
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("putonid", putonid);
        stringMap.put("materialid", materialid);
        stringMap.put("sessionid", PrisaTraUtils.digest(PrisaTraUtils.getPhoneIp() + PrisaTraUtils
                .getUserAgent(context) + System.currentTimeMillis()));
        stringMap.put("appkey", AdJzApplication.Appkey);
        stringMap.put("activityid", AdJzApplication.Activityid);
        stringMap.put("templateid", AdJzApplication.Templateid);
        stringMap.put("event", "exposure");
        stringMap.put("eventtime", ""+System.currentTimeMillis());
        Utils.getRequestData(stringMap, "utf-8").toString();
        PostRequest postRequest = new PostRequest(sendOpenCallback);
        postRequest.setHost(Constants.BASE_URL).setPath("/eventcollect").setParams(stringMap);
        HTTPServer.getInstance().doRequest(postRequest);
    }

    HttpResponseHandler<BaseResponse> sendOpenCallback= new HttpResponseHandler<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse response) {
            // Only logs the server reply; non-200 replies are ignored and nothing is retried.
            if (response.code==200){
                String obj = response.msg;
                try {
                    AGSLog.e(obj+"发券曝光sendOpen----------->>>>");
                } catch (Exception e) {
                    AGSLog.e(e.toString()+"111----------->>>>");
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 发券点击
     */
    public void clickOpen(String putonid,String materialid) {
        Log.i("wyumers","sendOpen");
        // Same request as sendOpen except the event is click; the reply goes to clickOpenCallback.
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("putonid", putonid);
        stringMap.put("materialid", materialid);
        stringMap.put("sessionid", PrisaTraUtils.digest(PrisaTraUtils.getPhoneIp() + PrisaTraUtils
                .getUserAgent(context) + System.currentTimeMillis()));
        stringMap.put("appkey", AdJzApplication.Appkey);
        stringMap.put("activityid", AdJzApplication.Activityid);
        stringMap.put("templateid", AdJzApplication.Templateid);
        stringMap.put("event", "click");
        stringMap.put("eventtime", ""+System.currentTimeMillis());
        Utils.getRequestData(stringMap, "utf-8").toString();
        PostRequest postRequest = new PostRequest(clickOpenCallback);
        postRequest.setHost(Constants.BASE_URL).setPath("/eventcollect").setParams(stringMap);
        HTTPServer.getInstance().doRequest(postRequest);
    }

    HttpResponseHandler<BaseResponse> clickOpenCallback= new HttpResponseHandler<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse response) {
            // Like sendOpenCallback, it only logs a 200 reply and ignores the rest.
            if (response.code==200){
                String obj = response.msg;
                try {
                    AGSLog.e(obj+"发券点击----------->>>>");
                } catch (Exception e) {
                    AGSLog.e(e.toString()+"111----------->>>>");
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 自定义的viewpager的控制类
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // An effectively endless page count, so the auto-advancing pager never reaches an end.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Folds the huge pager position onto a real page; with 4 pages, position 302 maps to
            // page 2.
            position = position % imageList.size();
            Log.i("wyumerVP",position+"xxxxxxx");
            // The same View may still be attached for another position, and a view can have only
            // one parent, so it is removed before being added again.
            try {

                ((ViewPager) container).removeView((View) imageList.get(position));//删除页卡
                View v = (View)imageList.get(position);
                ((ViewPager) container).addView(v);//添加页卡
            } catch (Exception e) {
                Log.i("wyumersssskkkkkk",e.getMessage().toString());
            }

            // The View itself is the key object, matching the identity test in isViewFromObject.
            return imageList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are not removed here, since instantiateItem detaches and reattaches the shared
            // View when it is needed again.
            position = position % imageList.size();
            Log.i("wyumerVP",position+"--------------");
        }
    }
    public class ActivityLifeCycleListener implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {
            Log.i("activityxxxx","onActivityResumed");
        }
        @Override
        public void onActivityPaused(Activity activity) {
            Log.i("activityxxxx","onActivityPaused");
        }
        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivityDestroyed(Activity activity) {
            Log.i("activityxxxx","onActivityDestroyed");
            // Events from any other activity are ignored.
            if (activity != AdJzBanner.this.activity) {
                return;
            }
            // Unregisters itself first so the banner gets no further lifecycle callbacks.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            if (mTimer != null) {
                mTimer.cancel();
            }
            AdJzBanner.this.removeAllViews();
            destory();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    }
    /**
     * Releases the player and resets the size and prepared flags; used both before a new player in
     * playVideo and for final cleanup.
     */
    public void destory(){

        releaseMediaPlayer();
        doCleanUp();
    }
    public ActivityLifeCycleListener mActivityLifeCycleListener = new ActivityLifeCycleListener();

    @Override
    protected void debug(int depth) {
        super.debug(depth);
    }

    UnifiedBannerView bv;
    /**
     * Creates a new UnifiedBannerView for the stored PLATFORM_AD_GDT position id, destroying and
     * removing the previous one first so jz_banner holds at most one. The position id is null when
     * no configuration was stored.
     */
    private UnifiedBannerView getBanner() {
        AdInfo adInfo = Store.getAdInfo(context, String.valueOf(AdPlatform.PLATFORM_AD_GDT));
        String posId=adInfo==null?null:adInfo.getNativebannerId();

        if (bv != null) {
            jz_banner.removeView(bv);
            bv.destroy();
        }
        bv = new UnifiedBannerView(activity, posId, AdJzBanner.this);
        jz_banner.addView(bv, getUnifiedBannerLayoutParams());
        return bv;
    }
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Full screen width and width / 6.4 tall: a 1080-pixel-wide screen gives 1080 / 6.4 =
        // 168.75, rounded to 169.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    private String videourl;
    private SurfaceView mPreview;
    private SurfaceHolder holder;
    /**
     * Maps each carousel page's surface holder to its video URL, for lookup in surfaceCreated.
     */
    private Map<SurfaceHolder, String> videourls = new HashMap<>();
    private static final String TAG = "MediaPlayerDemo";
    private int mVideoWidth;
    private int mVideoHeight;
    private MediaPlayer mMediaPlayer;
    private boolean mIsVideoSizeKnown = false;
    private boolean mIsVideoReadyToBePlayed = false;
    private List<AudioManager>   managers  = new ArrayList<AudioManager>();
    /**
     * Releases any earlier player, then creates a muted player for videourl on the current holder
     * and prepares it asynchronously. Playback starts only after both onPrepared and a non-zero
     * onVideoSizeChanged have fired. Errors such as a bad URL are logged and playback does not
     * start.
     */
    private void playVideo(){
        Log.i("wyumers", "play ");
        destory();
        try {
            Log.i("activityxxxx", "mMediaPlayer");
            mMediaPlayer= new MediaPlayer();

            mMediaPlayer.setDataSource(videourl);
            mMediaPlayer.setDisplay(holder);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Volume 0 on both channels keeps the ad silent.
            mMediaPlayer.setVolume(0, 0);
        } catch (Exception e) {
            Log.i("wyumers", "error: " + e.getMessage(), e);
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
        Log.d(TAG, "" + arg0.getCurrentPosition());
        Log.d(TAG, "onBufferingUpdate percent:" + percent);

    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        // Restarting on completion makes the video loop until the player is released.
        if(mMediaPlayer!=null)
        mMediaPlayer.start();
        Log.d(TAG, "onCompletion called");
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.v(TAG, "onVideoSizeChanged called");
        // A zero dimension is ignored, so playback waits for a later report with a valid size.
        if (width == 0 || height == 0) {
            Log.e(TAG, "invalid video width(" + width + ") or height(" + height + ")");
            return;
        }
        mIsVideoSizeKnown = true;
        mVideoWidth = width;
        mVideoHeight = height;
        // Whichever of this method and onPrepared fires second starts playback.
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        Log.d(TAG, "onPrepared called");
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
        // A carousel page plays its own video on its own surface.
        if (videourls.containsKey(holder)) {
            this.holder = holder;
            videourl = videourls.get(holder);
        }
        // Each surface creation starts a new player, replacing the one before; for a holder not in
        // videourls it replays the current videourl on the current holder.
        playVideo();
    }

    /**
     * Clears the two readiness flags so a new player must again see both onPrepared and a valid
     * size before starting.
     */
    private void doCleanUp() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mIsVideoReadyToBePlayed = false;
        mIsVideoSizeKnown = false;
    }

    private void startVideoPlayback() {
        Log.v(TAG, "startVideoPlayback");
        // Sizes the surface buffer to the video's pixel size before starting.
        holder.setFixedSize(mVideoWidth, mVideoHeight);
        mMediaPlayer.start();
    }
    /**
     * Nulls the field after release, so repeated calls do nothing.
     */
    private void releaseMediaPlayer() {
        if(mMediaPlayer!=null){
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Load result for the express banner request made in showTapAd.
     */
    class TTBannerAdListener implements TTAdNative.NativeExpressAdListener {
        @Override
        public void onError(int code, String message) {
            // A load error is reported to the host and the next source is tried.
            if(adJzuBannerCallBack!=null)
                adJzuBannerCallBack.onBannerPrisatraLoadFail();
            showTapAd();
            AGSLog.e("TTBannerAdListener = " + message + "------->");
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // A null or empty list is ignored, with no failure report and no next source.
            if (list != null && list.size() != 0) {
                TTNativeExpressAd mTTAd = list.get(0);
                // Sets a 30000 ms slide interval on the express ad.
                mTTAd.setSlideIntervalTime(30000);
                bindBannerAdListener(mTTAd);
                // Rendering reports back through the listener bound above; the ad view is added
                // only in onRenderSuccess.
                mTTAd.render();
            }
        }
    }


}
