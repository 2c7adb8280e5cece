/*
 * Exposes methods that JavaScript in a CustomWebView page can call, each taking a JSON string and
 * reading its fields with optInt or optString defaults. Navigation calls do one of two things:
 * they ask the hosting BaseActivity to finish with a type and location (finshForH5), or they build
 * a ContentlistEntity from an id and a fixed type and pass it to GuideUtils.navigateByType. share
 * loads an image through RequestClient before showing ShareDialog, and initHeight resizes the web
 * view. Malformed JSON is caught and printed, so that call does nothing.
 */
package com.garrerio.guide.engine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.listener.BitmapCallback;
import com.garrerio.guide.widget.CustomWebView;
import com.garrerio.guide.widget.ShareDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    private Activity activity;
    private CustomWebView webView;

    public JsBridge(Activity activity, CustomWebView view) {
        this.activity = activity;
        this.webView = view;
    }

    /**
     * This method is also open to JavaScript, so page script that calls toString on the bridge
     * gets this fixed name rather than Object's default text.
     */
    @Override
    @JavascriptInterface
    public String toString() {
        return "garrerio";
    }

    @JavascriptInterface
    public void gotoSelect(String params) {
        Logger.debug("gotoSelect:" + params);
        try {
            // A missing type or location comes through as -1 and is passed on unchecked, so a page
            // sending {"type":2} finishes with type 2 and location -1.
            JSONObject object = new JSONObject(params);
            int type = object.optInt("type", -1);
            int location = object.optInt("location", -1);
            // Only a BaseActivity host can act on this. With any other activity, or a null one
            // after cancel, the call does nothing.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).finshForH5(type, location);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    ///热门
    @JavascriptInterface
    public void gotoHot(String params) {
        Logger.debug("gotoHot:" + params);
        try {
            JSONObject object = new JSONObject(params);
            // Unlike gotoSelect, the location passed on here is always -1.
            int type = object.optInt("type", -1);
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).finshForH5(type, -1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void gotoDiscovery(String params) {
        Logger.debug("gotoDiscovery:" + params);
        try {
            JSONObject object = new JSONObject(params);
            int type = object.optInt("type", -1);
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).finshForH5(type, -1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void gotoStrategy(String params) {
        Logger.debug("gotoStrategy:" + params);
        try {
            JSONObject object = new JSONObject(params);
            // The strategy, commodity and subject calls all send type 7. Only the detail calls use
            // other types (2, 1 and 3).
            int id = object.optInt("id", -1);
            gtoActivity(id, 7);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void gotoCommodity(String params) {
        Logger.debug("gotoSelect:" + params);
        try {
            JSONObject object = new JSONObject(params);
            int id = object.optInt("id", -1);
            gtoActivity(id, 7);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void gotoSubject(String params) {
        Logger.debug("gotoSelect:" + params);
        try {
            JSONObject object = new JSONObject(params);
            int id = object.optInt("id", -1);
            gtoActivity(id, 7);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void gotoStrategyDetail(String params) {
        Logger.debug("gotoStrategyDetail:" + params);
        try {
            JSONObject object = new JSONObject(params);
            int id = object.optInt("id", -1);
            // For example, {"id":15} builds an entity with content_id "15" and type 2. A payload
            // with no id gives -1, which gtoActivity skips.
            gtoActivity(id, 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void gotoCommodityDetail(String params) {
        Logger.debug("gotoSelect:" + params);
        try {
            JSONObject object = new JSONObject(params);
            int id = object.optInt("id", -1);
            gtoActivity(id, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void gotoSubjectDetail(String params) {
        Logger.debug("gotoSelect:" + params);
        try {
            JSONObject object = new JSONObject(params);
            int id = object.optInt("id", -1);
            gtoActivity(id, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the web view's layout height to the value the page passes, on the view's thread (pages
     * call in on the bridge thread). It does nothing when no view was given.
     */
    @JavascriptInterface
    public void initHeight(final int height) {
        Logger.debug("height:" + height);
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.getLayoutParams().height = height;
                    // Setting the height field alone does not resize the view. requestLayout makes
                    // the new value apply on the next layout pass.
                    webView.requestLayout();
                }
            });
        }
    }

    @JavascriptInterface
    public void share(String params) {
        Logger.info("share_data" + params);
        try {
            JSONObject object = new JSONObject(params);
            // optString gives an empty string for absent keys, so only a missing or empty shareUrl
            // stops the share. Title, description and avatar may be empty.
            String title = object.optString("title");
            String description = object.optString("description");
            String imageUrl = object.optString("avatar");
            String link = object.optString("shareUrl");
            if (!TextUtils.isEmpty(link)) {
                initShare(title, description, imageUrl, link);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initShare(final String title, final String description, final String imageUrl, final String link) {
        // The dialog is built inside the callback, so nothing shows until the image load reports
        // back. It uses the activity held at that moment.
        RequestClient.getInstance().loadBitmap(null, imageUrl, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                new ShareDialog(activity).show(link, title, description, bitmap, imageUrl);
            }
        });
    }

    private void startMain(int type, int location) throws JSONException {
        if (type >= 0) {
            Intent  intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("intent_action", 105);
            intent.putExtra("intent_location", location);
            intent.putExtra("intent_type", type);
            GuideUtils.startActivityForResultByName(activity, "com.garrerio.guide.activity.main.MainActivity", intent);
        }

    }
    private void gtoActivity(int id, int type) {
        // Ids of 0 or below, including the -1 default for a missing id, are dropped without
        // navigating.
        if (id > 0) {
            ContentlistEntity entity = new ContentlistEntity();
            // Only content_id and type are set on the entity before it is passed on.
            entity.setContent_id("" + id);
            entity.setType(type);
            GuideUtils.navigateByType(activity, entity, 10, 1);
        }
    }

    /**
     * After this, the finish calls are skipped by their instanceof check, while navigation and
     * share calls pass a null activity on.
     */
    public void cancel() {
        this.activity=null;
    }
}
