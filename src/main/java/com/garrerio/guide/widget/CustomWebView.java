/*
 * Renders web pages and HTML strings in a WebView set up for scripting, file access and an
 * extended user agent, and sends remote URL loads with an extra Referer and a custom header. For
 * an HTML string, loadHtmlCode stores the page and its load options in fields. loadResources then
 * finds every image, stylesheet and script URL in it, and for each one either posts an existing
 * local copy to the handler or starts a download that is given the handler. The handler rewrites
 * the stored HTML to point at local files and reloads it. clearWebView tears the view down and
 * makes later handler messages do nothing.
 */
package com.garrerio.guide.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.garrerio.guide.listener.ActionListener;
import com.garrerio.guide.base.BaseApplication;
import com.garrerio.guide.helper.DeviceUtils;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.engine.BrowserClient;
import com.garrerio.guide.engine.download.StorageUtils;
import com.garrerio.guide.engine.api.FileDownloader;
import com.garrerio.guide.engine.JsBridge;
import com.garrerio.guide.engine.download.UrlHashUtils;
import com.garrerio.guide.widget.observablescrollview.ObservableWebView;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CustomWebView extends ObservableWebView {
    private JsBridge javaScriptUtils;

    private String mMimeType;

    private String mEncoding;

    private String mBaseUrl;

    private String mHistoryUrl;

    private String mData;

    /**
     * URLs found by the last loadResources call. Handler messages index into this list with arg1,
     * so it must stay the same list until every message for it has been handled.
     */
    private ArrayList<String> resourceUrls;

    private ActionListener listener;

    /**
     * Messages handled since the last loadHtmlCode or the last full reload. It is compared against
     * the total carried in arg2.
     */
    private int doneCount = 0;

    public CustomWebView(Context context) {
        super(context);
        setWeb(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWeb(context);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWeb(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWeb(Context context) {
        // Skips all setup when the view is drawn in the layout editor preview.
        if (isInEditMode()) {
            return;
        }
        WebSettings webSettings = this.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(false);
        // The script bridge, and with it JavaScript, is only enabled when the view is created with
        // an Activity context. Any other context leaves scripting off.
        if (context instanceof Activity) {
            javaScriptUtils = new JsBridge((Activity) context, this);
            this.addJavascriptInterface(javaScriptUtils, "IMreadClient");
            webSettings.setJavaScriptEnabled(true);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // 自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置是否可访问file系
        webSettings.setAllowFileAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        }
        // 设置数据库
        webSettings.setDatabaseEnabled(true);
        // Keeps the platform user agent and appends a token carrying the app's version code.
        String ua = webSettings.getUserAgentString();
        ua += " garrerio/" + DeviceUtils.getVersionCode(context);
        webSettings.setUserAgentString(ua);

    }

    /**
     * Replaces any earlier WebViewClient with a BrowserClient that is given the activity and the
     * two block ids.
     */
    public void initBrowserClient(Activity activity, int testCodeBlockId, int exerciseBlockId) {
        this.setWebViewClient(new BrowserClient(activity, testCodeBlockId, exerciseBlockId));
    }


    /**
     * Only acts when use is true. Passing false leaves whatever cache settings are already in
     * place. The app cache is kept in the application's cache directory.
     */
    public void needCache(boolean use) {
        if (use) {
            WebSettings webSettings = this.getSettings();
            webSettings.setAppCacheEnabled(true);
            webSettings
                    .setAppCachePath(BaseApplication.getInstance().getContext().getCacheDir().getAbsolutePath());
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setDomStorageEnabled(true);
        }
    }


    /**
     * Every plain URL load gets the same two extra headers, including the fixed Referer.
     */
    @Override
    public void loadUrl(String url) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", "http://m.shopguide.example");
        headers.put("garrerio", "garrerio");
        super.loadUrl(url, headers);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // The caller's map is filled in place, so the caller sees the added headers afterwards,
        // and any entry with the same name is overwritten.
        additionalHttpHeaders.put("Referer", "http://m.shopguide.example");
        additionalHttpHeaders.put("garrerio", "garrerio");
        super.loadUrl(url, additionalHttpHeaders);
    }


    /**
     * A null or empty data string returns without touching any state, so the previous page stays.
     * Otherwise the base and history URLs are cleared, the counter is reset and the new listener
     * is kept before resource scanning starts.
     */
    public void loadHtmlCode(String data, String mimeType, String encoding, ActionListener listener) {

        if (TextUtils.isEmpty(data)) {
            return;
        }
        mBaseUrl = null;
        mData = data;
        mMimeType = mimeType;
        mEncoding = encoding;
        mHistoryUrl = null;
        doneCount = 0;
        this.listener = listener;
        loadResources(mData);
    }

    public void loadResources(String htmlCode) {
        // The pattern takes runs that start with http or https, contain no double quote and end in
        // one of the listed extensions. Each match becomes one slot, and its index is its position
        // in this list.
        resourceUrls = GuideUtils.findAllMatches(htmlCode, "(http[s]*[^\"]+(jpg|png|gif|css|js))");
        String dir = StorageUtils.getDownloadDir(BaseApplication.getInstance().getContext(), "com.garrerio.guide/html").getAbsolutePath();
        int size = resourceUrls.size();
        // With nothing to fetch the page is shown as it is.
        if (size == 0) {
            loadDataWithBaseURL(mBaseUrl, mData, mMimeType, mEncoding, mHistoryUrl);
            if (listener != null) {
                listener.onAction();
            }
        }
        for (int i = 0; i < size; i++) {
            String url = resourceUrls.get(i);
            try {
                URI uri = new URI(url);
                File file = new File(uri.getPath());
                // The local name joins a hash of the full URL with the file name from its path, so
                // a path ending in logo.png becomes <hash>_logo.png in the download directory.
                // Equal file names from different URLs therefore get different local names.
                String filename = dir + "/" + UrlHashUtils.hash(url) + "_" + file.getName();
                File localFile = new File(filename);
                Message message = new Message();
                // A file already on disk is reported at once through the handler, with its index,
                // the total and the file in obj.
                if (localFile.exists()) {
                    message.arg1 = i;
                    message.arg2 = size;
                    message.obj = localFile.getAbsoluteFile();
                    handler.sendMessage(message);
                } else {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Referer", "http://m.shopguide.example");
                    // FileDownloader is given the index and the total together with the handler.
                    FileDownloader.download(url, filename, headers, i, size, handler);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Counted as done; the page keeps the remote address.
                handler.sendMessage(handler.obtainMessage(0, i, size));
            }
        }
    }

    // Swaps each remote resource URL in the HTML for its local copy (a failed one keeps its remote
    // URL) and reloads the page periodically and once every resource is done
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null mData means clearWebView has run or no page is pending, so the message is
            // ignored.
            if (mData != null) {
                if (msg.obj != null) {
                    // String.replace swaps every occurrence of that URL, so a resource that
                    // appears several times in the page is redirected in one step.
                    mData = mData.replace(resourceUrls.get(msg.arg1), "file://" + msg.obj.toString());
                }
                doneCount++;
                // Reloads after every sixth finished resource, but not when one or none remain.
                // With 20 resources it reloads at 6, 12 and 18. With 7 it skips 6, because 6 + 1
                // is not below 7, and waits for the final reload.
                if ((doneCount + 1 < msg.arg2) && (doneCount % 6 == 0)) {
                    loadDataWithBaseURL(mBaseUrl, mData, mMimeType, mEncoding, mHistoryUrl);
                }
                // The last message reloads the finished page, resets the counter and notifies the
                // listener once.
                if (doneCount == msg.arg2) {
                    loadDataWithBaseURL(mBaseUrl, mData, mMimeType, mEncoding, mHistoryUrl);
                    doneCount = 0;
                    if (listener != null) {
                        listener.onAction();
                    }
                }
            }
        }
    };


    public void clearWebView() {
        mData = null;

        // Cancels the bridge before the view is destroyed. After destroy this view must not be
        // used again.
        if (javaScriptUtils != null) {
            javaScriptUtils.cancel();
            javaScriptUtils = null;
        }
        this.removeAllViews();
        this.destroy();
        System.gc();
    }

}
