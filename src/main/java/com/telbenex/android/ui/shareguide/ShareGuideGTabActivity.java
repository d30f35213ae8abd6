/*
 * Hosts a tabbed pager of share-guide lists. The first page is always a ShareGuideMainFragment,
 * and each later page is a ShareGuideOtherFragment built from a tab that the view model delivers.
 * When the tabs arrive, showTabs builds the fragment list and picks the tab whose id matches
 * categoryId as the starting page. setupViewPager then wires the adapter, the tab strip and the
 * selection listener. A separate request fills the title text. The title bar, tab colors and
 * status bar switch between a transparent style over the banner and an opaque white style: page 0
 * follows the scroll reports that the main fragment sends to onScroll, and other pages stay white.
 * Banner events load a blurred copy of the banner image behind the header.
 */
package com.telbenex.android.ui.shareguide;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.ui.BaseFragment;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.entity.shareguide.ShareGuideTab;
import com.telbenex.android.common.callback.SimpleCallback;
import com.telbenex.android.common.track.util.TrackUtil;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.ui.titlebar.NormalTitleBar;
import com.telbenex.android.event.BannerImageEvent;
import com.telbenex.android.service.ShareGuideService;
import com.telbenex.android.helper.BlurTransformation;
import com.telbenex.android.common.ui.BaseActivity;
import com.telbenex.android.ui.shareguide.viewmodel.ShareGuideViewModel;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/shareguidelist/", name = "分享导购列表")
public class ShareGuideGTabActivity extends BaseActivity implements ShareGuideMainFragment
    .ShareGuideScrollListener {

  /**
   * Matched against tab ids in showTabs to choose the starting page; if no tab matches, the start
   * stays at index 0.
   */
  @Autowired(name = "shareGuideCategoryId")
  int categoryId;

  @BindView(R.id.tab_layout)
  SmartTabLayout mTabLayout;
  @BindView(R.id.view_pager)
  ViewPager mViewPager;
  @BindView(R.id.blur_image)
  ImageView mBlurImage;
  @BindView(R.id.title_bar)
  NormalTitleBar mTitleBar;
  @BindView(R.id.title_bar_container)
  View mTitleBarContainer;

  private ShareGuideViewModel viewModel;
  private ShareGuidePagerAdapter pagerAdapter;

  /**
   * Replaced by the server list in showTabs. Tab i labels pager position i, so tab 0 names the
   * main page.
   */
  private List<ShareGuideTab> tabs = new ArrayList<>();
  /**
   * Position 0 holds the main fragment and position i > 0 holds the fragment for tab i, so for a
   * non-empty tab list both lists have the same length.
   */
  private List<BaseFragment> fragments = new ArrayList<>();
  /**
   * Last header style set by scrolling on page 0. It is reapplied when page 0 is selected again,
   * and onScroll uses it to detect changes.
   */
  private boolean headerTransparent = false;
  private int currentTabIndex = 0;
  private String bannerImageUrl;
  /**
   * Last fraction of the banner scrolled, between 0 and 1. updateTitleBar reuses it as the header
   * background alpha when isScroll is true.
   */
  private float scrollRatio;
  private boolean rootViewShown;

  @Override
  protected String getModuleName() {
    return "detail";
  }

  @Override
  protected String getRouterName() {
    return "shareGuideList";
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.share_guide_tab_activity);
    ButterKnife.bind(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // onStart runs on every return to the foreground, so the flag limits this page-view tracking
    // to the first start; later tracking happens in onPageSelected.
    if (!rootViewShown) {
      TrackUtil.trackCategoryPage(getRootView(), -1);
      rootViewShown = true;
    }
  }

  @Override
  protected void providerViewModel() {
    viewModel = new ViewModelProvider(this).get(ShareGuideViewModel.class);
    // showTabs runs on each tab emission. The title request below is independent of it: on success
    // the response's "name" is shown, and the share_guide_title string is used when that field is
    // missing or JSON null.
    viewModel.getTabs().observe(this, serverTabs -> showTabs(serverTabs));
    manageRxCall(ApiServiceProvider.getService().create(ShareGuideService.class).getShareGuideInfo(),
        new SimpleCallback() {

      @Override
      public void onSuccess(Object t) {
        showTitle((JsonObject) t);
      }

      public void showTitle(JsonObject tabData) {
        JsonElement nameObj = tabData.get("name");
        if (nameObj != null && !nameObj.isJsonNull()) {
          mTitleBar.setTitleBarText(nameObj.getAsString());
        } else {
          mTitleBar.setTitleBarText(getResources().getString(R.string.share_guide_title));
        }
      }

      @Override
      public void onFinish() {
      }
    });
  }

  /**
   * Example: tabs with ids 5, 7, 9 and categoryId 7 give fragments [main, other(tab 1), other(tab
   * 2)] and currentTabIndex 1. Tab 0's data is never handed to a fragment, because the main
   * fragment loads its own content.
   */
  private void showTabs(List<ShareGuideTab> serverTabs) {
    tabs = serverTabs;

    fragments.add(ShareGuideMainFragment.newInstance());
    for (int i = 0; i < serverTabs.size(); i++) {
      if (i > 0) {
        fragments.add(ShareGuideOtherFragment.newInstance(tabs.get(i)));
      }

      // The loop starts at 0, so a categoryId that matches tab 0 selects the main page.
      if (serverTabs.get(i).getId() == categoryId) {
        currentTabIndex = i;
      }
    }

    setupViewPager(currentTabIndex);
  }

  private void setupViewPager(int initPos) {
    pagerAdapter = new ShareGuidePagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(pagerAdapter);
    // The tab strip builds its tabs from the adapter's page titles, so it must be attached after
    // setAdapter; every later getTabAt call relies on those tab views.
    mTabLayout.setViewPager(mViewPager);
    // The initial item is set before the listener is added, so onPageSelected does not fire for
    // it; the typeface and header setup below repeat that work by hand.
    mViewPager.setCurrentItem(initPos);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        currentTabIndex = position;
        updateTabTypeface(position);

        // Page 0 restores the scroll-driven header state, and later pages force the opaque header.
        // Tracking then reports -1 for the main page and the tab's id otherwise.
        if (position == 0) {
          updateHeaderState(headerTransparent, true);
        }

        if (position > 0) {
          updateHeaderState(false, false);
        }

        // 埋点
        TrackUtil.trackCategoryPage(getRootView(),
            position == 0 ? -1 : tabs.get(position)
                .getId());
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    updateTabTypeface(initPos);

    // Only the first tab gets a 16dp left margin, converted to pixels.
    View childTabView = mTabLayout.getTabAt(0);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childTabView
        .getLayoutParams();
    layoutParams.leftMargin = DensityUtils.dp2px(getApplicationContext(), 16);
    childTabView.setLayoutParams(layoutParams);

    // Starting on a later page shows the opaque header now, but leaves headerTransparent true so
    // that moving to the unscrolled page 0 later restores the transparent header.
    if (currentTabIndex > 0) {
      headerTransparent = true;
      updateHeaderState(false, false);
    }
  }

  /**
   * Resets every tab to the normal typeface, then bolds the selected one; index must be a valid
   * tab position.
   */
  private void updateTabTypeface(int index) {
    for (int i = 0; i < tabs.size(); i++) {
      TextView childTextView = (TextView) mTabLayout.getTabAt(i).findViewById(R.id.tv);
      childTextView.setTypeface(Typeface.DEFAULT);
    }
    TextView selectedTextView = (TextView) mTabLayout.getTabAt(index).findViewById(R.id.tv);
    selectedTextView.setTypeface(Typeface.DEFAULT_BOLD);
  }

  @OnClick(R.id.title_bar_button_left)
  public void onClickFinish() {
    finish();
  }

  @Override
  public void onScroll(int scrollYDistance, int maxYDistance) {
    // Only page 0 has a banner. The main fragment stays alive while other pages show, so its
    // scroll reports are ignored there.
    if (mViewPager.getCurrentItem() != 0) {
      // Main导购tab不显示
      return;
    }

    // Example: 200px scrolled of 400px gives a ratio of 0.5 and alpha (int)(0.5 × 255) = 127, so
    // the white background is half opaque.
    scrollRatio = scrollYDistance * 1.0f / maxYDistance;
    mTitleBarContainer.setBackgroundColor(Color.argb((int) (scrollRatio * 255), 255, 255, 255));

    // The header stays transparent until the whole banner height is scrolled. The XOR is true only
    // when that state changes, so the title bar, tabs and status bar are restyled only at the
    // transitions.
    boolean headerState = scrollYDistance < maxYDistance;

    if (headerState ^ headerTransparent) {
      headerTransparent = headerState;
      updateHeaderState(headerTransparent, true);
    }
  }

  /**
   * The status bar uses light mode, meaning dark icons, exactly when the header is opaque.
   */
  private void updateHeaderState(boolean shouldTransparentBg, boolean isScroll) {
    updateTitleBar(shouldTransparentBg, isScroll);
    updateTabColors(currentTabIndex, shouldTransparentBg);
    setStatusBarLightMode(!shouldTransparentBg);
  }

  private void updateTitleBar(boolean shouldTransparentBg, boolean isScroll) {
    if (shouldTransparentBg) {
      mTitleBar.setTitleBarLeftButtonDrawable(R.drawable.btn_icon_back_white);
      mTitleBar.setTitleBarTextColor(Color.WHITE);
    } else {
      mTitleBar.setTitleBarLeftButtonDrawable(R.drawable.btn_icon_back);
      mTitleBar.setTitleBarTextColor(getResources().getColor(R.color.text_color_primary));
    }

    // bg
    if (isScroll) {
      mTitleBarContainer.setBackgroundColor(Color.argb((int) (scrollRatio * 255), 255, 255, 255));
    } else {
      mTitleBarContainer.setBackgroundColor(Color.WHITE);
    }
  }

  /**
   * The selected tab text and the indicator are white on a transparent header and major_blue on an
   * opaque one. Unselected tabs use border_color or text_color_secondary.
   */
  private void updateTabColors(int currentTab, boolean shouldTransparentBg) {
    if (shouldTransparentBg) {
      mTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.white));
    } else {
      mTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.major_blue));
    }

    for (int i = 0; i < tabs.size(); i++) {
      TextView childTextView = (TextView) mTabLayout.getTabAt(i).findViewById(R.id.tv);
      if (i == currentTab) {
        if (shouldTransparentBg) {
          childTextView.setTextColor(Color.WHITE);
        } else {
          childTextView.setTextColor(getResources().getColor(R.color.major_blue));
        }
      } else {
        if (shouldTransparentBg) {
          childTextView.setTextColor(getResources().getColor(R.color.border_color));
        } else {
          childTextView.setTextColor(getResources().getColor(R.color.text_color_secondary));
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBannerPageChangedEvent(BannerImageEvent event) {
    // Repeated events with the same URL are skipped, so the image is not reloaded and re-blurred;
    // TextUtils.equals also treats two nulls as equal.
    if (TextUtils.equals(bannerImageUrl, event.getUrl())) {
      return;
    }
    bannerImageUrl = event.getUrl();

    // Loads the S800WH size, blurs it with radius 80, then center-crops it with a cross-fade. The
    // application context is used, so the request is not tied to this activity's lifecycle.
    Glide.with(getApplicationContext())
        .load(ImageUrlHelper.buildImageUrl(event.getUrl(), ImageUrlHelper.ImageKind.ITEM,
            ImageUrlHelper.ImageSize.S800WH)).transition(DrawableTransitionOptions.withCrossFade())
        .transform(new BlurTransformation(getApplicationContext(), 80f),
            new CenterCrop()).into(mBlurImage);
  }

  /**
   * Reads the activity's fragments and tabs lists directly, so changes to those lists reach the
   * pager only through this adapter.
   */
  public class ShareGuidePagerAdapter extends FragmentStatePagerAdapter {

    public ShareGuidePagerAdapter(FragmentManager fm) {
      super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Titles come from tabs, so tab 0's name labels the main page.
      return tabs.get(position).getName();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      // Position 0 is never destroyed, so the main fragment keeps its list, banner and scroll
      // position while other pages are shown.
      if (position == 0) {
        return;
      }
      super.destroyItem(container, position, object);
    }
  }

}
