/*
 * On success, stores the reply's url as both temContentString and shareUrl, stores img as
 * shareImg, and loads url into the activity's web view. On error, it takes NetListener's path,
 * hiding the spinner and toasting msg.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

import com.ixtalor.qingkcloud.general.api.ApiRequest;

import org.json.JSONObject;

// 抽奖、图文直播共用
class CampaignDetailCallback extends NetListener implements ApiRequest.Callback<JSONObject> {
    CampaignDetailCallback(CampaignDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.temContentString = activity.shareUrl = data.optString("url");
        activity.shareImg = data.optString("img");
        activity.webView.loadUrl(activity.temContentString);
    }

    @Override
    public void onError(String msg) {
        onReceivedError(msg);
    }
}
