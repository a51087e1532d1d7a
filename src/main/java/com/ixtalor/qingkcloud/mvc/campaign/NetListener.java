/*
 * Web view listener that hides the loading spinner in newsblogDetailLayout when a page finishes.
 * On an error, it also shows the description in a short toast.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

import android.widget.Toast;

import com.ixtalor.qingkcloud.general.commonview.BaseWebView;

class NetListener implements BaseWebView.NetListener {
    final CampaignDetailActivity activity;

    NetListener(CampaignDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished() {
        activity.showLoadingView(false, activity.newsblogDetailLayout);
    }

    @Override
    public void onReceivedError(String description) {
        // Hiding the spinner first means a failed load does not leave it showing.
        onPageFinished();
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
    }
}
