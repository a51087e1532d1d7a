/*
 * Handler bound to the main thread's looper, whichever thread constructs it.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

import android.os.Handler;
import android.os.Looper;

class MyHandler extends Handler {
    MyHandler(CampaignDetailActivity activity) {
        super(Looper.getMainLooper());
    }
}
