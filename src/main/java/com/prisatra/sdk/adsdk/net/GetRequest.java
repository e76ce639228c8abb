package com.prisatra.sdk.adsdk.net;

/**
 * Same shape as PostRequest but sends no body.
 */
public class GetRequest extends com.prisatra.sdk.adsdk.net.HttpRequest {

    private com.prisatra.sdk.adsdk.net.HttpResponseHandler<com.prisatra.sdk.adsdk.net.BaseResponse>
            mResponseHandlerHandler;
    /**
     * Static empty path only feeds the base constructor before the instance exists.
     */
    private static String mPath = "";

    public GetRequest(com.prisatra.sdk.adsdk.net.HttpResponseHandler<com.prisatra.sdk.adsdk.net.BaseResponse> responseHandler) {
        super(mPath);
        this.mResponseHandlerHandler = responseHandler;
    }

    public com.prisatra.sdk.adsdk.net.GetRequest setHost(String domain) {
        setDomain(domain);
        return this;
    }

    public com.prisatra.sdk.adsdk.net.GetRequest setPath(String pathName) {
        setDomainPath(pathName);
        return this;
    }

    /**
     * Despite its name this writes the download flag, not a method choice.
     */
    public com.prisatra.sdk.adsdk.net.GetRequest setGetRequest(boolean isGetRequest) {
        setDownload(isGetRequest);
        return this;
    }

    public String getUrl() {
        return getBaseUrl();
    }

    /**
     * Only reached for non-empty responses; the base handler drops empty ones first.
     */
    protected void onRequestSuccess(int statusCode, String response) {
        com.prisatra.sdk.adsdk.net.BaseResponse bresponse = new com.prisatra.sdk.adsdk.net.BaseResponse();
        bresponse.code = statusCode;
        bresponse.msg = response;
        // With no handler the response is discarded.
        if (mResponseHandlerHandler != null) {
            mResponseHandlerHandler.onResponse(bresponse);
        }
    }

    protected void onRequestFailure(int statusCode, String errorResponse) {
        com.prisatra.sdk.adsdk.net.BaseResponse bresponse = new com.prisatra.sdk.adsdk.net.BaseResponse();
        bresponse.code = statusCode;
        bresponse.msg = errorResponse;
        if (mResponseHandlerHandler != null) {
            mResponseHandlerHandler.onResponse(bresponse);
        }
    }
}
