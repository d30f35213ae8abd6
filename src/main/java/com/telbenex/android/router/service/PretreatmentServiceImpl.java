/*
 * Runs before navigation and puts page-selection extras onto the postcard based on the
 * original_uri string extra. onPretreatment lowercases that URI's path and switches on it. Most
 * cases add an int such as index, search_type, page_type, RELATIONSHIP_TYPE or userType, using
 * small helpers that each map one family of paths to tab numbers. The /recommend/ path opens a
 * web-view Activity directly and stops routing. All other paths, and a missing URI, let navigation
 * go on unchanged. The context kept by init is the fallback when none is passed.
 */
package com.telbenex.android.router.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.telbenex.android.common.config.UrlConfig;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.web.ChooseBrandWebViewActivity;

/**
 * @desc: 路由预处理
 */
@Route(path = "/pretreatment/path")
public class PretreatmentServiceImpl implements PretreatmentService {

    /**
     * Fallback Context for starting the web-view Activity when onPretreatment receives none.
     */
    private Context context;
    /**
     * URI string read from the postcard extras; the /recommend/ branch parses it again for its
     * query.
     */
    private String originalUri;

    @Override
    public boolean onPretreatment(Context context, Postcard postcard) {
        // Extras may be null on a postcard built without parameters, so they are read only when
        // present.
        Bundle bundleTemp = postcard.getExtras();
        if (bundleTemp != null) {
            originalUri = bundleTemp.getString("original_uri");
        }
        // Without a stored URI no extras are added and the method returns true.
        if (!TextUtils.isEmpty(originalUri)) {
            Uri uri = Uri.parse(originalUri);
            String path;
            // A URI with no path becomes the empty string; no case label matches it, so navigation
            // just continues.
            if (TextUtils.isEmpty(uri.getPath())) {
                path = "";
            } else {
                path = uri.getPath();
            }
            if (!TextUtils.isEmpty(path)) {
                path = path.toLowerCase();
            }
            // Case labels are lowercase, so the switch compares the lowercased path; e.g.
            // /UserItem/ becomes /useritem/ and gets index 1.
            switch (path) {
                case "/profile/":
                    if (UserSession2.getInstance().getUser() != null) {
                        // userType is added only when a user object exists; otherwise the postcard
                        // goes on without it.
                        postcard.withInt("userType", UserSession2.getInstance().getUser().getType());
                    }
                    break;
                case "/userdesign/":
                case "/supplierdesign/":
                    postcard.withInt("index", 0);
                    break;
                case "/useritem/":
                case "/supplieritem/":
                    postcard.withInt("index", 1);
                    break;
                case "/board/":
                    // page_type separates board pages (1) from subject pages (2).
                    postcard.withInt("page_type", 1);
                    break;
                case "/subject/":
                    postcard.withInt("page_type", 2);
                    break;
                case "/userfollowing/":
                case "/following/":
                case "/supplierfollowing/":
                    // RELATIONSHIP_TYPE is 1 for the following lists and 2 for the follower lists.
                    postcard.withInt("RELATIONSHIP_TYPE", 1);
                    break;
                case "/userfollowers/":
                case "/followers/":
                case "/supplierfollowers/":
                    postcard.withInt("RELATIONSHIP_TYPE", 2);
                    break;
                case "/recommend/":
                    // Prefers the caller's context and falls back to the one saved in init.
                    Context startContext = context != null ? context : this.context;
                    Intent intent = new Intent(startContext, ChooseBrandWebViewActivity.class);
                    // The page URL is the choose-brand base URL followed by the recommendId query
                    // value; if that parameter is absent, getQueryParameter gives null and the
                    // text null is appended.
                    intent.putExtra("url", UrlConfig.getChooseUrl() +
                            Uri.parse(originalUri).getQueryParameter("recommendId"));
                    // Starting an Activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
                    if (!(startContext instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startContext.startActivity(intent);
                    // Returning false tells the router to stop, so the postcard's own target is
                    // never opened.
                    return false;
                case "/brand/":
                case "/branditem/":
                case "/branddesign/":
                case "/brandstore/":
                    // The helper gets the lowercased path and sets index from it: /branditem/ 1,
                    // /branddesign/ 2, /brandstore/ 3; /brand/ matches no helper case and gets no
                    // index.
                    setBrandIndex(postcard, path);
                    break;
                case "/commissionpaid/":
                case "/commissionsettled/":
                case "/commissioncancel/":
                    setCommissionIndex(postcard, path);
                    break;
                case "/myorderunpaid/":
                case "/myorderpaid/":
                case "/myordershipped/":
                case "/myorderreturn/":
                    setMyOrderIndex(postcard, path);
                    break;
                case "/searchitem/":
                case "/searchbrand/":
                case "/searchboard/":
                case "/searchuser/":
                    setSearchType(postcard, path);
                    break;
                case "/mycollectionitem/":
                case "/mycollectionbrand/":
                case "/mycollectiondesign/":
                case "/mycollectionarticle/":
                    setMyCollectionIndex(postcard, path);
                    break;
                case "/shoppingcart/":
                case "/discover/":
                case "/member/":
                case "/myprofile/":
                    // /discover/ is listed here too and maps to tab 0 in the helper.
                    setDiscoverIndex(postcard, path);
                    break;
                case "/messagechat/":
                case "/messagenotice/":
                case "/messagein/":
                case "/messagecommission/":
                case "/messageconsult/":
                    setMessageIndex(postcard, path);
                    break;
                case "/categoryitem/":
                    postcard.withInt("index", 0);
                    break;
                case "/categorybrand/":
                    // Category pages set index directly: 0 for items and 1 for brands.
                    postcard.withInt("index", 1);
            }
        }
        // Every path except /recommend/ ends here, so navigation goes on with whatever extras were
        // added.
        return true;
    }

    /**
     * Expects an already lowercased path; a path not listed adds nothing to the postcard.
     */
    private void setBrandIndex(Postcard postcard, String path) {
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
     * Commission tabs start at 1 (paid 1, settled 2, cancel 3); this service never sets index 0
     * for them.
     */
    private void setCommissionIndex(Postcard postcard, String path) {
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
     * Order tabs are numbered 1 to 4 in the order unpaid, paid, shipped, return, so index 0 is
     * never set here.
     */
    private void setMyOrderIndex(Postcard postcard, String path) {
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
     * Message tabs run 0 to 4: chat, notice, in, commission, consult.
     */
    private void setMessageIndex(Postcard postcard, String path) {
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

    /**
     * Uses the key search_type rather than index: item 0, brand 1, board 2, user 3.
     */
    private void setSearchType(Postcard postcard, String path) {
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
     * Collection tabs run 0 to 3: item, brand, design, article.
     */
    private void setMyCollectionIndex(Postcard postcard, String path) {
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
     * Discover tabs: discover 0, member 1, shopping cart 2, my profile 3.
     */
    private void setDiscoverIndex(Postcard postcard, String path) {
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
        }
    }

    @Override
    public void init(Context context) {
        // The stored context is used in the /recommend/ branch when no context is passed.
        this.context = context;
    }

}
