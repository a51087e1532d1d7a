/*
 * Robolectric tests that drive CampaignDetailActivity through its lifecycle against the local HTTP
 * server on port 8123, checking the web view through its shadow. ApiRequest answers on another
 * thread and posts back with runOnUiThread, so tests that need a reply poll with await, which
 * idles the main looper between waits.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.*;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CampaignDetailActivityTest {
    /**
     * This is the URL the server builds for model activity with activityId 7: SERVER, then
     * activity/7, then .html.
     */
    static final String PAGE = "http://localhost:8123/activity/7.html";
    ActivityController<CampaignDetailActivity> controller;
    CampaignDetailActivity activity;
    ShadowWebView web;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once for the class. It reads stubs/unread.properties relative to
        // the working directory and binds localhost:8123.
        server.ApiServer.main(null);
    }

    void start(String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        controller = Robolectric.buildActivity(CampaignDetailActivity.class, intent).setup();
        activity = controller.get();
        web = shadowOf(activity.webView);
    }

    // Waits for the server's answer
    void await(BooleanSupplier done) {
        // This waits at most 500 times 10 ms, about five seconds. Each idle runs the callbacks
        // that the request thread posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(10_000_000);
            shadowOf(activity.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    void open(String page, String... extras) {
        start(extras);
        await(() -> page.equals(web.getLastLoadedUrl()));
    }

    @Test
    public void eventPageTitleShareAndBackKey() {
        start();
        activity.findViewById(R.id.share).performClick();
        // Pressing share before any page has loaded must create no popup.
        assertNull(activity.sharePop);
        open(PAGE, "pageType", "campaignDetail", "activityId", "7", "title", "春节");
        TextView title = activity.findViewById(R.id.left_title);
        assertEquals("春节", title.getText().toString());
        web.getWebChromeClient().onReceivedTitle(null, "页");
        assertEquals("页", title.getText().toString());
        View share = activity.findViewById(R.id.share);
        share.performClick();
        activity.sharePop.getContentView().performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the send intent, whose text is the share content, a space, then the
        // page URL from the server.
        assertEquals("更多精彩，尽在示例频道 " + PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
        share.performClick();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With the share popup showing again, the first back key must not finish the activity, and
        // the second must.
        activity.dispatchKeyEvent(back);
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lotteryPageNeverShowsCloseAndPicLiveIdOverridesPageType() {
        // Loading lottery/9.html requires the request to carry model lottery and lotteryId 9,
        // which the server turns into that path.
        open("http://localhost:8123/lottery/9.html", "pageType", "lotteryDetailPage", "activityId", "9");
        web.setCanGoBack(true);
        web.getWebViewClient().onPageFinished(null, null);
        // Even with back history after a finished page, the close button stays hidden on this page
        // type.
        assertFalse(activity.findViewById(R.id.close).isShown());
        // With livePicBroadId present, the request must use model imageTextLive and itLiveId 5,
        // despite pageType campaignDetail.
        open("http://localhost:8123/imageTextLive/5.html", "pageType", "campaignDetail", "livePicBroadId", "5");
    }

    @Test
    public void backArrowGoesBackThenCloseFinishes() {
        start();
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        web.setCanGoBack(true);
        // The toolbar's last child is clicked as the navigation button. With history present, it
        // must go back once without finishing.
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
        assertEquals(1, web.getGoBackInvocations());
        web.getWebViewClient().onPageFinished(null, null);
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileChooserAnswersOnce() {
        start();
        List<Uri[]> answers = new ArrayList<>();
        Uri image = Uri.parse("content://image");
        for (Intent result : new Intent[]{new Intent().setData(image), new Intent(), null}) {
            web.getWebChromeClient().onShowFileChooser(null, answers::add, null);
            int request = shadowOf(activity).getNextStartedActivityForResult().requestCode;
            if (result != null) activity.onActivityResult(request, RESULT_OK, result);
        }
        controller.pause().resume();
        // Each callback gets exactly one answer: the image, an empty array, and null for the
        // unanswered chooser by the time the activity has paused and resumed.
        assertArrayEquals(new Uri[][]{{image}, {}, null}, answers.toArray());
    }

    @Test
    public void loginAndRegistrationReloadOnceAndUnreadShows() {
        open(PAGE, "pageType", "campaignDetail", "activityId", "7");
        String key = "ufsaaebdrodqsqaxbsvaoxvqvpddbrec";
        SharedPreUtils.preferences(activity).edit().putString("token", "reader-token")
                .putBoolean(key + "fromLogin", true).putBoolean(key + "isFromRegist", true).commit();
        // Loading an empty URL resets the last loaded URL, so the next assertion only passes if
        // the activity reloads PAGE itself.
        activity.webView.loadUrl("");
        // The login result must reload PAGE. The later resume must reload it again, set the token
        // cookie, and leave no preference holding true.
        activity.onActivityResult(0, RESULT_OK, new Intent().putExtra("pageFrom", "loginPage"));
        assertEquals(PAGE, web.getLastLoadedUrl());
        activity.webView.loadUrl("");
        controller.pause().resume();
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals("token=reader-token", CookieManager.getInstance().getCookie(PAGE));
        assertFalse(SharedPreUtils.preferences(activity).getAll().containsValue(true));
        // This passes only if stubs/unread.properties gives reader-token a count above zero, since
        // UnreadMessageCallback selects the button only then.
        await(() -> activity.userInfoButton.isSelected());
    }

    @Test
    public void loadingHidesWhenPageFinishesFailsOrIsRefused() {
        start();
        assertEquals(2, activity.newsblogDetailLayout.getChildCount());
        web.getWebViewClient().onPageFinished(null, null);
        assertEquals(1, activity.newsblogDetailLayout.getChildCount());
        web.getWebViewClient().onReceivedError(null, android.webkit.WebViewClient.ERROR_HOST_LOOKUP, "网页打不开", null);
        assertEquals("网页打不开", ShadowToast.getTextOfLatestToast());
        // Without an id, the server replies with code 1 and msg 参数错误, which must reach the toast
        // and leave the spinner hidden.
        start("pageType", "campaignDetail");
        await(() -> "参数错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, activity.newsblogDetailLayout.getChildCount());
    }

    @Test
    public void lifecyclePassesOnAndPageScriptOpensImage() {
        start();
        ((JavaScriptInterface) web.getJavascriptInterface("imagelistner")).openImage(PAGE);
        assertEquals(Uri.parse(PAGE), shadowOf(activity).getNextStartedActivity().getData());
        controller.pause();
        // Pausing must pause the web view and request audio focus, and stopping then destroying
        // must destroy the web view.
        assertTrue(web.wasOnPauseCalled());
        assertNotNull(shadowOf(activity.getSystemService(AudioManager.class)).getLastAudioFocusRequest());
        controller.stop().destroy();
        assertTrue(web.wasDestroyCalled());
    }
}
