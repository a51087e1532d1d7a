/*
 * Adds nothing to CampaignDetailCallback, so replies take the same store-and-load path.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

class LotteryDetailCallback extends CampaignDetailCallback {
    LotteryDetailCallback(CampaignDetailActivity activity) {
        super(activity);
    }
}
