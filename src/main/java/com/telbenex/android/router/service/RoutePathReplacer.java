/*
 * An ARouter path-replace service that rewrites incoming URIs before they are matched to routes.
 * String paths pass through unchanged apart from logging. forUri lower-cases the URI's path, then
 * maps legacy route names onto current ones, so many tab-specific paths collapse into a single
 * route. Unknown paths come back with only the path lower-cased.
 */
package com.telbenex.android.router.service;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.alibaba.android.arouter.utils.TextUtils;

public class RoutePathReplacer implements PathReplaceService {

    private Context context;

    @Override
    public String forString(String path) {
        Log.e("url-path替换：  " , path);
        // Returned untouched; only Uri-based navigation is remapped.
        return path;
    }

    @Override
    public Uri forUri(Uri url) {
        // Null or empty URIs are returned as they are.
        if (url == null || TextUtils.isEmpty(url.toString())) {
            return url;
        }
        url = replacePath(url);
        Log.e("url-uri替换：  " , url.toString());
        return url;
    }

    /**
     * 替换 path 中包含的字段，将老的路由地址映射到新的路由地址
     */
    private Uri replacePath(Uri url) {
        // path is the decoded path and source is the whole URI string; lower-casing is applied to
        // source by textual substitution of the path.
        String path = url.getPath();
        String source = url.toString();
        if (TextUtils.isEmpty(path)) {
            return url;
        }
        path = path.toLowerCase();
        source = source.replace(url.getPath(), path);
        // A case matches only the exact lower-cased path with its trailing slash, so "/item"
        // without the slash falls to default. Each URI passes through this switch once, and a
        // replacement target is not remapped again.
        switch (path) {
            case "/subject/":
                return Uri.parse(source.replaceFirst("/subject/", "/board/"));
            case "/categorybrandall/":
                return Uri.parse(source.replaceFirst("/categorybrandall/", "/categorybrand/"));
            case "/item/":
                return Uri.parse(source.replaceFirst("/item/", "/product/"));
            case "/branditem/":
            case "/branddesign/":
            case "/branddetail/":
            case "/brandstore/":
                /* 品牌商店*/
                return Uri.parse(source.replaceFirst(path, "/brand/"));
            case "/supplierfollowing/":
                /* 拿货商 关注列表*/
                return Uri.parse(source.replaceFirst(path, "/following/"));
            // Following and followers lists both map to /following/. RouteTabPretreatment tells
            // them apart through RELATIONSHIP_TYPE, 1 for following and 2 for followers, read from
            // the original_uri path.
            case "/supplierfollowers/":
                /* 拿货商 粉丝列表*/
                return Uri.parse(source.replaceFirst(path, "/following/"));
            case "/supplierstore/":
                return Uri.parse(source.replaceFirst(path, "/userstore/"));
            case "/supplier/":
            case "/supplierdesign/":
            case "/useritem/":
            case "/supplieritem/":
            case "/profile/":
            case "/userdesign/":
                /* 资料详情 */
                return Uri.parse(source.replaceFirst(path, "/user/"));
            case "/account/":
                return Uri.parse(source.replaceFirst("/account/", "/settings/"));
            case "/shoppingcart/":
                return Uri.parse(source.replaceFirst(path, "/discover/"));
            case "/categorybrandcollection/":
                return Uri.parse(source.replaceFirst("/categorybrandcollection/",
                        "/categorybrand/"));
            case "/messagenotice/":
            case "/messagecommission/":
            case "/messagein/":
            case "/messageconsult/":
            case "/messagechat/":
                /* 消息 */
                return Uri.parse(source.replaceFirst(path, "/message/"));
            case "/teamhome/":
                return Uri.parse(source.replaceFirst(path, "/discover/"));
            case "/productsku/":
                return Uri.parse(source.replaceFirst("/productsku/", "/product/"));
            case "/mycollectiondesign/":
            case "/mycollectionbrand/":
            case "/mycollectionitem/":
            case "/mycollectionarticle/":
                /* 我的收藏 */
                return Uri.parse(source.replaceFirst(path, "/mycollections/"));
            case "/commissionpaid/":
            case "/commissioncancel/":
            case "/commissionsettled/":
                /* 佣金 */
                return Uri.parse(source.replaceFirst(path, "/commission/"));
            case "/myorderpaid/":
            case "/myordershipped/":
            case "/myorderunpaid/":
            case "/myorderreturn/":
                /* 我的订单 */
                return Uri.parse(source.replaceFirst(path, "/myorder/"));
            case "/myprofile/":
                /* 发现 - 我的 */
                return Uri.parse(source.replaceFirst(path, "/discover/"));
            case "/mymember/":
                // The result /memberpurchase/ is a path that FlutterLinkInterceptor intercepts.
                return Uri.parse(source.replaceFirst(path, "/memberpurchase/"));
            case "/followers/":
            case "/following/":
                return Uri.parse(source.replaceFirst(path, "/following/"));
            case "/member/":
                /* 发现 - 会员中心 */
                return Uri.parse(source.replaceFirst(path, "/discover/"));
            case "/categoryitem/":
            case "/categorybrand/":
                /* Browse */
                return Uri.parse(source.replaceFirst(path, "/browse/"));
            case "/searchitem/":
            case "/searchbrand/":
            case "/searchboard/":
            case "/searchuser/":
                return Uri.parse(source.replaceFirst(path, "/search/"));
            case "/checkin/":
                // The result /flutterpage/ is where FlutterLinkInterceptor applies its check-in
                // login test.
                return Uri.parse(source.replaceFirst(path, "/flutterpage/"));
            default:
                // Unmapped paths return with just the lower-casing applied.
                return Uri.parse(source.replace(url.getPath(), path));
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
