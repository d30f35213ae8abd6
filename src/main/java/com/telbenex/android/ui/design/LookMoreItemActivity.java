/*
 * Lists the items of a design, either as a two-column grid or as a single-column list chosen with
 * two icons, inside a nested scroll view whose scroll fades in a title. The items come from the
 * ITEM_LIST intent extra, which getIntentParams converts and indexes. When that extra is absent,
 * providerViewModel loads them through ProductListViewModel and copies the result into items and
 * the adapter. Each layout switch builds a new adapter over the same items, and a click opens item
 * detail with a choose list and a start position. A handler message starts an image search for
 * logged-in users, and an EventBus event updates the collected flag of matching rows.
 */
package com.telbenex.android.ui.design;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.event.value.TypedValueLiteEvent;
import com.telbenex.android.common.track.util.ItemTracker;
import com.telbenex.android.common.track.util.ProductTracker;
import com.telbenex.android.common.ui.adapter.RecyclerAdapter;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.design.viewmodel.ProductListViewModel;
import com.telbenex.android.ui.photosearch.ImageSearchResultActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LookMoreItemActivity extends BaseShareActivity implements NestedScrollView.OnScrollChangeListener {

  @BindView(R.id.recycler_view)
  WrapperRecyclerView mRecyclerView;
  @BindView(R.id.alpha_text)
  TextView mAlphaText;
  @BindView(R.id.num_text)
  TextView mNumText;
  @BindView(R.id.grid_image)
  ImageView mGridImage;
  @BindView(R.id.vertical_image)
  ImageView mVerticalImage;
  @BindView(R.id.top_scroll_view)
  LinearLayout mTopScrollView;
  @BindView(R.id.scroll_view)
  NestedScrollView mScrollView;
  /**
   * Replaced on every layout switch; the click handlers, the product observer and the collect
   * event all use whichever adapter is current.
   */
  private SingleTypeRecyclerAdapter<ProductListItem> adapter;

  /**
   * Shared source for both layouts, filled from the intent or by the view model.
   */
  private List<ProductListItem> items;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.look_more_activity);
    ButterKnife.bind(this);
    setStatusBarLightMode(true);
    initViews();
  }

  private void initViews() {
    // With its own nested scrolling off, the list moves with the outer NestedScrollView, whose
    // scroll offset drives the title fade.
    mRecyclerView.setNestedScrollingEnabled(false);
    setupGridLayout();
    switchLayout(true);
    mScrollView.setOnScrollChangeListener(this);
    mNumText.setText(getString(R.string.item_num, items.size()));
    // Html.fromHtml renders any markup in the string resource; the count is passed as a string.
    mAlphaText.setText(Html.fromHtml(getString(R.string.relate_item_num, String.valueOf(items.size()))));
  }

  private void switchLayout(boolean isGrid) {
    if (isGrid) {
      mGridImage.setSelected(true);
      mVerticalImage.setSelected(false);
      setupGridLayout();
    } else {
      mGridImage.setSelected(false);
      mVerticalImage.setSelected(true);
      setupListLayout();
    }
  }

  private void setupGridLayout() {
    mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    adapter = new RecyclerAdapter<>(this, getInternalHandler(),
        R.layout.product_normal_item_no_collect);
    mRecyclerView.setAdapter(adapter);
    // Each new adapter is filled from the current contents of items.
    adapter.addAll(items);
    adapter.setOnItemClickListener2((view, position) -> onGridItemClick(view, position));
  }

  private void onGridItemClick(View view, int position) {
    ProductListItem data = adapter.getItem(position);
    // The null check guards only tracking; navigation below runs either way.
    if (data != null) {
      // Type 1 rows carry an ItemShape and go to ItemTracker; all others are read as products.
      if (data.getType() == 1) {
        ItemTracker.showItem(view, data.getItem().getId(), data.getItem().getSkuId(), data.getIndex());
      } else {
        ProductTracker.showItem(view, data.getProduct().getId(), data.getProduct().getSkuId(), data.getIndex());
      }
    }

    ArrayList<ChooseDetailObject> chooseList = new ArrayList<>();
    // chooseList below holds only type-1 rows, so the start index counts the type-1 rows before
    // the clicked one; e.g. types [1, 2, 1, 1] with a click at 3 give 2, which is that row's index
    // in chooseList.
    int choosePosition = 0;
    for (int i = 0; i < position && i < items.size(); i++) {
      if (items.get(i).getType() == 1) {
        choosePosition++;
      }
    }
    for (ProductListItem productListItem : items) {
      if (productListItem.getType() == 1) {
        ItemShape item = productListItem.getItem();
        String itemId = item.getId();
        // A non-empty copyFrom id is used in place of the item's own id.
        if (!TextUtils.isEmpty(item.getCopyFrom())) {
          itemId = item.getCopyFrom();
        }
        ChooseDetailObject chooseDetail;
        // A positive sku id gives a sku-specific entry; otherwise the entry is item-level.
        if (item.getSkuId() > 0) {
          chooseDetail = ChooseDetailObject.newItemSkuInstance(itemId, item.getSkuId(), item.getUserType());
        } else {
          chooseDetail = ChooseDetailObject.newItemInstance(itemId, item.getUserType());
        }
        chooseList.add(chooseDetail);
      }
    }
    Intent intent = new ItemDetailIntents.Builder(mContext).withItemNumFixed().withPosition(choosePosition).withChooseDetailsAndShowMainSku(chooseList, false).build();
    startActivity(intent);
  }


  private void setupListLayout() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new RecyclerAdapter<>(this, getInternalHandler(),
        R.layout.product_horizontal_item);
    mRecyclerView.setAdapter(adapter);
    adapter.addAll(items);
    adapter.setOnItemClickListener2((view, position) -> onListItemClick(view, position));
  }

  private void onListItemClick(View view, int position) {
    ProductListItem data = adapter.getItem(position);
    if (data != null) {
      if (data.getType() == 1) {
        ItemTracker.showItem(view, data.getItem().getId(), data.getItem().getSkuId(), data.getIndex());
      } else {
        ProductTracker.showItem(view, data.getProduct().getId(), data.getProduct().getSkuId(), data.getIndex());
      }
    }
    // Unlike the grid click, the raw adapter position is passed, together with the list that
    // ProductListItem.convertToChooseDetailObjectList builds from all items.
    Intent intent = new ItemDetailIntents.Builder(mContext).withItemNumFixed().withPosition(position).withChooseDetailsAndShowMainSku(ProductListItem.convertToChooseDetailObjectList(items), false).build();
    startActivity(intent);
  }

  @Override
  protected void providerViewModel() {
    super.providerViewModel();
    Intent intent = getIntent();
    // 如果传入了list, 则不加载数据
    if (intent.hasExtra("ITEM_LIST")) {
      return;
    }

    // These three extras are passed straight to loadProducts below.
    String designId = intent.getStringExtra("design_id");
    String pageId = intent.getStringExtra("page_id");
    boolean isCompany = intent.getBooleanExtra("is_company", false);
    ProductListViewModel productListViewModel = new ViewModelProvider(
        LookMoreItemActivity.this).get(ProductListViewModel.class);
    // Observing with the activity as lifecycle owner means results are delivered only while it is
    // active and stop on destroy.
    productListViewModel.getProductList().observe(this, new Observer<List<ProductListItem>>() {
      @Override
      public void onChanged(List<ProductListItem> productListItems) {
        onProductsLoaded(productListItems);
      }

      public void onProductsLoaded(List<ProductListItem> items) {
        // Qualified because the parameter shadows the field; the contents are copied into the
        // existing list rather than swapping the reference.
        LookMoreItemActivity.this.items.clear();
        LookMoreItemActivity.this.items.addAll(items);
        // If no adapter exists yet, only items is updated, and the next layout setup reads it from
        // there.
        if (adapter != null) {
          adapter.clearData();
          adapter.addAll(items);
        }
        mNumText.setText(getString(R.string.item_num, LookMoreItemActivity.this.items.size()));
      }
    });
    productListViewModel.loadProducts(isCompany, pageId, designId);
  }

  @Override
  protected void getIntentParams() {
    Intent intent = getIntent();
    // Each row's index is its position in the full list; trackers report it through getIndex.
    items = ProductListItem.convertItemShapeToProductList(intent.getParcelableArrayListExtra("ITEM_LIST"));
    if (items != null) {
        //为每个item设置index
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setIndex(i);
        }
    }
  }

  @OnClick(R.id.grid_image)
  public void onClickShowGrid() {
    switchLayout(true);
  }

  @OnClick(R.id.vertical_image)
  public void onClickShowVertical() {
    switchLayout(false);
  }

  @Override
  public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
    updateTitleAlpha(mScrollView.getHeight(), y);
  }

  public void updateTitleAlpha(float height, float gety) {
    // For example, a height of 1000 and y of 250 give alpha 0.25; y at or past 1000 is fully
    // opaque, and y of 0 hides the text.
    float dis = Math.abs(gety) * 1.0f / height;

    if (dis <= 0) {
      mAlphaText.setAlpha(0);
    } else if (dis >= 1) {
      mAlphaText.setAlpha(1);
    } else {
      mAlphaText.setAlpha(dis);
    }
  }

  @OnClick(R.id.back_button)
  public void onClickBackButton() {
    finish();
  }

  @Override
  protected boolean handleMessage(Message msg) {
    // Message 16388 is expected to carry an image path string in obj.
    if (msg.what == 16388) {
      if (UserSession2.getInstance().isLoggedIn()) {
        String imagePath = (String) msg.obj;
        Intent intent = new Intent(this, ImageSearchResultActivity.class);
        intent.putExtra("isFromItem", true);
        intent.putExtra("imagePath", imagePath);
        // Passes the raw path and also a full URL built at the S700WH size.
        intent.putExtra("fullImagePath", ImageUrlHelper.buildImageUrl(imagePath,
            ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S700WH));
        startActivity(intent);
      } else {
        // Users who are not logged in get the login guide instead of the search.
        TelbenexApp.getInstance().showLoginGuide();
      }
    }
    // The message goes to the base class in every case, even when handled above.
    return super.handleMessage(msg);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveCollectProductResult(TypedValueLiteEvent event) {
    if (event == null) {
      return;
    }

    // Works on whatever rows the current adapter holds; with no rows there is nothing to update.
    List<ProductListItem> dataList = adapter.getData2();
    if (ListUtils.isEmpty(dataList)) {
      return;
    }

    // Type 1 events carry a string id, compared with each item's id (or its copyFrom); any other
    // type carries a long that is compared with the product id of type 2 rows.
    if (event.getType() == 1) {
      for (ProductListItem data : dataList) {
        if (data.getType() == 1 && data.getItem() != null) {
          String id = data.getItem().getId();
          if (!TextUtils.isEmpty(data.getItem().getCopyFrom())) {
            id = data.getItem().getCopyFrom();
          }
          if (TextUtils.equals(event.getStringValue(), id)) {
            data.getItem().setCollected(event.isFlag());
            // The loop keeps going after a match, so every row with that id is updated.
            adapter.notifyDataSetChanged();
          }
        }
      }
    } else {
      for (ProductListItem data : dataList) {
        if (data.getType() == 2 && data.getProduct() != null) {
          if (event.getLongValue() == data.getProduct().getId()) {
            data.getProduct().setCollected(event.isFlag());
            adapter.notifyDataSetChanged();
          }
        }
      }
    }
  }

  @Override
  public String getModuleName() {
    return "itemList";
  }

  @Override
  public String getRouterName() {
    return "boardItems";
  }

}
