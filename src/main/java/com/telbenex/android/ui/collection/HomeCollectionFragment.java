/*
 * Hosts a collapsing-header screen whose ViewPager holds five child pages in a fixed order: items,
 * a Flutter page for "/collectedMaterials", brands, designs and articles. initView fills
 * tabFragments before initViewPager, which sizes the adapter, the offscreen limit and the tab
 * typefaces from that list. The folder and style-filter buttons show only on page 0; each opens an
 * activity for result, and onActivityResult writes the chosen ItemFolder or SearchFilter into the
 * fragment-scoped CollectionProductViewModel. A folder change reaches updateFolderFilter through
 * the LiveData observer registered in loadData, which clears the style filter and reloads products
 * from page 0.
 */
package com.telbenex.android.ui.collection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.SearchFilter;
import com.telbenex.android.common.entity.item.ItemFolder;
import com.telbenex.android.common.track.TrackEvents;
import com.telbenex.android.common.track.util.ItemTracker;
import com.telbenex.android.common.track.util.KeywordTracker;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.flutter.activity.BaseFlutterFragment;
import com.telbenex.android.ui.collection.viewmodel.CollectionProductViewModel;
import com.telbenex.android.ui.search.ItemFilterActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;

public class HomeCollectionFragment extends LazyFragment {

  @BindView(R.id.app_bar_layout)
  AppBarLayout mAppBar;
  @BindView(R.id.collapsing_toolbar)
  CollapsingToolbarLayout mCollapsBar;
  @BindView(R.id.tabLayout)
  SmartTabLayout mTabLayout;
  @BindView(R.id.container)
  ViewPager mViewPager;
  @BindView(R.id.title_bar_left_btn)
  ImageView mBackIv;
  @BindView(R.id.board)
  View mBoardView;
  @BindView(R.id.collection_filter_btn)
  Button mCollectionFilterBtn;
  @BindView(R.id.style_filter_btn)
  Button mStyleFilterBtn;
  @BindView(R.id.item_filter_btn_layout)
  View mItemFilterView;

  /**
   * Indexed by position in getPageTitle, so the R.array.collect_user array needs at least as many
   * entries as tabFragments.
   */
  private String[] tabTitles;
  /**
   * List order defines tab positions 0 to 4, which the click-tracking switch and the page-0
   * filter-bar check rely on.
   */
  private List<Fragment> tabFragments;
  private TabAdapter tabAdapter;
  /**
   * Starts at 0 and is replaced by the "tab_index" argument in initViewPager when arguments exist.
   */
  private int tabIndex = 0;
  /**
   * Assigned only in loadIfVisible, so the filter click handlers and onActivityResult depend on
   * loadData having run first.
   */
  private CollectionProductViewModel viewModel;

  /**
   * Stores the starting page under "tab_index"; the value is not range-checked before
   * setCurrentItem uses it.
   */
  public static HomeCollectionFragment newInstance(int tabIndex) {
    HomeCollectionFragment fragment = new HomeCollectionFragment();
    Bundle args = new Bundle();
    args.putInt("tab_index", tabIndex);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.home_collection_fragment;
  }

  @Override
  protected void initView(View view) {
    ButterKnife.bind(this, view);
    mItemFilterView.setTag(-16777199, "items");
    // Positions follow insertion order: 0 item list, 1 Flutter materials page, 2 brands, 3
    // designs, 4 articles.
    tabFragments = new ArrayList<>();
    tabFragments.add(CollectionItemFragment.newInstance());
    BaseFlutterFragment.Builder builder = new BaseFlutterFragment.Builder();
    builder.pageName("/collectedMaterials");
    BaseFlutterFragment baseFlutterFragment = builder.build();
    tabFragments.add(baseFlutterFragment);
    tabFragments.add(CollectionBrandFragment.newInstance());
    tabFragments.add(CollectionDesignFragment.newInstance());
    tabFragments.add(CollectionArticleFragment.newInstance());

    // Must run after tabFragments is filled, because the adapter count and offscreen limit are
    // read from it.
    initViewPager();

    mBackIv.setImageResource(R.drawable.btn_icon_back);
  }

  @Override
  public void onResume() {
    super.onResume();
    setStatusBarLightMode(true);
  }

  @OnClick(R.id.title_bar_left_btn)
  public void back() {
    getActivity().finish();
  }

  @Override
  protected void loadData() {
    loadIfVisible();
  }

  private void loadIfVisible() {
    // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
    // shared by every handler here.
    viewModel = new ViewModelProvider(this).get(CollectionProductViewModel.class);
    // Every new folder value posted to this LiveData runs updateFolderFilter, including the one
    // set in onActivityResult.
    viewModel.getFolder().observe(this, itemFolder -> updateFolderFilter(itemFolder));
  }

  private void initViewPager() {
    setLoadingState(false);
    tabTitles = getResources().getStringArray(R.array.collect_user);
    tabAdapter = new TabAdapter(getChildFragmentManager());
    // With five pages the limit is 4, keeping every page alive so switching tabs does not rebuild
    // them.
    mViewPager.setOffscreenPageLimit(tabFragments.size() - 1);
    mViewPager.setAdapter(tabAdapter);
    mTabLayout.setViewPager(mViewPager);
    mTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
      @Override
      public void onTabClicked(int position) {
        // Maps the clicked position to a tracking type; a position outside 0 to 4 leaves type null
        // and sends no event.
        String type;
        switch (position) {
          case 0:
            type = "item";
            break;
          case 1:
            type = "material";
            break;
          case 2:
            type = "brand";
            break;
          case 3:
            type = "design";
            break;
          case 4:
            type = "article";
            break;
          default:
            type = null;
        }
        if (type != null) {
          TrackEvents.myCollectPageTypeClick.invoke(new Pair("type", type));
        }
      }
    });
    mCollapsBar.setTitle(getString(R.string.home_tab_collection));
    mCollapsBar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // Only page 0, the item list, shows the folder and style filter buttons.
        mItemFilterView.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        updateTabTypeface(i);
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });

    mAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> updateBoardVisibility(appBarLayout, verticalOffset));

    if (getArguments() != null) {
      tabIndex = getArguments().getInt("tab_index");
    }

    // setCurrentItem fires onPageSelected only when the page actually changes, so with tabIndex 0
    // the bold typeface would never be applied without the explicit call below.
    mViewPager.setCurrentItem(tabIndex);
    updateTabTypeface(tabIndex);

    // Reports the page show using getRouterName and getModuleName.
    KeywordTracker
        .trackMobileShow(getRouterName(), getModuleName());
  }

  /**
   * Shows the board once the bar has collapsed past 90 percent: with a scroll range of 200, offset
   * -190 gives 0.95 and shows it, while -180 gives exactly 0.9 and hides it. A range of 0 with
   * offset 0 gives NaN, which fails the comparison and hides it.
   */
  private void updateBoardVisibility(AppBarLayout appBarLayout, int verticalOffset) {
    if ((float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange() > 0.9) {
      mBoardView.setVisibility(View.VISIBLE);
    } else {
      mBoardView.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Returns the prebuilt instances from tabFragments instead of creating pages;
   * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED while the
   * others stop at STARTED.
   */
  public class TabAdapter extends FragmentPagerAdapter {

    TabAdapter(FragmentManager fm) {
      super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
      return tabFragments.get(position);
    }

    @Override
    public int getCount() {
      return tabFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }
  }

  /**
   * Resets every tab label to the normal typeface and then bolds only the selected one; each tab
   * view must contain a TextView with id R.id.tv.
   */
  private void updateTabTypeface(int position) {
    for (int i = 0; i < tabFragments.size(); i++) {
      TextView tab = mTabLayout.getTabAt(i).findViewById(R.id.tv);
      tab.setTypeface(Typeface.DEFAULT);
    }
    TextView tab = mTabLayout.getTabAt(position).findViewById(R.id.tv);
    tab.setTypeface(Typeface.DEFAULT_BOLD);
  }

  @Override
  protected String getModuleName() {
    return "collections";
  }

  @Override
  protected String getRouterName() {
    return "myCollections";
  }

  /**
   * A null folder restores the default label and unselected state; otherwise the button shows the
   * folder name as selected.
   */
  private void updateFolderFilter(ItemFolder folder) {
    if (folder == null) {
      mCollectionFilterBtn.setText(R.string.collection_item_filter_folder_collection);
      mCollectionFilterBtn.setSelected(false);
    } else {
      mCollectionFilterBtn.setText(folder.getName());
      mCollectionFilterBtn.setSelected(true);
    }
    // Clearing the SearchFilter also makes onStyleFilter return early until a filter value is set
    // again.
    viewModel.getFilter().setValue(null);
    viewModel.loadProducts(0);
  }

  /**
   * Sends the current SearchFilter as JSON and adds "currentFilter" only when a folder is already
   * chosen; the result comes back under request code 1.
   */
  @OnClick(R.id.collection_filter_btn)
  public void onCollectionFilter() {
    SearchFilter filterObj = viewModel.getFilter().getValue();
    ItemFolder currentFilterObj = viewModel.getFolder().getValue();
    String filter = new Gson().toJson(filterObj);
    Intent intent = new Intent(getContext(), CollectionItemFolderFilterActivity.class);
    intent.putExtra("filter", filter);
    if(currentFilterObj != null){
      intent.putExtra("currentFilter", new Gson().toJson(currentFilterObj));
    }
    startActivityForResult(intent, 1);
    getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.vertical_static);
  }

  @OnClick(R.id.style_filter_btn)
  public void onStyleFilter(View view){
    SearchFilter filterObj = viewModel.getFilter().getValue();
    if(filterObj == null){
      return;
    }
    Intent intent = new Intent(getContext(), ItemFilterActivity.class);
    intent.putExtra("filter", new Gson().toJson(filterObj));
    intent.putExtra("filter_type", 0);
    startActivityForResult(intent, 2);
    getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.vertical_static);
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any non-OK result, such as a cancel, leaves folder, filter and button state unchanged.
    if(resultCode != Activity.RESULT_OK){
      return;
    }
    switch (requestCode){
      case 1:
        ItemFolder folder = null;
        // A missing or empty "currentFolder" extra is treated as no folder selected.
        String currentFilterJson = data.getStringExtra("currentFolder");
        if(!TextUtils.isEmpty(currentFilterJson)){
          folder = new Gson().fromJson(currentFilterJson, ItemFolder.class);
        }
        // Only a real change updates the LiveData, which in turn runs updateFolderFilter; the
        // style button is reset because that path clears the SearchFilter.
        if(isFolderChanged(folder)){
          viewModel.getFolder().setValue(folder);
          mStyleFilterBtn.setSelected(false);
          mStyleFilterBtn.setText(R.string.collection_item_filter);
        }
        break;
      case 2:
        ItemTracker.filter(mStyleFilterBtn);
        String json = data.getStringExtra("filter");
        // An empty or missing "filter" extra keeps the current SearchFilter and skips the reload.
        if(!TextUtils.isEmpty(json)){
          SearchFilter filter = new Gson().fromJson(json, SearchFilter.class);
          viewModel.getFilter().setValue(filter);
          viewModel.loadProducts(0);
        }
        // The used-filter count drives the label: 3 selects the button and shows the
        // count-formatted text, while 0 or a missing extra restores the default label.
        int count = data.getIntExtra("is_used_filter", 0);
        if(count != 0){
          mStyleFilterBtn.setSelected(true);
          mStyleFilterBtn.setText(getString(R.string.collection_item_filter_count, data.getIntExtra("is_used_filter", 0)));
        }else {
          mStyleFilterBtn.setSelected(false);
          mStyleFilterBtn.setText(R.string.collection_item_filter);
        }
        break;
    }
  }

  /**
   * Compares by id with null-safe TextUtils.equals, so two folders with the same id count as
   * unchanged even if other fields differ; both null also counts as unchanged.
   */
  private boolean isFolderChanged(ItemFolder folder){
    ItemFolder currentFolder = viewModel.getFolder().getValue();
    //原来没有收藏夹，现在有了则判定为改变
    if(currentFolder == null){
      return folder != null;
    }
    //原来有，现在删掉了。
    if(folder == null){
      return true;
    }
    if(!TextUtils.equals(currentFolder.getId(), folder.getId())){
      return true;
    }
    return false;
  }
}
