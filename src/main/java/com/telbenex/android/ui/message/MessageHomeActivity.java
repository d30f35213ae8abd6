/*
 * Builds the message centre's pager and keeps each tab's title in step with its unread count.
 * onCreate sets up five tabs whose fragments are created on demand, picks the first tab from the
 * intent, then asks the view model for counts. The server reply fills four tabs, and later
 * MessageCountEvents can change any one of them. unreadCounts is the shared state that tabTitle
 * reads and setUnreadCount writes, so a title shows the last count stored for its tab.
 */
package com.telbenex.android.ui.message;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.resp.UnReadMessageCount;
import com.telbenex.android.common.ui.TitleBarActivity;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.event.MessageCountEvent;
import com.telbenex.android.ui.message.viewmodel.MessageViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message centre: chats, notices, interactions, commission messages and supplier enquiries, one
 * tab each. The tab shown first is the "index" extra (0–4, set for the /message/ route by the
 * router's pretreatment), else the "message_type" extra (the push's sub page: chat, notice, in,
 * commission, consult, as in the /messagechat/ … /messageconsult/ paths). Unread counts come from
 * the server once and then from the tabs' MessageCountEvents, whose type is the tab index.
 */
@Route(path = "/message/")
public class MessageHomeActivity extends TitleBarActivity {

    /**
     * Position in this array is the tab index used by createTab, TAB_TITLES, unreadCounts and the
     * event types, so all of them must keep the same order.
     */
    static final String[] TAB_KEYS = {"chat", "notice", "in", "commission", "consult"};
    private static final String[] TAB_TITLES = {"私信", "通知", "互动", "佣金", "咨询"};

    /**
     * Starts at zero, so titles show no count until the server or an event supplies one.
     */
    private final int[] unreadCounts = new int[TAB_KEYS.length];
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int getContentLayoutId() {
        return R.layout.message_home_activity;
    }

    @Override
    protected TitleBarStyle getTitleBarStyle() {
        return TitleBarStyle.NORMAL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(true);
        setTitle("消息");

        tabLayout = findViewById(R.id.message_tab_layout);
        viewPager = findViewById(R.id.message_view_pager);
        // A limit of five pages on each side keeps every tab's fragment alive once created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(TAB_KEYS.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return createTab(position);
            }

            @Override
            public int getCount() {
                return TAB_KEYS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitle(position);
            }
        });
        // Creates the tabs from the adapter's titles; setUnreadCount relies on these tabs
        // existing.
        tabLayout.setupWithViewPager(viewPager);
        int index = getIntent().getIntExtra("index", -1);
        // An index from 0 to 4 wins; a missing index (-1) or one out of range, such as 7, falls
        // back to message_type, where "commission" gives 3 and null gives 0.
        viewPager.setCurrentItem(index >= 0 && index < TAB_KEYS.length ? index
                : tabIndexOf(getIntent().getStringExtra("message_type")));

        MessageViewModel viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        viewModel.getUnreadCount().observe(this, this::showUnreadCounts);
        viewModel.loadUnreadCount();
    }

    /**
     * Index of the tab named by key; an unknown or missing key gives the chat tab.
     */
    static int tabIndexOf(String key) {
        for (int i = 0; i < TAB_KEYS.length; i++) {
            if (TextUtils.equals(TAB_KEYS[i], key)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Positions 1 to 4 get their own fragment; 0 and any other value get the chat tab.
     */
    private static Fragment createTab(int position) {
        switch (position) {
            case 1:
                return NoticeFragment.newInstance();
            case 2:
                return InteractionFragment.newInstance();
            case 3:
                return CommissionMessageFragment.newInstance();
            case 4:
                return new SupplierContactFragment();
            default:
                return new ChatFragment();
        }
    }

    private CharSequence tabTitle(int position) {
        int count = unreadCounts[position];
        if (count <= 0) {
            return TAB_TITLES[position];
        }
        // A count of 5 gives the title plus "(5)", 150 gives "(99+)", and 0 or a negative count
        // gives the bare title.
        return TAB_TITLES[position] + "(" + (count > 99 ? "99+" : String.valueOf(count)) + ")";
    }

    /**
     * The reply carries no consult count, so tab 4 changes only through MessageCountEvent.
     */
    private void showUnreadCounts(UnReadMessageCount count) {
        setUnreadCount(0, count.getChat());
        setUnreadCount(1, count.getNotice());
        setUnreadCount(2, count.getInteraction());
        setUnreadCount(3, count.getCommission());
    }

    private void setUnreadCount(int position, int count) {
        // Stored before the title is built, because tabTitle reads the count from this array.
        unreadCounts[position] = count;
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.setText(tabTitle(position));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCountEvent(MessageCountEvent event) {
        // Types outside 0 to 4 are ignored instead of overrunning unreadCounts.
        if (event.getType() >= 0 && event.getType() < TAB_KEYS.length) {
            setUnreadCount(event.getType(), event.getCount());
        }
    }

    @Override
    protected String getRouterName() {
        return "message";
    }
}
