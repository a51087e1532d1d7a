/*
 * Shows a campaign, lottery or image-text live page in a BaseWebView. initData reads the intent
 * extras, settles on a pageType and sends one ApiRequest for that type's detail URL, giving the
 * matching callback this activity. The activity also hosts the web page's image picker: it keeps
 * the pending upload callback in a field until onActivityResult or onResume answers it and sets
 * the field to null. Shared-preference flags set around login and registration make the activity
 * reload temContentString with a fresh cookie. The share button, back key and close button work
 * from the same state: pageType, the share fields and the WebView history.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.JavaScriptInterface;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import java.util.HashMap;

import butterknife.BindView;

/******
 * 活动专区页面
 ******/
public class CampaignDetailActivity extends BaseActivity {
    private static final String TAGS = "CampaignDetailActivity";
    /**
     * Request code for the single-Uri picker; onActivityResult uses it to choose which callback
     * field gets the result.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code for the Uri[] picker used from Android 5 on.
     */
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Pending upload callback from openFileChooserImpl; it is set to null once answered, so it is
     * never answered twice.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    @BindView(R.id.newsblog_detailLayout)
    RelativeLayout newsblogDetailLayout;
    @BindView(R.id.newsblog_content)
    BaseWebView webView;
    /**
     * shareTitle is copied from title in initData; ShareClickListener reads these fields directly.
     */
    String pageType,programId,shareTitle,shareContent,shareUrl,shareImg;
    /**
     * URL reloaded after login or registration; it starts empty, so onResume skips the reload
     * until something sets it.
     */
    String title,temContentString="";/***登录之后需要跳转的页面***/

    Handler myHandler=new MyHandler(this);
    String currentUrl,preUrl;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_blog_detail;
    }

    @Override
    protected boolean hasNavigaButton() {
        return true;
    }

    @Override
    public void initView() {
        showLoadingView(true, newsblogDetailLayout);

        // Only API 19 and 20 (KitKat up to but not including Lollipop) get FixAdjustPan.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            FixAdjustPan.assistActivity(this);
        }

        // The left title view shows the page title instead; initData and setWebViewActivityTitle
        // write to it.
        mCenterTitleView.setVisibility(View.GONE);
        mLeftTitleView.setVisibility(View.VISIBLE);

        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new ShareClickListener(this));

        serachButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        feedBackButton.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        webView.setNetListener(new NetListener(this));
        // Page scripts reach JavaScriptInterface under the exact name "imagelistner", so renaming
        // it breaks the page's calls.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "imagelistner");
    }

    @Override
    public void initData() {
        pageType = getIntent().getStringExtra("pageType");
        programId = getIntent().getStringExtra("activityId");
        title = getIntent().getStringExtra("title");

        //从图文集合来
        if(!CommonUtils.isEmpty(getIntent().getStringExtra("livePicBroadId"))){
            programId=getIntent().getStringExtra("livePicBroadId");
            pageType="newsPicDetail";
        }
        shareTitle=title;
        if(!CommonUtils.isEmpty(title)) mLeftTitleView.setText(title);

        // A pageType matching none of the three strings, null included, sends no request.
        if ("campaignDetail".equals(pageType)) {
            // Below API 19 the WebView is switched to software rendering before loading.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {//4.4以下
                PrintLog.printDebug(TAGS, "-------小于4.4-------");
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            getCampaignDetail();
        } else if ("lotteryDetailPage".equals(pageType)) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {//4.4以下
                PrintLog.printDebug(TAGS, "-------小于4.4-------");
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            getLotteryDetail();
        } else if("newsPicDetail".equals(pageType)){
            getNewsPicDetail();
        }
    }

    /******
     * @description 获取图文直播地址
     ******/
    private void getNewsPicDetail() {
        PrintLog.printError(TAGS, "获取图文直播详情信息");
        // The three detail requests differ only in the model value, the id key and the callback;
        // method is always "detailUrl".
        HashMap param = new HashMap<>();
        param.put("model", "imageTextLive");
        param.put("method", "detailUrl");
        param.put("itLiveId", programId);
        new ApiRequest<>(param, this).requestData(new NewsPicDetailCallback(this));
    }

    /******
     * @description 获取抽奖活动地址
     ******/
    private void getLotteryDetail() {
        PrintLog.printError(TAGS, "获取抽奖活动详情信息");
        HashMap param = new HashMap<>();
        param.put("model", "lottery");
        param.put("method", "detailUrl");
        param.put("lotteryId", programId);
        new ApiRequest<>(param, this).requestData(new LotteryDetailCallback(this));
    }

    /******
     * @description 获取活动专区地址
     ******/
    private void getCampaignDetail() {
        PrintLog.printError(TAGS, "获取活动专区详情信息");
        HashMap param = new HashMap<>();
        param.put("model", "activity");
        param.put("method", "detailUrl");
        param.put("activityId", programId);
        new ApiRequest<>(param, this).requestData(new CampaignDetailCallback(this));
    }


    @Override
    public void onClick(View view) {

    }


    //=============================jsp图片上传==========================================================
    @Override
    public void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        // Kept so onActivityResult can pass the picked image back to the page.
        mUploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    // For Android  >= 5.0
    @Override
    public void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        // Wraps the GET_CONTENT intent in an explicit chooser so the titled picker always appears.
        Intent intent2 = new Intent(Intent.ACTION_CHOOSER);
        intent2.putExtra(Intent.EXTRA_INTENT, intent);
        intent2.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(intent2, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK do nothing here; onResume's cancelFilePathCallback then
        // answers any pending upload callback with null.
        if (RESULT_OK == resultCode) {
            boolean isfromLogin= SharedPreUtils.getPreBooleanInfo(this,"ufsaaebdrodqsqaxbsvaoxvqvpddbrecfromLogin");
            // The login reload comes before upload handling and needs all three: logged in, the
            // preference flag set, and the extra pageFrom equal to "loginPage".
            if(CommonUtils.isLogin(this) && isfromLogin && "loginPage".equals(intent.getStringExtra("pageFrom"))){
                PrintLog.printDebug(TAGS, "=登录成功之后 =重新刷新一遍网页==");
                CommonUtils.setWebViewCookie(CampaignDetailActivity.this, 	temContentString);
               // The flag is cleared before the reload so a later result cannot trigger the reload
               // again.
               SharedPreUtils.setBooleanToPre(CampaignDetailActivity.this, "ufsaaebdrodqsqaxbsvaoxvqvpddbrecfromLogin",false);
                webView.loadUrl(temContentString);
            }else {
                if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
                    PrintLog.printDebug(TAG,"-----执行回调方法 了么。。--");
                    if (null == mUploadMessageForAndroid5) return;
                    // The Android 5 callback gets a one-element array, or an empty array when no
                    // Uri came back.
                    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    if (result != null) {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                    } else {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                    }
                    // Setting the field to null marks the callback as answered, so
                    // cancelFilePathCallback in the onResume that follows skips it.
                    mUploadMessageForAndroid5 = null;
                } else if (requestCode == FILECHOOSER_RESULTCODE) {
                    if (null == mUploadMessage) return;
                    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else
                    super.onActivityResult(requestCode, resultCode, intent);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PrintLog.printDebug(TAG,"---执行返回事件---");
        // Back first closes an open share popup and returns false without finishing; otherwise
        // finish() runs and super still gets the event.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && sharePop!=null
                    && sharePop.isShowing()) {
                sharePop.dismiss();
                sharePop = null;
                return false;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Answers one pending upload callback with null, the Android 5 one first; with both set, the
     * single-Uri one waits for the next call.
     */
    private void cancelFilePathCallback() {
        if (mUploadMessageForAndroid5 != null) {
            // Tell the JavaScript that we have nothing to give.
            mUploadMessageForAndroid5.onReceiveValue(null);
            mUploadMessageForAndroid5 = null;
        } else if (mUploadMessage != null) {
            // Tell the JavaScript that we have nothing to give.
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    //============================jsp图片上传结束========================================================
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(webView!=null){
            webView.stopLoading();
            webView.destroy();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            // onActivityResult runs before onResume, so a delivered result has already set its
            // field to null; anything still pending is cancelled here.
            cancelFilePathCallback();
        }
        //登录注册成功后刷新自己的页面
        boolean isFromRegist= SharedPreUtils.getPreBooleanInfo(this,"ufsaaebdrodqsqaxbsvaoxvqvpddbrecisFromRegist");
        if(isFromRegist && !CommonUtils.isEmpty(temContentString)) {
            if (CommonUtils.isLogin(this)) CommonUtils.setWebViewCookie(this, temContentString);
            PrintLog.printDebug(TAGS, "=onResume=重新刷新一遍网页==");
            webView.loadUrl(temContentString);

            SharedPreUtils.setBooleanToPre(this,"ufsaaebdrodqsqaxbsvaoxvqvpddbrecisFromRegist",false);
        }
        // Checks for unread messages on every resume.
        CommonUtils.isHasUnreadMessage(this,new UnreadMessageCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // Gives up audio focus so page media stops when the activity is paused.
            webView.removeAudioFocus();
        }
    }

    //===========================视图回退=============================================================
    @Override
    public void setWebViewActivityTitle(String newTitle){
        mLeftTitleView.setText(newTitle);
    }

    @Override
    public void setWebViewOnLoadFinish(){
        // The close button shows only when the WebView has back history; lottery pages never get
        // it.
        if(webView!=null &&webView.canGoBack()&&!"lotteryDetailPage".equals(pageType)) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new CloseClickListener(this));
        } else{
            closeButton.setVisibility(View.GONE);
        }
    }
}
