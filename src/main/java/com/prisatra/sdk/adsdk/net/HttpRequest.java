/*
 * Base for the request types: keeps the domain and path that form the URL, header and cookie maps,
 * a body byte array and download settings, all as mutable instance fields written by subclass
 * setters. Results enter through mHttpResponseHandler, which forwards them to the abstract
 * onRequestSuccess and onRequestFailure that each subclass implements.
 */
package com.prisatra.sdk.adsdk.net;

import android.text.TextUtils;

import java.util.HashMap;

public abstract class HttpRequest {
    private static final String LOG_TAG = HttpRequest.class.getName();

    protected String HTTP_DOMAIN = "";

    public HashMap<String, String> cookieInfo = new HashMap<String, String>();

    public HashMap<String, String> headerInfo = new HashMap<String, String>();

    protected String mPath = "";

    protected long requestTime = 0;

    public static final String HTTP_REQ_ENTITY_MERGE = "=";

    public static final String HTTP_REQ_ENTITY_JOIN = "&";

    public byte[] data = null;

    public boolean mDownload = false;

    public String mFilePath;

    //http回调接口
    public HTTPRequestHandler mHttpResponseHandler = new HTTPRequestHandler() {

        public void onSuccess(int statusCode, String response) {
            try {
                // An empty or null body ends here, so the subclass and its handler get no callback
                // at all.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                onRequestSuccess(statusCode, response);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        public void onFailure(int statusCode, String responseBody) {
            onRequestFailure(statusCode, responseBody);
        }

    };


    protected abstract String getUrl();

    protected abstract void onRequestSuccess(int statusCode, String response);

    protected abstract void onRequestFailure(int statusCode, String errorResponse);


    /**
     * A null path becomes an empty string here, so getBaseUrl can concatenate it directly.
     */
    protected HttpRequest(String path) {
        if (TextUtils.isEmpty(path)) {
            mPath = "";
        } else {
            mPath = path;
        }
    }

    private String getDomain() {
        return HTTP_DOMAIN;
    }

    protected String getBaseUrl() {
        return getDomain() + mPath;
    }

    protected void setDomain(String domain) {
        HTTP_DOMAIN = domain;
    }

    protected void setDomainPath(String pathName) {
        mPath = pathName;
    }

    protected void setDownload(boolean downsChange) {
        mDownload = downsChange;
    }

    protected void setDownloadFilePath(String filePath) {
        mFilePath = filePath;
    }


}
