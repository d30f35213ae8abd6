/*
 * Loads the data for a member charge screen and publishes it through LiveData. loadChargePage runs
 * four requests in a fixed order: finance details, then available pay channels, then coupons, then
 * charge products. Each step stores its result in a field, and finance, pay types and products are
 * published together once products arrive, while coupons are read directly through getCoupons. The
 * first three requests fall back to defaults on error so the chain goes on, but the product
 * request has no fallback. loadNotice and loadPrivileges are separate requests that publish a
 * banner string and the privileges with a showInApp value of 1.
 */
package com.telbenex.android.ui.member.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.CommissionApi;
import com.telbenex.android.api.MemberApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.commission.FinanceInfo;
import com.telbenex.android.common.entity.member.ChargeProduct2;
import com.telbenex.android.common.entity.member.Coupon;
import com.telbenex.android.common.entity.member.MemberPrivilege;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MemberChargeViewModel extends BaseViewModel {

    private MutableLiveData<List<ChargeProduct2>> chargeProducts = new MutableLiveData<>();
    private MutableLiveData<FinanceInfo> financeInfo;
    /**
     * Holds the finance result from the first step until onSuccess, so the finance LiveData is not
     * updated unless the product request also succeeds.
     */
    private FinanceInfo currentFinance;
    private MutableLiveData<String> notice = new MutableLiveData<>();
    private MutableLiveData<List<MemberPrivilege>> privileges;
    private MutableLiveData<List<Integer>> payTypes = new MutableLiveData<>();
    /**
     * Pay channel ids from the second step, read by prependNoDiscountCoupon while the coupon list
     * is mapped.
     */
    private List<Integer> payTypeIds = new ArrayList<>();
    /**
     * Plain list rather than LiveData, replaced during the chain; it is already set by the time
     * chargeProducts emits, so the view can read it from that observer.
     */
    private List<Coupon> coupons = new ArrayList<>();

    public MutableLiveData<List<ChargeProduct2>> getChargeProducts() {
        return chargeProducts;
    }

    /**
     * Created lazily; onSuccess goes through this getter, so the LiveData exists before its first
     * value is set.
     */
    public MutableLiveData<FinanceInfo> getFinanceInfo() {
        if (financeInfo == null) {
            financeInfo = new MutableLiveData<>();
        }
        return financeInfo;
    }

    public MutableLiveData<String> getNotice() {
        return notice;
    }

    public MutableLiveData<List<MemberPrivilege>> getPrivileges() {
        if (privileges == null) {
            privileges = new MutableLiveData<>();
        }
        return privileges;
    }

    public MutableLiveData<List<Integer>> getPayTypes() {
        return payTypes;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void loadChargePage() {
        MemberApi memberApi = ApiServiceProvider.getService().create(MemberApi.class);
        addSubscription(ApiServiceProvider.getService().create(CommissionApi.class).getFinanceDetail()
                        .onErrorReturn(it -> new FinanceInfo())
                        .flatMap(financeInfo -> {
                            this.currentFinance = financeInfo;
                            return memberApi.getAvailableChannels()
                                    .onErrorReturn(it -> Arrays.asList(new Integer[]{1, 2, 10, 11}));
                        })
                        .flatMap(payTypes -> {
                            // Has to be assigned before the coupon request below, because
                            // prependNoDiscountCoupon checks this list when the coupons arrive.
                            payTypeIds = payTypes;
                            return memberApi.listCoupons(1)
                                    .onErrorReturn(it -> new ArrayList<>())
                                    .map(this::prependNoDiscountCoupon);
                        })
                        .flatMap(coupons -> {
                            // Coupons are stored before the product request starts, so a product
                            // failure still leaves them replaced.
                            this.coupons = coupons;
                            return memberApi.getChargeProducts();
                        })
                , new ApiSubscriber<List<ChargeProduct2>>() {
                    @Override
                    public void onSuccess(List<ChargeProduct2> chargeProducts) {
                        // Publishes values kept by earlier steps, so the three observers see one
                        // consistent load.
                        getFinanceInfo().setValue(currentFinance);
                        payTypes.setValue(payTypeIds);
                        MemberChargeViewModel.this.chargeProducts.setValue(chargeProducts);
                    }

                    @Override
                    public void onFinally() {
                        // do nothing
                    }
                });
    }

    /**
     * Raw List that is changed in place and returned. With payTypeIds [1, 2, 10, 11] and two
     * coupons it returns three items, the placeholder first. With [1, 2] the list is cleared and
     * stays empty.
     */
    private List prependNoDiscountCoupon(List coupons) throws Exception {
        // 支付渠道不含 11 时不提供优惠券
        if (!payTypeIds.contains(11)) {
            coupons.clear();
        }
        // The placeholder (type 0, award zero) is only added when real coupons remain, so an empty
        // result means no coupon choice at all.
        if (coupons.size() > 0) {
            Coupon coupon = new Coupon();
            coupon.setName("不使用优惠");
            coupon.setType(0);
            coupon.setAward(new BigDecimal(0));
            coupon.setCode("");
            coupons.add(0, coupon);
        }
        return coupons;
    }

    public void loadNotice() {
        addSubscription(ApiServiceProvider.getService().create(MemberApi.class).getPurchasePageBanner(),
                new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String banner) {
                        setNotice(banner);
                    }

                    /**
                     * 设置购买条信息
                     */
                    private void setNotice(String banner) {
                        MemberChargeViewModel.this.notice.setValue(banner);
                    }

                    @Override
                    public void onFinally() {
                        // do nothing
                    }
                });
    }

    public void loadPrivileges() {
        addSubscription(ApiServiceProvider.getService().create(MemberApi.class).listPrivileges(),
                new ApiSubscriber<List<MemberPrivilege>>() {
                    @Override
                    public void onSuccess(List<MemberPrivilege> privilegesList) {
                        // Only privileges with showInApp == 1 are kept, and an empty filtered list
                        // is still published.
                        List<MemberPrivilege> list = new ArrayList<>();
                        for (MemberPrivilege privilege : privilegesList) {
                            if (privilege.getShowInApp() == 1) {
                                list.add(privilege);
                            }
                        }
                        getPrivileges().setValue(list);
                    }

                    @Override
                    public void onFinally() {
                        // do nothing
                    }
                });
    }
}
