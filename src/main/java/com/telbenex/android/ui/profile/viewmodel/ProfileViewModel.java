/*
 * Feeds the profile screen: each load method issues one request through BaseViewModel.subscribe
 * and posts the result into a LiveData field that a getter returns. Some fields are created lazily
 * by their getter, so loads that write into user, financeInfo, unReadOrders, privileges or
 * supplierUser need that getter called first. loadUser chains three UserApi calls into one User
 * and also refreshes UserSession2. loadMemberInfo updates the static AuthState fields.
 * loadPrivileges and loadCheckRecord reduce their responses before posting.
 */
package com.telbenex.android.ui.profile.viewmodel;

import androidx.lifecycle.MutableLiveData;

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

public class ProfileViewModel extends BaseViewModel {

    private MutableLiveData<User> user;
    private MutableLiveData<User> otherUser;
    private MutableLiveData<SupplierUser> supplierUser;
    private MutableLiveData<DpOrderUnPayCount> unpaidOrderCount;
    private MutableLiveData<FinanceInfo> financeInfo;
    private MutableLiveData<List<CommissionOrderUnRead>> unReadOrders;
    private MutableLiveData<List<MemberPrivilege>> privileges;
    /**
     * Typed as Object even though loadMemberInfo posts a MemberInfo, so observers have to cast.
     */
    private MutableLiveData<Object> memberInfo = new MutableLiveData<>();
    /**
     * userLevel, userIntegral and signedToday are created eagerly, so their loads need no prior
     * getter call.
     */
    private MutableLiveData<UserLevel> userLevel = new MutableLiveData<>();
    private MutableLiveData<UserIntegral> userIntegral = new MutableLiveData<>();
    private MutableLiveData<Boolean> signedToday = new MutableLiveData<>();


    public MutableLiveData<User> getUser() {
        if (user == null) {
            user = new MutableLiveData<>();
        }
        return user;
    }

    public MutableLiveData<SupplierUser> getSupplierUser() {
        if (supplierUser == null) {
            // Double-checked creation locked on the class object, so every ProfileViewModel
            // instance contends for the same lock.
            synchronized (ProfileViewModel.class) {
                if (supplierUser == null) {
                    supplierUser = new MutableLiveData<>();
                }
            }
        }
        return supplierUser;
    }

    public MutableLiveData<User> getOtherUser(String userId) {
        if (otherUser == null) {
            synchronized (ProfileViewModel.class) {
                if (otherUser == null) {
                    otherUser = new MutableLiveData<>();
                    // The load runs only when the LiveData is first created, so a later call with
                    // a different userId returns the earlier LiveData without a new request.
                    loadOtherUser(userId);
                }
            }
        }
        return otherUser;
    }

    public MutableLiveData<DpOrderUnPayCount> getUnpaidOrderCount() {
        if (unpaidOrderCount == null) {
            synchronized (ProfileViewModel.class) {
                if (unpaidOrderCount == null) {
                    unpaidOrderCount = new MutableLiveData<>();
                }
            }
        }

        // Creation happens once, but the reload runs on every call, and only while the session is
        // logged in; otherwise the LiveData keeps whatever it already held.
        if(UserSession2.getInstance().isLoggedIn()) {
            loadUnpaidOrderCount();
        }
        return unpaidOrderCount;
    }

    public MutableLiveData<FinanceInfo> getFinanceInfo() {
        if (financeInfo == null) {
            financeInfo = new MutableLiveData<>();
        }
        return financeInfo;
    }

    public MutableLiveData<List<CommissionOrderUnRead>> getUnReadOrders() {
        if (unReadOrders == null) {
            unReadOrders = new MutableLiveData<>();
        }
        return unReadOrders;
    }

    public MutableLiveData<List<MemberPrivilege>> getPrivileges() {
        if (privileges == null) {
            privileges = new MutableLiveData<>();
        }
        return privileges;
    }

    public MutableLiveData<Object> getMemberInfo() {
        return memberInfo;
    }

    public MutableLiveData<UserLevel> getUserLevel() {
        return userLevel;
    }

    public MutableLiveData<UserIntegral> getUserIntegral() {
        return userIntegral;
    }

    public void loadUnpaidOrderCount() {
        subscribe(ServiceProvider.getDefaultClient().create(OrderApi.class)
                .getOrderCounts(), new ErrorHandlingObserver<DpOrderUnPayCount>() {
                    @Override
                    public void onSuccess(DpOrderUnPayCount dpOrderUnPayCount) {
                        // Needs getUnpaidOrderCount to have created the field before this callback
                        // runs.
                        unpaidOrderCount.setValue(dpOrderUnPayCount);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadUser() {
        // Builds one User from three calls run in sequence. hasConfirmed(5) supplies the
        // alertAgreement flag, and any error there is turned into true so the chain continues.
        // Next come getBasicInfo and then getUserCount; the getUserCount response is the object
        // that gets posted. Errors from those last two calls reach onFailure.
        UserApi  userApi = ServiceProvider.getDefaultClient().create(UserApi.class);
        // Copies the basic profile fields onto the counts response
        subscribe(userApi.hasConfirmed(5)
                .onErrorReturn(throwable -> true)
                .flatMap(alert-> userApi.getBasicInfo().flatMap(user -> userApi.getUserCount().map(user2 -> {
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
                        // The merged user is logged into UserSession2 before it is posted, so the
                        // session already holds it when observers run.
                        UserSession2.getInstance().login(us);
                        user.setValue(us);
                    }

                    @Override
                    public boolean onFailure(Throwable t) {
                        // Posts the user cached in UserSession2 so the screen still gets a value,
                        // then leaves error handling to the base observer and returns its result.
                        User user2 = UserSession2.getInstance().getUser();
                        user.setValue(user2);
                        return super.onFailure(t);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadMemberInfo() {
        subscribe(ServiceProvider.getDefaultClient().create(MemberApi.class)
                .getMemberInfo(), new ErrorHandlingObserver<MemberInfo>() {
                    @Override
                    public void onSuccess(MemberInfo resp) {
                        // Writes member type and time into static AuthState fields before posting,
                        // so readers of AuthState see the new values when observers run.
                        AuthState.state = resp.getMemberType();
                        AuthState.timestamp = resp.getMemberTime();
                        memberInfo.setValue(resp);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadOtherUser(String userId) {
        subscribe(ServiceProvider.getDefaultClient().create(UserApi.class)
                .getUserDetail(userId), new ErrorHandlingObserver<User>() {
                    @Override
                    public void onSuccess(User resp) {
                        otherUser.setValue(resp);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadSupplierUser(String qhUserId) {
        subscribe(ServiceProvider.getDefaultClient().create(UserApi.class)
                .getSupplierUserInfo(qhUserId), new ErrorHandlingObserver<SupplierUser>() {
                    @Override
                    public void onSuccess(SupplierUser supplierUserResp) {
                        // supplierUser exists only after getSupplierUser, which never loads by
                        // itself, so the getter must run before this method.
                        supplierUser.setValue(supplierUserResp);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Same request as CommissionViewModel.loadFinanceInfo, but it posts into this view model's own
     * financeInfo, which getFinanceInfo must create first.
     */
    public void loadFinanceInfo() {
        subscribe(ServiceProvider.getDefaultClient().create(CommissionApi.class)
                .getFinanceDetail(), new ErrorHandlingObserver<FinanceInfo>() {
                    @Override
                    public void onSuccess(FinanceInfo financeInfoResp) {
                        financeInfo.setValue(financeInfoResp);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadUnReadOrders() {
        subscribe(ServiceProvider.getDefaultClient().create(CommissionApi.class)
                .listUnreadOrders(), new ErrorHandlingObserver<List<CommissionOrderUnRead>>() {
                    @Override
                    public void onSuccess(List<CommissionOrderUnRead> o) {
                        // Needs getUnReadOrders to have run; the list is posted as returned,
                        // without filtering.
                        unReadOrders.setValue(o);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadPrivileges() {
        subscribe(ServiceProvider.getDefaultClient().create(MemberApi.class)
                .listPrivileges(), new ErrorHandlingObserver<List<MemberPrivilege>>() {
                    @Override
                    public void onSuccess(List<MemberPrivilege> o) {

                        // Keeps only the privileges whose showInApp equals 1, in server order. For
                        // example, flags 1, 0, 1 post the first and third privileges.
                        List<MemberPrivilege> result = new ArrayList<>();
                        for (MemberPrivilege privilege: o) {
                            if (privilege.getShowInApp() == 1) {
                                result.add(privilege);
                            }
                        }
                        // Needs getPrivileges to have created the field.
                        privileges.setValue(result);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadUserLevel() {
        subscribe(ServiceProvider.getDefaultClient().create(UserApi.class)
                .getUserExpLevel(), new ErrorHandlingObserver<UserLevel>() {
                    @Override
                    public void onSuccess(UserLevel o) {
                        userLevel.setValue(o);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadUserIntegral() {
        subscribe(ServiceProvider.getDefaultClient().create(UserApi.class)
                .getUserPointInfo(), new ErrorHandlingObserver<UserIntegral>() {
                    @Override
                    public void onSuccess(UserIntegral o) {
                        userIntegral.setValue(o);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public MutableLiveData<Boolean> getSignedToday() {
        return signedToday;
    }

    public  void loadCheckRecord(){
        subscribe(ServiceProvider.getDefaultClient().create(UserApi.class)
                .getSigninRecords(), new ErrorHandlingObserver<CheckRecord>() {
                    @Override
                    public void onSuccess(CheckRecord o) {
                        // An empty sign list counts as not signed today.
                        if (ListUtils.isEmpty(o.getSigns())){
                            signedToday.setValue(false);
                            return;
                        }
                        // The result is true only if some entry is for the current day of the week
                        // and has sign == 1. Today's entry with sign 0 falls through to false.
                        for (CheckRecord.Sign sign : o.getSigns()){
                            if (sign.isCurrentDayOfWeek() && sign.getSign()==1){
                                signedToday.setValue(true);
                                return;
                            }
                        }
                        signedToday.setValue(false);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
