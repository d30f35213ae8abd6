// Stand-in for the Udesk customer-service SDK UdeskConfig (cn.udesk), a host SDK no registry here serves.
// Holds what the app sets; the chat screen it configures does not exist here.
package cn.udesk.config;

import cn.udesk.model.UdeskCommodityItem;

import java.util.Map;

/**
 * Unlike the Udesk SDK, this class only stores what its Builder was given; no chat screen reads
 * these fields, so none of them changes anything shown.
 */
public class UdeskConfig {

    public final Map<String, String> defaultUserInfo;
    public final Map<String, String> updateDefaultUserInfo;
    public final String customerUrl;
    public final int udeskBackArrowIconResId;
    public final boolean useMore;
    public final boolean useNavigationSurvey;
    public final String groupId;
    public final boolean groupIdForce;
    public final UdeskCommodityItem commodity;

    private UdeskConfig(Builder b) {
        defaultUserInfo = b.defaultUserInfo;
        updateDefaultUserInfo = b.updateDefaultUserInfo;
        customerUrl = b.customerUrl;
        udeskBackArrowIconResId = b.udeskBackArrowIconResId;
        useMore = b.useMore;
        useNavigationSurvey = b.useNavigationSurvey;
        groupId = b.groupId;
        groupIdForce = b.groupIdForce;
        commodity = b.commodity;
    }

    /**
     * This Builder offers only the options listed here, unlike the SDK's Builder, which has many
     * more chat-screen settings.
     */
    public static class Builder {

        private Map<String, String> defaultUserInfo;
        private Map<String, String> updateDefaultUserInfo;
        private String customerUrl;
        private int udeskBackArrowIconResId;
        private boolean useMore;
        private boolean useNavigationSurvey;
        private String groupId;
        private boolean groupIdForce;
        private UdeskCommodityItem commodity;

        public Builder setDefualtUserInfo(Map<String, String> info) {
            this.defaultUserInfo = info;
            return this;
        }

        public Builder setUpdateDefualtUserInfo(Map<String, String> info) {
            this.updateDefaultUserInfo = info;
            return this;
        }

        public Builder setCustomerUrl(String url) {
            this.customerUrl = url;
            return this;
        }

        public Builder setUdeskbackArrowIconResId(int resId) {
            this.udeskBackArrowIconResId = resId;
            return this;
        }

        public Builder setUseMore(boolean useMore) {
            this.useMore = useMore;
            return this;
        }

        public Builder setUseNavigationSurvy(boolean use) {
            this.useNavigationSurvey = use;
            return this;
        }

        public Builder setGroupId(String groupId, boolean force) {
            this.groupId = groupId;
            this.groupIdForce = force;
            return this;
        }

        public Builder setCommodity(UdeskCommodityItem item) {
            this.commodity = item;
            return this;
        }

        public UdeskConfig build() {
            return new UdeskConfig(this);
        }
    }
}
