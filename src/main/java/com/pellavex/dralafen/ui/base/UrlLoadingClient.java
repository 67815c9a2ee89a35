/*
 * Keeps link navigation inside the same WebView: both overloads load the requested address into
 * the given view and return true, so the system never opens it elsewhere.
 */
package com.pellavex.dralafen.ui.base;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlLoadingClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (view != null)
            view.loadUrl(String.valueOf(request != null ? request.getUrl() : null));
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (view != null)
            view.loadUrl(url);
        return true;
    }
}
