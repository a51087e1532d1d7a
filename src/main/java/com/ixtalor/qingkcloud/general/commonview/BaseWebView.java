/*
 * WebView that forwards its page events to the hosting BaseActivity and to a NetListener. A page
 * finish reaches both, load errors reach only the listener, and titles and file-chooser requests
 * reach only the activity. JavaScript is enabled on construction.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;

public class BaseWebView extends WebView {
    public interface NetListener {
        void onPageFinished();

        void onReceivedError(String description);
    }

    private NetListener netListener;

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // The context must be a BaseActivity, otherwise this cast throws and the view cannot be
        // created.
        BaseActivity activity = (BaseActivity) context;
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                activity.setWebViewOnLoadFinish();
                // netListener must be set before the first page event, or this call and the error
                // callback throw NullPointerException.
                netListener.onPageFinished();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                netListener.onReceivedError(description);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                activity.setWebViewActivityTitle(title);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Returning true takes ownership of the callback, so the activity must answer it
                // exactly once, with null when nothing is picked.
                activity.openFileChooserImplForAndroid5(callback);
                return true;
            }

            // 4.1 - 4.4
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                activity.openFileChooserImpl(uploadMsg);
            }
        });
    }

    public void setNetListener(NetListener netListener) {
        this.netListener = netListener;
    }

    /**
     * Requests transient focus on the music stream with no change listener, so whichever app holds
     * focus gets a transient loss.
     */
    public void removeAudioFocus() {
        ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE))
                .requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }
}
