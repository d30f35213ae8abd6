/*
 * An ARouter pretreatment service that runs before each navigation. It adds tab and mode extras to
 * the postcard based on the path of the original_uri extra. The path is lower-cased and matched
 * exactly, trailing slash included. Each group of legacy paths becomes an index, search_type,
 * page_type, RELATIONSHIP_TYPE or userType value through small apply helpers, so routes merged by
 * RoutePathReplacer can still open on the right tab. It always returns true, so ARouter carries
 * out the navigation itself.
 */
package com.telbenex.android.router.service;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.util.UserSession2;

public class RouteTabPretreatment implements PretreatmentService {

    private Context context;
    private String originalUri;

    @Override
    public boolean onPretreatment(Context context, Postcard postcard) {
        // 跳转前预处理，如果需要自行处理跳转，请返回false
        Bundle intentExtras = postcard.getExtras();
        // getString gives null when the key is absent, and the empty check below then skips all
        // mapping.
        if (intentExtras != null) {
            originalUri = intentExtras.getString("original_uri");
        }
        if (!TextUtils.isEmpty(originalUri)) {
            Uri originUri = Uri.parse(originalUri);
            // An empty path becomes "", which matches no case.
            String path = TextUtils.isEmpty(originUri.getPath()) ? "" : originUri.getPath();
            if (!TextUtils.isEmpty(path)) {
                // Lower-casing lets mixed-case links such as /MyOrderPaid/ still match.
                path = path.toLowerCase();
            }

            // Paths with no case leave the postcard unchanged.
            switch (path) {
                case "/board/":
                    // page_type 1 is for boards and 2 for subjects, the same split UrlRouter uses
                    // for PAGE_TYPE on DesignDetailActivity.
                    postcard.withInt("page_type", 1);
                    break;
                case "/subject/":
                    postcard.withInt("page_type", 2);
                    break;
                case "/branditem/":
                case "/branddesign/":
                case "/brand/":
                case "/brandstore/":
                    // The helper maps item, design and store pages to index 1, 2 and 3.
                    applyBrandIndex(postcard, path);
                    break;
                case "/supplierfollowers/":
                case "/followers/":
                    // 2 marks a followers list and 1 a following list.
                    postcard.withInt("RELATIONSHIP_TYPE", 2);
                    break;
                case "/supplierfollowing/":
                case "/following/":
                    postcard.withInt("RELATIONSHIP_TYPE", 1);
                    break;
                case "/messagenotice/":
                case "/messagecommission/":
                case "/messagein/":
                case "/messageconsult/":
                case "/messagechat/":
                    applyMessageIndex(postcard, path);
                    break;
                case "/profile/":
                    if (UserSession2.getInstance().getUser() != null) {
                        // userType is added only when a user is in session; a logged-out session
                        // leaves it unset.
                        postcard.withInt("userType", UserSession2.getInstance().getUser().getType());
                    }
                    break;
                case "/useritem/":
                case "/supplieritem/":
                    // Item pages open on tab 1 and design pages on tab 0, for both user and
                    // supplier paths.
                    postcard.withInt("index", 1);
                    break;
                case "/userdesign/":
                case "/supplierdesign/":
                case "/categoryitem/":
                    postcard.withInt("index", 0);
                    break;
                case "/categorybrand/":
                    // /categorybrand/ takes tab 1, next to /categoryitem/'s tab 0.
                    postcard.withInt("index", 1);
                    break;
                case "/myorderpaid/":
                case "/myordershipped/":
                case "/myorderunpaid/":
                case "/myorderreturn/":
                    applyOrderIndex(postcard, path);
                    break;
                case "/commissionpaid/":
                case "/commissioncancel/":
                case "/commissionsettled/":
                    applyCommissionIndex(postcard, path);
                    break;
                case "/shoppingcart/":
                case "/myprofile/":
                case "/member/":
                case "/discover/":
                case "/teamhome/":
                    applyTeamIndex(postcard, path);
                    break;
                case "/mycollectiondesign/":
                case "/mycollectionbrand/":
                case "/mycollectionitem/":
                case "/mycollectionarticle/":
                    applyCollectionIndex(postcard, path);
                    break;
                case "/searchitem/":
                case "/searchbrand/":
                case "/searchboard/":
                case "/searchuser/":
                    applySearchType(postcard, path);
                    break;
                case "/recommend/":
                    postcard.withString("url",
                            ServerUrls.getChooseUrl() + Uri.parse(originalUri).getQueryParameter("recommendId"));
                    break;
                default:
                    break;
            }
        }
        // Returning false would tell ARouter not to navigate so the caller could handle it; this
        // service never does.
        return true;
    }

    /**
     * search_type runs 0 to 3 for items, brands, boards and users.
     */
    private void applySearchType(Postcard postcard, String path) {
        switch (path) {
            case "/searchitem/":
                postcard.withInt("search_type", 0);
                break;
            case "/searchbrand/":
                postcard.withInt("search_type", 1);
                break;
            case "/searchboard/":
                postcard.withInt("search_type", 2);
                break;
            case "/searchuser/":
                postcard.withInt("search_type", 3);
                break;
        }
    }

    /**
     * Collection tabs: item 0, brand 1, design 2, article 3.
     */
    private void applyCollectionIndex(Postcard postcard, String path) {
        switch (path) {
            case "/mycollectionitem/":
                postcard.withInt("index", 0);
                break;
            case "/mycollectionbrand/":
                postcard.withInt("index", 1);
                break;
            case "/mycollectiondesign/":
                postcard.withInt("index", 2);
                break;
            case "/mycollectionarticle/":
                postcard.withInt("index", 3);
                break;
        }
    }

    /**
     * Brand tabs: detail 0, item 1, design 2, store 3.
     */
    private void applyBrandIndex(Postcard postcard, String path) {
        switch (path) {
            case "/branddetail/":
                postcard.withInt("index", 0);
                break;
            case "/branditem/":
                postcard.withInt("index", 1);
                break;
            case "/branddesign/":
                postcard.withInt("index", 2);
                break;
            case "/brandstore/":
                postcard.withInt("index", 3);
                break;
        }
    }

    /**
     * Commission tabs start at 1: paid 1, settled 2, cancelled 3, so no path here sets index 0.
     */
    private void applyCommissionIndex(Postcard postcard, String path) {
        switch (path) {
            case "/commissionpaid/":
                postcard.withInt("index", 1);
                break;
            case "/commissionsettled/":
                postcard.withInt("index", 2);
                break;
            case "/commissioncancel/":
                postcard.withInt("index", 3);
                break;
        }
    }

    /**
     * Order tabs start at 1: unpaid 1, paid 2, shipped 3, return 4.
     */
    private void applyOrderIndex(Postcard postcard, String path) {
        switch (path) {
            case "/myorderunpaid/":
                postcard.withInt("index", 1);
                break;
            case "/myorderpaid/":
                postcard.withInt("index", 2);
                break;
            case "/myordershipped/":
                postcard.withInt("index", 3);
                break;
            case "/myorderreturn/":
                postcard.withInt("index", 4);
                break;
        }
    }

    /**
     * Tabs 0 to 4 on the screen reached through /discover/, which is where RoutePathReplacer sends
     * all five of these paths.
     */
    private void applyTeamIndex(Postcard postcard, String path) {
        switch (path) {
            case "/discover/":
                postcard.withInt("index", 0);
                break;
            case "/member/":
                postcard.withInt("index", 1);
                break;
            case "/shoppingcart/":
                postcard.withInt("index", 2);
                break;
            case "/myprofile/":
                postcard.withInt("index", 3);
                break;
            case "/teamhome/":
                postcard.withInt("index", 4);
                break;
        }
    }

    /**
     * Message tabs 0 to 4: chat, notice, in, commission, consult. These are the five paths
     * RoutePathReplacer merges into /message/.
     */
    private void applyMessageIndex(Postcard postcard, String path) {
        switch (path) {
            case "/messagechat/":
                postcard.withInt("index", 0);
                break;
            case "/messagenotice/":
                postcard.withInt("index", 1);
                break;
            case "/messagein/":
                postcard.withInt("index", 2);
                break;
            case "/messagecommission/":
                postcard.withInt("index", 3);
                break;
            case "/messageconsult/":
                postcard.withInt("index", 4);
                break;
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
