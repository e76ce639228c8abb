/*
 * Builds a POST request whose body is stored as UTF-8 bytes in the inherited data field, taken
 * either from form-encoded key-value pairs or from a raw JSON string. setParams and setBody both
 * overwrite data, so whichever runs last decides the body. Results are wrapped in a BaseResponse
 * with status code and body and passed to a single onResponse handler for both success and
 * failure.
 */
package com.prisatra.sdk.adsdk.net;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class PostRequest extends HttpRequest {
    private static final String TAG = PostRequest.class.getName();
    private HttpResponseHandler<BaseResponse> mResponseHandlerHandler;
    private static String mPath = "";

    public PostRequest(HttpResponseHandler<BaseResponse> responseHandler) {
        super(mPath);
        this.mResponseHandlerHandler = responseHandler;
    }

    public PostRequest setHost(String domain) {
        setDomain(domain);
        return this;
    }

    public PostRequest setPath(String pathName) {
        setDomainPath(pathName);
        return this;
    }

    /**
     * Pairs with an empty key or value are skipped; entries are joined in HashMap order and
     * URL-encoded.
     */
    public PostRequest setParams(HashMap<String, String> params) {
        StringBuffer mParams = new StringBuffer();
        // A null map throws here; an empty one yields an empty string and a zero-length body.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                // Uri.encode escapes reserved characters, so key "a b" with value "x&y" becomes
                // "a%20b=x%26y".
                mParams.append(Uri.encode(entry.getKey()));
                mParams.append("=");
                mParams.append(Uri.encode(entry.getValue()));
                mParams.append("&");
            }
        }
        // drop the trailing "&", if any pair was appended
        if (mParams.length() > 0) {
            mParams.deleteCharAt(mParams.length() - 1);
        }
        data = getBytesUTF8(mParams.toString());
        return this;
    }


    /**
     * The json string must be non-null, since getBytesUTF8 calls getBytes on it directly.
     */
    public PostRequest setBody(String json) {
        data = getBytesUTF8(json);
        return this;
    }

    public static byte[] getBytesUTF8(String data) {
        try {
            return data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch does not occur in practice.
            return null;
        }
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

    protected void onRequestFailure(int statusCode, String errorResponse) {
        BaseResponse bresponse = new BaseResponse();
        bresponse.code = statusCode;
        bresponse.msg = errorResponse;
        if (mResponseHandlerHandler != null) {
            mResponseHandlerHandler.onResponse(bresponse);
        }
    }
}
