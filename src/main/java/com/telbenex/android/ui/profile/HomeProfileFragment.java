/*
 * Builds the profile tab: user counts and avatar, check-in, level and points, membership status,
 * privilege cards, commission amounts, and a configurable list of menu entries. On each resume,
 * loadData2 asks ProfileViewModel for all remote data, and the LiveData observers registered in
 * onPostCreate draw each result as it arrives. loadIfVisible reads the "myProfile" dynamic configs
 * and splits them in two. Entries with an index fill the menu list. Entries without one act as
 * show/disable flags that showMemberInfo and the click handlers look up by key. EventBus
 * subscribers react to login, certification and message-count events, and ButterKnife binds the
 * views and click handlers.
 */
package com.telbenex.android.ui.profile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.telbenex.android.R;
import com.telbenex.android.base.util.DateUtils;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.widget.NoScrollRecyclerView;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.dynamic.Dynamic;
import com.telbenex.android.common.dynamic.ItemConfig;
import com.telbenex.android.common.entity.commission.CommissionOrderUnRead;
import com.telbenex.android.common.entity.commission.FinanceInfo;
import com.telbenex.android.common.entity.member.MemberPrivilege;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.entity.user.UserIntegral;
import com.telbenex.android.common.entity.user.UserLevel;
import com.telbenex.android.common.event.account.UserChangedEvent;
import com.telbenex.android.common.event.misc.MiscEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.AnalyticsTracker;
import com.telbenex.android.common.track.util.KeywordTracker;
import com.telbenex.android.common.track.util.MemberTracker;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.common.ui.widget.AvatarItem;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.event.MessageCountEvent;
import com.telbenex.android.event.PauseEvent;
import com.telbenex.android.helper.CustomerServiceLauncher;
import com.telbenex.android.message.ChatRepository;
import com.telbenex.android.ui.auth.UserProtocolChangeDialog;
import com.telbenex.android.ui.home.UrlRouter;
import com.telbenex.android.ui.message.MessageHomeActivity;
import com.telbenex.android.ui.profile.adapter.OperateListAdapter;
import com.telbenex.android.ui.profile.adapter.PrivilegeCardAdapter;
import com.telbenex.android.ui.profile.commission.CommissionManagerActivity;
import com.telbenex.android.ui.profile.viewmodel.ProfileViewModel;
import com.telbenex.android.ui.web.AuthenticationWebViewActivity;
import com.telbenex.android.ui.widget.CommissionNoticeTextSwitcher;
import com.telbenex.muffin.router.Router;
import com.netease.nimlib.sdk.StatusCode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeProfileFragment extends LazyFragment {

    @BindView(R.id.app_version_text)
    TextView mAppVersionText;
    @BindView(R.id.up_brow)
    ImageView mUpBrowImageView;
    @BindView(R.id.down_brow)
    ImageView mDownBrowImageView;
    @BindView(R.id.commission_eye_view)
    ImageView mCommissionEyeView;
    @BindView(R.id.collect_num_text_view)
    TextView mCollectText;
    @BindView(R.id.design_num_text_view)
    TextView mDesignText;
    @BindView(R.id.fans_num_text_view)
    TextView mFansText;
    @BindView(R.id.attention_num_text_view)
    TextView mAttentionNumText;
    @BindView(R.id.avatar_image)
    AvatarItem mAvatarImageView;
    @BindView(R.id.name_text_view)
    TextView mNameText;
    @BindView(R.id.commission_text_view)
    TextView mCommissionText;
    @BindView(R.id.total_commission_text_view)
    TextView mExceptMoneyText;
    @BindView(R.id.my_commission_layout)
    View mCommissionView;
    @BindView(R.id.tv_green_dot)
    View mGreenDotView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.operate_list)
    WrapperRecyclerView mOperateList;
    @BindView(R.id.privilege_list_view)
    NoScrollRecyclerView mPrivilegeListView;
    @BindView(R.id.tv_member_intro)
    TextView mMemberIntroTextView;
    @BindView(R.id.tv_member_intro_2)
    TextView mMemberIntroTextView2;
    @BindView(R.id.member_open_view)
    TextView mMemberOpenTextView;
    @BindView(R.id.member_expired_time_text)
    TextView mExpiredTimeTextView;
    @BindView(R.id.home_profile_layout)
    View mHomeProfileView;
    @BindView(R.id.notice_container)
    View mNoticeContainer;
    @BindView(R.id.tv_member_intro_container)
    View mMemberIntroView;
    @BindView(R.id.text_switcher)
    CommissionNoticeTextSwitcher mTextSwitcher;
    @BindView(R.id.my_member_layout)
    View mMemberLayout;



    @BindView(R.id.privilege_container)
    View mPrivilegeContainerView;

    /**
     * Created on the first showPrivileges call together with the horizontal layout manager. Later
     * calls only swap the data.
     */
    private PrivilegeCardAdapter mPrivilegeAdapter;

    private OperateListAdapter mOperateAdapter;
    private boolean mIsCreated = false;
    /**
     * Starts as true, so amounts are shown until the eye toggle is tapped. showFinanceInfo leaves
     * the masked text in place while this is false.
     */
    private boolean mIsCommissionVisible = true;

    /**
     * Config entries with a negative index. They never appear in the menu. They are only looked up
     * by key as feature flags in showMemberInfo, onClickCommission and onClickMember.
     */
    private List<ItemConfig> mOtherConfigList = new ArrayList<>();
    /**
     * Config entries with an index of zero or more, sorted by index, with some keys removed for
     * VIP users. This is the list the operate adapter shows.
     */
    private List<ItemConfig> configs = new ArrayList<>();

    private IWXAPI wxapi;
    /**
     * Set only in showUser from a non-null result. While it is null, the settings, public page,
     * message and customer-service actions do nothing.
     */
    private User user;
    private ProfileViewModel viewModel;

    /**
     * The two offsets mark the last and first card of the window of four privilege cards in view,
     * so the start state 3 and 0 covers positions 0 to 3. onUpBrow and onDownBrow move them
     * together.
     */
    private int currentOffset = 3;
    private int browOffset = 0;
    /**
     * The last finance result, cached so that onSetCommissionMoneyVisibility can redraw the
     * amounts when they are unhidden.
     */
    private FinanceInfo financeInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.home_profile_fragment_2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mIsCreated = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KeywordTracker.trackMobileShow(getRouterName(), getModuleName());
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // Loading stays on until showUser runs. loadData2 returns before any request when the user
        // is logged out.
        setLoadingState(true);
        mRefreshLayout.setOnRefreshListener(this::onRefreshRequested);
        // wxapi must exist before onOperateItemClick sends a mini-program request through it.
        wxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        mOperateAdapter = new OperateListAdapter(R.layout.home_profile_operate_item, new ArrayList<>());
        mOperateList.setAdapter(mOperateAdapter);
        mOperateAdapter.setOnItemClickListener(this::onOperateItemClick);
    }

    /**
     * Only fills the version label. The profile data comes from loadData2.
     */
    @Override
    protected void loadData() {
        mAppVersionText.setText(AppUtils.queryVersionName(getContext()));
    }


    @Override
    public void onResume() {
        super.onResume();
        setStatusBarLightMode(true);
        // loadData2 uses viewModel, which is assigned only in onPostCreate, so that callback must
        // have run before the first resume.
        loadData2();
        this.loadIfVisible();
    }

    void loadIfVisible() {
        // Both lists are cleared first so that repeated resumes rebuild them instead of appending
        // duplicates.
        mOtherConfigList.clear();
        configs.clear();

        // This local shadows the field. The field is always reached as this.configs inside this
        // method.
        List<ItemConfig> configs = Dynamic.getInstance(getContext()).getConfigs("myProfile");
        // index 小于 0 的项没有位置，需要额外处理
        for (ItemConfig config : configs) {
            if (config.getIndex() >= 0) {
                this.configs.add(config);
            } else {
                mOtherConfigList.add(config);
            }
        }

        //排序
        Collections.sort(this.configs, (lhs, rhs) -> {
            // Sorted in ascending index order. For example, indexes 2, 0, 1 come out as 0, 1, 2.
            return lhs.getIndex() - rhs.getIndex();
        });

        // vip 用户不显示以下选项
        if(UserSession2.getInstance().isVipUser()) {
            // Removal goes through the iterator because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException. Entries in mOtherConfigList are
            // not filtered.
            Iterator<ItemConfig> iterator=this.configs.iterator();
            while (iterator.hasNext()){
                ItemConfig itemConfig=iterator.next();
                if (TextUtils.equals("myQuanBao",itemConfig.getKey())) {
                    iterator.remove();
                }
                if (TextUtils.equals("myEarnMoney",itemConfig.getKey())) {
                    iterator.remove();
                }
                if (TextUtils.equals("myInvite",itemConfig.getKey())) {
                    iterator.remove();
                }
                if (TextUtils.equals("myTransLink",itemConfig.getKey())) {
                    iterator.remove();
                }
            }
        }

        // The adapter is created in initView. If this runs before initView, the filtered list is
        // still kept in this.configs.
        if (mOperateAdapter != null) {
            mOperateAdapter.setNewData(this.configs);
        }
    }

    @Override
    protected void onPostCreate() {
        // Each observer is bound to the fragment's lifecycle, so updates stop after it is
        // destroyed. Each loadX call in loadData2 feeds the matching getter here.
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        // 观察 data 变化并更新UI
        viewModel.getUser().observe(this, this::showUser);
        viewModel.getUserLevel().observe(this, this::showLevel);
        viewModel.getSignedToday().observe(this, this::updateCheckState);
        viewModel.getUserIntegral().observe(this, this::showIntegral);

        // 会员化相关
        viewModel.getMemberInfo().observe(this, this::refreshMemberInfo);
        viewModel.getFinanceInfo().observe(this, this::showFinanceInfo);
        viewModel.getUnReadOrders().observe(this, this:: showCommissionNotice);
        viewModel.getPrivileges().observe(this, this::showPrivileges);
    }

    @BindView(R.id.check_text)
    TextView checkText;
    @BindView(R.id.check_bg)
    View checkBg;

    /**
     * True selects the pink "signed" look and false the red "sign in" look. The value is unboxed,
     * so it must not be null.
     */
    private void updateCheckState(Boolean boo) {
        if (boo) {
            checkBg.setBackgroundResource(R.drawable.bg_pink_text);
            checkText.setText("已签");
        } else {
            checkBg.setBackgroundResource(R.drawable.bg_red_text);
            checkText.setText("签到");
        }
    }

    @BindView(R.id.user_integral_text)
    TextView userIntegralTextView;
    @BindView(R.id.user_level_image)
    ImageView userLevelImageView;
    @BindView(R.id.user_level_exp_text)
    TextView userLevelExpTextView;
    private void showIntegral(UserIntegral userIntegral) {
        // Appending "" turns the numeric point value into text.
        userIntegralTextView.setText(userIntegral.getPoint() + "");
    }

    private void showLevel(UserLevel userLevel) {
        int iconRes = levelIconRes(userLevel.getLevel());
        // levelIconRes returns -1 for levels outside 1 to 5. In that case the icon from an earlier
        // call, or from the layout, stays.
        if (iconRes != -1) {
            userLevelImageView.setImageResource(iconRes);
        }

        // When the needed experience is zero or less, the text is not touched and keeps its
        // previous content.
        if (userLevel.getNextLevelNeedExp() > 0) {
            userLevelExpTextView.setText("升级还需" + userLevel.getNextLevelNeedExp() + "经验");
        }
    }

    private void onRefreshRequested(RefreshLayout refreshLayout) {
        loadData2();
    }

    /**
     * Also the pull-to-refresh handler. showUser ends the refresh animation when the user result
     * arrives. Nothing is requested for a logged-out session.
     */
    public void loadData2() {
        if (!UserSession2.getInstance().isLoggedIn()) {
            return;
        }

        viewModel.loadUser();

        viewModel.loadCheckRecord();
        viewModel.loadUserLevel();
        viewModel.loadUserIntegral();

        // 会员相关数据请求
        viewModel.loadMemberInfo();
        viewModel.loadPrivileges();
        viewModel.loadFinanceInfo();
        viewModel.loadUnReadOrders();
    }

    @BindView(R.id.all_commission_view)
    View commissionAllView;
    @BindView(R.id.growth_container)
    View growthContainerView;
    @BindView(R.id.check_in_container)
    View checkInContainerView;

    /**
     * The value is cached even while hidden. Both amounts go through float before formatting, and
     * both use the same withdraw_money string.
     */
    private void showFinanceInfo(FinanceInfo financeInfo) {
        this.financeInfo = financeInfo;
        if (!mIsCommissionVisible) {
            return;
        }
        mCommissionText.setText(getString(R.string.withdraw_money, MoneyUtils.formatMoney(financeInfo.getAvailableMoney().floatValue())));
        mExceptMoneyText.setText(getString(R.string.withdraw_money, MoneyUtils.formatMoney(financeInfo.getEstimateCommission().floatValue())));
    }

    /**
     * An empty list hides the banner and stops the switcher. A non-empty list is handed over
     * before rotation starts, so the switcher always rotates the latest orders.
     */
    private void showCommissionNotice(List<CommissionOrderUnRead> unReadList) {
        if (unReadList.size() == 0) {
            mNoticeContainer.setVisibility(View.GONE);
            mTextSwitcher.stopRotation();
        } else {
            mNoticeContainer.setVisibility(View.VISIBLE);
            mTextSwitcher.setUnReadList(unReadList);
            mTextSwitcher.startRotation();
        }
    }

    private void scheduleLoginCheck() {
        // The chat status is checked one second after the event on the internal handler, not at
        // once.
        getInternalHandler().postDelayed(HomeProfileFragment::checkLoginStatus, 1000);
    }

    /**
     * The method is static, so the posted method reference captures no fragment and cannot keep it
     * alive during the delay. It logs the chat client in again only when its status is not
     * LOGINED.
     */
    private static void checkLoginStatus() {
        if (ChatRepository.getInstance().getLoginStatus() != StatusCode.LOGINED) {
            ChatRepository.getInstance().loginCurrentUser();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(UserChangedEvent event) {
        scheduleLoginCheck();
    }

    /**
     * 更新User信息
     */
    private void showUser(User user) {
        // The loading state and the refresh animation end on every user result, null included. The
        // VIP hiding below also runs before the null check.
        setLoadingState(false);
        mRefreshLayout.finishRefresh(true);

        // 如果是 vip 用户，则设置一些 item 是隐藏的
        if (UserSession2.getInstance().isVipUser()) {
            // 会员的签到和成长中心都隐藏，会员下面的整块模块都隐藏
            checkInContainerView.setVisibility(View.GONE);
            growthContainerView.setVisibility(View.GONE);
            mMemberLayout.setVisibility(View.GONE);
            mCommissionView.setVisibility(View.GONE);
        }

        if (user == null) {
            return;
        } else {
            // Each non-null result is written back into UserSession2. The membership and VIP
            // checks that follow read from it.
            UserSession2.getInstance().login(user);
        }

        this.user = user;
        // Each result whose alert-agreement flag is false opens the agreement-update dialog again.
        if (!user.isAlertAgreement()) {
            UserProtocolChangeDialog.newInstance(ServerUrls.getAgreementUpdateUrl()).show(getChildFragmentManager());
        }
        mDesignText.setText(String.valueOf(user.getDesignCount()));
        mCollectText.setText(String.valueOf(user.getCollectCount()));
        mFansText.setText(String.valueOf(user.getFansCount()));
        mAttentionNumText.setText(String.valueOf(user.getFollowCount()));
        mAvatarImageView.setUser(user);
        showUserName();
        showMemberInfo();

    }

    /**
     * Reads the user field, so it may only run after showUser has set it.
     */
    private void showUserName() {
        mNameText.setText(user.getNickname());
        int imgId = R.drawable.icon_member_gray;
        if (UserSession2.getInstance().isMember()) {
            imgId = R.drawable.icon_member_light;
        }

        Drawable drawable = ContextCompat.getDrawable(getContext(), imgId);
        // 这里设置宽高->使图片大小改变， 注意，这里是图片view的大小
        if (drawable != null) {
            // setCompoundDrawables draws at the drawable's bounds rather than its intrinsic size,
            // so the badge needs explicit bounds. Here that is 64 by 24 dp.
            drawable.setBounds(0, 0, DensityUtils.dpToPx(getContext(), 64), DensityUtils.dpToPx(getContext(), 24));
        }
        mNameText.setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 4));
        // VIP users get no badge set here. Spacing and bounds are still prepared.
        if(!UserSession2.getInstance().isVipUser()) {
            mNameText.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * The observed value is ignored. Membership state is read again from UserSession2.
     */
    private void refreshMemberInfo(Object o) {
        showMemberInfo();
    }

    /**
     * Member with 31 days or fewer left: intro plus discount text from prefs and an expiry
     * warning. Member with more days: intro hidden and a plain expiry date. Non-member: intro,
     * open-button text, and an expiry line only if the membership time is not zero.
     */
    private void showMemberInfo() {
        long memberTime = UserSession2.getInstance().getMemberTime();
        if (UserSession2.getInstance().isMember()) {
            int days = DateUtils.getDaysFromToday(memberTime);
            // For example, 31 days left takes this branch, while 32 days goes to the plain expiry
            // date with the intro hidden.
            if (days <= 31) {
                adjustLayoutMargins(false);
                mMemberIntroTextView.setText(getString(R.string.home_profile_buy_member_percent));
                mMemberIntroTextView2.setText(getString(R.string.home_profile_buy_member_percent_value, PrefsUtils.getString(getContext(), "DISCOUNT_VALUE")));
                // With one day or less left, a fixed one-day string is used instead of a date.
                // With five days left, the date is shown with 4 as the day count, because of days
                // - 1.
                if (days <= 1) {
                    mExpiredTimeTextView.setText(getString(R.string.home_profile_member_expired_time_1_days));
                } else {
                    // Subtracting 1000 ms formats the moment one second before memberTime. An
                    // expiry exactly at midnight therefore prints the previous day.
                    mExpiredTimeTextView.setText(getString(R.string.home_profile_member_expired_time_30_days, DateUtils.formatDate(memberTime - 1000, DateUtils.CHINESE_DATE_FORMAT), days - 1));
                }
                // 快要过期
            } else {
                adjustLayoutMargins(true);
                mExpiredTimeTextView.setText(getString(R.string.member_center_expired_time, DateUtils.formatDate(memberTime - 1000, DateUtils.CHINESE_DATE_FORMAT)));
            }
            mExpiredTimeTextView.setVisibility(View.VISIBLE);
            mMemberOpenTextView.setText(getString(R.string.member_center_buy_add));

        } else {
            adjustLayoutMargins(false);
            mMemberIntroTextView.setText(getString(R.string.home_profile_not_member_intro));
            mMemberIntroTextView2.setText("38766元");
            // 已过期或还未开通
            mMemberOpenTextView.setText(getString(R.string.member_center_buy_first));
            // A membership time of 0 is the never-opened case. Any other value is a past expiry,
            // shown as a date.
            if (memberTime == 0) {
                mExpiredTimeTextView.setVisibility(View.GONE);
            } else {
                mExpiredTimeTextView.setVisibility(View.VISIBLE);
                mExpiredTimeTextView.setText(getString(R.string.member_center_has_expired_time, DateUtils.formatDate(memberTime - 1000, DateUtils.CHINESE_DATE_FORMAT)));
            }
        }


        // The open button and the all-commission entry show only when a matching key is in the
        // negative-index config list. An empty list hides both.
        boolean myMemberCardBuy = false;
        boolean commissionAll = false;
        for (ItemConfig config : mOtherConfigList) {
            if (TextUtils.equals(config.getKey(), "myMemberCardBuy")) {
                myMemberCardBuy = true;
            }

            if (TextUtils.equals(config.getKey(), "commissionAll")) {
                commissionAll = true;
            }
        }

        mMemberOpenTextView.setVisibility(myMemberCardBuy ? View.VISIBLE : View.GONE);
        commissionAllView.setVisibility(commissionAll? View.VISIBLE : View.GONE);
    }

    /**
     * 会员化之后，各个模块的间距变化
     */
    private void adjustLayoutMargins(boolean isExpired) {
        // A true argument hides the intro and uses margins of 22 dp and -45 dp. A false argument
        // shows the intro and uses 12 dp and -35 dp.
        mMemberIntroView.setVisibility(isExpired ? View.GONE : View.VISIBLE);

        // The casts depend on the parent layouts: the privilege container must sit in a
        // ConstraintLayout and the commission view in a LinearLayout, or a ClassCastException is
        // thrown.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mPrivilegeContainerView.getLayoutParams();
        params.topMargin = DensityUtils.dpToPxCompat(getContext(), isExpired ? 22 : 12);
        mPrivilegeContainerView.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mCommissionView.getLayoutParams();
        params2.topMargin = DensityUtils.dpToPxCompat(getContext(), isExpired ? -45 : -35);
        mCommissionView.setLayoutParams(params2);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationEvent(MiscEvent event) {
        // The session user's type is changed locally first. The user is then reloaded only when
        // onPostCreate has already created viewModel.
        UserSession2.getInstance().getUser().setType(4);
        if(viewModel!=null) {
            viewModel.loadUser();
        }
    }

    @OnClick(R.id.my_design_layout)
    public void onClickMyDesign(View view) {
        Router.navigate("/myDesign");
    }

    // 监听登录事件
    @Subscribe
    public void onBusinessLogin(PauseEvent event) {
        // Refreshes only the version label through loadData. loadData2 is not called.
        loadData();
    }

    @OnClick(R.id.my_attention_layout)
    public void onClAickAttention(View view) {
        // 关注页面
        if (user == null) {
            return;
        }
    }

    @OnClick(R.id.my_fans_layout)
    public void onClickFans(View view) {
        // 粉丝页面
        if (user == null) {
            return;
        }
    }

    /**
     * The notice banner and the all-commission view share this handler. Only the banner can be
     * blocked.
     */
    @OnClick({R.id.notice_container, R.id.all_commission_view})
    public void onClickCommission(View view) {

        // Blocked only when a commissionNotice entry has disable equal to 1. A missing entry
        // leaves navigation allowed.
        boolean myCommissionMoney = true;
        for (ItemConfig config : mOtherConfigList) {
            if (TextUtils.equals("commissionNotice", config.getKey()) && config.getDisable() == 1) {
                myCommissionMoney = false;
            }
        }

        // 点击的是提现通知，同时 消息通知关闭了，不要去，其他的都可以跳转
        if (view.getId() == R.id.notice_container && !myCommissionMoney) {
            return;
        }
        startActivity(new Intent(getActivity(), CommissionManagerActivity.class));
    }
    /**
     * The name, the open button and the intro share this handler. Each of the first two and the
     * intro has its own disable flag, while the open button is never blocked here.
     */
    @OnClick({R.id.name_text_view, R.id.member_open_view, R.id.tv_member_intro})
    public void onClickMember(View view) {
        boolean myMemberTag = true;
        boolean myMemberCardDesc = true;

        for (ItemConfig config : mOtherConfigList) {
            String key = config.getKey();
            // Any other key, myMemberCardDesc included, ends at the default break, so only the two
            // named keys change a flag.
            switch (key) {
                case "myMemberTag":
                    if (config.getDisable() == 1) {
                        myMemberTag = false;
                    }
                    break;
                case "myMemberCardDesc":
                    if (config.getDisable() == 1) {
                        myMemberCardDesc = false;
                    }
                default:
                    break;
            }
        }

        if (view.getId() == R.id.name_text_view && !myMemberTag) {
            return;
        }

        if (view.getId() == R.id.tv_member_intro && !myMemberCardDesc) {
            return;
        }

        // The tags are set before the tracker call that receives the view, and the same action and
        // position are used for all three sources.
        view.setTag(R.id.tag_action, "myMember");
        view.setTag(R.id.tag_position, "memberBuy");

        if (view.getId() == R.id.name_text_view) {
            MemberTracker.memberIcon(view);
        } else {
            MemberTracker.memberCard(view);
        }


        // The token request runs on the io scheduler and the result is handled on the main thread,
        // because it starts an activity.
        ServiceProvider.getSecondaryClient().create(LoginApi.class).getSsoToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            // The token is put into the URL as it is, while the buy-member
                            // redirect URL is UTF-8 encoded. Java always supports UTF-8, so the
                            // catch branch is not reached in practice.
                            String url = ServerUrls.getSyncWebTokenUrl() + "?token=" + o + "&redir="
                                    + URLEncoder.encode(ServerUrls.getBuyMemberUrl(), "UTF-8");
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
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

    @LoginRequired
    private void onToCertification() {
       fetchAuthenticationCode();
    }

    /**
     * Loading is shown before the request, and onFinish dismisses it whether the request succeeds
     * or fails.
     */
    private void fetchAuthenticationCode() {
        showLoading();
        manageRxCall(ServiceProvider.getDefaultClient().create(UserApi.class)
                .getAuthenticationCode(), new ErrorHandlingObserver<Object>() {
            @Override
            public void onSuccess(Object json) {
                // The result is expected to be a Gson JsonObject with a string "code" field. That
                // code is passed on to build the guide URL.
                JsonObject jsonObject = (JsonObject) json;
                handleCode(jsonObject);
            }

            public void handleCode(JsonObject jsonObject) {
                String code = jsonObject.get("code").getAsString();
                openWebGuide(code);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * Reads the user from UserSession2 rather than from the field, and stops when no session user
     * is present.
     */
    private void openWebGuide(String code) {
        User user = UserSession2.getInstance().getUser();
        if(user == null) {
            return;
        }

        // The id and code are appended without encoding, along with fixed source and platform
        // parameters.
        String webUrl = ServerUrls.getAuthenticationUrl()
                + "guide/?id=" + user.getId() + "&c=" + code + "&source=ItemDetail&platform=Android";
        Intent i = new Intent(getContext(), AuthenticationWebViewActivity.class);
        i.putExtra("url", webUrl);
        startActivity(i);
    }

    @OnClick(R.id.my_settings_layout)
    public void onClickSettings(View view) {
        // 跳转到设置页面
        if (user == null) {
            return;
        }
        // Like the public page and message handlers below, this requires showUser to have set the
        // user field.
        startActivity(new Intent(getContext(), SettingsActivity.class));
    }

    @OnClick(R.id.home_profile_detail)
    public void onClickUserPublicPage() {
        // 跳转到 个人主页
        if (user == null) {
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("userId", user.getId());
        Router.navigate("/profile", args);
    }

    @OnClick(R.id.my_message_layout)
    public void onClickMyMessage(View view) {
        // 跳转到消息列表
        AnalyticsTracker.trackMyMessage(view);
        // The tap is tracked before the null check, so it is counted even when no user is loaded.
        if (user == null) {
            return;
        }
        Intent intent = new Intent(getContext(), MessageHomeActivity.class);
        intent.putExtra("USER_ID", user.getId());
        startActivity(intent);
    }

    @OnClick(R.id.my_collect_layout)
    public void onClickMyCollect(View view) {
        // 跳转到 我的采集
        startActivity(new Intent(getActivity(), MyCollectActivity.class));
    }

    // 设置佣金显示或者隐藏
    @OnClick(R.id.open_commission_layout)
    public void onSetCommissionMoneyVisibility() {
        // Each tap flips the flag. When the amounts are hidden, both are replaced by the masked
        // string and the closed-eye icon is set.
        mIsCommissionVisible = !mIsCommissionVisible;
        if (!mIsCommissionVisible) {
            // 隐藏金额
            mCommissionEyeView.setBackgroundResource(R.drawable.icon_home_profile_eye_close);
            mCommissionText.setText(getString(R.string.withdraw_money_close));
            mExceptMoneyText.setText(getString(R.string.withdraw_money_close));
        } else {
            // 显示结果
            mCommissionEyeView.setBackgroundResource(R.drawable.icon_home_profile_eye_open);
            // Without a cached result, the masked text stays until the next showFinanceInfo call.
            if (financeInfo != null) {
                showFinanceInfo(financeInfo);
            }
        }
    }

    /**
     * Both containers go to the same growth center route. Only the tracking event differs.
     */
    @OnClick({R.id.check_in_container, R.id.level_container})
    public void clickGrowCenter(View view) {
        if (view.getId() == R.id.level_container) {
            AnalyticsTracker.trackLevelClick(view);
        } else {
            AnalyticsTracker.trackIntegralClick(view);
        }
        // Tracking runs first, so the event is recorded even when the fragment is detached and no
        // navigation follows.
        if (getContext() == null) {
            return;
        }
        Router.navigate("/growUpCenter");
    }

    @OnClick(R.id.integral_container)
    public void clickIntegral() {
        if (getContext() == null) {
            return;
        }
        Router.navigate("/userPoint");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCountChange(MessageCountEvent event) {
        if (event == null) {
            return;
        }

        // Only events of type -1 touch the dot. All other types are ignored.
        if (event.getType() == -1) {
            if (event.getCount() == 0) {
                // INVISIBLE rather than GONE keeps the dot's space, so the layout does not shift
                // when it comes back.
                mGreenDotView.setVisibility(View.INVISIBLE);
            } else {
                mGreenDotView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The switcher may still be rotating from showCommissionNotice. It is stopped here, and
        // the null check covers a view that was never bound.
        if(mTextSwitcher!=null) {
            mTextSwitcher.stopRotation();
        }
    }

    private void showPrivileges(List<MemberPrivilege> privilege) {
        // Both the layout manager and the adapter are built only once. After that, every call
        // replaces just the adapter data.
        if(mPrivilegeAdapter==null) {
            mPrivilegeListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {

                @Override
                public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                    LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {

                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            // The scroll costs 100 / densityDpi milliseconds per pixel, which is
                            // four times slower than the library default of 25. At 400 dpi that is
                            // 0.25 ms per pixel.
                            return 100f / displayMetrics.densityDpi;
                        }

                    };
                    scroller.setTargetPosition(position);
                    startSmoothScroll(scroller);
                }

            });

            mPrivilegeAdapter = new PrivilegeCardAdapter(R.layout.home_profile_card_item);
            mPrivilegeListView.setAdapter(mPrivilegeAdapter);
        }

        mPrivilegeAdapter.setNewData(privilege);
        // With more than four cards only the down arrow is shown. The up arrow keeps its current
        // state until onDownBrow shows it.
        if(privilege.size()>4) {
            mDownBrowImageView.setVisibility(View.VISIBLE);
        } else {
            mUpBrowImageView.setVisibility(View.INVISIBLE);
            mDownBrowImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With 10 cards, after two down taps the offsets are 9 and 6. Since (9 + 1) % 4 is 2, they
     * drop by 10 % 4 = 2 to 7 and 4. Since (7 + 1) % 4 is 0, the next tap drops them by 4 to 3 and
     * 0.
     */
    @OnClick(R.id.up_brow)
    public void onUpBrow() {
        if(((currentOffset + 1) % 4) == 0) {
            currentOffset -= 4;
            browOffset -= 4;
        } else {
            currentOffset -= (mPrivilegeAdapter.getData().size() % 4);
            browOffset -= (mPrivilegeAdapter.getData().size() % 4);
        }

        // The scroll targets the window's first card, so moving up brings that edge into view. The
        // up arrow is hidden again at position 0.
        mPrivilegeListView.smoothScrollToPosition(browOffset);
        if(browOffset == 0 ) {
            mUpBrowImageView.setVisibility(View.INVISIBLE);
        } else {
            mUpBrowImageView.setVisibility(View.VISIBLE);
        }
        mDownBrowImageView.setVisibility(View.VISIBLE);
    }

    /**
     * With 10 cards: 3 + 4 < 10 moves the offsets to 7 and 4. Then 7 + 4 is not below 10, so they
     * move by 10 % 4 = 2 to 9 and 6, where 9 is the last index and the down arrow hides.
     */
    @OnClick(R.id.down_brow)
    public void onDownBrow(){

        if(currentOffset + 4 < mPrivilegeAdapter.getData().size()) {
            currentOffset += 4;
            browOffset += 4;
        } else {
            currentOffset += (mPrivilegeAdapter.getData().size() % 4);
            browOffset += (mPrivilegeAdapter.getData().size() % 4);
        }
        // The scroll targets the window's last card, so moving down brings that edge into view.
        mPrivilegeListView.smoothScrollToPosition(currentOffset);

        if(currentOffset == mPrivilegeAdapter.getData().size() - 1) {
            mDownBrowImageView.setVisibility(View.INVISIBLE);
        } else {
            mDownBrowImageView.setVisibility(View.VISIBLE);
        }
        mUpBrowImageView.setVisibility(View.VISIBLE);
    }

    /**
     * 点击事件
     * @param adapter
     * @param view
     * @param position
     */
    private void onOperateItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from mOperateAdapter rather than the adapter argument, and an empty
        // result returns early.
        ItemConfig config = (ItemConfig) mOperateAdapter.getItem(position);
        if(config == null) {
            return;
        }
        // 对于自定义的选项，则特殊处理
        if(TextUtils.isEmpty(config.getUrl())) {
            // Entries without a URL are built-in actions chosen by key. Unknown keys do nothing.
            switch (config.getKey()){
                case "myCustomerService":
                    // 点击会员专属客服
                    if(user==null) {
                        return;
                    }
                    CustomerServiceLauncher.openCustomerService(getActivity());
                    break;
                case "myPc":
                    // 下载电脑端，打开一个弹窗
                    showConfirmDialog(true,"电脑端搜索：\n" +
                            "示例品牌(认准“官网”标识)\n" +
                            "官方域名：brand.example","","确定", "",
                            null,null);
                    break;
                case "myTelbenexXuanpin":
                    // The request goes through the wxapi instance created in initView, with the
                    // release mini-program type.
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    //下面为小程序id
                    req.userName = "YOUR_MINI_PROGRAM_ID";
                    //具体值请查看微信开放文档----小程序版本
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    //下面为调用微信接口，启动小程序（需要wxapi）
                    wxapi.sendReq(req);
                    break;
                default:
                    break;
            }
        } else {
            if (getContext() == null) {
                return;
            }
            // Entries with a URL go through UrlRouter. Three keys first get a server-provided
            // suffix appended to the configured URL, and the others are opened as they are.
            String url = config.getUrl();
            switch (config.getKey()) {
                case "myTransLink":
                    // 跳转淘赚链接，这里需要做处理
                    url = url + ServerUrls.getTaoZhuanLianUrl();
                    AnalyticsTracker.trackTransLink(view);
                    break;
                case "myInvite":
                    // 跳转邀请，这里要做处理
                    url = url + ServerUrls.getMemberInvitationUrl();
                    AnalyticsTracker.trackInvite(view);
                    break;
                case "myEarnMoney":
                    //跳转到全包赚钱的二级页面
                    url = url + ServerUrls.getArticleUrl() + "223";
                    break;
                default:
                    break;
            }
            UrlRouter.openUri(getContext(), Uri.parse(url));
        }
    }

    /**
     * Levels 1 to 5 map to their icons. Any other value returns -1, which showLevel treats as
     * having no icon.
     */
    private int levelIconRes(int level) {
        switch (level) {
            case 1:
                return R.drawable.icon_level_m1;
            case 2:
                return R.drawable.icon_level_m2;
            case 3:
                return R.drawable.icon_level_m3;
            case 4:
                return R.drawable.icon_level_m4;
            case 5:
                return R.drawable.icon_level_m5;
            default:
                return -1;
        }
    }

    /**
     * Both names are passed to KeywordTracker.trackMobileShow in onViewCreated.
     */
    @Override
    protected String getModuleName() {
        return "settings";
    }

    @Override
    protected String getRouterName() {
        return "settings";
    }
}
