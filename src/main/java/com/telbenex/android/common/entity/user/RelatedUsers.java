/*
 * Holds a list of UserItem entries, each carrying only an obsUserId string.
 */
package com.telbenex.android.common.entity.user;

import java.util.List;

public class RelatedUsers {
    /**
     * No Gson annotations here, so any mapping goes by field name, and the list stays null if
     * never set.
     */
    private List<UserItem> accountStateInfos;

    public List<UserItem> getAccountStateInfos() {
        return accountStateInfos;
    }

    public void setAccountStateInfos(List<UserItem> accountStateInfos) {
        this.accountStateInfos = accountStateInfos;
    }

    public static class UserItem {
        private String obsUserId;

        public String getObsUserId() {
            return obsUserId;
        }

        public void setObsUserId(String obsUserId) {
            this.obsUserId = obsUserId;
        }
    }
}
