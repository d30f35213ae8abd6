/*
 * Maps the page name taken from a link to a fixed set of target pages; buildPageIntent in
 * DeepLinkRouter switches on the constant that findByPage returns.
 */
package com.telbenex.android.ui.home;

import android.text.TextUtils;

/**
 * 定义目标页和参数, 该参数是协议中约定的, 不支持自定义
 */
public enum RedirectPage {

    /**
     * The empty name makes an empty host resolve to a constant that builds no page.
     */
    NO_REDIRECT(""),
    TO_ITEM("item"),                        // 单品页
    TO_PRODUCT("product"),                  // 产品页
    TO_BOARD("board"),                      // 作品集
    TO_SUBJECT("subject"),                  // 作品
    TO_CHAT("chat"),                        // 私信
    TO_USER("user"),                        // 用户对外页
    TO_BRAND("brand"),                      // 品牌
    TO_STORE("store"),                      // 店铺
    TO_MESSAGE("message"),                  // 消息
    TO_COMMISSION("commission"),            // 佣金页
    TO_COLLECTION("collection"),            // 我的收藏页
    TO_SHOPPING_CART("shoppingcart"),       // 购物车
    TO_SEARCH("search"),                    // 搜索

    TO_DISCOVER("discover"),                // tab 跳转
    TO_MY_DESIGN("design"),                 // 我的设计
    TO_MY_PROFILE("myprofile"),             // tab 跳转
    TO_AUTHENTICATION("authentication"),    // 认证中心
    TO_MEMBER("member"),                    // 会员
    TO_RECOMMEND_PRODUCT("recommendedproduct"), // 优选美家
    TO_ARTICLE("article"),                  // 美享杂志
    SHARE_GUIDE("shareGuide"),              // 分享指导
    MEMBER_CENTER("mymemberbuy"),           // 会员 首页

    ;


    /**
     * The page name matched against link hosts, set once by the constructor.
     */
    private String mPage;

    RedirectPage(String page) {
        mPage = page;
    }

    /**
     * Linear scan with exact, case-sensitive comparison, so shareGuide matches but shareguide does
     * not. An empty string matches NO_REDIRECT, while null or an unknown name returns null.
     */
    public static RedirectPage findByPage(String page) {
        for (RedirectPage redirectPage : values()) {
            if (TextUtils.equals(redirectPage.mPage, page)) {
                return redirectPage;
            }
        }
        return null;
    }

}
