/*
 * Abstract activity base whose onCreate inflates the subclass layout and binds the shared toolbar
 * widgets with ButterKnife. It then optionally shows a back-style navigation icon and runs
 * initView and then initData. It also owns a reusable loading spinner and a bottom share popup
 * that hands text to the system chooser. It declares the hooks BaseWebView calls for titles, page
 * load and file choosing.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.*;

import com.ixtalor.qingkcloud.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
    protected final String TAG = getClass().getSimpleName();

    /**
     * These are bound in onCreate. Every layout from getLayoutId must contain these ids, since
     * required ButterKnife bindings throw when a view is missing.
     */
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.center_title)
    protected TextView mCenterTitleView;
    @BindView(R.id.left_title)
    protected TextView mLeftTitleView;
    @BindView(R.id.share)
    protected Button shareButton;
    @BindView(R.id.search)
    protected Button serachButton;
    @BindView(R.id.user)
    public Button userInfoButton;
    @BindView(R.id.more)
    protected Button moreButton;
    @BindView(R.id.feedback)
    protected Button feedBackButton;
    @BindView(R.id.close)
    protected Button closeButton;
    public PopupWindow sharePop;
    private ProgressBar loadingView;

    protected abstract int getLayoutId();

    protected abstract boolean hasNavigaButton();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, and the toolbar can only be used after binding, so
        // these steps keep this order.
        ButterKnife.bind(this);
        if (hasNavigaButton()) toolbar.setNavigationIcon(android.R.drawable.ic_media_previous);
        initView();
        initData();
    }

    /**
     * One ProgressBar is created lazily and reused, and removing it first keeps it from being
     * added twice. Pass the same layout each time: removeView on a different layout leaves the bar
     * attached, and addView would then throw.
     */
    public void showLoadingView(boolean show, RelativeLayout layout) {
        if (loadingView == null) loadingView = new ProgressBar(this);
        layout.removeView(loadingView);
        if (show) layout.addView(loadingView);
    }

    // 用系统分享发送
    public void shareAction(Activity activity, View parent, String title, String content, String img, String url, String pageType) {
        Button entry = new Button(activity);
        entry.setText("分享给好友");
        // Each call makes a new popup. The local copy lets the click handler dismiss this one even
        // after sharePop is replaced. The text sent is content, a space, then url.
        PopupWindow pop = sharePop = new PopupWindow(entry, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        entry.setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, content + " " + url);
            activity.startActivity(Intent.createChooser(send, title));
            pop.dismiss();
        });
        pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * These hooks are called on the hosting activity by BaseWebView's web view and chrome clients.
     */
    public abstract void openFileChooserImpl(ValueCallback<Uri> uploadMsg);

    public abstract void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg);

    public abstract void setWebViewActivityTitle(String newTitle);

    public abstract void setWebViewOnLoadFinish();
}
