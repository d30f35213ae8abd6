/*
 * Shows another user's public profile: header, follow state, membership and level badges, and for
 * supplier accounts a contact button and a list of tappable brand names. onCreate binds the views,
 * builds two tab fragments and links the avatar to a full-screen zoomable image. providerViewModel
 * observes the loaded user; bindUser fills the header and, for type 3, asks for supplier data,
 * which bindSupplier later applies. Two click handlers first check for login. Follow changes come
 * from EventBus events, the relationship view model and the confirmation dialog, and all of them
 * end in updateFollowStatus.
 */
package com.telbenex.android.ui.userpage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.transition.GestureTransitions;
import com.alexvasilkov.gestures.transition.ViewsTransitionAnimator;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.aspect.AspectHolder;
import com.telbenex.android.base.ui.BaseFragment;
import com.telbenex.android.base.util.DateUtils;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.user.SupplierUser;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.util.BrandTracker;
import com.telbenex.android.common.track.util.MemberTracker;
import com.telbenex.android.common.track.util.TrackHelper;
import com.telbenex.android.common.ui.widget.AvatarItem;
import com.telbenex.android.common.util.ColorUtils;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.FollowStatusEvent;
import com.telbenex.android.event.ReloadEvent;
import com.telbenex.android.helper.BlurTransformation;
import com.telbenex.android.helper.StatusMapper;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.collection.BrandPublicActivity;
import com.telbenex.android.ui.message.ChatMessageActivity;
import com.telbenex.android.ui.profile.viewmodel.ProfileViewModel;
import com.telbenex.android.ui.profile.viewmodel.RelationshipViewModel;
import com.telbenex.android.ui.shop.ShopListActivity;
import com.telbenex.android.ui.userpage.widget.UserPublicTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through the router path "/user/", which injects userId and initialTab. The class also
 * listens to app bar scrolling so it can switch the status bar style.
 */
@Route(path = "/user/")
public class UserPublicActivity extends BaseShareActivity implements AppBarLayout.OnOffsetChangedListener {

  /*查看店铺*/
  @BindView(R.id.user_public_look_shop)
  TextView mLookShopTv;

  @BindView(R.id.user_public_call_icon)
  View mCallIconView;

  /*关注人数*/
  @BindView(R.id.user_public_attention_had)
  TextView mAttentionNumText;

  /*粉丝人数*/
  @BindView(R.id.user_public_fans_num)
  TextView mFansNumText;

  @BindView(R.id.user_public_user_text)
  AvatarItem mAvatarItem;

  /*顶部背景图*/
  @BindView(R.id.user_public_top_icon)
  AppCompatImageView mBlurImage;

  /*标题栏*/
  @BindView(R.id.user_public_normal_title_view)
  UserPublicTitleBar mUserTitleBar;

  @BindView(R.id.user_public_bar_lay)
  AppBarLayout mAppBar;

  @BindView(R.id.user_public_top_view_pager)
  ViewPager mViewPager;

  @BindView(R.id.user_public_smart_tab)
  SmartTabLayout mTabLayout;

  @BindView(R.id.user_public_desc_text)
  TextView mDescText;

  @BindView(R.id.user_public_header_attention)
  TextView mAttentionBtn;

  @BindView(R.id.user_public_has_attention)
  TextView mAttentionText;

  @BindView(R.id.user_public_name_text)
  TextView mNameText;

  @BindView(R.id.user_public_identity_text)
  TextView mIdentityText;

  @BindView(R.id.supplier_info_container)
  LinearLayout mSupplierLayout;

  @BindView(R.id.user_public_background_hint_name_text)
  TextView mBackgroundHintNameText;

  @BindView(R.id.user_public_call_text_view)
  TextView mCallTv;

  @BindView(R.id.iv_member)
  ImageView mCertificationImageView;

  @BindView(R.id.fl_full_background)
  View mFullBackground;

  @BindView(R.id.fiv_recommend)
  GestureImageView mFullImage;

  @BindView(R.id.expired_time_container)
  View mExpiredTimeContainerView;

  @BindView(R.id.expired_time_tv)
  TextView mExpiredTimeTextView;

  @BindView(R.id.user_info_container)
  View userInfoContainerView;

  @BindView(R.id.iv_user_level)
  ImageView userLevelImage;

  /**
   * Records whether light status-bar mode is on, so onOffsetChanged switches it only when the
   * state really changes.
   */
  private boolean statusBarLight = false;

  private String[] tabTitles;
  private UserPublicPagerAdapter pagerAdapter;
  /**
   * Holds the design fragment and then the item fragment, in the same order as tabTitles and
   * tabCounts.
   */
  private List<BaseFragment> fragments = new ArrayList<>();
  /**
   * Has exactly two slots, design count at index 0 and item count at index 1. initFragments adds
   * them before bindUser overwrites them with set().
   */
  private List<Integer> tabCounts = new ArrayList<>();
  private User user;
  private ProfileViewModel userViewModel;
  private RelationshipViewModel relationshipViewModel;
  @Autowired(name = "userId")
  String userId;
  /**
   * Index of the tab to open first. setupViewPager applies it after styling the first tab.
   */
  @Autowired(name = "index")
  int initialTab;
  private SupplierUser supplierUser;

  /**
   * Kept index-aligned with brandIds: position i in both lists is the same brand, and
   * openBrandPage depends on that.
   */
  private List<String> brandNames = new ArrayList<>();
  private List<String> brandIds = new ArrayList<>();
  private static JoinPoint.StaticPart onClickSendMessageJoinPoint;

  private static JoinPoint.StaticPart onClickExpiredTimeJoinPoint;

  static {
    initJoinPoints();
  }

  private static void initJoinPoints() {
    // Each signature names the method and its parameter types. That is enough for
    // MethodSignature.getMethod() to find the declared method, and so its annotations, at click
    // time.
    Factory factory = new Factory("UserPublicActivity.java", UserPublicActivity.class);
    onClickSendMessageJoinPoint =
        factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickSendMessage", "com.telbenex.android.ui.userpage.UserPublicActivity", "", "", "", "void"), 678);
    onClickExpiredTimeJoinPoint =
            factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickExpiredTime", "com.telbenex.android.ui.userpage.UserPublicActivity", "android.view.View", "view", "", "void"), 754);
  }

  private String coreBrandText;

  private ViewsTransitionAnimator<?> fullImageController;

  @Override
  protected String getModuleName() {
    return "detail";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_public_page_activity);
    ButterKnife.bind(this);
    initFragments();
    // Links the small avatar to the full-screen GestureImageView, so the image can animate out of
    // the avatar and back into it.
    fullImageController = GestureTransitions.from(mAvatarItem).into(mFullImage);
  }

  @OnClick({R.id.certification_img_view, R.id.expired_time_container})
  @LoginRequired
  public void onClickExpiredTime(View view) {
    // The join point carries the clicked view, and the static helper reads the @LoginRequired
    // check from the join point's method signature.
    JoinPoint joinPoint = Factory.makeJP(onClickExpiredTimeJoinPoint, this, this, view);
    weaveExpiredTimeClick(this, view, joinPoint, AspectHolder.getInstance(), (ProceedingJoinPoint) joinPoint);
  }

  @OnClick(R.id.btn_send_message)
  @LoginRequired
  public void onClickSendMessage() {
    JoinPoint joinPoint = Factory.makeJP(onClickSendMessageJoinPoint, this, this);
    weaveSendMessageClick(this, joinPoint, AspectHolder.getInstance(), (ProceedingJoinPoint) joinPoint);
  }

  // Runs the expired-time click only for a logged-in user, otherwise asks for login
  private static final Object weaveExpiredTimeClick(UserPublicActivity userPublicActivity, View view, JoinPoint joinPoint,
      AspectHolder aspectHolder, ProceedingJoinPoint proceedingJoinPoint) {
    // The login gate applies only when the method carries @LoginRequired. Without it, nothing runs
    // and the method returns null.
    if (((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
        .getAnnotation(LoginRequired.class) != null) {
      if (UserSession2.getInstance().isLoggedIn()) {
        fetchTokenAndOpenWeb(userPublicActivity, view, proceedingJoinPoint);
        return null;
      }
      // The user is not logged in, so the action is skipped and the app's login guide is shown
      // instead.
      TelbenexApp.getInstance().showLoginGuide();
    }
    return null;
  }

  // Runs the send-message click only for a logged-in user, otherwise asks for login
  private static final Object weaveSendMessageClick(UserPublicActivity userPublicActivity, JoinPoint joinPoint,
      AspectHolder aspectHolder, ProceedingJoinPoint proceedingJoinPoint) {
    if (((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
        .getAnnotation(LoginRequired.class) != null) {
      if (UserSession2.getInstance().isLoggedIn()) {
        sendMessageAction(userPublicActivity, proceedingJoinPoint);
        return null;
      }
      TelbenexApp.getInstance().showLoginGuide();
    }
    return null;
  }

  @Override
  protected String getRouterName() {
    // A userType extra of 3 reports the page as "supplier". Any other value, or no extra at all
    // (which reads as 0), reports "user".
    return getIntent().getIntExtra("userType", 0) == 3 ? "supplier" : "user";
  }

  @Override
  protected TrackParam getTrackInfo() {
    return TrackParam.of("", userId);
  }

  @Override
  protected void providerViewModel() {
    super.providerViewModel();
    userViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
    // Every emission of the user LiveData re-runs bindUser. The supplier LiveData only fills after
    // bindUser calls loadSupplierUser.
    userViewModel.getOtherUser(userId).observe(this, this::bindUser);
    userViewModel.getSupplierUser().observe(this, this::bindSupplier);
    relationshipViewModel = new ViewModelProvider(this).get(RelationshipViewModel.class);
  }

  private void bindSupplier(SupplierUser suppliers) {
    supplierUser = suppliers;
    // Reads this.user, which is safe here because supplier data is only requested from bindUser
    // after the user field is set.
    mUserTitleBar.applyState(user.getType(), suppliers.getContactShow() == 1);
    // The call controls appear only when the user is a supplier (type 3) and contactShow equals 1.
    // Any other contactShow value hides them.
    int show = user.getType() == 3 && suppliers.getContactShow() == 1 ? View.VISIBLE : View.GONE;

    mCallTv.setVisibility(show);
    mCallIconView.setVisibility(show);
    //bind 品和牌信息
    brandIds.clear();
    brandNames.clear();
    if (!ListUtils.isEmpty(suppliers.getBrands())) {
      for (BrandContainer brandContainer : suppliers.getBrands()) {
        String name = brandContainer.getZhName();
        // Uses the Chinese name and falls back to the English name when the Chinese one is empty.
        if (TextUtils.isEmpty(name)) {
          name = brandContainer.getEnName();
        }
        brandIds.add(brandContainer.getId());
        brandNames.add(name);
      }
      // Only called when there is at least one brand. With no brands the description text stays as
      // bindUser left it.
      buildCoreBrandText();
    }

    String identity = suppliers.getAuthOccupationName();
    if (TextUtils.isEmpty(identity)) {
      // Falls back to a generic supplier label when the server sends no occupation name.
      identity = getString(R.string.auth_supplier);
    }
    mIdentityText.setText(identity);
  }

  private void setupViewPager() {
    // Builds a new adapter on every call. This happens once from initFragments and again from
    // bindUser, when the tab counts are known.
    pagerAdapter = new UserPublicPagerAdapter(getSupportFragmentManager(), fragments, tabTitles, tabCounts);
    mViewPager.setAdapter(pagerAdapter);
    mTabLayout.setViewPager(mViewPager);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        updateTabStyles(i);
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
    // Bolds the first tab. If initialTab points to another page, setCurrentItem then fires
    // onPageSelected, which moves the bold style to that tab.
    updateTabStyles(0);
    mViewPager.setCurrentItem(initialTab);
  }

  private void updateTabStyles(int position) {
    // Resets every tab to normal weight before bolding the selected one, so exactly one tab is
    // bold. Each tab view must contain a TextView with id tv.
    for (int i = 0; i < tabTitles.length; i++) {
      TextView tv = mTabLayout.getTabAt(i).findViewById(R.id.tv);
      tv.setTypeface(Typeface.DEFAULT);
    }
    TextView tv = mTabLayout.getTabAt(position).findViewById(R.id.tv);
    tv.setTypeface(Typeface.DEFAULT_BOLD);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceivedCollectBrandContainerEvent(FollowStatusEvent event) {
    // Events are broadcast for any user, so only those whose user id matches this page change the
    // follow buttons.
    if (TextUtils.equals(event.getUserId(), userId)) {
      updateFollowStatus(event.getStatus());
    }
  }

  @Override
  protected void getIntentParams() {
    userId = getIntent().getStringExtra("USER_ID");
  }

  @Override
  protected void getSchemeParams() {
    if (TextUtils.isEmpty(userId)) {
      // With no user id from the intent, the page falls back to the logged-in user's own id.
      userId = UserSession2.getInstance().getUserId();
    }
  }

  private void bindUser(User user) {
    this.user = user;
    String identity = "";

    // Type 3 (supplier) skips the description and identity logic here. bindSupplier fills those
    // once supplier data arrives.
    if (user.getType() == 3) {

      userViewModel.loadSupplierUser(userId);
      mSupplierLayout.setVisibility(View.VISIBLE);
    } else {

      String desc = user.getDesc();
      if (!TextUtils.isEmpty(desc)) {
        mDescText.setText(desc);
        mDescText.setVisibility(View.VISIBLE);
      } else {
        mDescText.setVisibility(View.GONE);
      }
      if (user.getType() == 4) {

        String authTitle = user.getAuthTitle();
        if(TextUtils.isEmpty(authTitle)) {
          // 认证标识为空, 则显示城市名字
          identity = TextUtils.isEmpty(user.getCityName()) ? "" : user.getCityName();
        } else {
          // Joins the auth title and city. For example, title "Designer" and city "Paris" give
          // "Designer | Paris", while a title with no city gives "Designer " with a trailing
          // space.
          identity = authTitle + " " +(TextUtils.isEmpty(user.getCityName()) ? "" : ("| " + user.getCityName()));
        }
        if (TextUtils.isEmpty(identity)) {
          mIdentityText.setVisibility(View.GONE);
        }
        mUserTitleBar.applyState(this.user.getType(), false);
      } else {

        String job = user.getJob();
        if (TextUtils.isEmpty(job)) {
          identity = TextUtils.isEmpty(user.getCityName()) ? "" : user.getCityName();
        } else {
          // Same format as the type 4 branch, but with the job in place of the auth title:
          // "Engineer" and "Berlin" give "Engineer | Berlin".
          identity = job + " " + (TextUtils.isEmpty(user.getCityName()) ? "" : "| " + user.getCityName());
        }
        if (TextUtils.isEmpty(identity)) {
          mIdentityText.setVisibility(View.GONE);
        }
        mUserTitleBar.applyState(this.user.getType(), false);
      }
    }

    mNameText.setText(user.getNickname());
    mIdentityText.setText(identity);
    mAttentionNumText.setText(String.valueOf(user.getFollowCount()));
    mFansNumText.setText(String.valueOf(user.getFansCount()));
    mUserTitleBar.setTitleText(user.getNickname());
    // The listener is added on each bind, so every reload registers this activity again.
    mAppBar.addOnOffsetChangedListener(this);

    // set() needs the two placeholder entries that initFragments added. With an empty list it
    // would throw IndexOutOfBoundsException.
    tabCounts.set(0, user.getDesignCount());
    tabCounts.set(1, user.getItemCount());
    setupViewPager();
    bindProfileImages(user);
    updateFollowStatus(user.getFollowStatus());
    bindCertification(user);
    int levelIconRes = getLevelIconRes(user.getLevel());
    // getLevelIconRes returns -1 for levels outside 1 to 5, and that hides the badge.
    if (levelIconRes > 0) {
      userLevelImage.setVisibility(View.VISIBLE);
      userLevelImage.setImageResource(levelIconRes);
    } else {
      userLevelImage.setVisibility(View.GONE);
    }
    // 会员信息和等级都隐藏, 需要调整顶部距离
    if (UserSession2.getInstance().isVipUser()) {
      userLevelImage.setVisibility(View.GONE);
      ConstraintLayout.LayoutParams constraintLayoutParams =
              (ConstraintLayout.LayoutParams) userInfoContainerView.getLayoutParams();
      constraintLayoutParams.topMargin = DensityUtils.dp2px(this, 8);
      userInfoContainerView.setLayoutParams(constraintLayoutParams);
      mExpiredTimeContainerView.setVisibility(View.INVISIBLE);
    }
  }

  private void bindCertification(User user) {
    // Follow status 4 decides the badge from the logged-in session's membership. Any other status
    // decides it from this user's own memberType.
    if (user.getFollowStatus() == 4) {
      if (UserSession2.getInstance().isMember()) {
        mCertificationImageView.setImageResource(R.drawable.icon_member_light);
        int daysFromToday = DateUtils.getDaysFromToday(UserSession2.getInstance().getMemberTime());
        // A daysFromToday of 2 to 31 shows the remaining days minus one. For example, 10 gives 9
        // in the expiry message. A value of 1 uses the one-day message, and anything else hides
        // the line.
        if (daysFromToday > 1 && daysFromToday <= 31) {
          mExpiredTimeContainerView.setVisibility(View.VISIBLE);
          mExpiredTimeTextView.setText(Html.fromHtml(getString(R.string.user_page_member_expired_time,(daysFromToday-1),
                  PrefsUtils.getString(this, "DISCOUNT_VALUE"))));
        } else if (daysFromToday == 1) {
          mExpiredTimeContainerView.setVisibility(View.VISIBLE);
          mExpiredTimeTextView.setText(Html.fromHtml(getString(R.string.user_page_member_expired_time_one_day,
                  PrefsUtils.getString(this, "DISCOUNT"))));
        } else {
          mExpiredTimeContainerView.setVisibility(View.GONE);
        }
      } else {
        mExpiredTimeContainerView.setVisibility(View.GONE);
        mCertificationImageView.setImageResource(R.drawable.icon_member_gray);
      }
    } else {
      mExpiredTimeContainerView.setVisibility(View.GONE);
      if (user.getMemberType() == 1) {
        mCertificationImageView.setImageResource(R.drawable.icon_member_light);
      } else {
        // Non-members lose the badge entirely. No gray icon is used in this branch.
        mCertificationImageView.setVisibility(View.GONE);
      }
    }
    // 如果是vip用户, 直接隐藏掉
    if (UserSession2.getInstance().isVipUser()) {
      mCertificationImageView.setVisibility(View.GONE);
    }
  }

  private void bindProfileImages(User user) {
    // With no profile image, the header shows a color picked from the nickname at 85% opacity and
    // writes the nickname over it. Otherwise it loads an 800-size version of the photo with a blur
    // of radius 20.
    if (TextUtils.isEmpty(user.getProfileImg())) {
      int color = ColorUtils.pickColorForText(user.getNickname());
      Glide.with(this)
          .load(new ColorDrawable(color))
          .into(mBlurImage);
      mBlurImage.setAlpha(0.85f);
      mBackgroundHintNameText.setText(user.getNickname());

    } else {
      Glide.with(this)
          .load(ImageUrlHelper.buildImageUrl(user.getProfileImg(),
              ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S800WH))
          .transform(new BlurTransformation(this, 20.0F))
          .into(mBlurImage);
    }

    mAvatarItem.setUser(user);
    // Preloads the larger 1237-wide image into the full-screen view, so it is ready when the
    // avatar is tapped.
    Glide.with(this)
        .load(ImageUrlHelper.buildImageUrl(user.getProfileImg(),
            ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S1237W))
        .into(mFullImage);
  }

  private void updateFollowStatus(Integer followStatus) {
    // Stores the status on the user first, so later checks such as unfollowUser and
    // bindCertification see the new value.
    user.setFollowStatus(followStatus);
    // Statuses 0 and 2 show the activated "follow" label, and onClickAttention treats that
    // activated state as "not yet following". Status 1 and status 3 show deactivated labels.
    // Status 4 hides both controls, and any other value leaves them unchanged.
    if ((followStatus == 0) || (followStatus == 2)) {
      mAttentionBtn.setActivated(true);
      mAttentionText.setText(R.string.user_public_attention);
      mAttentionText.setActivated(true);
      mAttentionBtn.setText(R.string.user_public_attention);
    } else if (followStatus == 1) {
      mAttentionBtn.setText(R.string.user_public_had_attention);
      mAttentionText.setText(R.string.user_public_had_attention);
      mAttentionBtn.setActivated(false);
      mAttentionText.setActivated(false);
    } else if (followStatus == 3) {
      mAttentionBtn.setText(R.string.user_public_attention_all);
      mAttentionText.setText(R.string.user_public_attention_all);
      mAttentionBtn.setActivated(false);
      mAttentionText.setActivated(false);
    } else if (followStatus == 4) {
      mAttentionBtn.setVisibility(View.INVISIBLE);
      mAttentionText.setVisibility(View.GONE);
    }
  }

  private void initFragments() {
    tabCounts.add(0);
    tabCounts.add(0);
    // The titles come from a string array that must hold at least two entries, matching the two
    // fragments added below.
    tabTitles = this.getResources().getStringArray(R.array.tab_user);
    fragments.add(RelatedDesignFragment.newInstance(1, userId));
    fragments.add(ItemFragment.newInstance(1, userId));
    setupViewPager();
  }

  /**
   * 构建核心品牌的对应字符串的信息
   */
  private void buildCoreBrandText() {
    coreBrandText = getString(R.string.user_public_core_brand);
    StringBuilder stringBuilder = new StringBuilder(coreBrandText);
    for (int i = 0; i < brandNames.size(); i++) {
      stringBuilder.append("  ");
      stringBuilder.append(brandNames.get(i));
    }
    coreBrandText = stringBuilder.toString();
    // Each brand span starts 7 characters into the text and then moves forward by the brand's
    // length plus the two separator spaces. For example, brands of length 3 and 4 get spans [7,10)
    // and [12,16).
    int startIndex = 7;
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(coreBrandText);
    // Greys everything from the first brand onward. The prefix before index 7 keeps the default
    // color.
    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_color_secondary)), startIndex, coreBrandText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    for (int i = 0; i < brandNames.size(); i++) {
      // Copies the loop index into an effectively final variable so each click lambda opens its
      // own brand.
      int finalI = i;
      spannableStringBuilder.setSpan(new ClickableLinkSpan(view -> {
        openBrandPage(finalI, view);
      }), startIndex, startIndex + brandNames.get(i).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      startIndex += brandNames.get(i).length() + 2;
    }
    // LinkMovementMethod is what makes the ClickableLinkSpan regions respond to taps. A
    // transparent highlight color stops the tapped span from flashing a background.
    mDescText.setMovementMethod(LinkMovementMethod.getInstance());
    mDescText.setHighlightColor(Color.TRANSPARENT);
    mDescText.setText(spannableStringBuilder);
    mDescText.setVisibility(View.VISIBLE);
  }

  private void openBrandPage(int index, View view) {
    // Records the tap with the brand id before opening that brand's page by its container id.
    BrandTracker.showBrandAt(view, brandIds.get(index), -1);
    Intent intent = new Intent(this, BrandPublicActivity.class);
    intent.putExtra("BRAND_CONTAINER_ID", brandIds.get(index));
    this.startActivity(intent);
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
    int totalScrollRange = appBarLayout.getTotalScrollRange();
    mUserTitleBar.updateScrollAlpha(totalScrollRange, offset);
    // AppBarLayout offsets run from 0 down to minus the scroll range, so this branch means the
    // header is fully collapsed and light status-bar mode is switched on once.
    if (Math.abs(offset) == totalScrollRange) {
      if (!statusBarLight) {
        setStatusBarLightMode(true);
        statusBarLight = true;
      }
    } else if (offset < 50 &&
        statusBarLight) {
      setStatusBarLightMode(false);
      statusBarLight = false;
    }
  }

  @OnClick(R.id.user_public_top_top_sell_count_text)
  public void clickAttentionView() {

  }

  @OnClick(R.id.user_public_top_top_design_count_text)
  public void clickFansView() {

  }

  @OnClick(R.id.user_public_call_text_view)
  public void clickCallTextView() {
    // Does nothing when supplier data has not loaded or holds no number. ACTION_DIAL only opens
    // the dialer with the number filled in.
    if (supplierUser != null && !TextUtils.isEmpty(supplierUser.getContactNumber())) {
      String tel = "tel:" + supplierUser.getContactNumber();
      startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(tel)));
    }
  }

  @OnClick(R.id.user_public_left_back_view)
  public void clickLeftBackView() {
    finish();
  }

  @OnClick(R.id.user_public_look_shop)
  public void clickLookShopView(View view) {
    TrackHelper.trackLookShop(view, userId);
    Intent intent = new Intent(this, ShopListActivity.class);
    intent.putExtra("USER_ID", userId);
    // Passes shopBelongType 2 together with this user's id to the shop list.
    intent.putExtra("shopBelongType", 2);
    startActivity(intent);
  }

  /**
   * 关注用户
   */
  @OnClick(R.id.user_public_header_attention)
  public void onClickAttention(View view) {
    // An activated follow text means the viewer is not following yet, so a tap follows at once.
    // Otherwise a confirmation dialog is shown before unfollowing.
    if (mAttentionText.isActivated()) {
      relationshipViewModel.attention(userId);
      // 关注
      TrackHelper.trackFollow(view,
          user.getId(),
          -1,
          user.getType());
    } else {
      showConfirmDialog(getString(R.string.unfollow_confirm),
          v -> UserPublicActivity.this.unfollowUser(v));
    }
  }

  private void unfollowUser(View v) {
    // Asks the view model to refresh the follow state, and meanwhile updates the buttons locally
    // with the status mapped from the current one.
    relationshipViewModel.refreshFollowStatus(userId);
    updateFollowStatus(StatusMapper.mapStatusCode(user.getFollowStatus(), false));
  }

  private static final void sendMessageAction(UserPublicActivity userPublicActivity, JoinPoint joinPoint) {
    // Does nothing until bindUser has stored the user, since the chat is keyed by that user's id.
    if (userPublicActivity.user == null) {
      return;
    }
    Intent intent = new Intent(userPublicActivity, ChatMessageActivity.class);
    intent.putExtra("sessionId", userPublicActivity.user.getId());
    userPublicActivity.startActivity(intent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAttentionChange(ReloadEvent event) {
    // Asks the view model to reload this user's data after a ReloadEvent.
    userViewModel.loadOtherUser(userId);
  }

  @OnClick(R.id.user_public_user_text)
  public void onClickAvatar() {
    // Without a profile image there is nothing to enlarge, so the tap is ignored.
    if (user == null || TextUtils.isEmpty(user.getProfileImg())) {
      return;
    }

    // Adds a new listener on every tap, and each one keeps the backdrop and image visibility in
    // step with the transition.
    fullImageController.addPositionUpdateListener(this::updateFullImageVisibility);
    // Allows pan, zoom up to 2x and double-tap, but no rotation. The image fits inside the screen,
    // centered, with no overscroll.
    mFullImage.getController().getSettings().setMaxZoom(2)
        .setDoubleTapZoom(-1)
        .setPanEnabled(true)
        .setZoomEnabled(true)
        .setDoubleTapEnabled(true)
        .setRotationEnabled(false)
        .setRestrictRotation(false)
        .setOverscrollDistance(0f, 0f)
        .setOverzoomFactor(2f)
        .setFillViewport(false)
        .setFitMethod(Settings.Fit.INSIDE)
        .setGravity(Gravity.CENTER);
    fullImageController.enterSingle(true);
  }

  private void updateFullImageVisibility(float alpha, boolean inside) {
    // The backdrop fades with the transition value and is hidden at 0. The image stays visible
    // unless alpha is 0 and inside is true.
    mFullBackground.setVisibility(alpha == 0 ? View.INVISIBLE : View.VISIBLE);
    mFullBackground.setAlpha(alpha);
    mFullImage.setVisibility(alpha != 0 || !inside ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  public void onBackPressed() {
    // While the controller reports it is not leaving, back plays the exit animation. Otherwise
    // back follows normal activity handling.
    if (!fullImageController.isLeaving()) {
      fullImageController.exit(true);
    } else {
      super.onBackPressed();
    }
  }

  @OnClick(R.id.fiv_recommend)
  public void onCloseFullImage() {
    if (!fullImageController.isLeaving()) {
      fullImageController.exit(true);
    }
  }

  private static final void fetchTokenAndOpenWeb(UserPublicActivity userPublicActivity, View view, JoinPoint joinPoint) {
    // The tracking event depends on which view was tapped: the renewal banner or the membership
    // icon.
    if (view.getId() == R.id.expired_time_container) {
      MemberTracker.memberRenewGuide(view);
    } else {
      MemberTracker.memberIcon(view);
    }
    // Requests an SSO token on an IO thread and handles the result on the main thread. Activity
    // methods are only called from the callbacks.
    ServiceProvider.getSecondaryClient().create(LoginApi.class)
            .getSsoToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorHandlingObserver<Object>() {
              @Override
              public void onFinish() {
                Log.d("error", "onFinish: ");
              }

              @Override
              public void onSuccess(Object data) {
                try {
                  // Builds the sync-token URL with the token and the member purchase URL as the
                  // redirect. The redirect is URL-encoded, so its own query characters stay inside
                  // the redir parameter.
                  Uri uri = Uri.parse(ServerUrls.getSyncWebTokenUrl() +
                          "?token=" +data +
                          "&redir=" + URLEncoder.encode(ServerUrls.getBuyMemberUrl(), "UTF-8"));
                  Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                  // Opens the URL with ACTION_VIEW, so it is handled outside this activity, and
                  // FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  userPublicActivity.startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                  e.printStackTrace();
                }
              }
            });
  }

  /**
   * 获取等级的icon的资源
   *
   * @param level 等级
   * @return 资源
   */
  private int getLevelIconRes(int level) {
    // Levels 1 to 5 map to their badge drawables. Every other level returns -1, and bindUser hides
    // the badge for any value of 0 or below.
    switch (level) {
      case 1:
        return R.drawable.icon_user_level_m1;
      case 2:
        return R.drawable.icon_user_level_m2;
      case 3:
        return R.drawable.icon_user_level_m3;
      case 4:
        return R.drawable.icon_user_level_m4;
      case 5:
        return R.drawable.icon_user_level_m5;
      default:
        return -1;
    }
  }
}
