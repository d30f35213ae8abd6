/*
 * Hosts the brand browser: a tab strip over a ViewPager whose first page is an alphabet search and
 * whose other pages are each a BrowseBrandOtherTabFragment for one tab. onCreate binds the views
 * and subscribes to the view model's tab list. Each emission rebuilds the fragment list and the
 * pager, preselecting the tab whose id matches the channel extra. A page change sends tracking and
 * bolds the selected tab title.
 */
package com.telbenex.android.ui.browse;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.BaseFragment;
import com.telbenex.android.common.entity.browse.BrowseBrandTab;
import com.telbenex.android.common.track.util.BrandCollectionTracker;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.browse.viewmodel.BrowseBrandTabViewModel;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class BrowseBrandTabActivity extends BaseShareActivity {

    @BindView(R.id.tab_layout)
    SmartTabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private BrowseBrandTabViewModel brandViewModel;

    private BrandPagerAdapter pagerAdapter;

    private List<BaseFragment> fragments;

    private List<BrowseBrandTab> tabs;

    /**
     * Tab id to open first, read from the "channel" intent extra with 0 as default.
     */
    int channel;

    /**
     * Passed to the alphabet page as a flag that is true only when this equals 1.
     */
    int alphabetMode;

    /**
     * Set by getSchemeParams; when it is already true as observeBrands runs, the channel extra is
     * not read.
     */
    private boolean fromScheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browse_brand_activity);
        ButterKnife.bind(this);
        setStatusBarLightMode(true);

        observeBrands();
    }

    private void observeBrands() {
        brandViewModel = new ViewModelProvider(this).get(BrowseBrandTabViewModel.class);
        brandViewModel.getTabLiveData().observe(this, this::showTabs);
        Intent intent = getIntent();
        if (intent != null && !fromScheme) {
            channel = intent.getIntExtra("channel", 0);
        }
    }

    @Override
    protected void getSchemeParams() {
        fromScheme = true;
    }

    /**
     * Position 0 always gets the alphabet fragment and the loop starts at 1, so fragments and tabs
     * have the same size and line up by position. Channel matching also starts at 1, the last
     * match wins, and with no match page 0 is shown.
     */
    private void showTabs(List<BrowseBrandTab> brandTabs) {
        this.tabs = brandTabs;
        int index = 0;
        fragments = new ArrayList<>();
        fragments.add(AlphabetSearchBrandFragment.newInstance(alphabetMode == 1));
        for (int i = 1; i < brandTabs.size(); i++) {
            if (channel == brandTabs.get(i).getId()) {
                index = i;
            }
            fragments.add(BrowseBrandOtherTabFragment.newInstance(brandTabs.get(i)));
        }
        setupViewPager(index);
    }

    /**
     * 初始viewpager
     */
    private void setupViewPager(int currentItem) {
        // A new adapter is built on each emission and reads the fresh fragments and tabs lists.
        pagerAdapter = new BrandPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(currentItem);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is reported with -1 instead of a tab id.
                BrandCollectionTracker.showBrandCollection(getRootView(), position == 0 ? -1 : tabs.get(position).getId());
                updateTabStyles(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Styles the initial page directly, because setCurrentItem ran before the listener was
        // added and fired no callback.
        updateTabStyles(currentItem);
    }

    /**
     * Resets every tab title to the default typeface, then bolds the selected one; each tab view
     * must contain R.id.tv.
     */
    private void updateTabStyles(int currentItem) {
        for (int i = 0; i < tabs.size(); i++) {
            TextView textView = mTabLayout.getTabAt(i).findViewById(R.id.tv);
            textView.setTypeface(Typeface.DEFAULT);
        }
        TextView currentText = mTabLayout.getTabAt(currentItem).findViewById(R.id.tv);
        currentText.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @OnClick(R.id.close_image_view)
    public void back() {
        finish();
    }

    /**
     * Serves pages from the activity's current fragments and tabs lists, so position i shows
     * fragments[i] titled with the name of tabs[i].
     */
    public class BrandPagerAdapter extends FragmentPagerAdapter {

        public BrandPagerAdapter(FragmentManager fm) {
            // 1: only the current fragment is resumed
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
            return tabs.get(position).getName();
        }
    }

    @Override
    protected String getModuleName() {
        return "brandList";
    }

    @Override
    protected String getRouterName() {
        return "findBrand";
    }

}
