/*
 * Opens WebActivity under Robolectric with from, url and title extras and checks page loading, the
 * title bar, link handling, the progress bar and sharing to WeChat. open builds the intent, sets
 * the activity up and idles the main looper, so that posted work has run before the checks. The
 * share test swaps the static App.wxapi for a proxy that records requests. It restores the field
 * in a finally block because the field outlives the test.
 */
package com.pellavex.dralafen.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pellavex.dralafen.App;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.databinding2.SheetDialogBinding;
import app.dialog.ShareDialog;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private WebActivity open(String url, int from) {
        Intent intent = new Intent(App.getInstance(), WebActivity.class)
                .putExtra("from", from).putExtra("url", url).putExtra("title", "使用教程");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensTheLocalPageWithTitleAndProgress() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // MockWebServer gives the test real http URLs for the page and its link. Only the URLs
            // the WebView records are checked.
            server.enqueue(new MockResponse().setBody("<html><title>t</title><a href='/next'>n</a></html>"));
            String url = server.url("/tutorial").toString();
            WebActivity activity = open(url, -1);

            WebView webView = activity.getBinding().webView;
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());
            assertTrue(webView.getSettings().getJavaScriptEnabled());
            assertEquals("使用教程", ((app.databinding2.WebBinding) activity.getBinding()).titleView.getText().toString());
            assertEquals(View.INVISIBLE, ((app.databinding2.WebBinding) activity.getBinding()).subtitleView.getVisibility());

            // A link stays inside the WebView.
            String next = server.url("/next").toString();
            // true means the activity's client handled the link itself. The check after it shows
            // it did so by loading the link in the same WebView.
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, next));
            assertEquals(next, shadowOf(webView).getLastLoadedUrl());

            ProgressBar bar = activity.getBinding().progressBar;
            // Progress goes straight to the activity's chrome client. Below 100 the bar shows that
            // value; at 100 it is set to GONE.
            shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
            assertEquals(View.VISIBLE, bar.getVisibility());
            assertEquals(40, bar.getProgress());
            shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
            assertEquals(View.GONE, bar.getVisibility());
        }
    }

    @Test
    public void shareOptionsSendThePageToWeChat() {
        List<BaseReq> sent = new ArrayList<>();
        IWXAPI real = App.wxapi;
        // Every call on the proxy returns true when the method returns boolean and null otherwise.
        // sendReq requests are collected in sent in the order they arrive.
        App.wxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        try {
            WebActivity activity = open("http://127.0.0.1/tutorial", 0);
            // Each round opens the share sheet again, finds the dialog by its simple-class-name
            // tag and clicks that round's row: first, second, then third.
            for (int option = 0; option < 3; option++) {
                activity.onShare(activity.getBinding().getRoot());
                shadowOf(Looper.getMainLooper()).idle();
                ShareDialog dialog = (ShareDialog) activity.getSupportFragmentManager()
                        .findFragmentByTag(ShareDialog.class.getSimpleName());
                SheetDialogBinding binding = (SheetDialogBinding) dialog.getBinding();
                (option == 0 ? binding.firstOptionView : option == 1 ? binding.secondOptionView : binding.thirdOptionView).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                if (option == 2) {
                    // The third row only hides the sheet.
                    assertEquals(BottomSheetBehavior.STATE_HIDDEN, dialog.behavior.getState());
                }
            }
            // Only the first two rows send: row 0 a chat message to WXSceneSession, and row 1 a
            // post to WXSceneTimeline.
            assertEquals(2, sent.size());
            SendMessageToWX.Req chat = (SendMessageToWX.Req) sent.get(0);
            assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
            assertEquals("http://127.0.0.1/tutorial", ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
            assertEquals("小白贴使用教程", chat.message.title);
            // The shared page must carry a non-empty thumbnail image.
            assertTrue(chat.message.thumbData.length > 0);
            assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) sent.get(1)).scene);

            // a page opened without "from" shares the placeholder text
            activity.from = -1;
            // shareToSession is called directly, so its request is the third entry in sent, after
            // the two from the rows.
            WebActivity.shareToSession(activity);
            assertEquals("title", ((SendMessageToWX.Req) sent.get(2)).message.title);
        } finally {
            App.wxapi = real;
        }
    }
}
