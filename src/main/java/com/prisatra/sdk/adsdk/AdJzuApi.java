/*
 * Single shared entry point that records the host activity, app key and campaign ids in
 * AdJzApplication's static fields, where the reward ad screen reads the activity and template ids
 * for its click reports.
 */
package com.prisatra.sdk.adsdk;

import android.app.Activity;
import android.content.Context;

import com.prisatra.sdk.adsdk.utils.AdJzApplication;

public class AdJzuApi {

    private Context mContext;

    private  static AdJzuApi adJzuApi;


    /**
     * Lazily creates the one instance, locking only while it is still null.
     */
    public static AdJzuApi getInstance(){
        if(adJzuApi==null){
            synchronized(AdJzuApi.class){
                if(adJzuApi==null){
                    adJzuApi= new AdJzuApi();
                }
            }
        }
        return adJzuApi;
    }

    private AdJzuApi(){

    }

    public void jzInitGame(Context context, Activity activity,String Appkey,String activityid,String templateid){
        this.mContext = context;
        AdJzApplication.activity= activity;
        AdJzApplication.Appkey=Appkey;
        AdJzApplication.Activityid=activityid;
        AdJzApplication.Templateid=templateid;
    }

}
