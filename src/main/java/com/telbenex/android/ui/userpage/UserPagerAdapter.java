/*
 * Feeds a ViewPager a fixed list of fragments plus tab titles built once in the constructor.
 * Titles are either the plain subtitles or, when counts are given, a two-line label with an
 * enlarged count above each subtitle. getItem, getCount and getPageTitle all index by the same
 * position, so the title list must have an entry for every fragment.
 */
package com.telbenex.android.ui.userpage;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telbenex.android.base.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class UserPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragments;

    private String[] subtitles;

    private List<Integer> counts;

    private List<CharSequence> pageTitles = new ArrayList<>();

    public UserPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] subtitles) {
        // 1: 仅当前页面的 Fragment 进入 resumed 状态
        super(fm, 1);
        this.fragments = fragments;
        this.subtitles = subtitles;
        // One title per subtitle, so subtitles shorter than the fragment list makes getPageTitle
        // throw for the later positions.
        for (int i = 0; i < this.subtitles.length; i++) {
            pageTitles.add(this.subtitles[i]);
        }
    }

    public UserPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] subtitles, List<Integer> counts) {
        super(fm, 1);
        this.fragments = fragments;
        this.subtitles = subtitles;
        this.counts = counts;
        buildCountTitles();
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
        return pageTitles.get(position);
    }

    private void buildCountTitles() {
        // Loops over counts, so subtitles needs at least counts.size() entries; e.g. count 12 with
        // subtitle "Posts" gives "12\nPosts", with only the two digits of "12" drawn at 1.6 times
        // size.
        for (int i = 0; i < counts.size(); i++) {
            SpannableString ss = new SpannableString(String.valueOf(counts.get(i)) + "\n" + subtitles[i]);
            ss.setSpan(new RelativeSizeSpan(1.6f),
                    0, String.valueOf(counts.get(i)).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            pageTitles.add(ss);
        }
    }
}
