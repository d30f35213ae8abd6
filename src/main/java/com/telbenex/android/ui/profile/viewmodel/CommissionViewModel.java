package com.telbenex.android.ui.profile.viewmodel;

import androidx.lifecycle.r;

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

/**
 * Most holders are created lazily by their getters, but the load methods write into the fields
 * directly. Call the matching getter before a load method, or the success callback dereferences a
 * null field.
 */
public class CommissionViewModel extends BaseViewModel {

    private r<FinanceInfo> financeInfo;
    private r<ListWrapper<DrawRecords>> drawRecords;
    private r<ListWrapper<OrderInfo>> orders;
    private r<AliAccountInfo> aliAccount;
    private int orderOffset = 0;
    private int drawOffset = 0;
    private r<String> noticeText = new r<>();

    public r<FinanceInfo> getFinanceInfo() {
        if (financeInfo == null) {
            financeInfo = new r<>();
        }
        return financeInfo;
    }

    /**
     * Every call starts a new request and returns the same holder, so calling this on each screen
     * refresh repeats the fetch.
     */
    public r<String> getNoticeText() {
        loadNoticeText();
        return this.noticeText;
    }

    public r<String> getWithdrawTip() {
        loadWithdrawTip();
        return new r<>("");
    }

    public r<ListWrapper<OrderInfo>> getOrders() {
        if (orders == null) {
            orders = new r<>();
        }
        return orders;
    }

    /**
     * Every call also fetches a page. Because drawOffset only moves forward, repeated calls walk
     * through later pages rather than reloading the first.
     */
    public r<ListWrapper<DrawRecords>> getDrawRecords() {
        if (drawRecords == null) {
            drawRecords = new r<>();
        }
        loadDrawRecords();
        return drawRecords;
    }

    /**
     * Reloads the account on every call; the holder is reused, so existing observers also see the
     * new result.
     */
    public r<AliAccountInfo> getAliAccount() {
        if (aliAccount == null) {
            aliAccount = new r<>();
        }
        loadAliAccount();
        return aliAccount;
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

    /**
     * Page size is fixed at 20. The caller supplies the offset, and the result replaces what the
     * holder held rather than being appended.
     */
    public void loadOrders(String status, String keyword, int offset) {
        subscribe(ServiceProvider.getDefaultClient().a(CommissionApi.class)
                .listCommissionOrders(status, 20, offset, keyword), new ErrorHandlingObserver<ListWrapper<OrderInfo>>() {
                    @Override
                    public void onSuccess(ListWrapper<OrderInfo> o) {
                        orders.b(o);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadDrawRecords() {
        subscribe(ServiceProvider.getDefaultClient().a(CommissionApi.class)
                .listDrawRecords(20, drawOffset), new ErrorHandlingObserver<ListWrapper<DrawRecords>>() {
                    @Override
                    public void onSuccess(ListWrapper<DrawRecords> drawRecordsListWrapper) {
                        drawRecords.b(drawRecordsListWrapper);
                        // The next page starts 20 past the offset the server reported. For
                        // example, a response at offset 40 makes the next request start at 60. A
                        // failed request leaves drawOffset unchanged, so the same page is asked
                        // for again next time.
                        drawOffset = drawRecordsListWrapper.getOffset() + 20;
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void loadAliAccount() {
        subscribe(ServiceProvider.getDefaultClient().a(CommissionApi.class)
                .getAlipayAccount(), new ErrorHandlingObserver<AliAccountInfo>() {
                    @Override
                    public void onSuccess(AliAccountInfo aliAccountInfoResp) {
                        aliAccount.b(aliAccountInfoResp);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The endpoint takes a list, so the single record is wrapped in one. The response is ignored.
     */
    public void markRead(CommissionRead commissionRead) {
        List<CommissionRead> commissionReads = new ArrayList<>();
        commissionReads.add(commissionRead);
        subscribe(ServiceProvider.getDefaultClient().a(CommissionApi.class)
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
        subscribe(ServiceProvider.getDefaultClient().a(UserApi.class)
                .getNotShowedMobile(), new ErrorHandlingObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        noticeText.b(s);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public void loadWithdrawTip(){
        subscribe(ServiceProvider.getDefaultClient().a(UserApi.class)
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
