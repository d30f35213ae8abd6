/*
 * Shows the user's commission balances above a four-tab pager of order lists, and leads to
 * withdrawal, withdrawal records and an authentication web page. Balances arrive through
 * CommissionViewModel's finance-info LiveData, which is reloaded on every resume and on each
 * HideEvent. Each delivery fills the balance texts and is kept in financeInfo so the withdrawal
 * screen can be opened with it. Tapping the withdraw area first asks the server for permission,
 * and the filter popup publishes its choice as a TextEvent. providerViewModel must set viewModel
 * before onResume uses it.
 */
package com.telbenex.android.ui.profile.commission;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.android.R;
import com.telbenex.android.api.CommissionApi;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.base.ui.BaseFragment;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.commission.FinanceInfo;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.MemberTracker;
import com.telbenex.android.common.track.util.WithdrawTracker;
import com.telbenex.android.common.ui.dialog.ConfirmDialogFragment;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.HideEvent;
import com.telbenex.android.event.TextEvent;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.profile.viewmodel.CommissionViewModel;
import com.telbenex.android.ui.userpage.UserPublicPagerAdapter;
import com.telbenex.android.ui.web.AuthenticationWebViewActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under the "/commission/" route, where the index extra can choose the starting tab.
 */
@Route(path = "/commission/")
public class CommissionManagerActivity extends BaseShareActivity {

    @BindView(R.id.tv_cash)
    TextView mCashText;
    @BindView(R.id.tv_total)
    TextView mTotalText;
    @BindView(R.id.tv_total_next)
    TextView mTotalNextText;
    @BindView(R.id.tv_expect)
    TextView mExpectText;
    @BindView(R.id.tabs)
    SmartTabLayout mTabLayout;
    @BindView(R.id.vp)
    ViewPager mViewPager;

    @BindView(R.id.iv_filter_choose)
    ImageView mFilterIv;

    @BindView(R.id.tv_filter)
    TextView mFilterTv;

    @BindView(R.id.iv_mode)
    ImageView mModeIv;

    /**
     * Injected from the "index" route extra when routing injection runs. Otherwise it stays 0, and
     * the first tab opens.
     */
    @Autowired(name = "index")
    int tabIndex;

    /**
     * Order matters: position i pairs with the i-th title of R.array.tab_commission, and
     * updateTabTypeface assumes exactly four entries.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    private CommissionViewModel viewModel;

    /**
     * Null until the first LiveData delivery; while null, openExtractActivity does nothing.
     */
    private FinanceInfo financeInfo;

    /**
     * Starts as "", the same code the all entry sets, so choosing all first posts no event.
     */
    private String filterCode = "";

    /**
     * Shows the loading indicator, fetches an authentication code, reads the "code" member from
     * the JSON response and hands it to openWebGuide. onFinish hides the loading indicator again.
     */
    @LoginRequired
    private void onToCertification() {
        CommissionManagerActivity activity = this;
        activity.showLoading();
        manageRxCall(ServiceProvider.getDefaultClient().create(UserApi.class).getAuthenticationCode(),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object object) {
                        JsonObject jsonObject = (JsonObject) object;
                        String code = jsonObject.get("code").getAsString();
                        openWebGuide(code);
                    }

                    @Override
                    public void onFinish() {
                        activity.dismissLoading();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commission_manager_activity);
        // Binding must come before initViewPager, which reads the bound tab layout and pager.
        ButterKnife.bind(this);
        initViewPager();
    }

    private void initViewPager() {

        // Each fragment gets a status string ("" for the first tab). The four calls must stay in
        // the same order as the titles array.
        String[] titles = getResources().getStringArray(R.array.tab_commission);
        fragments.add(OrdersFragment.newInstance(""));
        fragments.add(OrdersFragment.newInstance("1,2"));
        fragments.add(OrdersFragment.newInstance("3"));
        fragments.add(OrdersFragment.newInstance("4"));

        UserPublicPagerAdapter adapter = new UserPublicPagerAdapter(this.getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
        // Attached after setAdapter so the tab layout builds one tab per adapter page, and those
        // tabs are what updateTabTypeface looks up.
        mTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabTypeface(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The explicit typeface update covers starts where no page change is sent, such as
        // tabIndex 0, which is already current.
        mViewPager.setCurrentItem(tabIndex);
        updateTabTypeface(tabIndex);
    }

    @Override
    protected void providerViewModel() {
        super.providerViewModel();
        // Scoped to this activity, and observed with the activity as lifecycle owner, so
        // showFinanceInfo runs only while it is started.
        viewModel = new ViewModelProvider(this).get(CommissionViewModel.class);
        viewModel.getFinanceInfo().observe(this, financeInfo -> showFinanceInfo(financeInfo));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balances after returning from ExtractActivity or
        // CashRecordActivity.
        viewModel.loadFinanceInfo();
    }

    @OnClick(R.id.iv_back)
    public void onClickBackBtn() {
        finish();
    }

    /**
     * 更新tab选中字体（选中字体加粗）
     *
     * @param pos 选中Tab位置
     */
    private void updateTabTypeface(int pos) {
        // Sets all four tabs to regular, then bolds the chosen one. For pos 2, tabs 0, 1 and 3 end
        // regular and tab 2 bold. A pos outside 0 to 3 finds no tab.
        for (int i = 0; i < 4; i++) {
            TextView tabWidget = mTabLayout.getTabAt(i).findViewById(R.id.tv);
            tabWidget.setTypeface(Typeface.DEFAULT);
        }
        TextView selectTab = mTabLayout.getTabAt(pos).findViewById(R.id.tv);
        selectTab.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Stores the info for openExtractActivity, then formats the three amounts through MoneyUtils
     * after converting each to float.
     */
    private void showFinanceInfo(FinanceInfo financeInfo){
        this.financeInfo = financeInfo;

        mCashText.setText(MoneyUtils.formatMoney(financeInfo.getAvailableMoney().floatValue()));
        mExpectText.setText(Html.fromHtml(getString(R.string.expected_money, MoneyUtils.formatMoney(financeInfo.getEstimateCommission().floatValue()))));
        mTotalText.setText(Html.fromHtml(getString(R.string.total_money, MoneyUtils.formatMoney(financeInfo.getDrawingMoney().floatValue()))));
        //方便显示总提成
        mTotalNextText.setText(Html.fromHtml(getString(R.string.total_money, MoneyUtils.formatMoney(financeInfo.getDrawingMoney().floatValue()))));
        // Measures the rendered width of both strings to decide whether the total fits on the
        // first line.
        float expectWidth = mExpectText.getPaint().measureText(mExpectText.getText().toString());
        float totalWidth = mTotalText.getPaint().measureText(mTotalText.getText().toString());
        // For example, on a 1080 px wide screen the limit is 972. An expected width of 500 plus a
        // total of 480 makes 980, so the total moves to the second line. INVISIBLE keeps the
        // first-line slot's space, while GONE removes the spare line entirely.
        if(expectWidth + totalWidth >= DensityUtils.getScreenWidth(this) * 0.9f){
            mTotalText.setVisibility(View.INVISIBLE);
            mTotalNextText.setVisibility(View.VISIBLE);
        } else {
            mTotalText.setVisibility(View.VISIBLE);
            mTotalNextText.setVisibility(View.GONE);
        }
    }

    /**
     * Dismissed in onDestroy when set.
     */
    private CommissionCantDrawMoneyDialog cantDrawMoneyDialog;
    /**
     * 检测用户是否满足提现条件
     */
    @OnClick(R.id.rl_get_cash)
    public void onClickGetCash(View view) {
        // Sends hasPermission("withdrawalCommission") and casts the response to Boolean. True
        // leads to the withdrawal screen; false logs a tracking event and shows a single-button
        // dialog.
        manageRxCall(ServiceProvider.getDefaultClient().create(CommissionApi.class).hasPermission("withdrawalCommission"),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResult((Boolean) response);
                    }

                    @Override
                    public void onFinish() {}

                    public void handleResult(Boolean response) {
                        if (response) {
                            trackAndOpenExtract(view);
                        } else {
                            MemberTracker.showMemberBuyDialog(view);
                            // Cancel is hidden, so confirm is the only button. Because the dialog
                            // is cancelable, the user can still close it without confirming.
                            ConfirmDialogFragment.newBuilder()
                                    .setTitle(getString(R.string.commission_draw_open_tips))
                                    .setHtmlContent(Html.fromHtml(getString(R.string.commission_manager_member_tip)))
                                    .setCancelHidden(true)
                                    .setConfirmText(getString(R.string.get_to_know))
                                    .setCancelable(true)
                                    .setButtonListener(new ConfirmDialogFragment.ButtonListener() {

                                        @Override
                                        public void onConfirm() {
                                            // Subscribed here directly rather than through
                                            // manageRxCall. The request runs on io and results
                                            // come back on the main thread, where startActivity is
                                            // called.
                                            ServiceProvider.getSecondaryClient().create(LoginApi.class).getSsoToken()
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new ErrorHandlingObserver<Object>() {

                                                        @Override
                                                        public void onSuccess(Object response) {
                                                            try {
                                                                // Appends the returned token and the URL-encoded
                                                                // buy-member address as redir. Encoding keeps the
                                                                // inner URL's own ? and & from splitting the outer
                                                                // query. The catch exists because encode declares a
                                                                // checked exception.
                                                                Uri webPage = Uri.parse(ServerUrls.getSyncWebTokenUrl() + "?token=" + response + "&redir=" + URLEncoder.encode(ServerUrls.getBuyMemberUrl(), "UTF-8"));
                                                                Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
                                                                // ACTION_VIEW hands the page to whatever app handles
                                                                // it, with NEW_TASK set on the intent.
                                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                startActivity(intent);
                                                            } catch (UnsupportedEncodingException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFinish() {
                                                            Log.d("error", "onFinish: ");
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    })
                                    .build().show(getSupportFragmentManager());
                        }
                    }
                });

    }



    /**
     * The tracking event is recorded before the screen opens, so it is logged even when
     * openExtractActivity ignores the tap.
     */
    private void trackAndOpenExtract(View view) {
        WithdrawTracker.enterWithdraw(view);
        openExtractActivity();
    }

    /**
     * Returns silently when the session has no user. Otherwise it builds the guide URL from the
     * user id, the fetched code and fixed source and platform values, and passes it as the "url"
     * extra.
     */
    private void openWebGuide(String code){
        User user = UserSession2.getInstance().getUser();
        if(user == null) {
            return;
        }
        String url = ServerUrls.getAuthenticationUrl() + "guide/?id=" + user.getId() + "&c="+ code + "&source=ItemDetail&platform=Android";
        Intent intent = new Intent(this, AuthenticationWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * A tap before the first finance info arrives does nothing.
     */
    private void openExtractActivity(){
        if(financeInfo != null){
            Intent intent = new Intent(this, ExtractActivity.class);
            intent.putExtra("FINANCE_INFO", financeInfo);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_cash_record)
    public void onClickCashRecord(View view) {
        WithdrawTracker.showWithdrawRecords(view);
        Intent intent = new Intent(this, CashRecordActivity.class);
        startActivity(intent);
    }

    /**
     * Delivered on the main thread, and reloads the balances so they update without waiting for
     * the next resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExtractSuccessEvent(HideEvent event){
        viewModel.loadFinanceInfo();
    }

    @OnClick(R.id.rl_choose)
    public void clickChoose(){
        showFilterPopup();
    }

    private void showFilterPopup(){
        // Focusable and outside-touchable, with a transparent background drawable, so a touch
        // outside the popup dismisses it.
        PopupWindow popupWindow = new PopupWindow();
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_switch_choose_order, null);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        // Each of the four entries updates the header views, calls setFilterCode with its own code
        // and closes the popup.
        contentView.findViewById(R.id.tv_all).setOnClickListener(v -> onAllFilterClick(popupWindow, v));

        contentView.findViewById(R.id.tv_taobao).setOnClickListener(v -> onTaobaoFilterClick(popupWindow, v));

        contentView.findViewById(R.id.tv_telbenex).setOnClickListener(v -> onTelbenexFilterClick(popupWindow, v));

        contentView.findViewById(R.id.tv_jd).setOnClickListener(v -> onJdFilterClick(popupWindow, v));
        // Shown as a dropdown anchored below the filter icon.
        popupWindow.showAsDropDown(mFilterIv);
    }

    private void onAllFilterClick(PopupWindow popupWindow,View view){
        // The all entry returns the header to its text label and the default filter icon.
        mModeIv.setVisibility(View.INVISIBLE);
        mFilterTv.setVisibility(View.VISIBLE);
        mFilterIv.setImageResource(R.drawable.icon_filter_choose);
        setFilterCode("");
        popupWindow.dismiss();
    }

    private void onTaobaoFilterClick(PopupWindow popupWindow, View view){
        // The other three entries replace the text label with their own icon in mModeIv.
        mModeIv.setImageResource(R.drawable.icon_taobao_orange);
        mModeIv.setVisibility(View.VISIBLE);
        mFilterTv.setVisibility(View.INVISIBLE);
        setFilterCode("1,4");
        popupWindow.dismiss();
    }

    private void onTelbenexFilterClick(PopupWindow popupWindow, View view){
        mModeIv.setImageResource(R.drawable.icon_telbenex_xuanpin);
        mModeIv.setVisibility(View.VISIBLE);
        mFilterTv.setVisibility(View.INVISIBLE);
        setFilterCode("3");
        popupWindow.dismiss();
    }

    private void onJdFilterClick(PopupWindow popupWindow, View view){
        mModeIv.setImageResource(R.drawable.icon_jd);
        mModeIv.setVisibility(View.VISIBLE);
        mFilterTv.setVisibility(View.INVISIBLE);
        setFilterCode("5");
        popupWindow.dismiss();
    }

    private void setFilterCode(String code){
        // Posts only on a real change. If the current code is "3", picking "3" again does nothing;
        // picking "5" stores "5" and posts TextEvent("5") to subscribers.
        if(!filterCode.equals(code)){
            filterCode = code;
            EventBus.getDefault().post(new TextEvent(filterCode));
        }
    }

    /**
     * The current code is posted only when it changes, so anything that misses the event has to
     * read it here.
     */
    public String getFilterCode(){
        return filterCode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if one was set, before the activity goes away.
        if (this.cantDrawMoneyDialog != null) {
            this.cantDrawMoneyDialog.dismiss();
        }
    }

    /**
     * Both names return "commission" for the base class to use.
     */
    @Override
    protected String getModuleName() {
        return "commission";
    }

    @Override
    protected String getRouterName() {
        return "commission";
    }
}
