/*
 * Back-arrow handler that steps the web view back one page while it has history, and only
 * otherwise finishes the activity through CloseClickListener.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

import android.view.View;

class NavigationClickListener extends CloseClickListener {
    NavigationClickListener(CampaignDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View view) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            super.onClick(view);
        }
    }
}
