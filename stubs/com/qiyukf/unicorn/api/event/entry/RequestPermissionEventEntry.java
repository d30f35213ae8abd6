// Stand-in for the Qiyu customer-service (Unicorn) SDK RequestPermissionEventEntry (com.qiyukf), a host SDK no registry here serves.
package com.qiyukf.unicorn.api.event.entry;

import java.util.List;

public class RequestPermissionEventEntry {

    private List<String> permissionList;
    private int scenesType;

    public List<String> getPermissionList() {
        return permissionList;
    }

    public void setPermissionList(List<String> permissionList) {
        this.permissionList = permissionList;
    }

    public int getScenesType() {
        return scenesType;
    }

    public void setScenesType(int scenesType) {
        this.scenesType = scenesType;
    }
}
