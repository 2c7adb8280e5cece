/*
 * Builds the request URLs the client sends to the shop's REST service. Almost every builder starts
 * from baseUrl(), which picks a built-in server and lets the guide.api system property replace it,
 * so the whole client can be pointed at another server without code changes. compactIframeUrl and
 * the two WeChat builders use fixed hosts instead. Values are joined into the query string by
 * plain concatenation, and searchUrl is the one builder that percent-encodes a value.
 */
package com.garrerio.guide.engine.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiUrls {

    /**
     * 默认线上1；系统属性 guide.api 可改指其他服务器
     */
    private static String baseUrl() {
        // The selector is fixed at 1, so without the system property every call resolves to the
        // case 1 server.
        int modelType = 1;
        String url = selectBaseUrl(modelType);
        // The property is read on every call rather than cached, so setting guide.api at runtime
        // changes every URL built afterwards.
        return System.getProperty("guide.api", url);
    }

    private static String selectBaseUrl(int modelType) {
        String url = "https://m.guideshop.example/ec/v1";

        // A modelType outside 1 to 3 falls through the switch and keeps the initial value, which
        // is the same as case 1.
        switch (modelType) {
            case 1:
                url = "https://m.guideshop.example/ec/v1";
                break;
            case 2:
                url = "http://192.168.0.252:8080/ec/v1";
                break;
            case 3:
                url = "http://192.168.0.34:9091/ec/v1";
                break;
        }
        return url;
    }

    public static String groupPageUrl(int groupId) {
        // For example, groupId 7 yields the base followed by /group/page?group_id=7.
        return baseUrl() + "/group/page?group_id=" + groupId;
    }

    public static String pageContentUrl(String pageId, int pages, int blocks) {
        return baseUrl() + "/page/content?page_id=" + pageId + "&pages=" + pages + "&blocks=" + blocks;
    }

    public static String blockContentUrl(String blockId, String pageId, int pages, int contents) {
        // Unlike the other paged builders, page_id comes last in the query, after pages and
        // contents.
        return baseUrl() + "/block/content?block_id=" + blockId + "&pages=" + pages + "&contents="
                + contents + "&page_id=" + pageId;
    }

    public static String blockInfoUrl(String blockId, int pages, int contents) {
        return baseUrl() + "/block/info?block_id=" + blockId + "&pages=" + pages + "&contents="
                + contents;
    }

    public static String goodsIntroduceUrl(String goodsId) {
        return baseUrl() + "/goods/introduce?goods_id=" + goodsId;
    }

    public static String topicContentUrl(String topicId, int pages, int contents) {
        return baseUrl() + "/topic/content?topic_id=" + topicId + "&pages=" + pages + "&contents="
                + contents;
    }

    public static String guideIntroduceUrl(String guideId) {
        return baseUrl() + "/guide/introduce?guide_id=" + guideId;
    }

    public static String categoryContentUrl(String categoryId, int pages, int contents) {
        return baseUrl() + "/category/content?category_id=" + categoryId + "&pages=" + pages
                + "&contents=" + contents;
    }

    public static String authKeyUrl(String phone, String type) {
        return baseUrl() + "/auth/key?phone=" + phone + "&type=" + type;
    }

    public static String registerUrl() {
        return baseUrl() + "/auth/register";
    }

    public static String resetPasswordUrl() {
        return baseUrl() + "/auth/reset/password";
    }

    public static String customLoginUrl() {
        return baseUrl() + "/auth/login/custom";
    }

    public static String ssoLoginUrl() {
        return baseUrl() + "/auth/login/sso";
    }

    public static String versionUrl() {
        return baseUrl() + "/upgrade/version";
    }

    public static String collectListUrl(int type, int pages, int contents) {
        return baseUrl() + "/me/collect?type=" + type + "&pages=" + pages + "&contents=" + contents;
    }

    public static String collectAddUrl() {
        return baseUrl() + "/collect/add";
    }

    public static String collectDeleteUrl() {
        return baseUrl() + "/collect/delete";
    }

    public static String messageUrl(int pages, int contents) {
        return baseUrl() + "/me/message?pages=" + pages + "&contents=" + contents;
    }

    public static String messageDeleteUrl() {
        return baseUrl() + "/me/message/delete";
    }

    public static String adviceUrl() {
        return baseUrl() + "/person/advice";
    }

    public static String resetConfigUrl() {
        return baseUrl() + "/auth/reset/config";
    }

    public static String searchUrl(String content, int type, int pages, int blocks) {
        try {
            // content is UTF-8 percent-encoded so spaces and non-ASCII search text survive; for
            // example "red tea" becomes content=red+tea.
            return baseUrl() + "/search?content=" + URLEncoder.encode(content, "utf-8") + "&type=" + type + "&pages="
                    + pages + "&blocks=" + blocks;
        } catch (UnsupportedEncodingException e) {
            return baseUrl() + "/search?content=" + content + "&type=" + type + "&pages="
                    + pages + "&blocks=" + blocks;
        }
    }

    public static String meUrl(String token) {
        return baseUrl() + "/me?token=" + token;
    }

    public static String compactIframeUrl() {
        // The address is on a fixed host and does not use baseUrl(), so the guide.api override has
        // no effect on it.
        return "http://m.reader.example/iframe/compact-guide.html";
    }

    public static String welcomeUrl() {
        return baseUrl() + "/welcome";
    }

    /**
     * 微信登录
     */
    public static String wechatAccessTokenUrl(String AppId, String secret, String code) {
        // Builds the WeChat OAuth code-for-token exchange; grant_type is fixed to
        // authorization_code, as that flow requires.
        return "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + AppId + "&secret=" + secret + "&code=" + code +
                "&grant_type=authorization_code";
    }

    public static String wechatUserInfoUrl(String accessToken, String openId) {
        // Takes the access token and openid that the token exchange returns and builds the profile
        // lookup.
        return "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
    }
}
