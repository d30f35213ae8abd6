/*
 * Holds a member's time value and type code as plain fields with accessors and no logic.
 */
package com.telbenex.android.common.entity.member;

public class MemberInfo {

    private long memberTime;
    private int memberType;

    public long getMemberTime() {
        return memberTime;
    }

    public void setMemberTime(long memberTime) {
        this.memberTime = memberTime;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

}
