/*
 * Static helpers built on the stored token: a login check, a WebView cookie, an unread-message
 * request, and a test of whether a URL starts with ApiRequest.SERVER.
 */
package com.ixtalor.qingkcloud.helper;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieManager;

import com.ixtalor.qingkcloud.general.api.ApiRequest;

import java.util.HashMap;

public class CommonUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isLogin(Context context) {
        return !isEmpty(SharedPreUtils.getPreStringInfo(context, "token"));
    }

    public static void setWebViewCookie(Context context, String url) {
        // A missing token is written as the text token=null.
        CookieManager.getInstance().setCookie(url, "token=" + SharedPreUtils.getPreStringInfo(context, "token"));
    }

    public static void isHasUnreadMessage(Activity activity, ApiRequest.Callback<?> callback) {
        // When logged out, no request is made and the callback is never called.
        if (!isLogin(activity)) return;
        HashMap param = new HashMap<>();
        param.put("model", "message");
        param.put("method", "unreadCount");
        param.put("token", SharedPreUtils.getPreStringInfo(activity, "token"));
        new ApiRequest<>(param, activity).requestData(callback);
    }

    public static boolean isHomeStation(String url) {
        return url.startsWith(ApiRequest.SERVER);
    }
}
