/*
 * Bridge object for page scripts, in which openImage asks another app to view the given URI as an
 * image.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

public class JavaScriptInterface {
    private final Context context;

    public JavaScriptInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openImage(String img) {
        // This throws ActivityNotFoundException when no installed app handles the view intent.
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(img), "image/*"));
    }
}
