package com.ixtalor.qingkcloud.mvc.campaign;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {
    final CampaignDetailActivity activity;

    NavigationClickListener(CampaignDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
