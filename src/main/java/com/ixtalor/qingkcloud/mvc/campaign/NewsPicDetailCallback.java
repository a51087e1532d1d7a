/*
 * Adds nothing to CampaignDetailCallback, so replies take the same store-and-load path.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

class NewsPicDetailCallback extends CampaignDetailCallback {
    NewsPicDetailCallback(CampaignDetailActivity activity) {
        super(activity);
    }
}
