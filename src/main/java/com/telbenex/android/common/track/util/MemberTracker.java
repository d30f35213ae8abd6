/*
 * Reports member-entry clicks and the member purchase dialog through TrackHelper.track. Each
 * method sends only the view and an event name, with no parameters.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;

public final class MemberTracker {

    // 点击会员字样
    public static void memberIcon(View view){
        TrackHelper.track(view,"memberIcon");
    }

    // 点击会员身份证
    public static void memberCard(View view){
        TrackHelper.track(view,"memberCard");
    }

    // 点击开通会员
    public static void memberRenewGuide(View view){
        TrackHelper.track(view,"memberRenewGuide");
    }

    public static void showMemberBuyDialog(View view) {
        TrackHelper.track(view,"showMemberBuyDialog");
    }

    public static void memberBuyBtn(View view) {
        TrackHelper.track(view,"memberBuyBtn");
    }

    /**
     * The event name is the plain string show, not showMember.
     */
    public static void showMember(View view) {
        TrackHelper.track(view,"show");
    }

}
