/*
 * Feeds a fixed list of fragments to a ViewPager and supplies one tab title per page. The
 * three-argument constructor uses the given strings as they are. The four-argument constructor
 * builds styled titles that put an enlarged count above each name.
 */
package com.telbenex.android.ui.userpage;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telbenex.android.base.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项卡适配器
 */

public class UserPublicPagerAdapter extends FragmentPagerAdapter {

  /**
   * Used as given; the page count comes from its size, so pageTitles needs at least that many
   * entries or getPageTitle throws.
   */
  private List<BaseFragment> fragments;

  private List<CharSequence> pageTitles = new ArrayList<>();

  private String[] titles;

  private List<Integer> counts;

  public UserPublicPagerAdapter(FragmentManager fm, List<BaseFragment> fragments,
      String[] titles) {
    // 1: only the current fragment is resumed
    super(fm, 1);
    this.fragments = fragments;
    this.titles = titles;
    for (int i = 0; i < this.titles.length; i++) {
      pageTitles.add(titles[i]);
    }
  }

  public UserPublicPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[]
      titles, List<Integer> counts) {
    super(fm, 1);
    this.fragments = fragments;
    this.titles = titles;
    this.counts = counts;
    buildCountTitles();
  }

  @Override
  public Fragment getItem(int position) {
    Fragment f = fragments.get(position);

    return f;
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
    // Builds one title per count and indexes titles by the same position, so titles needs at least
    // counts.size() entries. For count 12 and title Fans the text is "12\nFans", with characters 0
    // to 2 enlarged to 1.6 times the tab text size.
    for (int i = 0; i < counts.size(); i++) {
      SpannableString spannableString = new SpannableString(String.valueOf
          (counts.get(i)) + '\n' + titles[i]);
      spannableString.setSpan(new RelativeSizeSpan(1.6f), 0,
          String.valueOf(counts.get(i)).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      pageTitles.add(spannableString);
    }
  }
}
