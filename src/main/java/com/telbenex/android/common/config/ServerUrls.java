/*
 * Maps a URL name plus the current environment name to a URL string. initUrls fills a static
 * two-level table, keyed first by environment and then by name, and lookupUrl reads it. Most
 * public getters pass one fixed name to lookupUrl. getRecommendedAlgorithmUrl instead chooses its
 * URL with a switch, and a few getters forward to other getters. After class load, only
 * setEnvironment and useLocalServer write the environment field, and useLocalServer also builds an
 * extra table derived from the prod table. Until one of them runs, every lookup uses the prod
 * table.
 */
package com.telbenex.android.common.config;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Resolves named service and page URLs for the current environment. There is one table per
 * environment, built once when the class loads (the table of the local server when it is chosen,
 * see useLocalServer). Each getter picks the table by the environment string at the moment it is
 * called.
 */
public final class ServerUrls {

    /**
     * These environment names are the keys of urlTable and the values the environment field is
     * compared against. A caller must pass exactly these strings, since matching is by
     * String.equals and is case-sensitive.
     */
    private static final String FEAT = "feat";
    private static final String ALPHA = "alpha";
    private static final String SIT = "sit";
    private static final String SIT_HOST = "https://sit.shop.example/";
    private static final String PROD_TEST = "prod_test";
    private static final String BETA_HOST = "https://beta.shop.example/";
    private static final String PROD = "prod";
    private static final String PROD_HOST = "https://www.shop.example/";
    /**
     * Prefix for the prod product, choose, article, express, HOW_GET_FANYONG and contactSupplier
     * pages, so in prod those pages sit on a separate host from the www pages.
     */
    private static final String PROD_HOST_DETAIL = "https://detail.shop.example/";


    /**
     * The outer key is the environment name and the inner key is the URL name. If the current
     * environment has no inner map here, lookupUrl returns null for every name.
     */
    private final static HashMap<String, HashMap<String, String>> urlTable = new HashMap<>();
    /**
     * Starts as prod, so getters called before any setEnvironment resolve against the prod table.
     */
    private static String environment = PROD;
    // Replaces the placeholder subdomain in the feat URLs
    private static String hostPrefix = "devuser";

    static {
        // Static initializers run in textual order, so urlTable and hostPrefix are already
        // assigned when this runs. Placing this block above their declarations would make initUrls
        // see a null urlTable.
        initUrls();
    }


    /**
     * The biz base URL with the API path appended. A null lookup is not passed through: string
     * concatenation turns it into the text "null" followed by the path.
     */
    public static String getApiUrl() {
        return lookupUrl("biz") + ApiConstants.API_PATH;
    }

    public static String getPassportUrl() {
        return lookupUrl("passport");
    }

    public static String getBizUrl() {
        return lookupUrl("biz");
    }

    /**
     * Every table except prod points at the test tracking host. useLocalServer gives the local
     * table its own track path.
     */
    public static String getTrackUrl(){
        return lookupUrl("track");
    }

    public static String getItemDetailUrl() {
        return lookupUrl("item_detail");
    }

    public static String getProductDetailUrl() {
        return lookupUrl("product_detail");
    }


    /**
     * Returns a format template with three positional markers: a string first, then two integers.
     * It is returned unformatted, so the caller must run String.format with arguments of matching
     * types, or String.format throws an IllegalFormatConversionException.
     */
    public static String getMiniPageUrl() {
        return lookupUrl("mini_page");
    }

    public static String getShareUrl() {
        return lookupUrl("share");
    }

    /**
     * The key is upper case and must match the spelling in initUrls exactly, because the inner
     * HashMap lookup is case-sensitive.
     */
    public static String getFanyongUrl() {
        return lookupUrl("HOW_GET_FANYONG");
    }

    public static String getAgreementUrl() {
        return lookupUrl("agreement");
    }

    public static String getDeleteAccountUrl() {
        return lookupUrl("delete_account");
    }

    public static String getAgreementUpdateUrl() {
        return lookupUrl("agreement_update");
    }

    public static String getPrivacyProtectionUrl() {
        return lookupUrl("privacy_protection");
    }


    /**
     * In every table this URL already carries a query string, so a caller adding parameters must
     * join them with & rather than ?.
     */
    public static String getBuyMemberUrl(){
        return lookupUrl("buy_member");
    }

    public static String getSyncWebTokenUrl() {
        return lookupUrl("sync_webToken");
    }

    /**
     * The path names a channel: sit for the feat, alpha and sit tables, prod_test for prod_test,
     * and prod for prod.
     */
    public static String getUpgradeUrl() {
        return lookupUrl("upgrade");
    }

    public static String getImageItemUrl() {
        return lookupUrl("image_item");
    }

    public static String getImageBoardUrl() {
        return lookupUrl("image_board");
    }

    public static String getImageMaterialUrl() {
        return lookupUrl("image_material");
    }

    public static String getTaoZhuanLianUrl(){
        return lookupUrl("TAO_ZHUAN_LIAN");
    }

    public static String getAuthenticationUrl(){
        return lookupUrl("authentication");
    }

    public static String getImageUrl() {
        return lookupUrl("image");
    }

    public static String getChooseUrl() {
        return lookupUrl("choose");
    }

    /**
     * Chosen by a switch rather than the table. The local environment, alpha, feat and any unknown
     * name all fall to the default sit URL; for example, "alpha" yields the sit address. A switch
     * on a String throws NullPointerException if environment is null.
     */
    public static String getRecommendedAlgorithmUrl() {
        switch (getEnvironment()) {
            case PROD:
                return "https://www.shop.example/agreement/app_recommended_algorithm";
            case PROD_TEST:
                return "https://beta.shop.example/agreement/app_recommended_algorithm";
            default:
                return "https://sit.shop.example/agreement/app_recommended_algorithm";
        }
    }

    public static String getArticleUrl() {
        return lookupUrl("article");
    }

    public static String getExpressUrl() {
        return lookupUrl("express");
    }

    public static String getImageFixUrl() {
        return lookupUrl("image_fix");
    }

    public static String getSearchRecommendUrl() {
        return lookupUrl("search_recommend");
    }

    public static String getImageSearchHelpUrl() {
        return lookupUrl("image_search_help");
    }

    public static String getContactSupplierUrl() {
        return lookupUrl("contactSupplier");
    }

    public static String getMemberInvitationUrl() {
        return lookupUrl("memberInvitation");
    }

    public static String getEnvironment() {
        return environment;
    }

    /**
     * The value is not checked against the known names. An unknown value makes every lookupUrl
     * return null and sends getRecommendedAlgorithmUrl to its default branch. When a local base URL
     * was given at start (ApiConstants.getLocalBaseUrl), the name is ignored and every URL points
     * at that server (useLocalServer).
     */
    public static void setEnvironment(String environment) {
        // Read on every call. TextUtils.isEmpty is true for both null and "", so only a non-empty
        // local base URL diverts to the local server.
        String localBaseUrl = ApiConstants.getLocalBaseUrl();
        if (!TextUtils.isEmpty(localBaseUrl)) {
            // Rebuilds the local table from prod on every such call, overwriting any entries of
            // the same name.
            useLocalServer(localBaseUrl);
            return;
        }
        ServerUrls.environment = environment;
    }

    /**
     * Points every URL at a server on this machine: the local table takes each prod URL with its
     * scheme, host and port replaced by baseUrl (which ends with "/"), and the environment becomes
     * ApiConstants.LOCAL. The prod hosts in the table stay as they are.
     */
    public static void useLocalServer(String baseUrl) {
        // Never null here, because initUrls fills the prod table while the class loads, before any
        // caller can reach this method.
        HashMap<String, String> prod = urlTable.get(PROD);
        for (String name : prod.keySet()) {
            String url = prod.get(name);
            int schemeEnd = url.indexOf("://");
            int pathStart = url.indexOf('/', schemeEnd + 3);
            // Query strings and format markers stay in the copied path. For example, mini_page
            // becomes baseUrl + "poster/%1$s/%2$d/%3$d", and the rooms host is dropped like any
            // other host.
            String path = pathStart < 0 ? "" : url.substring(pathStart + 1);
            // putUrl skips an empty result. With an empty baseUrl, bare-host entries such as biz
            // would be left out of the local table.
            putUrl(ApiConstants.LOCAL, name, baseUrl + path);
        }
        // ApiClient caches one client per base URL, and the track client reads no {ok,c,m,r}
        // envelope: on its own host as in prod, so that it never stands in for the passport client
        putUrl(ApiConstants.LOCAL, "track", baseUrl + "track/");
        // Switched only after the local table is complete, so a lookup made after this call sees
        // every copied entry.
        ServerUrls.environment = ApiConstants.LOCAL;
    }

    /**
     * The URL contains the literal text ${redirectUrl}, which is not replaced here. In every table
     * it sits on a passport host; the feat and alpha tables use the sit passport host.
     */
    public static String getServerUpgradeUrl() {
        return lookupUrl("serverUpgrade");
    }

    public static String getExtraMoneyAgreementUrl(){
        return lookupUrl("extraMoneyAgreement");
    }

    public static String getCloudAccountAgreementUrl() {
        return lookupUrl("cloudAccountAgreement");
    }

    /**
     * The first agreement of the withdrawal screen.
     */
    public static String getProtocolOneUrl() {
        return getExtraMoneyAgreementUrl();
    }

    /**
     * The second agreement of the withdrawal screen.
     */
    public static String getProtocolTwoUrl() {
        return getCloudAccountAgreementUrl();
    }

    public static String getCommissionHelpUrl() {
        // Uses the HOW_GET_FANYONG entry, which points at article 247 in every table.
        return getFanyongUrl();
    }

    public static String getTokenLoginUrl() {
        // Uses the sync_webToken entry. In sit, prod_test and prod this is on the passport host;
        // in feat and alpha it is on the same host as biz.
        return getSyncWebTokenUrl();
    }

    public static String getMemberPageUrl() {
        // Uses the buy_member entry.
        return getBuyMemberUrl();
    }

    /**
     * Two steps: first the table of the current environment, then the name. If either is missing
     * the result is null, and HashMap.get(null) also gives null when environment is null. The
     * environment is read once, so a single lookup never mixes two tables.
     */
    public static String lookupUrl(String name) {
        HashMap<String, String> map = urlTable.get(getEnvironment());
        if (map == null) {
            return null;
        } else {
            return map.get(name);
        }
    }

    /**
     * Runs once, from the static block. Within one environment a repeated name would keep the
     * later URL, because putUrl replaces existing entries.
     */
    private static void initUrls() {
        // replaceFirst treats "devuser" as a regex and hostPrefix as the replacement text, where $
        // and \ are special. With hostPrefix equal to "devuser", the text comes out unchanged.
        // hostPrefix is read only here, during class load, so a later change to it would not reach
        // the table.
        putUrl(FEAT, "biz", "http://devuser.feat.shop-dev.example/".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "passport", "http://devuser.passport.shop.example/");
        putUrl(FEAT, "upgrade", "http://devuser.feat.shop-dev.example/api/v/mobile/c/sit/androidphone/".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "authentication", "http://devuser.feat.shop-dev.example/auth/".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "product_detail", "http://devuser.feat.shop-dev.example/detail/product/".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "choose", "http://devuser.feat.shop-dev.example/detail/choose/".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "article", "http://devuser.feat.shop-dev.example/detail/article/".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "express", "http://devuser.feat.shop-dev.example/detail/express/".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "HOW_GET_FANYONG", "http://devuser.feat.shop-dev.example/detail/article/247".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "TAO_ZHUAN_LIAN", "http://devuser.feat.shop-dev.example/mjtbk/transformLink".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "contactSupplier", "http://devuser.feat.shop-dev.example/detail/contactSupplier".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "memberInvitation", "http://devuser.feat.shop-dev.example/hd/memberInvitation".replaceFirst("devuser", hostPrefix));
        // The feat, alpha and sit tables use the test CDN host; prod_test and prod use the
        // production CDN host.
        putUrl(FEAT, "item_detail", "http://m1-t-cdn.shopcdn.example/item/");
        putUrl(FEAT, "share", "http://devuser.feat.shop-dev.example/share/index".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "image_item", "http://m1-t-cdn.shopcdn.example/");
        putUrl(FEAT, "image_board", "http://m1-t-cdn.shopcdn.example/");
        putUrl(FEAT, "image", "http://m1-t-cdn.shopcdn.example/");
        putUrl(FEAT, "country_image", "http://m1-t-cdn.shopcdn.example/resource/countries/");
        putUrl(FEAT, "image_fix", "http://m1-t-cdn.shopcdn.example/");
        putUrl(FEAT, "image_material", "https://m1-t-cdn.shopcdn.example/");
        putUrl(FEAT, "delete_account", "https://sit-passport.shop.example/mj/mobile/passport/logout/notify");
        putUrl(FEAT, "agreement", "http://devuser.feat.shop-dev.example/mj/shop/site/agreement".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "agreement_update", "http://devuser.feat.shop-dev.example/agreement/update".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "privacy_protection", "http://devuser.feat.shop-dev.example/mj/shop/site/privacy_protection".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "buy_member", "http://devuser.feat.shop-dev.example/vip/intro?hideSwitchAccount=true".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "sync_webToken", "http://devuser.feat.shop-dev.example/pub/site/base/sync-webtoken".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "search_recommend", "http://m1-t-cdn.shopcdn.example/resource/global/category/");
        putUrl(FEAT, "udesk_product_url", "http://devuser.feat.shop-dev.example/product/spu/".replaceFirst("devuser", hostPrefix));
        // The $ signs in this template are in the input string, not in the replacement, so
        // replaceFirst leaves the markers intact.
        putUrl(FEAT, "mini_page", "http://devuser.feat.shop-dev.example/detail/poster/%1$s/%2$d/%3$d".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "font", "https://res.official.shopcdn.example/font/SongTi-SC-Bold.ttf");
        putUrl(FEAT, "image_search_help", "http://devuser.feat.shop-dev.example/mj/shop/site/mobile/photo_search_help".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "serverUpgrade", "https://sit-passport.shop.example/mj/shop/passport/account_upgrade?redirect=${redirectUrl}");
        putUrl(FEAT, "track", "https://actionstat.tracking-test.example/");
        putUrl(FEAT, "extraMoneyAgreement", "http://devuser.feat.shop-dev.example/agreement_withdrawal".replaceFirst("devuser", hostPrefix));
        putUrl(FEAT, "cloudAccountAgreement", "http://devuser.feat.shop-dev.example/agreement_cloud_account".replaceFirst("devuser", hostPrefix));

        // The alpha table uses a fixed host and does not read hostPrefix.
        putUrl(ALPHA, "biz", "http://alpha.feat.shop.example/");
        putUrl(ALPHA, "upgrade", "http://alpha.feat.shop.example/api/v/mobile/c/sit/androidphone/");
        putUrl(ALPHA, "authentication", "http://alpha.feat.shop.example/auth/");
        putUrl(ALPHA, "product_detail", "http://alpha.feat.shop.example/detail/product/");
        putUrl(ALPHA, "choose", "http://alpha.feat.shop.example/detail/choose/");
        putUrl(ALPHA, "article", "http://alpha.feat.shop.example/detail/article/");
        putUrl(ALPHA, "express", "http://alpha.feat.shop.example/detail/express/");
        putUrl(ALPHA, "HOW_GET_FANYONG", "http://alpha.feat.shop.example/detail/article/247");
        putUrl(ALPHA, "TAO_ZHUAN_LIAN", "http://alpha.feat.shop.example/mjtbk/transformLink");
        putUrl(ALPHA, "contactSupplier", "http://alpha.feat.shop.example/detail/contactSupplier");
        putUrl(ALPHA, "memberInvitation", "http://alpha.feat.shop.example/hd/memberInvitation");
        putUrl(ALPHA, "image_material", "https://m1-t-cdn.shopcdn.example/");
        putUrl(ALPHA, "delete_account", "https://sit-passport.shop.example/mj/mobile/passport/logout/notify");
        putUrl(ALPHA, "item_detail", "http://m1-t-cdn.shopcdn.example/item/");
        putUrl(ALPHA, "share", "http://alpha.feat.shop.example/share/index");
        putUrl(ALPHA, "image_item", "http://m1-t-cdn.shopcdn.example/");
        putUrl(ALPHA, "image_board", "http://m1-t-cdn.shopcdn.example/");
        putUrl(ALPHA, "image", "http://m1-t-cdn.shopcdn.example/");
        putUrl(ALPHA, "country_image", "http://m1-t-cdn.shopcdn.example/resource/countries/");
        putUrl(ALPHA, "image_fix", "http://m1-t-cdn.shopcdn.example/");
        putUrl(ALPHA, "agreement", "http://alpha.feat.shop.example/mj/shop/site/agreement");
        putUrl(ALPHA, "agreement_update", "http://alpha.feat.shop.example/agreement/update");
        putUrl(ALPHA, "privacy_protection", "http://alpha.feat.shop.example/mj/shop/site/privacy_protection");
        putUrl(ALPHA, "buy_member", "http://alpha.feat.shop.example/vip/intro?hideSwitchAccount=true&purchaseModuleName=profile&purchaseInfo={\"type\":\"common\"}");
        putUrl(ALPHA, "sync_webToken", "http://alpha.feat.shop.example/pub/site/base/sync-webtoken");
        putUrl(ALPHA, "search_recommend", "http://m1-t-cdn.shopcdn.example/resource/global/category/");
        putUrl(ALPHA, "udesk_product_url", "http://alpha.feat.shop.example/product/spu/");
        putUrl(ALPHA, "mini_page", "http://alpha.feat.shop.example/detail/poster/%1$s/%2$d/%3$d");
        putUrl(ALPHA, "font", "https://res.official.shopcdn.example/font/SongTi-SC-Bold.ttf");
        putUrl(ALPHA, "image_search_help", "http://alpha.feat.shop.example/mj/shop/site/mobile/photo_search_help");
        putUrl(ALPHA, "serverUpgrade", "https://sit-passport.shop.example/mj/shop/passport/account_upgrade?redirect=${redirectUrl}");
        putUrl(ALPHA, "track", "https://actionstat.tracking-test.example/");
        putUrl(ALPHA, "extraMoneyAgreement", "http://alpha.feat.shop.example/agreement_withdrawal");
        putUrl(ALPHA, "cloudAccountAgreement", "http://alpha.feat.shop.example/agreement_cloud_account");

        putUrl(SIT, "biz", SIT_HOST);
        putUrl(SIT, "passport", "https://sit-passport.shop.example/");
        putUrl(SIT, "upgrade", "https://sit.shop.example/api/v/mobile/c/sit/androidphone/");
        putUrl(SIT, "authentication", "https://sit.shop.example/auth/");
        putUrl(SIT, "product_detail", "https://sit.shop.example/detail/product/");
        putUrl(SIT, "choose", "https://sit.shop.example/detail/choose/");
        putUrl(SIT, "article", "https://sit.shop.example/detail/article/");
        putUrl(SIT, "express", "https://sit.shop.example/detail/express/");
        putUrl(SIT, "HOW_GET_FANYONG", "https://sit.shop.example/detail/article/247");
        putUrl(SIT, "TAO_ZHUAN_LIAN", "https://sit.shop.example/mjtbk/transformLink");
        putUrl(SIT, "contactSupplier", "https://sit.shop.example/detail/contactSupplier");
        putUrl(SIT, "memberInvitation", "https://sit.shop.example/hd/memberInvitation");
        putUrl(SIT, "item_detail", "http://m1-t-cdn.shopcdn.example/item/");
        putUrl(SIT, "share", "https://sit.shop.example/share/index");
        putUrl(SIT, "image_item", "http://m1-t-cdn.shopcdn.example/");
        putUrl(SIT, "image_material", "https://m1-t-cdn.shopcdn.example/");
        putUrl(SIT, "delete_account", "https://sit-passport.shop.example/mj/mobile/passport/logout/notify");
        putUrl(SIT, "image_board", "http://m1-t-cdn.shopcdn.example/");
        putUrl(SIT, "image", "http://m1-t-cdn.shopcdn.example/");
        putUrl(SIT, "country_image", "http://m1-t-cdn.shopcdn.example/resource/countries/");
        putUrl(SIT, "image_fix", "http://m1-t-cdn.shopcdn.example/");
        putUrl(SIT, "agreement", "https://sit.shop.example/mj/shop/site/agreement");
        putUrl(SIT, "agreement_update", "https://sit.shop.example/agreement/update");
        putUrl(SIT, "privacy_protection", "https://sit.shop.example/mj/shop/site/privacy_protection");
        putUrl(SIT, "buy_member", "https://sit.shop.example/vip/intro?hideSwitchAccount=true&purchaseModuleName=profile&purchaseInfo={\"type\":\"common\"}");
        putUrl(SIT, "sync_webToken", "https://sit-passport.shop.example/pub/site/base/sync-webtoken");
        putUrl(SIT, "search_recommend", "http://m1-t-cdn.shopcdn.example/resource/global/category/");
        putUrl(SIT, "udesk_product_url", "https://sit.shop.example/product/spu/");
        putUrl(SIT, "mini_page", "https://sit.shop.example/detail/poster/%1$s/%2$d/%3$d");
        putUrl(SIT, "font", "https://res.official.shopcdn.example/font/SongTi-SC-Bold.ttf");
        putUrl(SIT, "image_search_help", "https://sit.shop.example/mj/shop/site/mobile/photo_search_help");
        putUrl(SIT, "serverUpgrade", "https://sit-passport.shop.example/mj/shop/passport/account_upgrade?redirect=${redirectUrl}");
        putUrl(SIT, "track", "https://actionstat.tracking-test.example/");
        putUrl(SIT, "extraMoneyAgreement", "https://sit.shop.example/agreement_withdrawal");
        putUrl(SIT, "cloudAccountAgreement", "https://sit.shop.example/agreement_cloud_account");

        // The prod_test table uses the beta hosts. Its mini_page entry shares the rooms host with
        // prod.
        putUrl(PROD_TEST, "biz", BETA_HOST);
        putUrl(PROD_TEST, "passport", "https://beta-passport.shop.example/");
        putUrl(PROD_TEST, "item_detail", "http://m1-cdn.shopcdn.example/item/");
        putUrl(PROD_TEST, "share", "https://beta.shop.example/share/index");
        putUrl(PROD_TEST, "image_item", "http://m1-cdn.shopcdn.example/");
        putUrl(PROD_TEST, "image_board", "http://m1-cdn.shopcdn.example/");
        putUrl(PROD_TEST, "image", "http://m1-cdn.shopcdn.example/");
        putUrl(PROD_TEST, "image_material", "https://m1-cdn.shopcdn.example/");
        putUrl(PROD_TEST, "delete_account", "https://beta-passport.shop.example/mj/mobile/passport/logout/notify");
        putUrl(PROD_TEST, "country_image", "http://m1-cdn.shopcdn.example/resource/countries/");
        putUrl(PROD_TEST, "image_fix", "http://m1-cdn.shopcdn.example/");
        putUrl(PROD_TEST, "authentication", "https://beta.shop.example/auth/");
        putUrl(PROD_TEST, "agreement", "https://beta.shop.example/mj/shop/site/agreement");
        putUrl(PROD_TEST, "agreement_update", "https://beta.shop.example/agreement/update");
        putUrl(PROD_TEST, "privacy_protection", "https://beta.shop.example/mj/shop/site/privacy_protection");
        putUrl(PROD_TEST, "buy_member", "https://beta.shop.example/vip/intro?hideSwitchAccount=true&purchaseModuleName=profile&purchaseInfo={\"type\":\"common\"}");
        putUrl(PROD_TEST, "sync_webToken", "https://beta-passport.shop.example/pub/site/base/sync-webtoken");
        putUrl(PROD_TEST, "image_search_help", "https://beta.shop.example/mj/shop/site/mobile/photo_search_help");
        putUrl(PROD_TEST, "product_detail", "https://beta.shop.example/detail/product/");
        putUrl(PROD_TEST, "choose", "https://beta.shop.example/detail/choose/");
        putUrl(PROD_TEST, "article", "https://beta.shop.example/detail/article/");
        putUrl(PROD_TEST, "express", "https://beta.shop.example/detail/express/");
        putUrl(PROD_TEST, "udesk_product_url", "https://beta.shop.example/product/spu/");
        putUrl(PROD_TEST, "upgrade", "https://beta.shop.example/api/v/mobile/c/prod_test/androidphone/");
        putUrl(PROD_TEST, "mini_page", "http://rooms.example/poster/%1$s/%2$d/%3$d");
        putUrl(PROD_TEST, "font", "https://res.official.shopcdn.example/font/SongTi-SC-Bold.ttf");
        putUrl(PROD_TEST, "TAO_ZHUAN_LIAN", "https://beta.shop.example/mjtbk/transformLink");
        putUrl(PROD_TEST, "HOW_GET_FANYONG", "https://beta.shop.example/detail/article/247");
        putUrl(PROD_TEST, "contactSupplier", "https://beta.shop.example/detail/contactSupplier");
        putUrl(PROD_TEST, "memberInvitation", "https://beta.shop.example/hd/memberInvitation");
        putUrl(PROD_TEST, "serverUpgrade", "https://beta-passport.shop.example/mj/shop/passport/account_upgrade?redirect=${redirectUrl}");
        putUrl(PROD_TEST, "track", "https://actionstat.tracking-test.example/");
        putUrl(PROD_TEST, "extraMoneyAgreement", "https://beta.shop.example/agreement_withdrawal");
        putUrl(PROD_TEST, "cloudAccountAgreement", "https://beta.shop.example/agreement_cloud_account");

        // useLocalServer copies this table, so a name added here also appears in the local table,
        // with its host swapped for the local base URL.
        putUrl(PROD, "biz", PROD_HOST);
        putUrl(PROD, "passport", "https://passport.shop.example/");
        putUrl(PROD, "item_detail", "http://m1-cdn.shopcdn.example/item/");
        putUrl(PROD, "product_detail", PROD_HOST_DETAIL + "product/");
        putUrl(PROD, "choose", PROD_HOST_DETAIL + "choose/");
        putUrl(PROD, "article", PROD_HOST_DETAIL + "article/");
        putUrl(PROD, "express", PROD_HOST_DETAIL + "express/");
        putUrl(PROD, "udesk_product_url", "https://www.shop.example/product/spu/");
        putUrl(PROD, "share", "https://www.shop.example/share/index");
        putUrl(PROD, "image_item", "http://m1-cdn.shopcdn.example/");
        putUrl(PROD, "image_board", "http://m1-cdn.shopcdn.example/");
        putUrl(PROD, "image_material", "https://m1-cdn.shopcdn.example/");
        putUrl(PROD, "delete_account", "https://passport.shop.example/mj/mobile/passport/logout/notify");
        putUrl(PROD, "image", "http://m1-cdn.shopcdn.example/");
        putUrl(PROD, "country_image", "http://m1-cdn.shopcdn.example/resource/countries/");
        putUrl(PROD, "image_fix", "http://m1-cdn.shopcdn.example/");
        putUrl(PROD, "authentication", "https://www.shop.example/auth/");
        putUrl(PROD, "agreement", "https://www.shop.example/mj/shop/site/agreement");
        putUrl(PROD, "agreement_update", "https://www.shop.example/agreement/update");
        putUrl(PROD, "HOW_GET_FANYONG", PROD_HOST_DETAIL + "article/247");
        putUrl(PROD, "privacy_protection", "https://www.shop.example/mj/shop/site/privacy_protection");
        putUrl(PROD, "buy_member", "https://www.shop.example/vip/intro?hideSwitchAccount=true&purchaseModuleName=profile&purchaseInfo={\"type\":\"common\"}");
        putUrl(PROD, "sync_webToken", "https://passport.shop.example/pub/site/base/sync-webtoken");
        putUrl(PROD, "image_search_help", "https://www.shop.example/mj/shop/site/mobile/photo_search_help");
        putUrl(PROD, "upgrade", "https://www.shop.example/api/v/mobile/c/prod/androidphone/");
        putUrl(PROD, "search_recommend", "http://m1-cdn.shopcdn.example/resource/global/category/");
        putUrl(PROD, "mini_page", "http://rooms.example/poster/%1$s/%2$d/%3$d");
        putUrl(PROD, "font", "https://res.official.shopcdn.example/font/SongTi-SC-Bold.ttf");
        putUrl(PROD, "TAO_ZHUAN_LIAN", "https://www.shop.example/mjtbk/transformLink");
        putUrl(PROD, "contactSupplier", PROD_HOST_DETAIL + "contactSupplier");
        putUrl(PROD, "memberInvitation", "https://www.shop.example/hd/memberInvitation");
        putUrl(PROD, "serverUpgrade", "https://passport.shop.example/mj/shop/passport/account_upgrade?redirect=${redirectUrl}");
        putUrl(PROD, "track", "https://actionstat.tracking.example/");
        putUrl(PROD, "extraMoneyAgreement", "https://www.shop.example/agreement_withdrawal");
        putUrl(PROD, "cloudAccountAgreement", "https://www.shop.example/agreement_cloud_account");
    }

    /**
     * Creates the inner map of an environment on its first put, and replaces any earlier URL of
     * the same name. A null or empty URL is not stored, so lookupUrl returns null for that name
     * rather than "".
     */
    private static void putUrl(String env, String urlName, String url) {
        if (TextUtils.isEmpty(url)) {
            return; // do not put the empty URL
        }
        HashMap<String, String> map = urlTable.get(env);
        if (map == null) {
            map = new HashMap<>();
            urlTable.put(env, map);
        }
        map.put(urlName, url);
    }
}
