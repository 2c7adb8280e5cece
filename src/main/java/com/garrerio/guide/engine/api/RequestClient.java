/*
 * Wraps one Volley request queue, plus Glide, for the app's network traffic. get, getWithLoading
 * and post attach the shared headers from addCommonHeaders and parse the body with fastjson. They
 * call onJsonItem when the body's code is 200, and onItemEvent with that code, or with -1 and the
 * VolleyError on a transport failure. getRaw sends only the caller's headers and passes every body
 * to onJsonItem. Each Volley request carries a caller tag, so cancelRequest can drop a screen's
 * requests together. showError and extractError turn an onItemEvent payload into a toast, and
 * certain error keys also open the login screen.
 */
package com.garrerio.guide.engine.api;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.Glide;
import com.garrerio.guide.R;
import com.garrerio.guide.listener.BitmapCallback;
import com.garrerio.guide.listener.JsonItemListener;
import com.garrerio.guide.base.BaseApplication;
import com.garrerio.guide.helper.BitmapUtil;
import com.garrerio.guide.helper.DeviceUtils;
import com.garrerio.guide.helper.GlobalSession;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.helper.ToastUtil;
import com.garrerio.guide.engine.BitmapConverter;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.widget.LoadAndFailView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestClient {

    /**
     * getInstance creates this on its first call and returns the same object afterwards, so all
     * callers share one queue.
     */
    public static RequestClient instance = null;
    private RequestQueue requestQueue;

    private int timeoutMs = 20000;

    private RequestClient() {
        Logger.debug("HttpFactory init Volley");
        if (requestQueue == null) {
            // The queue is bound to the application context, so it outlives any single activity.
            requestQueue = Volley.newRequestQueue(BaseApplication.getInstance()
                    .getContext());
        }
    }

    public static RequestClient getInstance() {
        if (instance == null) {
            instance = new RequestClient();
        }
        return instance;
    }

    public void cancelRequest(String tag) {
        try {
            Logger.debug("cancelRequest:" + tag);
            // Cancels every queued or in-flight request whose tag equals this one; Volley then
            // delivers neither a response nor an error to their listeners.
            requestQueue.cancelAll(tag);
        } catch (Exception e) {
            Logger.debug("tag ==" + tag + "的请求取消失败");
        }
    }

    /**
     * autoSuccessHide sets the loading view's starting state: true calls showLoading and false
     * calls hideLoding. The view is removed only when a response arrives with code 200.
     */
    public void getWithLoading(final String tag, final ViewGroup group, boolean autoSuccessHide, final String url, final int requestId,
                               final Map<String, String> params, Map<String, String> headers, final JsonItemListener listener) {

        final LoadAndFailView loadingView = new LoadAndFailView(BaseApplication
                .getInstance().getContext());
        // MATCH_PARENT makes the loading view fill group, so it covers the content while the
        // request runs.
        ViewGroup.LayoutParams layoutPrams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(layoutPrams);
        loadingView.setTag("loadingView");
        // At most one tagged loading view stays in group, because any view left by an earlier call
        // is removed first. A null group skips the view but still sends the request.
        if (group != null) {
            View loadingViewtemp = group.findViewWithTag("loadingView");
            if (loadingViewtemp != null) {
                group.removeView(loadingViewtemp);
            }
            group.addView(loadingView);
            if (autoSuccessHide) {
                loadingView.showLoading();
            } else {
                loadingView.hideLoding();
            }
        }

        String requestUrl = url;

        // Params become the query string, so /x with {a=1 2} turns into /x?a=1+2. Pairs follow the
        // map's iteration order and the trailing & is trimmed. URLEncoder.encode without a charset
        // uses the platform default encoding.
        if (params != null && params.size() > 0) {
            if (!requestUrl.endsWith("?")) {
                requestUrl += "?";
            }

            for (String key : params.keySet()) {
                requestUrl += key + "=" + URLEncoder.encode(params.get(key)) + "&";
            }
            if (requestUrl.endsWith("&")) {
                requestUrl = requestUrl.substring(0, requestUrl.length() - 1);
            }

        }
        Logger.info("get url:" + requestUrl);
        // Volley delivers these listeners on the main thread, which is why they may add and remove
        // views in group directly.
        StringRequest request = new StringRequest(
                Method.GET, requestUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (listener != null) {
                            JSONObject object = JSON.parseObject(response);
                            // fastjson's getIntValue returns 0 when code is missing, so such a
                            // body takes the error branch with code 0.
                            int code = object.getIntValue("code");
                            if (code == 200) {

                                if (group != null) {
                                    // This removes this call's own view first, then any other view
                                    // still tagged loadingView, such as one added by an
                                    // overlapping call.
                                    group.removeView(loadingView);
                                    View loadingViewtemp = group.findViewWithTag("loadingView");
                                    if (loadingViewtemp != null) {
                                        group.removeView(loadingViewtemp);
                                    }
                                }
                                listener.onJsonItem(requestId, object);
                            } else {
                                listener.onItemEvent(requestId, code, object);
                                // The listener hears about the failure first, and only then does
                                // the loading view switch to its error state, receiving the
                                // requestId and listener.
                                loadingView.showError(requestId, group, loadingView, listener);
                            }
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (listener != null) {
                    // -1 marks a transport failure, and the payload is the VolleyError rather than
                    // a JSONObject; showError depends on this by never parsing the payload for -1.
                    listener.onItemEvent(requestId, -1, error);
                    loadingView.showError(requestId, group, loadingView, listener);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                return addCommonHeaders(headers);
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Volley reads getParams only when it builds a request body, so for GET these
                // values reach the server only through the query string built above.
                return params != null ? params : super.getParams();
            }
        };
        // One retry with multiplier 1.0: the first attempt waits 20000 ms, and Volley doubles that
        // to 40000 ms for the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, 1.0f));
        request.setTag(tag);
        requestQueue.add(request);
    }


    /**
     * Builds the URL, headers and code check the same way as getWithLoading, but shows no view;
     * the listener alone handles success and failure.
     */
    public void get(String tag, String url, final int requestId,
                    final Map<String, String> params, Map<String, String> headers, final JsonItemListener listener) {

        String requestUrl = url;

        if (params != null && params.size() > 0) {
            if (!requestUrl.endsWith("?")) {
                requestUrl += "?";
            }

            for (String key : params.keySet()) {
                requestUrl += key + "=" + URLEncoder.encode(params.get(key)) + "&";
            }

            if (requestUrl.endsWith("&")) {
                requestUrl = requestUrl.substring(0, requestUrl.length() - 1);
            }

        }

        StringRequest request = new StringRequest(
                Method.GET, requestUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (listener != null) {
                            JSONObject object = JSON.parseObject(response);
                            int code = object.getIntValue("code");
                            if (code == 200) {
                                listener.onJsonItem(requestId, object);
                            } else {
                                listener.onItemEvent(requestId, code, object);
                            }
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (listener != null) {
                    listener.onItemEvent(requestId, -1, error);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                return addCommonHeaders(headers);
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return params != null ? params : super.getParams();
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, 1.0f));
        request.setTag(tag);
        requestQueue.add(request);
    }



    /**
     * Unlike get, the body goes to onJsonItem whatever its code, and the headers go out exactly as
     * given. No common headers are added, and a null map sends Volley's empty default.
     */
    public void getRaw(String tag, String url, final int requestId,
                       final Map<String, String> params, final Map<String, String> headers, final JsonItemListener listener) {

        String requestUrl = url;

        if (params != null && params.size() > 0) {
            if (!requestUrl.endsWith("?")) {
                requestUrl += "?";
            }

            for (String key : params.keySet()) {
                requestUrl += key + "=" + URLEncoder.encode(params.get(key)) + "&";
            }
            if (requestUrl.endsWith("&")) {
                requestUrl = requestUrl.substring(0, requestUrl.length() - 1);
            }

        }

        Logger.debug("get url:" + requestUrl);
        StringRequest request = new StringRequest(
                Method.GET, requestUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (listener != null) {
                            JSONObject object = JSON.parseObject(response);
                            listener.onJsonItem(requestId, object);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (listener != null) {
                    listener.onItemEvent(requestId, -1, error);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                return headers != null ? headers : super.getHeaders();
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return params != null ? params : super.getParams();
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, 1.0f));
        request.setTag(tag);
        requestQueue.add(request);
    }

    public void post(String tag, String url, final int requestId,
                     final Map<String, String> params, final Map<String, String> headers,
                     final JsonItemListener listener) {
        // params travel in the form-encoded body through getParams, while the URL is used
        // unchanged.
        StringRequest request = new StringRequest(Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    JSONObject object = JSON.parseObject(response);
                    Logger.info("onResponse" + object.toString());
                    int code = object.getIntValue("code");

                    if (code == 200) {
                        listener.onJsonItem(requestId, object);
                    } else {
                        listener.onItemEvent(requestId, code, object);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError response) {

                if (listener != null) {
                    listener.onItemEvent(requestId, -1, response);
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                return addCommonHeaders(headers);
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return params != null ? params : super.getParams();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }
        };


        // No retry policy is set here, so posts keep Volley's default timeout instead of
        // timeoutMs.
        request.setTag(tag);
        requestQueue.add(request);
    }

    public void loadBitmap(String tag, String url, final BitmapCallback callback) {
        // A maxWidth and maxHeight of 0 make Volley decode at full size. RGB_565 uses two bytes
        // per pixel and drops alpha.
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                callback.onBitmapLoaded(BitmapConverter.getInstance().convert(bitmap));
            }
        }, 0, 0, ImageView.ScaleType.CENTER,
                Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any error the callback still receives a bitmap, the app logo decoded from
                // resources, instead of being left without a result.
                Bitmap defaultLogo = BitmapFactory.decodeResource(BaseApplication.getInstance().getContext().getResources(),
                        R.mipmap.logo);
                callback.onBitmapLoaded(defaultLogo);

            }
        }) {

            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {

                // Image requests carry the same common headers as the JSON requests, built on a
                // fresh map.
                return addCommonHeaders(null);
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, 1.0f));
        request.setTag(tag);
        requestQueue.add(request);
    }


    public void loadImage(String url, ImageView imageView) {

        // A null or empty url does nothing, so the ImageView keeps whatever it already shows. Each
        // Glide load sends a fixed Referer header.
        if (!TextUtils.isEmpty(url)) {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", "http://m.guideshop.example")
                    .build());

            Glide.with(BaseApplication.getInstance().getContext()).load(glideUrl).centerCrop().crossFade().into(imageView);
        }
    }

    public void loadCircularImage(String url, final ImageView imageView) {

        if (!TextUtils.isEmpty(url)) {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", "http://m.guideshop.example")
                    .build());

            // asBitmap is needed so that setResource below receives a Bitmap it can wrap in a
            // circular drawable. The placeholder stays visible until that bitmap arrives.
            Glide.with(BaseApplication.getInstance().getContext()).load(glideUrl)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.img_defualt_circular)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(BaseApplication.getInstance().getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    public void loadRoundedImage(String url, final ImageView imageView, final int radius) {
        if (!TextUtils.isEmpty(url)) {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", "http://m.guideshop.example")
                    .build());

            Glide.with(BaseApplication.getInstance().getContext()).load(glideUrl)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.img_defualt_circular_square)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable roundedBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(BaseApplication.getInstance().getContext().getResources(), resource);
                            roundedBitmapDrawable.setCircular(true);
                            // The corner radius is given in pixels.
                            roundedBitmapDrawable.setCornerRadius(radius);
                            imageView.setImageDrawable(roundedBitmapDrawable);
                        }
                    });
        }
    }

    public void loadGoodsImage(String url, final ImageView imageView, final int radius, final int corners) {
        if (!TextUtils.isEmpty(url)) {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", "http://m.guideshop.example")
                    .build());

            Glide.with(BaseApplication.getInstance().getContext()).load(glideUrl)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.img_defualt_goods)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The corners are rounded by BitmapUtil.roundCorners using the
                            // caller's radius and corners, and its result replaces Glide's bitmap
                            // in the view.
                            Bitmap bitmap = BitmapUtil.roundCorners(resource, radius, corners);
                            imageView.setImageBitmap(bitmap);
                        }
                    });
        }
    }


    /**
     * Reads only the first object of the error array and returns the value of the first non-empty
     * key in this order: key, keyError, token, param, user, phone, mobile, login, error, password,
     * success, goods. If none is set it returns an empty string. For example,
     * {"error":[{"phone":"X"}]} passes key, keyError, token, param and user, then returns X. The
     * array must exist and hold an object, or the lookups throw.
     */
    private String extractError(int errorCode, JSONObject errorObject, boolean autoHanling) {
        String msg = "";

        if (errorCode != -1) {
            JSONObject errorItem = errorObject.getJSONArray("error").getJSONObject(0);
            msg = errorItem.getString("key");
            if (TextUtils.isEmpty(msg)) {
                msg = errorItem.getString("keyError");
                if (TextUtils.isEmpty(msg)) {
                    msg = errorItem.getString("token");
                    if (!TextUtils.isEmpty(msg)) {
                        // When autoHanling is set, a token message clears the stored user and
                        // opens the login screen. FLAG_ACTIVITY_NEW_TASK is required because the
                        // start uses the application context, not an activity.
                        if (autoHanling) {
                            GlobalSession.getInstance().clearUser();
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            GuideUtils.startActivityByName(BaseApplication.getInstance().getContext(),
                                    "com.garrerio.guide.activity.personcenter.LoginActivity",
                                    intent, false);
                        }
                    } else {
                        msg = errorItem.getString("param");
                        if (TextUtils.isEmpty(msg)) {
                            msg = errorItem.getString("user");
                            if (TextUtils.isEmpty(msg)) {
                                msg = errorItem.getString("phone");
                                if (TextUtils.isEmpty(msg)) {
                                    msg = errorItem.getString("mobile");
                                    if (TextUtils.isEmpty(msg)) {
                                        msg = errorItem.getString("login");
                                        if (!TextUtils.isEmpty(msg)) {
                                            // A login message also opens the login screen, but
                                            // unlike the token case it keeps the stored user.
                                            if (autoHanling) {
                                                Intent intent = new Intent();
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                GuideUtils.startActivityByName(BaseApplication.getInstance().getContext(),
                                                        "com.garrerio.guide.activity.personcenter.LoginActivity",
                                                        intent, false);
                                            }
                                        } else {
                                            msg = errorItem.getString("error");
                                            if (TextUtils.isEmpty(msg)) {
                                                msg = errorItem.getString("password");
                                                if (TextUtils.isEmpty(msg)) {
                                                    msg = errorItem.getString("success");
                                                    if (TextUtils.isEmpty(msg)) {
                                                        msg = errorItem.getString("goods");
                                                        if (TextUtils.isEmpty(msg)) {
                                                            msg = "";

                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // -1 is a transport failure with no server body, so a localized generic message is
            // returned instead.
            msg = BaseApplication.getInstance().getContext().getResources()
                    .getString(R.string.str_un_know_error);
        }

        return msg;
    }

    public void showError(int errorCode, Object errorObject, boolean autoHandling) {
        // For -1 the payload is a VolleyError and is not parsed. Any other code needs a payload
        // whose toString is JSON, such as the JSONObject given to onItemEvent.
        JSONObject object = errorCode == -1 ? new JSONObject() : JSON.parseObject(errorObject.toString());
        if (object != null) {
            String msg = extractError(errorCode, object, autoHandling);

            // Empty messages and one fixed server message are never shown as toasts.
            if (!TextUtils.isEmpty(msg) && !msg.equals("参数错误")) {
                ToastUtil.showToast(msg);
            }
        }
    }

    /**
     * Fills the caller's map in place, or a new map if headers is null, and returns it. Each
     * header is added only when its key is absent, so values the caller already set win. For
     * example, a map that already holds Referer keeps it, while Info-Platform is still set to
     * android.
     */
    public Map<String, String> addCommonHeaders(Map<String, String> headers) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        // The token header is sent only when there is a logged-in user with a non-null token.
        if (GlobalSession.getInstance().getUser() != null
                && GlobalSession.getInstance().getUser().getToken() != null
                && !headers.containsKey("Info-Token")) {
            headers.put("Info-Token", GlobalSession.getInstance().getUser().getToken());
        }

        if (!headers.containsKey("Referer")) {
            headers.put("Referer", "http://m.guideshop.example");
        }
        if (!headers.containsKey("Info-Userid")) {
            // Without a user, Info-Userid is still sent, as an empty string.
            if (GlobalSession.getInstance().getUser() != null) {
                headers.put("Info-Userid", GlobalSession.getInstance().getUser().getUser_id() + "");
            } else {
                headers.put("Info-Userid", "");
            }
        }
        if (!headers.containsKey("Info-Imsi")) {
            headers.put("Info-Imsi", DeviceUtils.getSubscriberId(BaseApplication.getInstance().getContext()));
        }
        if (!headers.containsKey("Info-Imei")) {
            headers.put("Info-Imei", DeviceUtils.getDeviceId(BaseApplication.getInstance().getContext()));
        }
        if (!headers.containsKey("Info-Version")) {
            headers.put("Info-Version", DeviceUtils.getVersionName(BaseApplication.getInstance().getContext()));
        }
        if (!headers.containsKey("Info-Model")) {
            headers.put("Info-Model", DeviceUtils.getDeviceModel());
        }
        if (!headers.containsKey("Info-Channel")) {
            headers.put("Info-Channel", DeviceUtils.getMetaData(BaseApplication.getInstance().getContext(), "INFO_CHANNEL"));
        }
        if (!headers.containsKey("Info-Os")) {
            headers.put("Info-Os", DeviceUtils.getSystemVersion());
        }
        if (!headers.containsKey("Info-Platform")) {
            headers.put("Info-Platform", "android");
        }
        if (!headers.containsKey("Info-Vcode")) {
            headers.put("Info-Vcode", DeviceUtils.getVersionCode(BaseApplication.getInstance().getContext()));
        }

        if (!headers.containsKey("Info-Uuid")) {
            headers.put("Info-Uuid", DeviceUtils.getDeviceToken(BaseApplication.getInstance().getContext()));
        }

        if (!headers.containsKey("Curtime")) {
            // Volley calls getHeaders when it performs each attempt, so this time reflects when
            // the request is sent, not when it was queued, and a retry gets a fresh value.
            headers.put("Curtime", DeviceUtils.getCurrentTime());
        }
        if (!headers.containsKey("WidthHeight")) {
            headers.put("WidthHeight", DeviceUtils.getScreenRatio(BaseApplication.getInstance().getContext()));
        }
        if (!headers.containsKey("Info-ClientId")) {
            // An empty or missing client id is sent as an empty string instead of being left out.
            if (TextUtils.isEmpty(BaseApplication.getInstance().getCID())) {
                headers.put("Info-ClientId", "");
            } else {
                headers.put("Info-ClientId", BaseApplication.getInstance().getCID());
            }
        }

        // containsKey is case-sensitive, so a caller entry spelled Info-Appid would not stop this
        // lower-case key from being added as well.
        if (!headers.containsKey("info-appid")) {
            headers.put("info-appid", "1");
        }

        return headers;
    }
}
