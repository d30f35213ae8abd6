/*
 * Assembles chat-support configurations for the signed-in user. A shared private builder fills in
 * the user's identity fields, an avatar link when one is set, and fixed UI options.
 * buildDefaultConfig builds it unchanged, while buildProductConfig first attaches a card
 * describing one product. Both read the current user from the session.
 */
package com.telbenex.android.helper;

import android.text.TextUtils;

import cn.udesk.config.UdeskConfig;
import cn.udesk.model.UdeskCommodityItem;

import com.telbenex.android.R;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.config.UrlConfig;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.user.ImageUrlBuilder;
import com.telbenex.android.common.user.UserSession;
import com.telbenex.android.common.util.UserSession2;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public final class CustomerServiceConfig {

    /**
     * The first map is the full initial profile: the user's id goes in as sdk_token and the login
     * name as cellphone. The second map repeats only nickname and description and is passed to
     * setUpdateDefualtUserInfo.
     */
    private static UdeskConfig.Builder createUdeskBuilder() {
        User user = UserSession2.getInstance().getUser();

        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", user.getId());
        map.put("nick_name", user.getNickname());

        map.put("cellphone", user.getUsername());

        String label = getAccountTypeLabel(user);

        map.put("description", label);

        Map<String,String> updataInfo = new HashMap<>();
        updataInfo.put("nick_name",user.getNickname());
        updataInfo.put("description",label);

        UdeskConfig.Builder builder = new UdeskConfig.Builder();
        builder.setDefualtUserInfo(map);
        builder.setUpdateDefualtUserInfo(updataInfo);

        // The avatar link is set only for a non-empty image path, built at the 160 size through
        // ImageUrlBuilder.
        if(!TextUtils.isEmpty(user.getProfileImg())) {
            String url = ImageUrlBuilder.buildImageUrl(user.getProfileImg(),
                    ImageUrlBuilder.ImageType.OTHER,
                    ImageUrlBuilder.ImageSize.S160WH);
            builder.setCustomerUrl(url);
        }

        builder.setUdeskbackArrowIconResId(R.drawable.btn_icon_back_white);
        builder.setUseMore(true);
        builder.setUseNavigationSurvy(true);
        builder.setGroupId("3471",true);

        return builder;
    }

    public static UdeskConfig buildDefaultConfig() {
        UdeskConfig.Builder builder = createUdeskBuilder();

        return builder.build();
    }

    public static UdeskConfig buildProductConfig(ProductShape product) {
        UdeskConfig.Builder builder = createUdeskBuilder();

        if(product != null) {
            UdeskCommodityItem item = new UdeskCommodityItem();
            item.setTitle(product.getName());

            // The subtitle shows the dp price only for a VIP session whose dp price is positive;
            // otherwise it shows the regular price. For example, VIP with dp price 89.00 and price
            // 99.00 gives "¥ 89.00", while a non-VIP, or a dp price of 0 or null, gives "¥ 99.00".
            BigDecimal dpPrice = product.getSku().getDpPrice();
            if(UserSession.getInstance().isVip() && dpPrice != null && dpPrice.doubleValue() > 0) {
                item.setSubTitle("¥ " + product.getSku().getDpPrice());
            } else {
                item.setSubTitle("¥ " + product.getSku().getPrice());
            }

            // The first SKU image becomes the thumbnail; when there are no images, an empty path
            // is handed to the URL builder.
            String img = product.getSku().getImages().size() > 0 ?
                    product.getSku().getImages().get(0) : "";

            String imgUrl = ImageUrlBuilder.buildImageUrl(img,
                    ImageUrlBuilder.ImageType.ITEM,
                    ImageUrlBuilder.ImageSize.S300WH);
            item.setThumbHttpUrl(imgUrl);

            // The product id is appended directly to the configured base URL, with no separator
            // added here.
            String url = UrlConfig.getUdeskProductUrl()  + product.getId();
            item.setCommodityUrl(url);

            builder.setCommodity(item);
        }

        return builder.build();
    }

    /**
     * Maps user types 0 to 5 to localized labels, and any other type leaves the base label empty.
     * An environment suffix is then appended; because the literal is compared with itself, the
     * first suffix is always chosen.
     */
    private static String getAccountTypeLabel(User user) {
        String label = "";
        switch (user.getType()) {
            case 0 : label = BaseApplication.getInstance().getString(R.string.account_type_normal); break;
            case 1 : label = BaseApplication.getInstance().getString(R.string.account_type_operate); break;
            case 2 : label = BaseApplication.getInstance().getString(R.string.account_type_offical); break;
            case 3 : label = BaseApplication.getInstance().getString(R.string.account_type_franchisee); break;
            case 4 : label = BaseApplication.getInstance().getString(R.string.account_type_certified); break;
            case 5 : label = BaseApplication.getInstance().getString(R.string.account_type_brand); break;
        }

        label = label + ("production".equals("production") ? "-正式环境" :"-测试环境");
        return label;
    }
}
