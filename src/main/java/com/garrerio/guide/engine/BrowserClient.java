package com.garrerio.guide.engine;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps page content clear of the native header above the web view and the bar below it by
 * padding the page body once it has loaded. Links keep loading in the WebView (the default
 * shouldOverrideUrlLoading returns false).
 */
public class BrowserClient extends WebViewClient {
    private final int headerHeight;
    private final int footerHeight;
    private final float density;

    /**
     * @param headerHeight height in px of the native header laid over the page top
     * @param footerHeight height in px of the bar laid over the page bottom
     */
    public BrowserClient(Activity activity, int headerHeight, int footerHeight) {
        this.headerHeight = headerHeight;
        this.footerHeight = footerHeight;
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (headerHeight <= 0 && footerHeight <= 0) {
            return;
        }
        // CSS px = device px / density; e.g. a 300 px header at density 3 pads 100px.
        StringBuilder js = new StringBuilder("javascript:(function(){var s=document.body.style;");
        if (headerHeight > 0) {
            js.append("s.paddingTop='").append(Math.round(headerHeight / density)).append("px';");
        }
        if (footerHeight > 0) {
            js.append("s.paddingBottom='").append(Math.round(footerHeight / density)).append("px';");
        }
        js.append("})()");
        view.loadUrl(js.toString());
    }
}
