/*
 * Holds a fixed table of base URLs for several server environments and returns the one for the
 * currently selected environment. The static initializer fills urlsByEnvironment once through
 * loadUrls. loadUrls calls putUrl for each entry and, for each test environment, calls
 * addTestEnvUrls for the entries those environments share. Each public getter passes its private
 * key to getUrl, which looks up the map for environment (production unless setEnvironment changed
 * it) and then the key inside that map. A getter returns null when the selected environment has no
 * map or no entry for its key.
 */
package com.telbenex.android.common.config;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 类描述：url配置
 *
 */
public final class UrlConfig {

    /**
     * Like every getter below, this resolves against environment at call time; a caller that
     * stores the result keeps the old host after setEnvironment switches environments.
     */
    public static String getApiUrl() {
        return getUrl(URL_KEY_API);
    }

    /**
     * Every test environment gets the same item detail base from addTestEnvUrls, and pre-release
     * stores that same value, so only production differs.
     */
    public static String getItemDetailUrl() {
        return getUrl(URL_KEY_ITEM_DETAIL);
    }

    /**
     * Product detail is set per environment in loadUrls; for each test environment the host
     * carries that environment's key, so all ten environments return different values.
     */
    public static String getProductDetailUrl() {
        return getUrl(URL_KEY_PRODUCT_DETAIL);
    }

    /**
     * The stored value is a format pattern with positional placeholders for one string and two
     * integers, so it has to go through String.format before use; all test environments share one
     * pattern from addTestEnvUrls, while pre-release and production share another.
     */
    public static String getMiniPageUrl() {
        return getUrl(URL_KEY_MINI_PAGE);
    }

    /**
     * Each test environment reads the share entry from addTestEnvUrls, so all eight return the
     * same value; pre-release and production set their own.
     */
    public static String getShareUrl() {
        return getUrl(URL_KEY_SHARE);
    }

    /**
     * The same article link is stored for every environment, so the result doesn't vary with
     * setEnvironment.
     */
    public static String getFanyongHelpUrl() {
        return getUrl(URL_KEY_HOW_GET_FANYONG);
    }

    /**
     * Test environments take the production agreement page from addTestEnvUrls, so only
     * pre-release differs.
     */
    public static String getAgreementUrl() {
        return getUrl(URL_KEY_AGREEMENT);
    }

    /**
     * Follows the agreement pattern: test environments and production return one page, pre-release
     * another.
     */
    public static String getPrivacyUrl() {
        return getUrl(URL_KEY_PRIVACY_PROTECTION);
    }

    /**
     * The upgrade path embeds a channel constant that pairs with the environment: t1 with test1
     * through t8 with test8, rc with prerelease and production with release.
     */
    public static String getUpgradeUrl() {
        return getUrl(URL_KEY_UPGRADE);
    }

    /**
     * The four image hosts (item, board, plain, fix) come from addTestEnvUrls for test
     * environments and match the pre-release values, so they change only when production is
     * selected.
     */
    public static String getImageItemUrl() {
        return getUrl(URL_KEY_IMAGE_ITEM);
    }

    public static String getImageBoardUrl() {
        return getUrl(URL_KEY_IMAGE_BOARD);
    }

    /**
     * Stored per environment in loadUrls; for test environments the host includes the environment
     * key.
     */
    public static String getTaoZhuanLianUrl() {
        return getUrl(URL_KEY_TAOZHUANLIAN);
    }

    /**
     * All ten environments store this key, each with its own host, so null here means environment
     * holds a key with no table.
     */
    public static String getAuthenticationUrl() {
        return getUrl(URL_KEY_AUTHENTICATION);
    }

    public static String getImageUrl() {
        return getUrl(URL_KEY_IMAGE);
    }

    /**
     * Choose, article, express and contact-supplier entries share one detail host per environment,
     * so moving that host means editing all four lines in each block.
     */
    public static String getChooseUrl() {
        return getUrl(URL_KEY_CHOOSE);
    }

    /**
     * getPackageCollectionUrl returns this same value, so changing the article entry changes both.
     */
    public static String getArticleUrl() {
        return getUrl(URL_KEY_ARTICLE);
    }

    public static String getExpressUrl() {
        return getUrl(URL_KEY_EXPRESS);
    }

    public static String getImageFixUrl() {
        return getUrl(URL_KEY_IMAGE_FIX);
    }

    /**
     * Only the test environments (through addTestEnvUrls) and production store this key;
     * pre-release has no entry, so this returns null while rc is selected.
     */
    public static String getSearchRecommendUrl() {
        return getUrl(URL_KEY_SEARCH_RECOMMEND);
    }

    /**
     * Stored with one identical value in every environment.
     */
    public static String getUdeskProductUrl() {
        return getUrl(URL_KEY_UDESK_PRODUCT_URL);
    }

    /**
     * One font file URL is stored for all environments; the value is a full file path rather than
     * a base to append to.
     */
    public static String getFontUrl() {
        return getUrl(URL_KEY_FONT);
    }

    /**
     * Test environments and production share one help page; pre-release stores its own.
     */
    public static String getImageSearchHelpUrl() {
        return getUrl(URL_KEY_IMAGE_SEARCH_HELP);
    }

    /**
     * Stored without a trailing slash in every environment, unlike the choose, article and express
     * bases, so appending a path needs its own separator.
     */
    public static String getContactSupplierUrl() {
        return getUrl(URL_KEY_CONTACT_SUPPLIER);
    }

    /**
     * The base of the API host, the biz URL; same as getApiUrl.
     */
    public static String getBaseUrl() {
        return getApiUrl();
    }

    /**
     * The page of a member package collection, shown like an article; the collection id is
     * appended to it.
     */
    public static String getPackageCollectionUrl() {
        return getArticleUrl();
    }

    /**
     * Each test environment uses a host carrying its own key over http; pre-release and production
     * use https.
     */
    public static String getMemberInvitationUrl() {
        return getUrl(URL_KEY_MEMBER_INVITATION);
    }

    /**
     * Maps an environment key to that environment's map from URL key to URL. It must stay declared
     * above the static block: static initializers run in textual order, so moving it below would
     * leave it null when loadUrls runs.
     */
    private static final HashMap<String, HashMap<String, String>> urlsByEnvironment = new HashMap<>();

    static {
        // Runs once when the class is initialized, so every table entry exists before any getter
        // runs; the key constants it reads are compile-time constants, so they are usable even
        // though they are declared further down.
        loadUrls();
    }

    // environment
    public static final String ENV_KEY_TEST_1 = "t1";
    /**
     * Each test key's value is also concatenated into most hostnames for that environment in
     * loadUrls, so changing a value changes those URLs, while the API entries, written as
     * literals, stay as they are.
     */
    public static final String ENV_KEY_TEST_2 = "t2";
    public static final String ENV_KEY_TEST_3 = "t3";
    public static final String ENV_KEY_TEST_4 = "t4";
    public static final String ENV_KEY_TEST_5 = "t5";
    public static final String ENV_KEY_TEST_6 = "t6";
    public static final String ENV_KEY_TEST_7 = "t7";
    public static final String ENV_KEY_TEST_8 = "t8";
    /**
     * Keys for the pre-release and production tables; production is also the default value of
     * environment.
     */
    public static final String ENV_KEY_PRE_RELEASE = "rc";
    public static final String ENV_KEY_RELEASE = "production";

    /**
     * Channel names embedded in the upgrade URL path, one per environment; they are not
     * environment keys, and passing one to setEnvironment selects no table.
     */
    public static final String UPGRADE_CHANNEL_TEST = "test1";
    public static final String UPGRADE_CHANNEL_TEST_TWO = "test2";
    public static final String UPGRADE_CHANNEL_TEST_THREE = "test3";
    public static final String UPGRADE_CHANNEL_TEST_FOUR = "test4";
    public static final String UPGRADE_CHANNEL_TEST_FIVE = "test5";
    public static final String UPGRADE_CHANNEL_TEST_SIX = "test6";
    public static final String UPGRADE_CHANNEL_TEST_SEVEN = "test7";
    public static final String UPGRADE_CHANNEL_TEST_EIGHT = "test8";
    public static final String UPGRADE_CHANNEL_PRERELEASE = "prerelease";
    public static final String UPGRADE_CHANNEL_RELEASE = "release";

    // 当前环境
    private static String environment = ENV_KEY_RELEASE;

    // url's key
    private static final String URL_KEY_API = "biz";
    /**
     * URL keys are private, so outside code reads entries through the getters or by passing the
     * same literal string to getUrl.
     */
    private static final String URL_KEY_ITEM_DETAIL = "item_detail";
    private static final String URL_KEY_PRODUCT_DETAIL = "product_detail";
    private static final String URL_KEY_CHOOSE = "choose";
    private static final String URL_KEY_ARTICLE = "article";
    private static final String URL_KEY_EXPRESS = "express";
    private static final String URL_KEY_SHARE = "share";
    private static final String URL_KEY_IMAGE_ITEM = "image_item";
    private static final String URL_KEY_IMAGE_BOARD = "image_board";
    private static final String URL_KEY_IMAGE = "image";
    private static final String URL_KEY_COUNTRY_IMAGE = "country_image";
    private static final String URL_KEY_IMAGE_FIX = "image_fix";
    private static final String URL_KEY_AUTHENTICATION = "authentication";
    private static final String URL_KEY_AGREEMENT = "agreement";
    private static final String URL_KEY_PRIVACY_PROTECTION = "privacy_protection";
    private static final String URL_KEY_UPGRADE = "upgrade";
    private static final String URL_KEY_SEARCH_RECOMMEND = "search_recommend";
    private static final String URL_KEY_MINI_PAGE = "mini_page";
    //字体路径
    private static final String URL_KEY_FONT = "font";
    /**
     * Keys differ in style (snake case, upper case, camel case); the map compares exact strings,
     * so a direct caller of getUrl must use the same spelling.
     */
    private static final String URL_KEY_TAOZHUANLIAN = "TAO_ZHUAN_LIAN";
    // 返佣链接
    private static final String URL_KEY_HOW_GET_FANYONG = "HOW_GET_FANYONG";
    private static final String URL_KEY_UDESK_PRODUCT_URL = "udesk_product_url";
    //以图搜图帮助
    private static final String URL_KEY_IMAGE_SEARCH_HELP = "image_search_help";
    //联系拿货商
    private static final String URL_KEY_CONTACT_SUPPLIER = "contactSupplier";
    private static final String URL_KEY_MEMBER_INVITATION = "memberInvitation";
    
    /**
     * Defaults to production until setEnvironment is called.
     */
    public static String getEnvironment() {
        return environment;
    }

    /**
     * No check is made that a table exists for the new key; an unknown key makes every getter
     * return null until a known key is set again.
     */
    public static void setEnvironment(String environment) {
        UrlConfig.environment = environment;
    }

    /**
     * 根据key获取相应的Url
     */
    public static String getUrl(String key) {
        // Two-level lookup: the environment's map first, then the key inside it; a missing
        // environment and a missing key both end as null, so the result alone can't tell them
        // apart.
        HashMap<String, String> urls = urlsByEnvironment.get(getEnvironment());
        if (null == urls) {
            return null;
        } else {
            return urls.get(key);
        }
    }

    /**
     * Entry order within a block doesn't matter because each key is put once per environment; a
     * second put with the same environment and key would replace the first.
     */
    private static void loadUrls() {
        //测试环境1
        putUrl(ENV_KEY_TEST_1, URL_KEY_API, "http://mobile.t1.shop-test.example/api/");
        // Built from the environment key for the host and the matching channel for the path; the
        // API entry above is a literal instead, so changing ENV_KEY_TEST_1 would move this host
        // but not the API host.
        putUrl(ENV_KEY_TEST_1, URL_KEY_UPGRADE, "http://mobile." + ENV_KEY_TEST_1 + ".shop-test.example/api/v/mobile/c/" + UPGRADE_CHANNEL_TEST + "/androidphone/");
        putUrl(ENV_KEY_TEST_1, URL_KEY_AUTHENTICATION, "http://auth." + ENV_KEY_TEST_1 + ".shop-test.example/");
        putUrl(ENV_KEY_TEST_1, URL_KEY_PRODUCT_DETAIL, "http://detail." + ENV_KEY_TEST_1 + ".shop-test.example/product/");
        putUrl(ENV_KEY_TEST_1, URL_KEY_CHOOSE, "http://detail." + ENV_KEY_TEST_1 + ".shop-test.example/choose/");
        putUrl(ENV_KEY_TEST_1, URL_KEY_ARTICLE, "http://detail." + ENV_KEY_TEST_1 + ".shop-test.example/article/");
        putUrl(ENV_KEY_TEST_1, URL_KEY_EXPRESS, "http://detail." + ENV_KEY_TEST_1 + ".shop-test.example/express/");
        putUrl(ENV_KEY_TEST_1, URL_KEY_HOW_GET_FANYONG, "https://detail.shop-app.example/article/247");
        putUrl(ENV_KEY_TEST_1, URL_KEY_TAOZHUANLIAN, "http://tbk."+ ENV_KEY_TEST_1 + ".shop-test.example/transformLink");
        putUrl(ENV_KEY_TEST_1, URL_KEY_CONTACT_SUPPLIER, "http://detail." + ENV_KEY_TEST_1 + ".shop-test.example/contactSupplier");
        putUrl(ENV_KEY_TEST_1, URL_KEY_MEMBER_INVITATION, "http://hd." + ENV_KEY_TEST_1 + ".shop-test.example/memberInvitation");
        // Adds the entries shared by every test environment; its keys don't overlap those set
        // above, so calling it before or after them gives the same table.
        addTestEnvUrls(ENV_KEY_TEST_1);

        //测试环境2
        putUrl(ENV_KEY_TEST_2, URL_KEY_API, "http://mobile.t2.shop-test.example/api/");
        putUrl(ENV_KEY_TEST_2, URL_KEY_UPGRADE, "http://mobile." + ENV_KEY_TEST_2 + ".shop-test.example/api/v/mobile/c/" + UPGRADE_CHANNEL_TEST_TWO + "/androidphone/");
        putUrl(ENV_KEY_TEST_2, URL_KEY_AUTHENTICATION, "http://auth." + ENV_KEY_TEST_2 + ".shop-test.example/");
        putUrl(ENV_KEY_TEST_2, URL_KEY_PRODUCT_DETAIL, "http://detail." + ENV_KEY_TEST_2 + ".shop-test.example/product/");
        putUrl(ENV_KEY_TEST_2, URL_KEY_CHOOSE, "http://detail." + ENV_KEY_TEST_2 + ".shop-test.example/choose/");
        putUrl(ENV_KEY_TEST_2, URL_KEY_ARTICLE, "http://detail." + ENV_KEY_TEST_2 + ".shop-test.example/article/");
        putUrl(ENV_KEY_TEST_2, URL_KEY_EXPRESS, "http://detail." + ENV_KEY_TEST_2 + ".shop-test.example/express/");
        putUrl(ENV_KEY_TEST_2, URL_KEY_HOW_GET_FANYONG, "https://detail.shop-app.example/article/247");
        putUrl(ENV_KEY_TEST_2, URL_KEY_TAOZHUANLIAN, "http://tbk."+ ENV_KEY_TEST_2 + ".shop-test.example/transformLink");
        putUrl(ENV_KEY_TEST_2, URL_KEY_CONTACT_SUPPLIER, "http://detail." + ENV_KEY_TEST_2 + ".shop-test.example/contactSupplier");
        putUrl(ENV_KEY_TEST_2, URL_KEY_MEMBER_INVITATION, "http://hd." + ENV_KEY_TEST_2 + ".shop-test.example/memberInvitation");
        addTestEnvUrls(ENV_KEY_TEST_2);

        //测试环境3
        putUrl(ENV_KEY_TEST_3, URL_KEY_API, "http://mobile.t3.shop-test.example/api/");
        putUrl(ENV_KEY_TEST_3, URL_KEY_UPGRADE, "http://mobile." + ENV_KEY_TEST_3 + ".shop-test.example/api/v/mobile/c/" + UPGRADE_CHANNEL_TEST_THREE + "/androidphone/");
        putUrl(ENV_KEY_TEST_3, URL_KEY_AUTHENTICATION, "http://auth." + ENV_KEY_TEST_3 + ".shop-test.example/");
        putUrl(ENV_KEY_TEST_3, URL_KEY_PRODUCT_DETAIL, "http://detail." + ENV_KEY_TEST_3 + ".shop-test.example/product/");
        putUrl(ENV_KEY_TEST_3, URL_KEY_CHOOSE, "http://detail." + ENV_KEY_TEST_3 + ".shop-test.example/choose/");
        putUrl(ENV_KEY_TEST_3, URL_KEY_ARTICLE, "http://detail." + ENV_KEY_TEST_3 + ".shop-test.example/article/");
        putUrl(ENV_KEY_TEST_3, URL_KEY_EXPRESS, "http://detail." + ENV_KEY_TEST_3 + ".shop-test.example/express/");
        putUrl(ENV_KEY_TEST_3, URL_KEY_HOW_GET_FANYONG, "https://detail.shop-app.example/article/247");
        putUrl(ENV_KEY_TEST_3, URL_KEY_TAOZHUANLIAN, "http://tbk."+ ENV_KEY_TEST_3 + ".shop-test.example/transformLink");
        putUrl(ENV_KEY_TEST_3, URL_KEY_CONTACT_SUPPLIER, "http://detail." + ENV_KEY_TEST_3 + ".shop-test.example/contactSupplier");
        putUrl(ENV_KEY_TEST_3, URL_KEY_MEMBER_INVITATION, "http://hd." + ENV_KEY_TEST_3 + ".shop-test.example/memberInvitation");
        addTestEnvUrls(ENV_KEY_TEST_3);

        // 测试环境4
        putUrl(ENV_KEY_TEST_4, URL_KEY_API, "http://mobile.t4.shop-test.example/api/");
        putUrl(ENV_KEY_TEST_4, URL_KEY_UPGRADE, "http://mobile." + ENV_KEY_TEST_4 + ".shop-test.example/api/v/mobile/c/" + UPGRADE_CHANNEL_TEST_FOUR + "/androidphone/");
        putUrl(ENV_KEY_TEST_4, URL_KEY_AUTHENTICATION, "http://auth." + ENV_KEY_TEST_4 + ".shop-test.example/");
        putUrl(ENV_KEY_TEST_4, URL_KEY_PRODUCT_DETAIL, "http://detail." + ENV_KEY_TEST_4 + ".shop-test.example/product/");
        putUrl(ENV_KEY_TEST_4, URL_KEY_CHOOSE, "http://detail." + ENV_KEY_TEST_4 + ".shop-test.example/choose/");
        putUrl(ENV_KEY_TEST_4, URL_KEY_ARTICLE, "http://detail." + ENV_KEY_TEST_4 + ".shop-test.example/article/");
        // Entry order differs from the other blocks here, which doesn't affect the result since
        // each key is stored once.
        putUrl(ENV_KEY_TEST_4, URL_KEY_HOW_GET_FANYONG, "https://detail.shop-app.example/article/247");
        putUrl(ENV_KEY_TEST_4, URL_KEY_EXPRESS, "http://detail." + ENV_KEY_TEST_4 + ".shop-test.example/express/");
        putUrl(ENV_KEY_TEST_4, URL_KEY_TAOZHUANLIAN, "http://tbk."+ ENV_KEY_TEST_4 + ".shop-test.example/transformLink");
        putUrl(ENV_KEY_TEST_4, URL_KEY_CONTACT_SUPPLIER, "http://detail." + ENV_KEY_TEST_4 + ".shop-test.example/contactSupplier");
        putUrl(ENV_KEY_TEST_4, URL_KEY_MEMBER_INVITATION, "http://hd." + ENV_KEY_TEST_4 + ".shop-test.example/memberInvitation");
        addTestEnvUrls(ENV_KEY_TEST_4);

        // 测试环境5
        putUrl(ENV_KEY_TEST_5, URL_KEY_API, "http://mobile.t5.shop-test.example/api/");
        putUrl(ENV_KEY_TEST_5, URL_KEY_UPGRADE, "http://mobile." + ENV_KEY_TEST_5 + ".shop-test.example/api/v/mobile/c/" + UPGRADE_CHANNEL_TEST_FIVE + "/androidphone/");
        putUrl(ENV_KEY_TEST_5, URL_KEY_AUTHENTICATION, "http://auth." + ENV_KEY_TEST_5 + ".shop-test.example/");
        putUrl(ENV_KEY_TEST_5, URL_KEY_PRODUCT_DETAIL, "http://detail." + ENV_KEY_TEST_5 + ".shop-test.example/product/");
        putUrl(ENV_KEY_TEST_5, URL_KEY_CHOOSE, "http://detail." + ENV_KEY_TEST_5 + ".shop-test.example/choose/");
        putUrl(ENV_KEY_TEST_5, URL_KEY_ARTICLE, "http://detail." + ENV_KEY_TEST_5 + ".shop-test.example/article/");
        putUrl(ENV_KEY_TEST_5, URL_KEY_HOW_GET_FANYONG, "https://detail.shop-app.example/article/247");
        putUrl(ENV_KEY_TEST_5, URL_KEY_EXPRESS, "http://detail." + ENV_KEY_TEST_5 + ".shop-test.example/express/");
        putUrl(ENV_KEY_TEST_5, URL_KEY_TAOZHUANLIAN, "http://tbk."+ ENV_KEY_TEST_5 + ".shop-test.example/transformLink");
        putUrl(ENV_KEY_TEST_5, URL_KEY_CONTACT_SUPPLIER, "http://detail." + ENV_KEY_TEST_5 + ".shop-test.example/contactSupplier");
        putUrl(ENV_KEY_TEST_5, URL_KEY_MEMBER_INVITATION, "http://hd." + ENV_KEY_TEST_5 + ".shop-test.example/memberInvitation");
        addTestEnvUrls(ENV_KEY_TEST_5);

        // 测试环境6
        putUrl(ENV_KEY_TEST_6, URL_KEY_API, "http://mobile.t6.shop-test.example/api/");
        putUrl(ENV_KEY_TEST_6, URL_KEY_UPGRADE, "http://mobile." + ENV_KEY_TEST_6 + ".shop-test.example/api/v/mobile/c/" + UPGRADE_CHANNEL_TEST_SIX + "/androidphone/");
        putUrl(ENV_KEY_TEST_6, URL_KEY_AUTHENTICATION, "http://auth." + ENV_KEY_TEST_6 + ".shop-test.example/");
        putUrl(ENV_KEY_TEST_6, URL_KEY_PRODUCT_DETAIL, "http://detail." + ENV_KEY_TEST_6 + ".shop-test.example/product/");
        putUrl(ENV_KEY_TEST_6, URL_KEY_CHOOSE, "http://detail." + ENV_KEY_TEST_6 + ".shop-test.example/choose/");
        putUrl(ENV_KEY_TEST_6, URL_KEY_ARTICLE, "http://detail." + ENV_KEY_TEST_6 + ".shop-test.example/article/");
        putUrl(ENV_KEY_TEST_6, URL_KEY_EXPRESS, "http://detail." + ENV_KEY_TEST_6 + ".shop-test.example/express/");
        putUrl(ENV_KEY_TEST_6, URL_KEY_HOW_GET_FANYONG, "https://detail.shop-app.example/article/247");
        putUrl(ENV_KEY_TEST_6, URL_KEY_CONTACT_SUPPLIER, "http://detail." + ENV_KEY_TEST_6 + ".shop-test.example/contactSupplier");
        putUrl(ENV_KEY_TEST_6, URL_KEY_MEMBER_INVITATION, "http://hd." + ENV_KEY_TEST_6 + ".shop-test.example/memberInvitation");
        putUrl(ENV_KEY_TEST_6, URL_KEY_TAOZHUANLIAN, "http://tbk."+ ENV_KEY_TEST_6 + ".shop-test.example/transformLink");
        addTestEnvUrls(ENV_KEY_TEST_6);

        // 测试环境7
        putUrl(ENV_KEY_TEST_7, URL_KEY_API, "http://mobile.t7.shop-test.example/api/");
        putUrl(ENV_KEY_TEST_7, URL_KEY_UPGRADE, "http://mobile." + ENV_KEY_TEST_7 + ".shop-test.example/api/v/mobile/c/" + UPGRADE_CHANNEL_TEST_SEVEN + "/androidphone/");
        putUrl(ENV_KEY_TEST_7, URL_KEY_AUTHENTICATION, "http://auth." + ENV_KEY_TEST_7 + ".shop-test.example/");
        putUrl(ENV_KEY_TEST_7, URL_KEY_PRODUCT_DETAIL, "http://detail." + ENV_KEY_TEST_7 + ".shop-test.example/product/");
        putUrl(ENV_KEY_TEST_7, URL_KEY_CHOOSE, "http://detail." + ENV_KEY_TEST_7 + ".shop-test.example/choose/");
        putUrl(ENV_KEY_TEST_7, URL_KEY_ARTICLE, "http://detail." + ENV_KEY_TEST_7 + ".shop-test.example/article/");
        putUrl(ENV_KEY_TEST_7, URL_KEY_EXPRESS, "http://detail." + ENV_KEY_TEST_7 + ".shop-test.example/express/");
        putUrl(ENV_KEY_TEST_7, URL_KEY_HOW_GET_FANYONG, "https://detail.shop-app.example/article/247");
        putUrl(ENV_KEY_TEST_7, URL_KEY_TAOZHUANLIAN, "http://tbk."+ ENV_KEY_TEST_7 + ".shop-test.example/transformLink");
        putUrl(ENV_KEY_TEST_7, URL_KEY_CONTACT_SUPPLIER, "http://detail." + ENV_KEY_TEST_7 + ".shop-test.example/contactSupplier");
        putUrl(ENV_KEY_TEST_7, URL_KEY_MEMBER_INVITATION, "http://hd." + ENV_KEY_TEST_7 + ".shop-test.example/memberInvitation");
        addTestEnvUrls(ENV_KEY_TEST_7);

        // 测试环境8
        putUrl(ENV_KEY_TEST_8, URL_KEY_API, "http://mobile.t8.shop-test.example/api/");
        putUrl(ENV_KEY_TEST_8, URL_KEY_UPGRADE, "http://mobile." + ENV_KEY_TEST_8 + ".shop-test.example/api/v/mobile/c/" + UPGRADE_CHANNEL_TEST_EIGHT + "/androidphone/");
        putUrl(ENV_KEY_TEST_8, URL_KEY_AUTHENTICATION, "http://auth." + ENV_KEY_TEST_8 + ".shop-test.example/");
        putUrl(ENV_KEY_TEST_8, URL_KEY_PRODUCT_DETAIL, "http://detail." + ENV_KEY_TEST_8 + ".shop-test.example/product/");
        putUrl(ENV_KEY_TEST_8, URL_KEY_CHOOSE, "http://detail." + ENV_KEY_TEST_8 + ".shop-test.example/choose/");
        putUrl(ENV_KEY_TEST_8, URL_KEY_ARTICLE, "http://detail." + ENV_KEY_TEST_8 + ".shop-test.example/article/");
        putUrl(ENV_KEY_TEST_8, URL_KEY_EXPRESS, "http://detail." + ENV_KEY_TEST_8 + ".shop-test.example/express/");
        putUrl(ENV_KEY_TEST_8, URL_KEY_HOW_GET_FANYONG, "https://detail.shop-app.example/article/247");
        putUrl(ENV_KEY_TEST_8, URL_KEY_TAOZHUANLIAN, "http://tbk."+ ENV_KEY_TEST_8 + ".shop-test.example/transformLink");
        putUrl(ENV_KEY_TEST_8, URL_KEY_CONTACT_SUPPLIER, "http://detail." + ENV_KEY_TEST_8 + ".shop-test.example/contactSupplier");
        putUrl(ENV_KEY_TEST_8, URL_KEY_MEMBER_INVITATION, "http://hd." + ENV_KEY_TEST_8 + ".shop-test.example/memberInvitation");
        addTestEnvUrls(ENV_KEY_TEST_8);

        // 预发布环境
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_API, "http://yfbmobileyfb.shop-cdn.example/api/");
        // Pre-release reuses the test item-detail and image hosts rather than the production ones.
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_ITEM_DETAIL, "http://m2-t-cdn.shop-cdn.example/item/");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_SHARE, "http://yfbshareyfb.shop-cdn.example/");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_IMAGE_ITEM, "http://mt1.cdn.shop-cdn.example/");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_IMAGE_BOARD, "http://mt3.cdn.shop-cdn.example/");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_IMAGE, "http://mt4.cdn.shop-cdn.example/");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_COUNTRY_IMAGE, "http://rs2.cdn.shop-cdn.example/resource/countries/");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_IMAGE_FIX, "http://mt2.cdn.shop-cdn.example/");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_AUTHENTICATION, "http://yfbauthyfb.shop-cdn.example/");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_AGREEMENT, "http://yfbwwwyfb.shop-cdn.example/agreement.html");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_PRIVACY_PROTECTION, "http://yfbwwwyfb.shop-cdn.example/privacy_protection.html");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_IMAGE_SEARCH_HELP, "https://yfbwwwyfb.shop-cdn.example/help.html");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_PRODUCT_DETAIL, "http://yfbdetailyfb.shop-cdn.example/product/");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_CHOOSE, "http://yfbdetailyfb.shop-cdn.example/choose/");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_ARTICLE, "http://yfbdetailyfb.shop-cdn.example/article/");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_EXPRESS, "http://yfbdetailyfb.shop-cdn.example/express/");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_UDESK_PRODUCT_URL, "https://app.shop-app.example/product/spu/");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_UPGRADE, "http://yfbmobileyfb.shop-cdn.example/api/v/mobile/c/" + UPGRADE_CHANNEL_PRERELEASE + "/androidphone/");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_MINI_PAGE, "http://poster-site.example/poster/%1$s/%2$d/%3$d");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_FONT, "https://res.official.shop-cdn.example/font/SongTi-SC-Bold.ttf");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_TAOZHUANLIAN, "https://yfbtbkyfb.shop-cdn.example/transformLink");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_HOW_GET_FANYONG, "https://detail.shop-app.example/article/247");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_CONTACT_SUPPLIER, "http://yfbdetailyfb.shop-cdn.example/contactSupplier");
        putUrl(ENV_KEY_PRE_RELEASE, URL_KEY_MEMBER_INVITATION, "https://yfbhdyfb.shop-cdn.example/memberInvitation");
        // 正式环境
        putUrl(ENV_KEY_RELEASE, URL_KEY_API, "https://m.shop-app.example/api/");
        // Production stores all 25 URL keys; the test environments also reach all 25 through
        // addTestEnvUrls, and pre-release lacks only search recommend.
        putUrl(ENV_KEY_RELEASE, URL_KEY_ITEM_DETAIL, "http://m2-cdn.shop-cdn.example/item/");
        putUrl(ENV_KEY_RELEASE, URL_KEY_PRODUCT_DETAIL, "http://detail.shop-app.example/product/");
        putUrl(ENV_KEY_RELEASE, URL_KEY_CHOOSE, "http://detail.shop-app.example/choose/");
        putUrl(ENV_KEY_RELEASE, URL_KEY_ARTICLE, "http://detail.shop-app.example/article/");
        putUrl(ENV_KEY_RELEASE, URL_KEY_EXPRESS, "http://detail.shop-app.example/express/");
        putUrl(ENV_KEY_RELEASE, URL_KEY_UDESK_PRODUCT_URL, "https://app.shop-app.example/product/spu/");
        putUrl(ENV_KEY_RELEASE, URL_KEY_SHARE, "http://share.shop-app.example/");
        putUrl(ENV_KEY_RELEASE, URL_KEY_IMAGE_ITEM, "http://m1.cdn.shop-cdn.example/");
        putUrl(ENV_KEY_RELEASE, URL_KEY_IMAGE_BOARD, "http://m3.cdn.shop-cdn.example/");
        putUrl(ENV_KEY_RELEASE, URL_KEY_IMAGE, "http://m4.cdn.shop-cdn.example/");
        putUrl(ENV_KEY_RELEASE, URL_KEY_COUNTRY_IMAGE, "http://rs2.cdn.shop-cdn.example/resource/countries/");
        putUrl(ENV_KEY_RELEASE, URL_KEY_IMAGE_FIX, "http://m2.cdn.shop-cdn.example/");
        putUrl(ENV_KEY_RELEASE, URL_KEY_AUTHENTICATION, "https://auth.shop-app.example/");
        putUrl(ENV_KEY_RELEASE, URL_KEY_AGREEMENT, "https://www.shop-app.example/agreement.html");
        putUrl(ENV_KEY_RELEASE, URL_KEY_HOW_GET_FANYONG, "https://detail.shop-app.example/article/247");
        putUrl(ENV_KEY_RELEASE, URL_KEY_PRIVACY_PROTECTION, "https://www.shop-app.example/privacy_protection.html");
        putUrl(ENV_KEY_RELEASE, URL_KEY_IMAGE_SEARCH_HELP, "https://www.shop-app.example/help.html");
        putUrl(ENV_KEY_RELEASE, URL_KEY_UPGRADE, "https://m.shop-app.example/api/v/mobile/c/" + UPGRADE_CHANNEL_RELEASE + "/androidphone/");
        putUrl(ENV_KEY_RELEASE, URL_KEY_SEARCH_RECOMMEND, "http://rs2-cdn.shop-cdn.example/resource/global/category/");
        putUrl(ENV_KEY_RELEASE, URL_KEY_MINI_PAGE, "http://poster-site.example/poster/%1$s/%2$d/%3$d");
        putUrl(ENV_KEY_RELEASE, URL_KEY_FONT, "https://res.official.shop-cdn.example/font/SongTi-SC-Bold.ttf");
        putUrl(ENV_KEY_RELEASE, URL_KEY_TAOZHUANLIAN, "https://tbk.shop-app.example/transformLink");
        putUrl(ENV_KEY_RELEASE, URL_KEY_CONTACT_SUPPLIER, "http://detail.shop-app.example/contactSupplier");
        putUrl(ENV_KEY_RELEASE, URL_KEY_MEMBER_INVITATION, "https://hd.shop-app.example/memberInvitation");
    }

    /**
     * Here key is the environment key, not a URL key; the method is called once for each test
     * environment, and all of them receive identical values.
     */
    private static void addTestEnvUrls(String key) {
        putUrl(key, URL_KEY_ITEM_DETAIL, "http://m2-t-cdn.shop-cdn.example/item/");
        putUrl(key, URL_KEY_SHARE, "http://192.168.1.79:4792/");
        putUrl(key, URL_KEY_IMAGE_ITEM, "http://mt1.cdn.shop-cdn.example/");
        putUrl(key, URL_KEY_IMAGE_BOARD, "http://mt3.cdn.shop-cdn.example/");
        putUrl(key, URL_KEY_IMAGE, "http://mt4.cdn.shop-cdn.example/");
        putUrl(key, URL_KEY_COUNTRY_IMAGE, "http://rs2.cdn.shop-cdn.example/resource/countries/");
        putUrl(key, URL_KEY_IMAGE_FIX, "http://mt2.cdn.shop-cdn.example/");
        putUrl(key, URL_KEY_AGREEMENT, "https://www.shop-app.example/agreement.html");
        putUrl(key, URL_KEY_PRIVACY_PROTECTION, "https://www.shop-app.example/privacy_protection.html");
        putUrl(key, URL_KEY_SEARCH_RECOMMEND, "http://rs2-cdn.shop-cdn.example/resource/global/category/");
        putUrl(key, URL_KEY_UDESK_PRODUCT_URL, "https://app.shop-app.example/product/spu/");
        // Every test environment gets this one poster pattern, whichever test key is passed in.
        putUrl(key, URL_KEY_MINI_PAGE, "http://detail.t3.shop-test.example/poster/%1$s/%2$d/%3$d");
        putUrl(key, URL_KEY_FONT, "https://res.official.shop-cdn.example/font/SongTi-SC-Bold.ttf");
        putUrl(key, URL_KEY_IMAGE_SEARCH_HELP, "https://www.shop-app.example/help.html");
    }

    /**
     * Here key selects the environment map and envKey is the URL key within it.
     */
    private static void putUrl(String key, String envKey, String url) {
        // TextUtils.isEmpty is true for null or empty strings; such a URL stores nothing, so its
        // getter returns null rather than an empty string.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HashMap<String, String> urls = urlsByEnvironment.get(key);
        // Creates the environment's map on its first entry, which is how each of the ten
        // environment tables comes into being.
        if (urls == null) {
            urls = new HashMap<>();
            urlsByEnvironment.put(key, urls);
        }
        urls.put(envKey, url);
    }
}
