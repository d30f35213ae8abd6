/*
 * Shows search results for one keyword as swipeable tabs for users, brands, designs and items.
 * initTabs builds the tab list from the dynamic "search" config, or from fixed defaults when that
 * is empty. It creates one result fragment per tab and opens the tab chosen by searchType.
 * tabConfigs, fragments and tabTitles share one order, so a config index is also a page index and
 * a title index. A new keyword is announced by posting a TextEvent on the default EventBus, and
 * the search bar shows the text such an event carries.
 */
package com.telbenex.android.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.android.R;
import com.telbenex.android.common.dynamic.Dynamic;
import com.telbenex.android.common.dynamic.ItemConfig;
import com.telbenex.android.common.event.text.TextEventBase;
import com.telbenex.android.common.event.account.UserChangedEvent;
import com.telbenex.android.common.track.util.CameraTracker;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.event.payload.TextEvent;
import com.telbenex.android.router.UrlRouter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/search/")
public class SearchActivity extends BaseSearchActivity {

    /**
     * Pages in tab order. The pager adapter reads this list directly, so it must be filled before
     * the adapter is set.
     */
    private List<CommonFragment> fragments = new ArrayList<CommonFragment>();
    /**
     * Replaced in initTabs before the adapter is set, so the four empty slots are never shown as
     * titles.
     */
    private String[] tabTitles = new String[4];
    /**
     * Kept so onActivityResult can map a search type back to a tab index after initTabs has
     * returned.
     */
    private List<ItemConfig> tabConfigs = new ArrayList<ItemConfig>();

    private int currentTabIndex;

    /**
     * Injected by the router from the "keyword" extra. initViews overrides it when a non-empty
     * "search_key" extra is present.
     */
    @Autowired(name = "keyword")
    String searchKey2 = "";
    @Autowired(name = "purchaseChannel")
    int itemSortType = 0;
    @Autowired(name = "colors")
    String itemCategory;
    @Autowired(name = "styles")
    String itemFilter;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    SmartTabLayout mTabLayout;
    @BindView(R.id.search_layout)
    View mSearchLayout;
    @Autowired(name = "search_type")
    int searchType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes first because initViews and initTabs use the bound views.
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        initViews();
        initTabs();
    }

    private void initViews() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("search_key"))) {
            searchKey2 = getIntent().getStringExtra("search_key");
        }
        showSearchKey(getSearchKey());
    }

    private void initTabs() {
        List<ItemConfig> configs = Dynamic.getInstance(this).getConfigs("search");
        if (configs.size() > 0) {
            // Sorts by each config's index in ascending order, so a config with index 1 comes
            // before one with index 3.
            Collections.sort(configs, (o1, o2) -> o1.getIndex() - o2.getIndex());

            // Only keys that have a page get a tab, so titles and pages stay aligned.
            List<ItemConfig> pageConfigs = new ArrayList<ItemConfig>();
            for (ItemConfig config : configs) {
                if (Arrays.asList("user", "brand", "design", "item").contains(config.getKey())) {
                    pageConfigs.add(config);
                }
            }
            configs = pageConfigs;
            tabTitles = new String[configs.size()];
            for (int i = 0; i < configs.size(); i++) {
                tabTitles[i] = configs.get(i).getName();
            }
        } else {
            // The resource array must list its titles in the order of the keys below: item, brand,
            // design, user.
            tabTitles = getResources().getStringArray(R.array.search_result);
            // the default titles' pages, in their order
            configs = new ArrayList<ItemConfig>();
            for (String key : new String[]{"item", "brand", "design", "user"}) {
                ItemConfig config = new ItemConfig();
                config.setKey(key);
                configs.add(config);
            }
        }
        tabConfigs = configs;

        // Each recognised key adds exactly one fragment. The item page also gets the sort type and
        // the colour and style extras.
        for (ItemConfig config : configs) {
            String key = config.getKey();
            switch (key) {
                case "user":
                    fragments.add(SearchUserResultFragment.newInstance(getSearchKey()));
                    break;
                case "brand":
                    fragments.add(SearchBrandResultFragment.newInstance(getSearchKey()));
                    break;
                case "design":
                    fragments.add(SearchDesignResultFragment.newInstance(getSearchKey()));
                    break;
                case "item":
                    fragments.add(SearchItemResultFragment.newInstance(getSearchKey(), itemSortType, itemCategory, itemFilter));
                    break;
                default:
                    break;
            }
        }

        SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        // Keeps every other page alive while swiping, so with four tabs the three off-screen pages
        // are retained.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
                currentTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.setViewPager(mViewPager);
        // A positive "search_type" extra takes precedence over the router-injected value. Zero
        // leaves the injected value in place.
        if (getIntent().getIntExtra("search_type", 0) > 0) {
            searchType = getIntent().getIntExtra("search_type", 0);
        }
        // The codes match searchTypeOf: 3 is user, 2 is design, 1 is brand and anything else is
        // item. For example, searchType 2 with tabs ordered item, brand, design, user selects
        // index 2.
        switch (searchType) {
            case 3:
                //用户
                selectTab(findConfigIndex(configs, "user"));
                break;
            case 2:
                //设计
                selectTab(findConfigIndex(configs, "design"));
                break;
            case 1:
                //品牌
                selectTab(findConfigIndex(configs, "brand"));
                break;
            default:
                //商品
                selectTab(findConfigIndex(configs, "item"));
                break;
        }
    }

    /**
     * Returns the position of the first config whose key equals type. When none matches it returns
     * 0, so a missing tab falls back to the first page.
     */
    private int findConfigIndex(List<ItemConfig> configs, String type) {
        for (int i = 0; i < configs.size(); i++) {
            if (TextUtils.equals(type, configs.get(i).getKey())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Sets the page and also highlights it directly. setCurrentItem on the page already shown does
     * not trigger onPageSelected, so the initial tab would otherwise stay unbolded.
     */
    private void selectTab(int position) {
        mViewPager.setCurrentItem(position);
        highlightTab(position);
        currentTabIndex = position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity;
    }

    /**
     * Resets every tab's text to the normal typeface, then bolds the selected one. Each tab view
     * must contain a TextView with id tv.
     */
    private void highlightTab(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            ((TextView) mTabLayout.getTabAt(i).findViewById(R.id.tv)).setTypeface(Typeface.DEFAULT);
        }
        ((TextView) mTabLayout.getTabAt(position).findViewById(R.id.tv)).setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Returns "" when the activity has no intent, otherwise the current keyword.
     */
    private String getSearchKey() {
        if (getIntent() == null) {
            Log.e("PassSecurityEvent", getClass().getSimpleName() + " getCurrentSearchKey ");
            return "";
        } else {
            return searchKey2;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUpdateSearchKeyEvent(TextEvent event) {
        showSearchKey(event.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(UserChangedEvent event) {
        // On a user change the current keyword is posted again, so subscribers that rerun their
        // search on a TextEvent do so for the new user.
        EventBus.getDefault().post(new TextEvent(getSearchKey()));
    }

    @Override
    public void onSearch(String searchKey) {
        super.onSearch(searchKey);
        // Broadcasts the new keyword so each result fragment can rerun its search.
        EventBus.getDefault().post(new TextEvent(searchKey));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassSecurityEvent(TextEventBase event) {
    }

    @OnClick(R.id.search_layout)
    void onClickSearchLayout() {
        // Opens the keyword search screen prefilled with the current key. The transition slides
        // the new screen up from the bottom.
        UrlRouter.openSearchByKeyword(getSearchKey());
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.vertical_static);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the tab and the keyword unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            int searchType = data.getIntExtra("search_type", -1);
            String key = data.getStringExtra("search_key");
            // When the extra is missing the value is -1, which falls to the default branch and
            // keeps the current tab.
            switch (searchType) {
                case 3: //用户
                    selectTab(findConfigIndex(tabConfigs, "user"));
                    break;
                case 2://设计
                    selectTab(findConfigIndex(tabConfigs, "design"));
                    break;
                case 1: //品牌
                    selectTab(findConfigIndex(tabConfigs, "brand"));
                    break;
                case 0: //商品
                    selectTab(findConfigIndex(tabConfigs, "item"));
                    break;
                default:
                    break;
            }
            // The keyword is stored and broadcast only when it is non-empty and differs from the
            // current one. Returning with the same word therefore does not reload every page.
            if (!TextUtils.isEmpty(key) && !TextUtils.equals(key, this.getSearchKey())) {
                this.searchKey2 = key;
                this.onSearch(key);
            }
        }
    }

    /**
     * Maps a tab key to its search type code, the reverse of the switches above. Unknown keys give
     * 0, the item tab.
     */
    public static int searchTypeOf(String key) {
        switch (key) {
            case "user":
                return 3;
            case "design":
                return 2;
            case "brand":
                return 1;
            case "item":
            default:
                return 0;
        }
    }

    public class SearchPagerAdapter extends FragmentPagerAdapter {
        SearchPagerAdapter(FragmentManager fm) {
            // Behaviour 1 lets only the current page's fragment reach the resumed state, while the
            // others stay started.
            super(fm, 1);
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
            // Indexes tabTitles by page position, which relies on titles and fragments having the
            // same length and order.
            return tabTitles[position];
        }
    }

    @Override
    public void onOpenImageSearch() {
        // Tags the search bar with a content type and value before the camera click is tracked, so
        // the tracker can read them from the view.
        mSearchLayout.setTag(R.id.abtest_content_type, "itemSearch");
        mSearchLayout.setTag(R.id.abtest_content_value, "searchBar");
        CameraTracker.clickCamera(mSearchLayout);
        super.onOpenImageSearch();
    }

    @Override
    public String getModuleName() {
        return "detail";
    }

    @Override
    public String getRouterName() {
        return "searchAll";
    }
}
