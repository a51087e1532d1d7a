/*
 * Click handler that finishes the activity; NavigationClickListener uses it as the fallback when
 * the web view cannot go back.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CampaignDetailActivity activity;

    CloseClickListener(CampaignDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
