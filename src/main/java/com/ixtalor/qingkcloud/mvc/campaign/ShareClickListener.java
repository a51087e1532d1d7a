/*
 * Builds share arguments from the activity's current page and passes them to activity.shareAction.
 * It starts from the activity's share fields and overrides them for the signup-result page and for
 * pages off the home station.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

import android.view.View;

import com.ixtalor.qingkcloud.helper.CommonUtils;

class ShareClickListener implements View.OnClickListener {
    final CampaignDetailActivity activity;

    ShareClickListener(CampaignDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Image-text live pages share as "modern"; all others share as "campaignDetail".
        String pageType = "campaignDetail";
        if ("newsPicDetail".equals(activity.pageType)) {
            pageType = "modern";
        }
        String httpUrl = activity.webView.getUrl();
        if (httpUrl == null) return; // no page loaded yet
        String shareTitle = activity.shareTitle, shareContent = activity.shareContent, shareImg = activity.shareImg;
        if (CommonUtils.isEmpty(shareContent)) shareContent = "更多精彩，尽在示例频道";
        //报名结果页改用分享地址
        if (httpUrl.contains("activity-bao_result-info")) {
            shareContent = "我报名成功啦，大家一起来参加呀";
            httpUrl = activity.shareUrl;
        }

        // Off-site pages share with no image and use the WebView title as both title and content.
        if (!CommonUtils.isHomeStation(httpUrl)) {/***外站页面***/
            shareImg = null;
            shareContent = activity.webView.getTitle();
            shareTitle = shareContent;
        }

        activity.shareAction(activity, activity.newsblogDetailLayout, shareTitle, shareContent, shareImg, httpUrl, pageType);
    }
}
