/*
 * Parses server JSON replies into a value object and, while parsing, writes ad settings to shared
 * state. createEntity reads code and, when data is present, the game fields. It puts the token in
 * Constants.TOKEN and saves two ad-setting blocks and an ad list through Store with the given
 * Context. So parsing changes stored settings even if the returned object is dropped.
 * createVerifyEntity reads only code and data.
 */
package com.prisatra.sdk.adsdk.entity;

import android.content.Context;
import android.util.Log;

import com.prisatra.sdk.adsdk.AGSLog;
import com.prisatra.sdk.adsdk.Constants;
import com.prisatra.sdk.adsdk.Store;
import com.prisatra.sdk.adsdk.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseEntity {
    /**
     * An exception at any step is caught by the outer catch, so the entity and Store keep whatever
     * was written before it. code keeps -1 if its own read throws.
     */
    public static ResponseEntity createEntity(Context mContext, JSONObject jsonObject) {
        ResponseEntity entity = new ResponseEntity();
        try {
            entity.code = Utils.getIntegerValue(jsonObject, "code");
            // Without a data key, only code is set and nothing is stored.
            if (jsonObject.has("data")) {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                entity.advertiserId = Utils.getIntegerValue(dataObj, "code");
                entity.advertiserId = Utils.getIntegerValue(dataObj, "advertiserId");
                entity.gameId = Utils.getIntegerValue(dataObj, "gameId");
                entity.gameType = Utils.getIntegerValue(dataObj, "gameType");
                entity.gameUrl = Utils.getStringValue(dataObj, "gameUrl");
                entity.gameName = Utils.getStringValue(dataObj, "gameName");
                entity.token = Utils.getStringValue(dataObj, "token");
                entity.appGameType = Utils.getStringValue(dataObj, "appGameType");
                entity.games = Utils.getStringValue(dataObj, "games");
                // The static token is overwritten by each reply parsed here, so the latest reply
                // wins for every reader.
                Constants.TOKEN = Utils.getStringValue(dataObj, "token");
                entity.isBack = Utils.getIntegerValue(dataObj, "isBack");
                // The block may be an object or an array; for an array only element 0 is used,
                // re-parsed from its string form. An empty array makes get(0) throw, ending the
                // parse at the outer catch.
                if (dataObj.has("closeGameAdInfoes")) {
                    JSONObject jsObj = new JSONObject();
                    try {
                        jsObj = dataObj.getJSONObject("closeGameAdInfoes");
                    } catch (Exception e){
                        // 不是对象时取数组的第一个元素
                        AGSLog.e("closeGameAdInfoes 抛异常");
                        JSONArray jsonArray = dataObj.getJSONArray("closeGameAdInfoes");
                        Object obj = jsonArray.get(0);
                        jsObj = new JSONObject(obj.toString());
                    }
                    int adSource = Utils.getIntegerValue(jsObj , "adSource");
                    entity.adSource = adSource ;
                    // Sources 1 and 2 save the block's JSON text, and 0 saves an empty string. Any
                    // other value saves no info, yet the number is still saved below. Example:
                    // adSource 2 saves the text, then 2.
                    switch (adSource) {
                        case 1:
                            Store.saveAdInfos(mContext, jsObj.toString());
                            break;
                        case 2:
                            Store.saveAdInfos(mContext, jsObj.toString());
                            break;
                        case 0:
                            Store.saveAdInfos(mContext, "");
                            break;
                    }
                    Store.saveAdSource(mContext, adSource);
                }
                // Same object-or-array handling and switch, but results go to the game-center
                // slots, and adSource is not copied onto the entity.
                if (dataObj.has("closeGameCenterAdInfoes")) {
                    JSONObject jsObj = new JSONObject();
                    try {
                        jsObj = dataObj.getJSONObject("closeGameCenterAdInfoes");
                    } catch (Exception e){
                        // 不是对象时取数组的第一个元素
                        AGSLog.e("closeGameCenterAdInfoes 抛异常");
                        JSONArray jsonArray = dataObj.getJSONArray("closeGameCenterAdInfoes");
                        Object obj = jsonArray.get(0);
                        jsObj = new JSONObject(obj.toString());
                    }
                    int adSource = Utils.getIntegerValue(jsObj , "adSource");
                    switch (adSource) {
                        case 1:
                            Store.saveGameCenterAdInfos(mContext, jsObj.toString());
                            break;
                        case 2:
                            Store.saveGameCenterAdInfos(mContext, jsObj.toString());
                            break;
                        case 0:
                            Store.saveGameCenterAdInfos(mContext, "");
                            break;
                    }
                    Store.saveGameCenterAdSource(mContext, adSource);
                }

                // Only an array is accepted; anything else is caught and logged here, so it does
                // not reach the outer catch. On success the same text goes to Constants.adInfoes
                // and Store.
                if (dataObj.has("adInfoes")) {
                    JSONArray jsObj = new JSONArray();
                    try {
                        jsObj = dataObj.getJSONArray("adInfoes");
                        Constants.adInfoes = jsObj.toString();
                        Store.saveChooseAdInfos(mContext, jsObj.toString());
                    } catch (Exception e){
                        AGSLog.e("adInfoes 抛异常");
                        Log.i("openAd", e.getMessage()+"---->Exception");
                    }
                }

            }
        } catch (Exception e) {

        }
        return entity;
    }

    /**
     * Has no side effects. A failed read is swallowed, leaving code at -1 if its read fails and
     * data null if either read fails.
     */
    public static ResponseEntity createVerifyEntity(JSONObject jsonObject){
        ResponseEntity entity = new ResponseEntity();
        try{
            entity.code = Utils.getIntegerValue(jsonObject, "code");
            entity.data = Utils.getStringValue(jsonObject, "data");
        }catch (Exception e){}
        return entity;
    }

    /**
     * Set by createEntity only from the closeGameAdInfoes block; stays 0 when that key is absent.
     */
    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    /**
     * Neither parser sets adUrl; only setAdUrl fills it.
     */
    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public int code = -1;
    public int advertiserId;
    public int gameId;
    public int gameType;
    public String gameUrl;
    public String gameName;
    public String token;
    public String appGameType;
    public int isBack;
    public String data;
    public String games ;
    public int adSource;
    public String adUrl;


    public String getAppGameType() {
        return appGameType;
    }

    public void setAppGameType(String appGameType) {
        this.appGameType = appGameType;
    }

    /**
     * Omits data, games, appGameType, adSource and adUrl.
     */
    @Override
    public String toString() {
        return "ResponseEntity{" +
                "code=" + code +
                ", advertiserId=" + advertiserId +
                ", gameId=" + gameId +
                ", gameType=" + gameType +
                ", gameUrl='" + gameUrl + '\'' +
                ", gameName='" + gameName + '\'' +
                ", token='" + token + '\'' +
                ", isBack=" + isBack +
                '}';
    }
}
