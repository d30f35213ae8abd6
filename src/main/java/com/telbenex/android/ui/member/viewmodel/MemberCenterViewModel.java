/*
 * Loads the member center screen's data and publishes it through LiveData for the UI to observe.
 * loadFinance runs one chained request: finance detail, then allowed channel types, then usable
 * coupons, then preferential products. Each step stores its input in a field, and the final
 * success publishes finance, types and product in that order, so an observer of the product can
 * read the other two. Coupons are read through getCoupons rather than LiveData. loadTips and
 * loadPrivileges are independent requests that each fill their own LiveData.
 */
package com.telbenex.android.ui.member.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.CommissionApi;
import com.telbenex.android.api.MemberApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.entity.commission.FinanceInfo;
import com.telbenex.android.common.entity.member.ChargeProduct2;
import com.telbenex.android.common.entity.member.Coupon;
import com.telbenex.android.common.entity.member.MemberPrivilege;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.reactivestreams.Publisher;

public class MemberCenterViewModel extends BaseViewModel {
    private MutableLiveData<ChargeProduct2> productLiveData = new MutableLiveData<>();
    private MutableLiveData<FinanceInfo> financeLiveData;
    private MutableLiveData<String> tipsLiveData = new MutableLiveData<>();
    private MutableLiveData<List<MemberPrivilege>> privilegesLiveData;
    private MutableLiveData<List<Integer>> allowedTypesLiveData = new MutableLiveData<>();

    private FinanceInfo financeInfo;

    private List<Integer> allowedTypes = new ArrayList<>();
    private List<Coupon> coupons = new ArrayList<>();

    public MutableLiveData<ChargeProduct2> getProductLiveData() {
        return productLiveData;
    }

    /**
     * Created on first use. The success callbacks also go through this getter, so a value is never
     * set on a null holder.
     */
    public MutableLiveData<FinanceInfo> getFinanceLiveData() {
        if (financeLiveData == null) {
            financeLiveData = new MutableLiveData<>();
        }
        return financeLiveData;
    }

    public MutableLiveData<String> getTipsLiveData() {
        return tipsLiveData;
    }

    public MutableLiveData<List<MemberPrivilege>> getPrivilegesLiveData() {
        if (privilegesLiveData == null) {
            privilegesLiveData = new MutableLiveData<>();
        }
        return privilegesLiveData;
    }

    public MutableLiveData<List<Integer>> getAllowedTypesLiveData() {
        return allowedTypesLiveData;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    /**
     * The first three steps swap errors for fallbacks: an empty FinanceInfo, a default type list
     * and an empty coupon list. The product request has no fallback, so its failure is the one
     * that reaches the error observer.
     */
    public void loadFinance() {
        final MemberApi memberApi = ServiceProvider.getDefaultClient().create(MemberApi.class);
        dispose(ServiceProvider.getDefaultClient()
                .create(CommissionApi.class)
                .getFinanceDetail()
                .onErrorReturn(e -> new FinanceInfo())
                .flatMap(finance -> loadAllowedTypes(memberApi, finance))
                .flatMap(types -> loadCouponsFor(memberApi, types))
                .flatMap(list -> loadCoupons(memberApi, list)), new ErrorHandlingObserver<ChargeProduct2>() {
            @Override
            public void onSuccess(ChargeProduct2 product) {
                // These fields were filled by the chain steps before the product arrived, so they
                // belong to the same request as this product.
                getFinanceLiveData().setValue(financeInfo);
                allowedTypesLiveData.setValue(allowedTypes);
                productLiveData.setValue(product);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private Publisher<List<Integer>> loadAllowedTypes(MemberApi memberApi, FinanceInfo finance)
            throws Exception {
        financeInfo = finance;
        // 请求失败时使用默认类型
        return memberApi.getAvailableChannels()
                .onErrorReturn(e -> Arrays.asList(1, 2, 10, 11));
    }

    private Publisher<List<Coupon>> loadCouponsFor(MemberApi memberApi, List<Integer> types)
            throws Exception {
        // Stored before the map below runs, because the lambda reads the field rather than the
        // parameter.
        allowedTypes = types;
        return memberApi.listUsableCoupons()
                .onErrorReturn(e -> new ArrayList<>())
                .map(list -> {
                    // 类型 11 不可用时不提供优惠券
                    if (!allowedTypes.contains(11)) {
                        list.clear();
                    }
                    // 有优惠券时在首位加入"不使用优惠"选项
                    if (list.size() > 0) {
                        // With 2 usable coupons and type 11 allowed, the result has 3 entries:
                        // this placeholder at index 0, with id 0 and value 0, then the two
                        // coupons. An empty list stays empty, with no placeholder.
                        Coupon coupon = new Coupon();
                        coupon.setVirtualProductName("不使用优惠");
                        coupon.setId(0L);
                        coupon.setValue(new BigDecimal(0));
                        list.add(0, coupon);
                    }
                    return list;
                });
    }

    private Publisher<ChargeProduct2> loadCoupons(
            MemberApi memberApi, List<Coupon> couponList) throws Exception {
        // Kept for getCoupons. The placeholder's id 0 is what CouponPopupWindow reports when that
        // row is picked.
        coupons = couponList;
        return memberApi.getPreferentialProducts();
    }

    public void loadTips() {
        dispose(ServiceProvider.getDefaultClient().create(MemberApi.class)
                .getPurchasePageBanner(), new ErrorHandlingObserver<String>() {
            @Override
            public void onSuccess(String tips) {
                tipsLiveData.setValue(tips);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void loadPrivileges() {
        dispose(ServiceProvider.getDefaultClient().create(MemberApi.class)
                .listPrivileges(), new ErrorHandlingObserver<List<MemberPrivilege>>() {
            @Override
            public void onSuccess(List<MemberPrivilege> list) {
                List<MemberPrivilege> privileges = new ArrayList<>();
                for (MemberPrivilege privilege : list) {
                    // Only entries flagged 1 are kept: flags 1, 0, 1, 2 keep the first and third.
                    // An empty result is still published.
                    if (privilege.getShowInApp() == 1) {
                        privileges.add(privilege);
                    }
                }
                getPrivilegesLiveData().setValue(privileges);
            }

            @Override
            public void onFinish() {

            }
        });

    }
}
