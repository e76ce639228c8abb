/*
 * Chained-setter request like the download one but without a file path: it stores domain and path,
 * and reports success or failure to one onResponse handler as a BaseResponse holding status code
 * and body.
 */
package com.prisatra.sdk.adsdk.net;

public class GetRequest extends HttpRequest {

    private HttpResponseHandler<BaseResponse>
            mResponseHandlerHandler;
    private static String mPath = "";

    public GetRequest(HttpResponseHandler<BaseResponse> responseHandler) {
        super(mPath);
        this.mResponseHandlerHandler = responseHandler;
    }

    public GetRequest setHost(String domain) {
        setDomain(domain);
        return this;
    }

    public GetRequest setPath(String pathName) {
        setDomainPath(pathName);
        return this;
    }

    /**
     * Writes the inherited mDownload flag, the same field the download setter uses.
     */
    public GetRequest setGetRequest(boolean isGetRequest) {
        setDownload(isGetRequest);
        return this;
    }

    public String getUrl() {
        return getBaseUrl();
    }

    protected void onRequestSuccess(int statusCode, String response) {
        BaseResponse bresponse = new BaseResponse();
        bresponse.code = statusCode;
        bresponse.msg = response;
        if (mResponseHandlerHandler != null) {
            mResponseHandlerHandler.onResponse(bresponse);
        }
    }

    /**
     * Unlike success, failure is forwarded even when the body is empty or null.
     */
    protected void onRequestFailure(int statusCode, String errorResponse) {
        BaseResponse bresponse = new BaseResponse();
        bresponse.code = statusCode;
        bresponse.msg = errorResponse;
        if (mResponseHandlerHandler != null) {
            mResponseHandlerHandler.onResponse(bresponse);
        }
    }
}
