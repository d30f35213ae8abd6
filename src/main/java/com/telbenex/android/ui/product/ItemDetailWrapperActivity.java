/*
 * Hosts a swipeable pager of detail pages, with one page per entry in chooseDetailList, and picks
 * a fragment type for each entry. The list comes from intent extras or routed fields, or from an
 * item fetched through ProductDetailViewModel, whose LiveData result replaces the list in
 * showItem. Every rebuild of the list goes through refreshPager, which installs a fresh adapter.
 * Reaching the last page posts a LoadMoreEvent carrying hashCode; an ItemsPositionEvent with the
 * same value appends entries and re-enables loading, and a KeywordEvent matching itemId swaps the
 * content for a single empty item entry.
 */
package com.telbenex.android.ui.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.android.R;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.event.ItemsPositionEvent;
import com.telbenex.android.event.KeywordEvent;
import com.telbenex.android.event.LoadMoreEvent;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.product.activity2.BrandProductDetailFragment;
import com.telbenex.android.ui.product.activity2.ProductDetailFragment;
import com.telbenex.android.ui.product.activity2.UserItemDetailFragment;
import com.telbenex.android.ui.product.viewmodel.ProductDetailViewModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/product/")
public class ItemDetailWrapperActivity extends BaseShareActivity {
    @Autowired
    long skuId;
    @Autowired
    long spuId;
    @Autowired
    String itemId;
    @Autowired
    int index;
    /**
     * Correlation key sent with LoadMoreEvent; onLoadMoreEnd accepts only ItemsPositionEvents
     * whose position equals it.
     */
    private int hashCode;
    private String itemHttpType;
    /**
     * Page shown first whenever the pager is rebuilt, read from the POSITION extra with a default
     * of 0.
     */
    private int position;
    /**
     * When true, reaching the last page never requests more entries.
     */
    private boolean itemNumFix = false;
    @BindView(R.id.viewPager2)
    ViewPager2 mViewPager;
    private ItemPagerAdapter pagerAdapter;
    /**
     * Backing data for the pager: getItemCount returns its size and createFragment reads it by
     * index, so any change must be followed by a new adapter or notifyDataSetChanged.
     */
    private ArrayList<ChooseDetailObject> chooseDetailList = new ArrayList<>();
    /**
     * Stops a second load-more request from being posted before the first is answered; it is
     * cleared when a request is posted and set again only when a non-empty batch arrives.
     */
    private boolean canLoadMore = true;
    protected ProductDetailViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_detail_wrapper_activity);
        // The observer is attached before any loadItemDetail call below, and getItemLiveData
        // creates the LiveData that loadItemDetail later writes to directly.
        viewModel = new ViewModelProvider(this).get(ProductDetailViewModel.class);
        viewModel.getItemLiveData().observe(this, this::showItem);
        viewModel.initKeywords();
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        // When this extra is non-empty the page count is fixed and the list is rebuilt from the
        // routed fields. An itemId starts an asynchronous fetch whose result reaches showItem,
        // which builds the pager, so onCreate returns early; otherwise a single product entry is
        // made from spuId and skuId.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("NTeRQWvye18AkPd6G"))) {
            itemNumFix = true;
            chooseDetailList = new ArrayList<>();
            if (!TextUtils.isEmpty(itemId)) {
                viewModel.loadItemDetail(itemId);
                return;
            } else {
                chooseDetailList.add(ChooseDetailObject.newProductInstance(false, spuId, skuId));
            }
        }
        String tag = getIntent().getStringExtra("TAG");
        // With this tag value and a first entry of type 1, building the pager is again deferred
        // until the detail for that entry's item id has loaded.
        if (!ListUtils.isEmpty(chooseDetailList) && !TextUtils.isEmpty(tag)
                && tag.equals("老路由")) {
            ChooseDetailObject obj = chooseDetailList.get(0);
            if (obj.getType() == 1) {
                viewModel.loadItemDetail(obj.getItemId());
                return;
            }
        }
        Log.e("url-商品详情页： ", " mItemId: " + itemId + " mSkuId:" + skuId + " SpuId" + spuId);
        Log.e("url:index", " " + index);
        // Every other path builds the pager right away from the list as it stands.
        refreshPager();
    }

    /**
     * Replaces the whole list with one item entry built from the fetched item's id and user type,
     * then rebuilds the pager.
     */
    private void showItem(Item item) {
        chooseDetailList.clear();
        chooseDetailList.add(ChooseDetailObject.newItemInstance(item.getId(), item.getUserType()));
        refreshPager();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemDeleteEvent(KeywordEvent keywordEvent) {
        // ProductDetailViewModel posts this event when an item request returns an API error; if it
        // concerns this page's itemId, the pager is rebuilt around a single item entry with an
        // empty id.
        if (keywordEvent.getKeyword().equals(itemId)) {
            chooseDetailList.clear();
            chooseDetailList.add(ChooseDetailObject.newItemInstance(""));
            refreshPager();
        }
    }

	@Override
    protected void getIntentParams() {
        hashCode = getIntent().getIntExtra("HASH_CODE", 0);
        // A non-empty routed itemId, or else a non-zero spuId or skuId, discards the passed list
        // and starts it over with exactly one entry.
        chooseDetailList = getIntent().getParcelableArrayListExtra("CHOOSE_DETAIL_LIST");
        itemHttpType = getIntent().getStringExtra("ITEM_HTTP_TYPE");
        position = getIntent().getIntExtra("POSITION", 0);
        itemNumFix = getIntent().getBooleanExtra("ITEM_NUM_FIX", false);
		if (!TextUtils.isEmpty(itemId)) {
			chooseDetailList = new ArrayList<>();
			chooseDetailList.add(ChooseDetailObject.newItemInstance(itemId));
		} else if (spuId != 0 || skuId != 0) {
			chooseDetailList = new ArrayList<>();
			chooseDetailList.add(ChooseDetailObject.newProductInstance(spuId, skuId));
		}
    }

    private void refreshPager() {
        // A new adapter each time makes the pager recreate its fragments from the current list;
        // setCurrentItem without smooth scrolling jumps straight to position.
        pagerAdapter = new ItemPagerAdapter(this);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(position, false);
        //监听列表滑到了尾部，有多余的商品的话加载更多
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Example: with 5 entries, selecting page 4 posts a load-more with count 5 and
                // blocks further posts until onLoadMoreEnd appends a batch.
                if (position == chooseDetailList.size() - 1 && !itemNumFix && canLoadMore) {
                    postLoadMoreEvent();
                    canLoadMore = false;
                }
            }
        });
    }

    //通知上个页面加载更多
    private void postLoadMoreEvent() {
        // Sends the current entry count together with hashCode and itemHttpType; onLoadMoreEnd
        // only accepts a reply whose position equals hashCode.
        EventBus.getDefault().post(new LoadMoreEvent(hashCode, itemHttpType, pagerAdapter.getItemCount()));
    }

    /**
     * Reads the activity's live list, so its count follows appends made before
     * notifyDataSetChanged.
     */
    class ItemPagerAdapter extends FragmentStateAdapter {

        public ItemPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            return ItemDetailWrapperActivity.this.createFragment(position);
        }

        @Override
        public int getItemCount() {
            return chooseDetailList.size();
        }
    }

    /**
     * Entries of type 1 with user type 5 get BrandProductDetailFragment, other type 1 entries get
     * UserItemDetailFragment, and every other type gets ProductDetailFragment; each fragment
     * receives its entry.
     */
    private Fragment createFragment(int pos) {
        ChooseDetailObject itemObj = chooseDetailList.get(pos);
        Fragment fragment;
        if (itemObj.getType() == 1) {
            if (itemObj.getUserType() == 5) {
                fragment = BrandProductDetailFragment.newInstance(itemObj);
            } else {
                fragment = UserItemDetailFragment.newInstance(itemObj);
            }
        } else {
            fragment = ProductDetailFragment.newInstance(itemObj);
        }
        return fragment;
    }

    //加载更多的情况
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadMoreEnd(ItemsPositionEvent event) {
        // An empty batch leaves canLoadMore false, so scrolling to the end no longer asks for
        // more.
        if (hashCode == event.getPosition()) {
            if (!ListUtils.isEmpty(event.getItems())) {
                chooseDetailList.addAll(event.getItems());
                pagerAdapter.notifyDataSetChanged();
                canLoadMore = true;
            }
        }
    }

    @Override
    protected String getModuleName() {
        return "detail";
    }

    @Override
    protected boolean passTrackMobileShow() {
        return true;
    }
}
