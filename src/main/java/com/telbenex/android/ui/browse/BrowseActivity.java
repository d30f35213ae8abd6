/*
 * Browse screen with two tabs, products and brand collections, held in a ViewPager under a
 * SmartTabLayout. The starting tab comes from the routed "index" value or from a browse_type extra
 * of 1. After that, tabIndex follows each page selection and feeds both the tracking info and the
 * tags set before a camera tap is tracked. The selected tab's title is drawn bold and every other
 * tab uses the default typeface.
 */
package com.telbenex.android.ui.browse;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.android.R;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.util.CameraTracker;
import com.telbenex.android.common.ui.CommonFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/browse/")
public class BrowseActivity extends BaseBrowseActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    SmartTabLayout mTabLayout;
    @BindView(R.id.search_layout)
    View mSearchLayout;

    /**
     * List order sets tab order: index 0 is the product page and index 1 the brand config page,
     * matching the order of the browse string array.
     */
    private List<CommonFragment> fragments = new ArrayList<>();

    /**
     * Starting tab, overwritten on every later page selection.
     */
    @Autowired(name = "index")
    int tabIndex = 0;
    private String[] tabTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        initViews();
        setupViewPager();
    }

    @Override
    protected TrackParam getTrackInfo() {
        return TrackParam.of("position", tabIndex);
    }

    @Override
    public void onOpenImageSearch() {
        // The tags differ by tab so the camera tap is recorded against the page in view. They are
        // set before the view is passed to CameraTracker and before the base class opens the
        // camera.
        if (tabIndex == 0) {
            mSearchLayout.setTag(-16777198, "findItem");
            mSearchLayout.setTag(-16777199, "findItemSearchBar");
        } else {
            mSearchLayout.setTag(-16777198, "findBrand");
            mSearchLayout.setTag(-16777199, "searchBar");
        }
        CameraTracker.clickCamera(mSearchLayout);
        super.onOpenImageSearch();
    }

    @Override
    protected void getIntentParams() {
        // Only a browse_type of 1 changes the tab; any other value keeps the routed or default
        // index.
        if (getIntent().getIntExtra("browse_type", 0) == 1) {
            tabIndex = 1;
        }
    }

    private void setupViewPager() {
        fragments.add(BrowseProductFragment.newInstance());
        fragments.add(BrowseBrandConfigFragment.newInstance());

        tabTitles = getResources().getStringArray(R.array.browse);
        // With two pages the limit is 1, so both fragments stay alive while switching tabs.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        BrowsePagerAdapter adapter = new BrowsePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
                tabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // Styling the tab directly here covers the case where setCurrentItem reports no change,
        // such as index 0, so the listener never runs for the first tab.
        mViewPager.setCurrentItem(tabIndex);
        updateTabStyles(tabIndex);
    }

    private void updateTabStyles(int newPosition) {
        // Every tab is reset first so only one stays bold. tabTitles must not have more entries
        // than the tab layout has tabs.
        for (int i = 0; i < tabTitles.length; i++) {
            TextView tv = mTabLayout.getTabAt(i).findViewById(R.id.tv);
            tv.setTypeface(Typeface.DEFAULT);
        }
        TextView newTv = mTabLayout.getTabAt(newPosition).findViewById(R.id.tv);
        newTv.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.browse_activity;
    }

    @Override
    public String getModuleName() {
        return "detail";
    }

    @Override
    public String getRouterName() {
        return "findItemBrand";
    }

    public class BrowsePagerAdapter extends FragmentPagerAdapter {

        BrowsePagerAdapter(FragmentManager fm) {
            // Behavior 1 resumes only the fragment of the current page, while the other page stays
            // at a lower lifecycle state.
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the instances built in setupViewPager instead of creating new ones.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
