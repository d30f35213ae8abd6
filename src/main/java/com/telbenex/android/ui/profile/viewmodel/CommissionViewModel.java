/*
 * Holds the commission screens' data as LiveData and fills it from CommissionApi and UserApi
 * requests run through BaseViewModel.subscribe. The finance-info and orders getters only create
 * their LiveData. So getFinanceInfo must run before loadFinanceInfo, and getOrders before
 * loadOrders, because those callbacks write into the fields the getters create. getDrawRecords and
 * getAliAccountInfo create their LiveData and also start a load. Draw records page on the shared
 * drawOffset, which each response advances, while orders take their offset from the caller.
 * loadFinished is set in the onFinish of both the orders and the draw-records requests, so one
 * observer covers both lists.
 */
package com.telbenex.android.ui.profile.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.CommissionApi;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.commission.AliAccountInfo;
import com.telbenex.android.common.entity.commission.CommissionRead;
import com.telbenex.android.common.entity.commission.DrawRecords;
import com.telbenex.android.common.entity.commission.FinanceInfo;
import com.telbenex.android.common.entity.commission.OrderInfo;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

public class CommissionViewModel extends BaseViewModel {

    private MutableLiveData<FinanceInfo> financeInfo;
    private MutableLiveData<ListWrapper<DrawRecords>> drawRecords;
    private MutableLiveData<ListWrapper<OrderInfo>> orders;
    private MutableLiveData<AliAccountInfo> aliAccount;
    private int orderOffset = 0;
    /**
     * Offset of the next draw-records page: 0 until the first response, then the response's own
     * offset plus the page size of 20.
     */
    private int drawOffset = 0;
    /**
     * Created eagerly so getPhone can return it while its request is still in flight.
     */
    private MutableLiveData<String> noticeText = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadFinished = new MutableLiveData<>();

    public MutableLiveData<FinanceInfo> getFinanceInfo() {
        if (financeInfo == null) {
            financeInfo = new MutableLiveData<>();
        }
        return financeInfo;
    }

    /**
     * Starts a UserApi.getNotShowedMobile request on each call and returns noticeText, which
     * receives the response string when the request succeeds.
     */
    public MutableLiveData<String> getPhone() {
        loadNoticeText();
        return this.noticeText;
    }

    /**
     * Sends a UserApi.unbindAlipay request and returns a new LiveData that already holds an empty
     * string. That LiveData is not kept in a field, so nothing here updates it later.
     */
    public MutableLiveData<String> clearAliAccount() {
        loadWithdrawTip();
        return new MutableLiveData<>("");
    }

    public MutableLiveData<ListWrapper<OrderInfo>> getOrders() {
        if (orders == null) {
            orders = new MutableLiveData<>();
        }
        return orders;
    }

    public MutableLiveData<Boolean> getLoadFinished() {
        return loadFinished;
    }

    /**
     * Each call starts another draw-records request at the current drawOffset, so repeated calls
     * step through the pages.
     */
    public MutableLiveData<ListWrapper<DrawRecords>> getDrawRecords() {
        if (drawRecords == null) {
            drawRecords = new MutableLiveData<>();
        }
        loadDrawRecords();
        return drawRecords;
    }

    /**
     * Reloads the account on every call, not only when the LiveData is first created.
     */
    public MutableLiveData<AliAccountInfo> getAliAccountInfo() {
        if (aliAccount == null) {
            aliAccount = new MutableLiveData<>();
        }
        loadAliAccount();
        return aliAccount;
    }

    public void loadFinanceInfo() {
        subscribe(ServiceProvider.getDefaultClient().create(CommissionApi.class)
                .getFinanceDetail(), new ErrorHandlingObserver<FinanceInfo>() {
                    @Override
                    public void onSuccess(FinanceInfo financeInfoResp) {
                        // financeInfo stays null until getFinanceInfo has run, so the getter has
                        // to come before this load.
                        financeInfo.setValue(financeInfoResp);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Requests one page of 20 commission orders filtered by status and keyword, starting at the
     * caller's offset; the caller tracks the paging.
     */
    public void loadOrders(String status, String keyword, int offset) {
        subscribe(ServiceProvider.getDefaultClient().create(CommissionApi.class)
                .listCommissionOrders(status, 20, offset, keyword), new ErrorHandlingObserver<ListWrapper<OrderInfo>>() {
                    @Override
                    public void onSuccess(ListWrapper<OrderInfo> o) {
                        // Replaces the posted page rather than appending to it, and relies on
                        // getOrders having created orders.
                        orders.setValue(o);
                    }

                    @Override
                    public void onFinish() {
                        loadFinished.setValue(true);
                    }
                });
    }

    public void loadDrawRecords() {
        subscribe(ServiceProvider.getDefaultClient().create(CommissionApi.class)
                .listDrawRecords(20, drawOffset), new ErrorHandlingObserver<ListWrapper<DrawRecords>>() {
                    @Override
                    public void onSuccess(ListWrapper<DrawRecords> drawRecordsListWrapper) {
                        drawRecords.setValue(drawRecordsListWrapper);
                        // The next offset comes from the offset echoed in the response, so a
                        // response at offset 20 moves drawOffset to 40.
                        drawOffset = drawRecordsListWrapper.getOffset() + 20;
                    }

                    @Override
                    public void onFinish() {
                        // This is the same flag that loadOrders sets, so an observer cannot tell
                        // which list finished.
                        loadFinished.setValue(true);
                    }
                });
    }

    public void loadAliAccount() {
        subscribe(ServiceProvider.getDefaultClient().create(CommissionApi.class)
                .getAlipayAccount(), new ErrorHandlingObserver<AliAccountInfo>() {
                    @Override
                    public void onSuccess(AliAccountInfo aliAccountInfoResp) {
                        aliAccount.setValue(aliAccountInfoResp);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void markRead(CommissionRead commissionRead) {
        // Wraps the single record in a list because markOrdersRead takes a batch; the response is
        // ignored.
        List<CommissionRead> commissionReads = new ArrayList<>();
        commissionReads.add(commissionRead);
        subscribe(ServiceProvider.getDefaultClient().create(CommissionApi.class)
                .markOrdersRead(commissionReads), new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Object o) {

                    }
                });
    }

    public  void loadNoticeText(){
        subscribe(ServiceProvider.getDefaultClient().create(UserApi.class)
                .getNotShowedMobile(), new ErrorHandlingObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        noticeText.setValue(s);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public void loadWithdrawTip(){
        subscribe(ServiceProvider.getDefaultClient().create(UserApi.class)
                .unbindAlipay(), new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Object o) {
                    }
                });
    }
}
