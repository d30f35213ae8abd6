package com.telbenex.android.ui.profile.viewmodel;

import androidx.lifecycle.r;

import com.telbenex.android.api.CommissionApi;
import com.telbenex.android.api.MemberApi;
import com.telbenex.android.api.OrderApi;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.base.identity.AuthState;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.commission.CommissionOrderUnRead;
import com.telbenex.android.common.entity.commission.FinanceInfo;
import com.telbenex.android.common.entity.member.MemberInfo;
import com.telbenex.android.common.entity.member.MemberPrivilege;
import com.telbenex.android.common.entity.order.DpOrderUnPayCount;
import com.telbenex.android.common.entity.user.CheckRecord;
import com.telbenex.android.common.entity.user.SupplierUser;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.entity.user.UserIntegral;
import com.telbenex.android.common.entity.user.UserLevel;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;

import java.util.ArrayList;
import java.util.List;

/**
 * Most holders are created lazily by their getters, while the load methods write into the fields
 * directly. The getter must run before its loader, except for the four holders created at
 * construction.
 */
public class ProfileViewModel extends BaseViewModel {

    private r<User> user;
    private r<User> otherUser;
    private r<SupplierUser> supplierUser;
    private r<DpOrderUnPayCount> unpaidOrderCount;
    private r<FinanceInfo> financeInfo;
    private r<List<CommissionOrderUnRead>> unReadOrders;
    private r<List<MemberPrivilege>> privileges;
    /**
     * These four exist from construction, so their loaders can run before any getter is called.
     */
    private r<Object> memberInfo = new r<>();
    private r<UserLevel> userLevel = new r<>();
    private r<UserIntegral> userIntegral = new r<>();
    private r<Boolean> signedToday = new r<>();


    public r<User> getUser() {
        if (user == null) {
            user = new r<>();
        }
        return user;
    }

    /**
     * The lock is on the class object, so it is shared by every ProfileViewModel instance, not
     * only this one.
     */
    public r<SupplierUser> getSupplierUser() {
        if (supplierUser == null) {
            synchronized (ProfileViewModel.class) {
                if (supplierUser == null) {
                    supplierUser = new r<>();
                }
            }
        }
        return supplierUser;
    }

    /**
     * The load happens only when the holder is first created. A later call with a different userId
     * returns the same holder without fetching again; use loadOtherUser to load another user.
     */
    public r<User> getOtherUser(String userId) {
        if (otherUser == null) {
            synchronized (ProfileViewModel.class) {
                if (otherUser == null) {
                    otherUser = new r<>();
                    loadOtherUser(userId);
                }
            }
        }
        return otherUser;
    }

    /**
     * Fetches on every call, but only while logged in. When logged out, the holder keeps whatever
     * it last held.
     */
    public r<DpOrderUnPayCount> getUnpaidOrderCount() {
        if (unpaidOrderCount == null) {
            synchronized (ProfileViewModel.class) {
                if (unpaidOrderCount == null) {
                    unpaidOrderCount = new r<>();
                }
            }
        }

        if(UserSession2.getInstance().isLoggedIn()) {
            loadUnpaidOrderCount();
        }
        return unpaidOrderCount;
    }

    public r<FinanceInfo> getFinanceInfo() {
        if (financeInfo == null) {
            financeInfo = new r<>();
        }
        return financeInfo;
    }

    public r<List<CommissionOrderUnRead>> getUnReadOrders() {
        if (unReadOrders == null) {
            unReadOrders = new r<>();
        }
        return unReadOrders;
    }

    public r<List<MemberPrivilege>> getPrivileges() {
        if (privileges == null) {
            privileges = new r<>();
        }
        return privileges;
    }

    public r<Object> getMemberInfo() {
        return memberInfo;
    }

    public r<UserLevel> getUserLevel() {
        return userLevel;
    }

    public r<UserIntegral> getUserIntegral() {
        return userIntegral;
    }

    public void loadUnpaidOrderCount() {
        subscribe(ServiceProvider.getDefaultClient().a(OrderApi.class)
                .getOrderCounts(), new ErrorHandlingObserver<DpOrderUnPayCount>() {
                    @Override
                    public void onSuccess(DpOrderUnPayCount dpOrderUnPayCount) {
                        unpaidOrderCount.b(dpOrderUnPayCount);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The result of hasConfirmed(5) is passed on as alert and stored with setAlertAgreement. The
     * object delivered is the getUserCount response, not the basic-info one. Needs getUser to have
     * run first.
     */
    public void loadUser() {
        UserApi  userApi = ServiceProvider.getDefaultClient().a(UserApi.class);
        // Copies the basic profile fields onto the counts response
        subscribe(userApi.hasConfirmed(5)
                .d(throwable -> true)
                .a(alert-> userApi.getBasicInfo().a(user -> userApi.getUserCount().b(user2 -> {
                    // Fields not copied below keep the values that came from getUserCount.
                    user2.setId(user.getId());
                    user2.setNickname(user.getNickname());
                    user2.setProfileImg(user.getProfileImg());
                    user2.setAccessNotify(user.getAccessNotify());
                    user2.setType(user.getType());
                    user2.setAlertAgreement(alert);
                    user2.setAccountType(user.getAccountType());
                    user2.setUsername(user.getUsername());
                    user2.setQhUserId(user.getQhUserId());
                    return user2;
                }))), new ErrorHandlingObserver<User>() {
                    @Override
                    public void onSuccess(User us) {
                        // The session is updated before the holder, so observers that read the
                        // session when notified see the new user.
                        UserSession2.getInstance().login(us);
                        user.b(us);
                    }

                    @Override
                    public boolean onFailure(Throwable t) {
                        // On failure, observers still receive a value: the user already held by
                        // the session.
                        User user2 = UserSession2.getInstance().getUser();
                        user.b(user2);
                        // The fallback is posted first; the default failure handling still runs
                        // afterwards.
                        return super.onFailure(t);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadMemberInfo() {
        subscribe(ServiceProvider.getDefaultClient().a(MemberApi.class)
                .getMemberInfo(), new ErrorHandlingObserver<MemberInfo>() {
                    @Override
                    public void onSuccess(MemberInfo resp) {
                        // AuthState is set before the holder, so observers reacting to memberInfo
                        // read the new type and time.
                        AuthState.state = resp.getMemberType();
                        AuthState.timestamp = resp.getMemberTime();
                        memberInfo.b(resp);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadOtherUser(String userId) {
        subscribe(ServiceProvider.getDefaultClient().a(UserApi.class)
                .getUserDetail(userId), new ErrorHandlingObserver<User>() {
                    @Override
                    public void onSuccess(User resp) {
                        otherUser.b(resp);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadSupplierUser(String qhUserId) {
        subscribe(ServiceProvider.getDefaultClient().a(UserApi.class)
                .getSupplierUserInfo(qhUserId), new ErrorHandlingObserver<SupplierUser>() {
                    @Override
                    public void onSuccess(SupplierUser supplierUserResp) {
                        supplierUser.b(supplierUserResp);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadFinanceInfo() {
        subscribe(ServiceProvider.getDefaultClient().a(CommissionApi.class)
                .getFinanceDetail(), new ErrorHandlingObserver<FinanceInfo>() {
                    @Override
                    public void onSuccess(FinanceInfo financeInfoResp) {
                        financeInfo.b(financeInfoResp);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadUnReadOrders() {
        subscribe(ServiceProvider.getDefaultClient().a(CommissionApi.class)
                .listUnreadOrders(), new ErrorHandlingObserver<List<CommissionOrderUnRead>>() {
                    @Override
                    public void onSuccess(List<CommissionOrderUnRead> o) {
                        unReadOrders.b(o);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadPrivileges() {
        subscribe(ServiceProvider.getDefaultClient().a(MemberApi.class)
                .listPrivileges(), new ErrorHandlingObserver<List<MemberPrivilege>>() {
                    @Override
                    public void onSuccess(List<MemberPrivilege> o) {

                        // Only privileges with showInApp equal to 1 are kept, in server order. If
                        // none qualify, an empty list is posted rather than nothing.
                        List<MemberPrivilege> result = new ArrayList<>();
                        for (MemberPrivilege privilege: o) {
                            if (privilege.getShowInApp() == 1) {
                                result.add(privilege);
                            }
                        }
                        privileges.b(result);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadUserLevel() {
        subscribe(ServiceProvider.getDefaultClient().a(UserApi.class)
                .getUserExpLevel(), new ErrorHandlingObserver<UserLevel>() {
                    @Override
                    public void onSuccess(UserLevel o) {
                        userLevel.b(o);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadUserIntegral() {
        subscribe(ServiceProvider.getDefaultClient().a(UserApi.class)
                .getUserPointInfo(), new ErrorHandlingObserver<UserIntegral>() {
                    @Override
                    public void onSuccess(UserIntegral o) {
                        userIntegral.b(o);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public r<Boolean> getSignedToday() {
        return signedToday;
    }

    public  void loadCheckRecord(){
        subscribe(ServiceProvider.getDefaultClient().a(UserApi.class)
                .getSigninRecords(), new ErrorHandlingObserver<CheckRecord>() {
                    @Override
                    public void onSuccess(CheckRecord o) {
                        // An empty sign list counts as not signed.
                        if (ListUtils.isEmpty(o.getSigns())){
                            signedToday.b(false);
                            return;
                        }
                        // True needs the entry for the current day with sign == 1. Another day's 1
                        // does not count; for example, today at 0 and yesterday at 1 gives false.
                        for (CheckRecord.Sign sign : o.getSigns()){
                            if (sign.isCurrentDayOfWeek() && sign.getSign()==1){
                                signedToday.b(true);
                                return;
                            }
                        }
                        signedToday.b(false);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
