/*
 * Shows a web page in an embedded WebView and lets the user share it to WeChat. initViews reads
 * the from, url and title extras, binds them and configures the view. onShare opens a ShareDialog,
 * whose choice flows through ShareChoiceListener to shareToSession or shareToTimeline, and both
 * call shareToWeChat. That method builds its title, description and thumbnail from the from value
 * stored by initViews, and shares the url stored there.
 */
package com.pellavex.dralafen.ui.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.dralafen.x1.R;
import com.pellavex.dralafen.App;

import app.base.BaseActivity;
import app.databinding2.BaseWebBinding;
import app.dialog.ShareDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.ByteArrayOutputStream;

public final class WebActivity extends BaseActivity<BaseWebBinding> {

    /**
     * -1 means no known origin, and initViews turns loading on for any other value; 0, 1 and 2
     * select the share texts in shareToWeChat.
     */
    public int from = -1;
    /**
     * initViews overwrites this with the url extra, which is null when the extra is absent.
     */
    public String url = "http://app.example/";

    public final void shareToWeChat(int scene) {
        int thumb = 0;
        String title = "title", description = "description";
        // Any from outside 0 to 2 keeps the placeholder texts and thumb 0, so no bitmap is decoded
        // and the null checks below leave an empty thumbnail.
        switch (from) {
            case 0:
                thumb = R.drawable.share_tutorial;
                title = "小白贴使用教程";
                description = "小白贴，在家轻松做心脏检查";
                break;
            case 1:
                thumb = R.drawable.share_course;
                title = "心脏健康课，免费听起来！";
                description = "小白贴，在家轻松做心脏检查";
                break;
            case 2:
                thumb = R.drawable.share_shop;
                title = "小天使推荐";
                description = "优选健康好物！";
                break;
        }
        WXWebpageObject media = new WXWebpageObject();
        media.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(media);
        msg.title = title;
        msg.description = description;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), thumb);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG ignores the quality argument. Recycling happens only after toByteArray has copied
        // the bytes, because recycling first would leave nothing to encode.
        if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] result = baos.toByteArray();
        if (bitmap != null) bitmap.recycle();
        msg.thumbData = result;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The WeChat SDK returns this tag in its response; here it is always the fixed text
        // "file".
        req.transaction = "file";
        req.message = msg;
        req.scene = scene;
        // The scene decides the destination: WXSceneSession goes to a chat and WXSceneTimeline to
        // Moments.
        App.getWxApi().sendReq(req);
    }

    public final void close(View view) {
        finish();
    }

    public static final void shareToTimeline(WebActivity activity) {
        activity.shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
    }

    public static final void shareToSession(WebActivity activity) {
        activity.shareToWeChat(SendMessageToWX.Req.WXSceneSession);
    }

    public final void onShare(View view) {
        // The dialog passes the chosen index to its callback, and ShareChoiceListener maps that
        // index to a scene.
        ShareDialog dialog = new ShareDialog(null);
        dialog.callback = new ShareChoiceListener();
        dialog.show(getSupportFragmentManager(), ShareDialog.class.getSimpleName());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this);

        getBinding().setActivity(this);
        // from is read before setLoading because loading depends on it; a missing extra gives -1,
        // which turns loading off.
        from = getIntent().getIntExtra("from", -1);
        url = getIntent().getStringExtra("url");
        getBinding().setLoading(-1 != from);
        getBinding().setUrl(url);
        getBinding().setTitle(getIntent().getStringExtra("title"));

        WebView webView = getBinding().webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(true);
        settings.setGeolocationEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        // With LOAD_NO_CACHE, every load goes to the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new UrlLoadingClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                ProgressBar bar = getBinding().progressBar;
                // The bar hides once progress reaches its max. With a max of 100, it stays visible
                // at 99 and is gone at 100.
                bar.setVisibility(newProgress < bar.getMax() ? View.VISIBLE : View.GONE);
                bar.setProgress(newProgress);
            }
        });
    }

    @Override
    public boolean isNetworkMonitorEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    // Receives the index of the share target picked in the dialog
    private final class ShareChoiceListener extends Lambda<Unit> implements Function1<Integer, Unit> {
        ShareChoiceListener() {
            super(1);
        }

        @Override
        public Unit invoke(Integer integer) {
            // The Integer is unboxed here. Indices other than 0 and 1 share nothing, and a null
            // index would throw.
            switch (integer) {
                case 0:
                    shareToSession(WebActivity.this);
                    break;
                case 1:
                    shareToTimeline(WebActivity.this);
                    break;
            }
            return Unit.INSTANCE;
        }
    }
}
