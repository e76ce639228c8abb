/*
 * Mutable holder for a client id, an app id, a host address, a client secret and a list of ad
 * entries, with a toString that prints every field.
 */
package com.prisatra.sdk.adsdk;

import java.util.ArrayList;
import java.util.List;

public class GameAdInfo {

    private String clientId;
    private String appId;
    private String url;
    private String clientSecret;
    private List<AdInfo> infoArrayList = new ArrayList<>();


    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * The host is stored in the field url, which toString prints under the label url.
     */
    public void setHost(String Url) {
        this.url = Url;
    }

    public String getHost() {
        return url;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    /**
     * Appends to the current list instead of replacing it, so calling twice with the same list
     * doubles its entries; a null argument makes addAll throw.
     */
    public void setAdInfoList(List<AdInfo> adInfoList) {
        if (infoArrayList == null) {
            infoArrayList = new ArrayList<>();
        }
        infoArrayList.addAll(adInfoList);
    }

    /**
     * Returns the internal list itself, so any change the caller makes to it shows up here.
     */
    public List<AdInfo> getAdInfoList() {
        return infoArrayList;
    }

    @Override
    public String toString() {
        return "GameAdInfo{" +
                "clientId='" + clientId + '\'' +
                ", appId='" + appId + '\'' +
                ", url='" + url + '\'' +
                ", clientSecret='" + clientSecret + '\'' +
                ", infoArrayList=" + infoArrayList +
                '}';
    }
}
