/*
 * Marks the user button selected when the reply's count is above zero; a missing count reads as 0
 * and clears it. Errors fall to the default onError, which does nothing.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

import com.ixtalor.qingkcloud.general.api.ApiRequest;

import org.json.JSONObject;

class UnreadMessageCallback implements ApiRequest.Callback<JSONObject> {
    final CampaignDetailActivity activity;

    UnreadMessageCallback(CampaignDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.userInfoButton.setSelected(data.optInt("count") > 0);
    }
}
