/*
 * Maps the page names used in redirect data to constants. fromPage scans the values in declaration
 * order and returns the first whose page string equals the argument.
 */
package com.telbenex.android.ui.home;

import android.text.TextUtils;

public enum RedirectTarget {
    NO_REDIRECT(""),
    TO_ITEM("item"), TO_PRODUCT("product"), TO_BOARD("board"), TO_SUBJECT("subject"),
    TO_CHAT("chat"), TO_USER("user"), TO_BRAND("brand"), TO_STORE("store"),
    TO_MESSAGE("message"), TO_COMMISSION("commission"), TO_COLLECTION("collection"), TO_SHOPPING_CART(
            "shoppingcart"), TO_SEARCH("search"), TO_DISCOVER("discover"), TO_MY_DESIGN(
            "design"), TO_MY_PROFILE("myprofile"), TO_AUTHENTICATION("authentication"), TO_MEMBER(
            "member"), TO_RECOMMEND_PRODUCT("recommendedproduct"), TO_ARTICLE("article"), MEMBER_CENTER(
            "mymemberbuy");

    private String mPage;

    RedirectTarget(String page) {
        mPage = page;
    }

    /**
     * For example, "shoppingcart" gives TO_SHOPPING_CART and "" gives NO_REDIRECT, while null or
     * an unknown name returns null, so callers must check for null.
     */
    public static RedirectTarget fromPage(String page) {
        for (RedirectTarget each : values()) {
            if (TextUtils.equals(each.mPage, page)) {
                return each;
            }
        }

        return null;
    }
}
