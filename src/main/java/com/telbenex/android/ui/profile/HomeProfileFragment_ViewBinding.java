/*
 * Connects HomeProfileFragment to its inflated view tree. The constructor looks up each required
 * id in the source view, stores the result in the fragment's fields, and attaches debouncing click
 * listeners that call the fragment's handler methods. Every view that gets a listener is also kept
 * in one of eighteen private view fields, so unbind can later detach those listeners and drop the
 * references. unbind may run only once, and it leaves every fragment field that the constructor
 * assigned set to null. A missing id or a view of the wrong class makes the constructor throw
 * instead of leaving a field unset.
 */
package com.telbenex.android.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.widget.NoScrollRecyclerView;
import com.telbenex.android.common.ui.widget.AvatarItem;
import com.telbenex.android.ui.widget.CommissionNoticeTextSwitcher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeProfileFragment_ViewBinding implements Unbinder {

    /**
     * Holds the fragment from construction until unbind; unbind reads its null value to detect a
     * second call.
     */
    private HomeProfileFragment target;

    /**
     * Each view-prefixed field keeps a view that received a click listener, solely so unbind can
     * reach it again to clear that listener; nothing else in this class reads these fields.
     */
    private View viewNameText;

    private View viewMemberOpen;

    private View viewMemberIntro;

    private View viewNoticeContainer;

    private View viewOpenCommission;

    private View viewHomeProfileDetail;

    private View viewMyFans;

    private View viewMyAttention;

    private View viewMyDesign;

    private View viewIntegralContainer;

    private View viewUpBrow;

    private View viewDownBrow;

    private View viewCheckInContainer;

    private View viewAllCommission;

    private View viewLevelContainer;

    private View viewMySettings;

    private View viewMyMessage;

    private View viewMyCollect;

    /**
     * The lookups run in a fixed order against the source root. The first missing or mistyped id
     * aborts construction with an exception that names the field, and fields assigned before it
     * stay assigned.
     */
    public HomeProfileFragment_ViewBinding(final HomeProfileFragment target, View source) {
        this.target = target;

        View view;
        target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarImageView'", AvatarItem.class);
        // A view that is both a fragment field and a click target is fetched once with
        // findRequiredView and then cast with castView for the typed field, so the listener goes
        // on the same instance the fragment holds.
        view = Utils.findRequiredView(source, R.id.name_text_view, "field 'mNameText' and method 'onClickMember'");
        target.mNameText = Utils.castView(view, R.id.name_text_view, "field 'mNameText'", TextView.class);
        viewNameText = view;
        // The anonymous listener captures target, so this view keeps a reference to the fragment
        // until unbind clears the listener. The debouncing base class makes a rapid double tap
        // invoke the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMember(v);
            }
        });
        target.mAttentionNumText = Utils.findRequiredViewAsType(source, R.id.attention_num_text_view, "field 'mAttentionNumText'", TextView.class);
        target.mFansText = Utils.findRequiredViewAsType(source, R.id.fans_num_text_view, "field 'mFansText'", TextView.class);
        target.mDesignText = Utils.findRequiredViewAsType(source, R.id.design_num_text_view, "field 'mDesignText'", TextView.class);
        target.mCollectText = Utils.findRequiredViewAsType(source, R.id.collect_num_text_view, "field 'mCollectText'", TextView.class);
        target.mCommissionText = Utils.findRequiredViewAsType(source, R.id.commission_text_view, "field 'mCommissionText'", TextView.class);
        target.mExceptMoneyText = Utils.findRequiredViewAsType(source, R.id.total_commission_text_view, "field 'mExceptMoneyText'", TextView.class);
        target.mCommissionView = Utils.findRequiredView(source, R.id.my_commission_layout, "field 'mCommissionView'");
        target.mCommissionEyeView = Utils.findRequiredViewAsType(source, R.id.commission_eye_view, "field 'mCommissionEyeView'", ImageView.class);
        target.mAppVersionText = Utils.findRequiredViewAsType(source, R.id.app_version_text, "field 'mAppVersionText'", TextView.class);
        target.mGreenDotView = Utils.findRequiredView(source, R.id.tv_green_dot, "field 'mGreenDotView'");
        // The name text, this member-open view and the member intro view below all route to the
        // same onClickMember handler, and each passes the clicked view along.
        view = Utils.findRequiredView(source, R.id.member_open_view, "field 'mMemberOpenTextView' and method 'onClickMember'");
        target.mMemberOpenTextView = Utils.castView(view, R.id.member_open_view, "field 'mMemberOpenTextView'", TextView.class);
        viewMemberOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMember(v);
            }
        });
        target.mExpiredTimeTextView = Utils.findRequiredViewAsType(source, R.id.member_expired_time_text, "field 'mExpiredTimeTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_member_intro, "field 'mMemberIntroTextView' and method 'onClickMember'");
        target.mMemberIntroTextView = Utils.castView(view, R.id.tv_member_intro, "field 'mMemberIntroTextView'", TextView.class);
        viewMemberIntro = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMember(v);
            }
        });
        target.mMemberIntroView = Utils.findRequiredView(source, R.id.tv_member_intro_container, "field 'mMemberIntroView'");
        target.mMemberIntroTextView2 = Utils.findRequiredViewAsType(source, R.id.tv_member_intro_2, "field 'mMemberIntroTextView2'", TextView.class);
        target.mPrivilegeContainerView = Utils.findRequiredView(source, R.id.privilege_container, "field 'mPrivilegeContainerView'");
        target.mHomeProfileView = Utils.findRequiredView(source, R.id.home_profile_layout, "field 'mHomeProfileView'");
        target.mTextSwitcher = Utils.findRequiredViewAsType(source, R.id.text_switcher, "field 'mTextSwitcher'", CommissionNoticeTextSwitcher.class);
        // The notice container is a plain View field, so the found view is assigned without a
        // cast. Its handler, onClickCommission, is shared with the all-commission view bound
        // further down.
        view = Utils.findRequiredView(source, R.id.notice_container, "field 'mNoticeContainer' and method 'onClickCommission'");
        target.mNoticeContainer = view;
        viewNoticeContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCommission(v);
            }
        });
        target.mMemberLayout = Utils.findRequiredView(source, R.id.my_member_layout, "field 'mMemberLayout'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mPrivilegeListView = Utils.findRequiredViewAsType(source, R.id.privilege_list_view, "field 'mPrivilegeListView'", NoScrollRecyclerView.class);
        // onUpBrow and onDownBrow take no arguments, so these two listeners discard the clicked
        // view.
        view = Utils.findRequiredView(source, R.id.up_brow, "field 'mUpBrowImageView' and method 'onUpBrow'");
        target.mUpBrowImageView = Utils.castView(view, R.id.up_brow, "field 'mUpBrowImageView'", ImageView.class);
        viewUpBrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpBrow();
            }
        });
        view = Utils.findRequiredView(source, R.id.down_brow, "field 'mDownBrowImageView' and method 'onDownBrow'");
        target.mDownBrowImageView = Utils.castView(view, R.id.down_brow, "field 'mDownBrowImageView'", ImageView.class);
        viewDownBrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDownBrow();
            }
        });
        target.mOperateList = Utils.findRequiredViewAsType(source, R.id.operate_list, "field 'mOperateList'", WrapperRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.all_commission_view, "field 'commissionAllView' and method 'onClickCommission'");
        target.commissionAllView = view;
        viewAllCommission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCommission(v);
            }
        });
        target.userLevelImageView = Utils.findRequiredViewAsType(source, R.id.user_level_image, "field 'userLevelImageView'", ImageView.class);
        target.userLevelExpTextView = Utils.findRequiredViewAsType(source, R.id.user_level_exp_text, "field 'userLevelExpTextView'", TextView.class);
        target.userIntegralTextView = Utils.findRequiredViewAsType(source, R.id.user_integral_text, "field 'userIntegralTextView'", TextView.class);
        target.checkBg = Utils.findRequiredView(source, R.id.check_bg, "field 'checkBg'");
        target.checkText = Utils.findRequiredViewAsType(source, R.id.check_text, "field 'checkText'", TextView.class);
        // The check-in container calls clickGrowCenter, the same handler the level container gets
        // near the end of the constructor.
        view = Utils.findRequiredView(source, R.id.check_in_container, "field 'checkInContainerView' and method 'clickGrowCenter'");
        target.checkInContainerView = view;
        viewCheckInContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickGrowCenter(v);
            }
        });
        target.growthContainerView = Utils.findRequiredView(source, R.id.growth_container, "field 'growthContainerView'");
        // From here on the views are click targets only: no fragment field is assigned, and the
        // view-prefixed field is the only reference this binding keeps.
        view = Utils.findRequiredView(source, R.id.my_design_layout, "method 'onClickMyDesign'");
        viewMyDesign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMyDesign(v);
            }
        });
        // The quoted string only describes the binding for error messages. The call itself goes to
        // onClAickAttention exactly as that method is declared on the fragment.
        view = Utils.findRequiredView(source, R.id.my_attention_layout, "method 'onClAickAttention'");
        viewMyAttention = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClAickAttention(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_fans_layout, "method 'onClickFans'");
        viewMyFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFans(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_settings_layout, "method 'onClickSettings'");
        viewMySettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSettings(v);
            }
        });
        // onClickUserPublicPage, the commission visibility toggle and clickIntegral are all called
        // without the clicked view.
        view = Utils.findRequiredView(source, R.id.home_profile_detail, "method 'onClickUserPublicPage'");
        viewHomeProfileDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUserPublicPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_message_layout, "method 'onClickMyMessage'");
        viewMyMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMyMessage(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_collect_layout, "method 'onClickMyCollect'");
        viewMyCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMyCollect(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.open_commission_layout, "method 'onSetCommissionMoneyVisibility'");
        viewOpenCommission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetCommissionMoneyVisibility();
            }
        });
        view = Utils.findRequiredView(source, R.id.level_container, "method 'clickGrowCenter'");
        viewLevelContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickGrowCenter(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.integral_container, "method 'clickIntegral'");
        viewIntegralContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickIntegral();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be cleared before the fields are nulled. A second call
        // finds target already null and throws IllegalStateException.
        HomeProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fragment's view fields stops the fragment from referencing the old view
        // tree. Any fragment code that runs after unbind sees null in these fields.
        target.mAvatarImageView = null;
        target.mNameText = null;
        target.mAttentionNumText = null;
        target.mFansText = null;
        target.mDesignText = null;
        target.mCollectText = null;
        target.mCommissionText = null;
        target.mExceptMoneyText = null;
        target.mCommissionView = null;
        target.mCommissionEyeView = null;
        target.mAppVersionText = null;
        target.mGreenDotView = null;
        target.mMemberOpenTextView = null;
        target.mExpiredTimeTextView = null;
        target.mMemberIntroTextView = null;
        target.mMemberIntroView = null;
        target.mMemberIntroTextView2 = null;
        target.mPrivilegeContainerView = null;
        target.mHomeProfileView = null;
        target.mTextSwitcher = null;
        target.mNoticeContainer = null;
        target.mMemberLayout = null;
        target.mRefreshLayout = null;
        target.mPrivilegeListView = null;
        target.mUpBrowImageView = null;
        target.mDownBrowImageView = null;
        target.mOperateList = null;
        target.commissionAllView = null;
        target.userLevelImageView = null;
        target.userLevelExpTextView = null;
        target.userIntegralTextView = null;
        target.checkBg = null;
        target.checkText = null;
        target.checkInContainerView = null;
        target.growthContainerView = null;

        // Clearing each listener removes the reference from the view to the fragment that the
        // captured target creates. The view fields are all set whenever construction completed,
        // and construction completing is the only way this object exists.
        viewNameText.setOnClickListener(null);
        viewNameText = null;
        viewMemberOpen.setOnClickListener(null);
        viewMemberOpen = null;
        viewMemberIntro.setOnClickListener(null);
        viewMemberIntro = null;
        viewNoticeContainer.setOnClickListener(null);
        viewNoticeContainer = null;
        viewUpBrow.setOnClickListener(null);
        viewUpBrow = null;
        viewDownBrow.setOnClickListener(null);
        viewDownBrow = null;
        viewAllCommission.setOnClickListener(null);
        viewAllCommission = null;
        viewCheckInContainer.setOnClickListener(null);
        viewCheckInContainer = null;
        viewMyDesign.setOnClickListener(null);
        viewMyDesign = null;
        viewMyAttention.setOnClickListener(null);
        viewMyAttention = null;
        viewMyFans.setOnClickListener(null);
        viewMyFans = null;
        viewMySettings.setOnClickListener(null);
        viewMySettings = null;
        viewHomeProfileDetail.setOnClickListener(null);
        viewHomeProfileDetail = null;
        viewMyMessage.setOnClickListener(null);
        viewMyMessage = null;
        viewMyCollect.setOnClickListener(null);
        viewMyCollect = null;
        viewOpenCommission.setOnClickListener(null);
        viewOpenCommission = null;
        viewLevelContainer.setOnClickListener(null);
        viewLevelContainer = null;
        viewIntegralContainer.setOnClickListener(null);
        viewIntegralContainer = null;
    }
}
