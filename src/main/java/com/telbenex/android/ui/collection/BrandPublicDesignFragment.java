/*
 * Lists a brand's designs in a vertical list and opens a design's detail page when a row is
 * tapped. newInstance stores the brand id in the arguments, and onPreLoad reads it back.
 * onPostCreate observes two streams from the view model: one gives pages of designs that are added
 * to the adapter, and the other stops the loading indicators. loadData and the load-more gesture
 * both ask the view model for designs using only the brand id. Rows are added through the adapter
 * created in initView, so a page can be shown only after initView has run.
 */
package com.telbenex.android.ui.collection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.search.SearchDesignListItem;
import com.telbenex.android.common.track.util.CommentTracker;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.ui.collection.adapter.BrandPublicDesignAdapter;
import com.telbenex.android.ui.collection.viewmodel.CollectionBrandViewModel;
import com.telbenex.android.ui.design.DesignDetailActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class BrandPublicDesignFragment extends LazyFragment {
  /**
   * Created in onPostCreate; loadIfVisible uses it, so any load that starts before then has no
   * view model to call.
   */
  private CollectionBrandViewModel viewModel;

  private BrandPublicDesignAdapter adapter;

  /**
   * Stays null when the fragment has no arguments; in that case the null is passed on to the view
   * model.
   */
  private String brandId;

  @BindView(R.id.list)
  WrapperRecyclerView mRecyclerView;

  @BindView(R.id.refreshLayout)
  RefreshLayout mRefreshLayout;

  public BrandPublicDesignFragment() {
  }

  public static BrandPublicDesignFragment newInstance(String brandId) {
    Bundle args = new Bundle();
    // The key must match the one read in onPreLoad.
    args.putString("BRAND_ID", brandId);
    BrandPublicDesignFragment fragment = new BrandPublicDesignFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void onPreLoad() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      brandId = bundle.getString("BRAND_ID");
    }
  }

  @Override
  protected void onPostCreate() {

    viewModel = new ViewModelProvider(this).get(CollectionBrandViewModel.class);

    // Observing with the fragment as owner ties both subscriptions to the fragment's lifecycle.
    viewModel.getSearchDesigns().observe(this, this::onDataLoaded);
    viewModel.getLoadFinished().observe(this, this::onLoadFinished);

  }

  /**
   * The flag is ignored, so any signal stops the page loading state and both refresh indicators.
   */
  private void onLoadFinished(boolean finished) {
    setLoadingState(false);
    mRefreshLayout.finishRefresh();
    mRefreshLayout.finishLoadMore();
  }

  private void onDataLoaded(ListWrapper<SearchDesignListItem> listWrapper) {
    setLoadingState(false);
    // An empty page is taken as the end of the list, so load-more is turned off; the empty list is
    // still passed to addData.
    if (ListUtils.isEmpty(listWrapper.getList())) {
      mRefreshLayout.setEnableLoadMore(false);
    }
    // addData appends, so each page is added after the rows already shown.
    adapter.addData(listWrapper.getList());
  }


  @Override
  protected void loadData() {
    loadIfVisible();

  }

  private void onRefresh(RefreshLayout layout) {
    loadIfVisible();
  }



  @Override
  protected void initView(View rootView) {
    initEmptyView(rootView);
    // Pull-to-refresh is off, so the list grows only through load-more.
    mRefreshLayout.setEnableRefresh(false);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    adapter = new BrandPublicDesignAdapter(getContext(), getInternalHandler(), R.layout.brand_public_design_item);
    mRecyclerView.setAdapter(adapter);

    // Load-more sends only the brand id to the view model; no page number or offset is passed from
    // here.
    mRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) layout -> onRefresh(layout));

    adapter.setOnItemClickListener(this::onItemClick);
  }

  private void initEmptyView(View rootView) {
    View emptyView = rootView.findViewById(R.id.recycler_empty_view);

    ImageView imageView = (ImageView) rootView.findViewById(R.id.empty_image_view);
    TextView textView = (TextView) rootView.findViewById(R.id.empty_text_view);

    imageView.setImageResource(R.drawable.img_no_board);
    textView.setText(R.string.design_empty);

    // The recycler view shows this view in place of the rows when the list is empty.
    mRecyclerView.setEmptyView(emptyView);

  }

  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Reads from the fragment's adapter field, not the parameter; both refer to the same adapter
    // that setOnItemClickListener was called on.
    SearchDesignListItem listItem = BrandPublicDesignFragment.this.adapter.getItem(position);

    if(null == listItem){
      return;
    }
    Intent intent = new Intent(getContext(), DesignDetailActivity.class);
    // Type 2 opens the page with PAGE_TYPE 2, a project id and a match-slide list; every other
    // type opens it with PAGE_TYPE 1 and a board id.
    if(listItem.getType() == 2) {
      intent.putExtra("PAGE_TYPE", 2);
      intent.putExtra("PROJECT_ID", listItem.getMultiDesign().getId());

    // The list is always added as an extra, and it holds at most one id; it is empty when the
    // design has no match-slide id.
    ArrayList<String> matchSlide = new ArrayList<>();
    if(!TextUtils.isEmpty(listItem.getMultiDesign().getMatchSlideId())) {
      matchSlide.add(listItem.getMultiDesign().getMatchSlideId());
    }
    intent.putStringArrayListExtra("MATCH_SLIDE", matchSlide);

    // Logs the view event before the activity starts, with "subject" for multi designs and "board"
    // for single ones.
    CommentTracker.showDesign(view,listItem.getMultiDesign().getId(),"subject");

    } else {
      intent.putExtra("PAGE_TYPE", 1);
      intent.putExtra("BOARD_ID", listItem.getSingleDesign().getId());

      CommentTracker.showDesign(view,listItem.getSingleDesign().getId(),"board");
    }

    startActivity(intent);
  }

  /**
   * Requests designs for brandId every time it is called; it performs no visibility check.
   */
  private void loadIfVisible() {
    viewModel.loadSearchDesigns(brandId);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.recycler_view_layout;
  }

  @Override
  protected String getModuleName() {
    return "designs";
  }
}
