/*
 * Rewrites incoming URIs before routing. It lowercases the path, then maps many page paths to one
 * shared target path, keeping the scheme, host and query as they were. forUri guards against null
 * or empty input and hands the work to rewriteUri. forString only logs the path string and returns
 * it as it is.
 */
package com.telbenex.android.router.service;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.alibaba.android.arouter.utils.TextUtils;

/**
 * @desc: Uri字符串替换
 */
@Route(path = "/replace/path")
public class PathReplaceServiceImpl implements PathReplaceService {
    private Context context;

    /**
     * String paths are logged and returned untouched; all rewriting applies to Uri input only.
     */
    @Override
    public String forString(String path) {
        Log.e("url-path替换：  ", path);
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        // A null or empty URI skips the rewrite and is logged and returned as given.
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            uri = rewriteUri(uri);
        }
        Log.e("url-uri替换：  ", String.valueOf(uri));
        return uri;
    }

    /**
     * Works on the whole URI string, so the query and fragment carry over into the parsed result.
     */
    private Uri rewriteUri(Uri uri) {
        String path = uri.getPath();
        String urlString = uri.toString();
        if(!TextUtils.isEmpty(path)){
            // Lowercasing first lets mixed-case links such as /Profile/ hit the lowercase case
            // labels.
            String pathWithLower = path.toLowerCase();
            // replace swaps every occurrence of the original path in the full string for its
            // lowercase form.
            String newUrl = urlString.replace(uri.getPath(), pathWithLower);
            switch (pathWithLower){
                case "/supplierdesign/":
                case "/userdesign/":
                case "/profile/":
                case "/supplieritem/":
                case "/supplier/":
                case "/useritem/":
                    // replaceFirst takes a regex, but these paths hold only slashes and lowercase
                    // letters, so they match literally; the first occurrence in the whole string
                    // is the one replaced.
                    uri=Uri.parse(newUrl.replaceFirst(pathWithLower, "/user/"));
                break;
                case "/messagechat/":
                case "/messagenotice/":
                case "/messagein/":
                case "/messagecommission/":
                case "/messageconsult/":
                    uri=Uri.parse(newUrl.replaceFirst(pathWithLower, "/message/"));
                    break;
                case "/categoryitem/":
                case "/categorybrand/":
                    uri=Uri.parse(newUrl.replaceFirst(pathWithLower, "/browse/"));
                    break;
                case "/categorybrandcollection/":
                    // Both collection variants of the brand category collapse onto
                    // /categorybrand/, one of the paths that the pretreatment service gives an
                    // index.
                    uri=Uri.parse(newUrl.replaceFirst("/categorybrandcollection/", "/categorybrand/"));
                    break;
                case "/categorybrandall/":
                    uri=Uri.parse(newUrl.replaceFirst("/categorybrandall/", "/categorybrand/"));

                    break;
                case "/mycollectionitem/":
                case "/mycollectionbrand/":
                case "/mycollectiondesign/":
                case "/mycollectionarticle/":
                    uri=Uri.parse(newUrl.replaceFirst(pathWithLower, "/mycollections/"));break;

                case "/branddetail/":
                case "/branditem/":
                case "/branddesign/":
                case "/brandstore/":
                    uri=Uri.parse(newUrl.replaceFirst(pathWithLower, "/brand/"));
                    break;

                case "/commissionsettled/":
                case "/commissionpaid/":
                case "/commissioncancel/":
                    uri=Uri.parse(newUrl.replaceFirst(pathWithLower, "/commission/"));
                    break;
                case "/myorderunpaid/":
                case "/myorderpaid/":
                case "/myordershipped/":
                case "/myorderreturn/":
                    uri = Uri.parse(newUrl.replaceFirst(pathWithLower, "/myorder/"));
                    break;
                case "/searchitem/":
                case "/searchbrand/":
                case "/searchboard/":
                case "/searchuser/":
                    uri = Uri.parse(newUrl.replaceFirst(pathWithLower, "/search/"));
                    break;
                case "/shoppingcart/":
                case "/member/":
                case "/myprofile/":
                    uri = Uri.parse(newUrl.replaceFirst(pathWithLower, "/discover/"));
                    break;
                case "/mymember/":
                    uri = Uri.parse(newUrl.replaceFirst(pathWithLower, "/memberpurchase/"));
                    break;
                case "/item/":
                    // Item and SKU links both go to the single /product/ path.
                    uri = Uri.parse(newUrl.replaceFirst("/item/", "/product/"));
                    break;
                case "/productsku/":
                    uri = Uri.parse(newUrl.replaceFirst("/productsku/", "/product/"));
                    break;
                case "/checkin/":
                    // Target equals source, so only the lowercasing from newUrl takes effect.
                    uri = Uri.parse(newUrl.replaceFirst(pathWithLower, "/checkin/"));
                    break;
                case "/supplierstore/":
                    uri = Uri.parse(newUrl.replaceFirst(pathWithLower, "/userstore/"));
                    break;
                case "/account/":
                    uri = Uri.parse(newUrl.replaceFirst("/account/", "/settings/"));
                    break;
                case "/userfollowers/":
                case "/followers/":
                case "/supplierfollowers/":
                case "/following/":
                case "/supplierfollowing/":
                    uri = Uri.parse(newUrl.replaceFirst(pathWithLower, "/userfollowing/"));
                    break;
                case "/subject/":
                    uri = Uri.parse(newUrl.replaceFirst("/subject/", "/board/"));
                    break;
                    // Unlisted paths keep their lowercased form, and no other change is made.
                    default:uri=Uri.parse(newUrl.replace(uri.getPath(), pathWithLower));
            }
        }
        // An empty path leaves the URI as passed in, case unchanged.
        return uri;
    }

    @Override
    public void init(Context context) {
        // Stored here but not read by any method shown.
        this.context = context;
    }


}
