/*
 * Shows the workspace home screen as a ViewPager whose pages come from the fragments list.
 * initView rebuilds that list and installs a fresh adapter, and it runs again whenever a
 * PauseEvent arrives while the view exists. The inner adapter reads the outer list and titles
 * directly. Its page count therefore follows the list, which holds a single user page, rather than
 * the two titles.
 */
package com.telbenex.android.ui.workspace;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.telbenex.android.R;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.event.PauseEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页工作空间
 */
public class HomeWorkSpaceFragment extends LazyFragment {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Read by position in getPageTitle; only positions below fragments.size() are requested.
     */
    private String[] tabTitles = {"个人", "团队"};
    private List<CommonFragment> fragments = new ArrayList<>();

    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_work_space;
    }

    @Subscribe
    public void onBusinessLogin(PauseEvent event) {
        // Skipped when there is no view, since initView needs mViewPager to be bound.
        if (getView() != null) {
            initView(getView());
        }
    }

    @Override
    protected void initView(View view) {
        setLoadingState(false);
        // Clearing first keeps the list at one page when initView runs again after an event.
        if (fragments.size() > 0) {
            fragments.clear();
        }
        fragments.add(WorkSpaceUserFragment.newInstance());
        WorkSpacePagerAdapter workSpacePagerAdapter = new WorkSpacePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(workSpacePagerAdapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarLightMode(true);
    }

    public class WorkSpacePagerAdapter extends FragmentPagerAdapter {

        WorkSpacePagerAdapter(FragmentManager fm) {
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
            return tabTitles[position];
        }
    }
}
