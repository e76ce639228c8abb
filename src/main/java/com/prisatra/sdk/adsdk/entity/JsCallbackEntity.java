/*
 * Builds a plain value object from a JSONObject. createEntity copies seven keys through the Utils
 * getters into public fields, and toString renders every field on one line.
 */
package com.prisatra.sdk.adsdk.entity;

import com.prisatra.sdk.adsdk.Utils;

import org.json.JSONObject;

/*
    H5 调 C端 给的参数
 */

public class JsCallbackEntity {

    /**
     * Never throws and never returns null. An exception from any getter is swallowed, so fields
     * read before it keep their values and later ones keep Java defaults (0 or null).
     */
    public static JsCallbackEntity createEntity(JSONObject jsonObject) {
        JsCallbackEntity entity = new JsCallbackEntity();

        // The reads run in field order. Note the key gameAccountId fills the field gameAccountid.
        try {

            //游戏的id
            entity.gameId = Utils.getIntegerValue(jsonObject, "gameId");
            //游戏的名字
            entity.gameName = Utils.getStringValue(jsonObject, "gameName");
            //登录的账号
            entity.gameAccountid = Utils.getStringValue(jsonObject, "gameAccountId");
            //游戏类型
            entity.gameType = Utils.getIntegerValue(jsonObject, "gameType");
            //广告位类型
            entity.adType = Utils.getIntegerValue(jsonObject, "adType");
            //是否需要回调
            entity.isjsCallback = Utils.getIntegerValue(jsonObject, "isjsCallback");
            //广告商id
            entity.advertiserId = Utils.getIntegerValue(jsonObject, "advertiserId");

        } catch (Exception e) {

        }
        return entity;
    }

    //游戏的id
    public int gameId;
    //游戏的名字
    public String gameName;
    //登录的账号
    public String gameAccountid;
    //游戏类型
    public int gameType;
    //广告位类型
    public int adType;
    //是否需要回调
    public int isjsCallback;
    //广告商id
    public int advertiserId;


    /**
     * adType is an int but is wrapped in single quotes, e.g. adType 3 prints as adType='3'.
     */
    @Override
    public String toString() {
        return "JsCallbackEntity{" +
                "gameId=" + gameId +
                ", gameName='" + gameName + '\'' +
                ", gameAccountid='" + gameAccountid + '\'' +
                ", gameType=" + gameType +
                ", adType='" + adType + '\'' +
                ", isjsCallback=" + isjsCallback +
                ", advertiserId=" + advertiserId +
                '}';
    }
}
