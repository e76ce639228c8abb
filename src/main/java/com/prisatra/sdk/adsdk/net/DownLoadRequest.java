/*
 * Builds a download request through chained setters that fill the inherited domain, path, target
 * file path and download flag. Each success or failure result is wrapped in a BaseResponse with
 * the status code and body. Both outcomes go to the same onResponse handler, so the receiver tells
 * them apart only by code and message.
 */
package com.prisatra.sdk.adsdk.net;

public class DownLoadRequest extends HttpRequest {
    private static final String TAG = DownLoadRequest.class.getName();
    private HttpResponseHandler<BaseResponse> mResponseHandlerHandler;
    private static String mPath = "";

    /**
     * The path passed up is always empty, so getUrl yields just the domain until setPath runs.
     */
    public DownLoadRequest(HttpResponseHandler<BaseResponse> responseHandler) {
        super(mPath);
        this.mResponseHandlerHandler = responseHandler;
    }

    public DownLoadRequest setHost(String domain) {
        setDomain(domain);
        return this;
    }

    public DownLoadRequest setPath(String pathName) {
        setDomainPath(pathName);
        return this;
    }


    public DownLoadRequest setTargetFilePath(String filePath) {
        setDownloadFilePath(filePath);
        return this;
    }


    public DownLoadRequest setDownloadRequest(boolean isDownload) {
        setDownload(isDownload);
        return this;
    }


    public String getUrl() {
        return getBaseUrl();
    }

    /**
     * Reached only for a non-empty body, since the base callback returns early on empty text.
     */
    protected void onRequestSuccess(int statusCode, String response) {
        BaseResponse bresponse = new BaseResponse();
        bresponse.msg = response;
        bresponse.code = statusCode;
        if (mResponseHandlerHandler != null) {
            mResponseHandlerHandler.onResponse(bresponse);
        }
    }

    protected void onRequestFailure(int statusCode, String errorResponse) {
        BaseResponse bresponse = new BaseResponse();
        bresponse.msg = errorResponse;
        bresponse.code = statusCode;
        if (mResponseHandlerHandler != null) {
            mResponseHandlerHandler.onResponse(bresponse);
        }
    }
}
