/*
 * Lists the collections carried in a JSON SearchFilter and marks the row whose id equals
 * currentFolderId. onViewCreated binds views, reads the arguments and only then builds the list,
 * so the adapter exists only after the view is created. Tapping a row tags that ItemFolder with
 * type "collection" and hands it to the host's onFolderChanged when the host is
 * CollectionItemFolderFilterActivity, and the host can call this fragment's onFolderChanged to
 * move the mark.
 */
package com.telbenex.android.ui.collection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.ItemViewHolder;
import com.telbenex.android.base.ui.recycler.view.ListRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.SearchFilter;
import com.telbenex.android.common.entity.item.ItemFolder;
import com.telbenex.android.common.ui.CommonFragment;

/**
 * 展示弹框的fragment
 */
public class ItemCollectionFilterFragment extends CommonFragment {

  @BindView(R.id.list)
  WrapperRecyclerView mFilterListView;

  private SearchFilter filter;
  private FilterAdapter adapter;
  private String currentFolderId;

  /**
   * Starts with an empty SearchFilter so setupList has an object to read when no arguments are
   * set.
   */
  public ItemCollectionFilterFragment(){
    filter = new SearchFilter();
  }

  /**
   * Both values are stored as raw strings; "currentFilter" is later compared directly against row
   * ids.
   */
  public static ItemCollectionFilterFragment newInstance(String filter, String currentFilter){
    ItemCollectionFilterFragment fragment = new ItemCollectionFilterFragment();
    Bundle args = new Bundle();
    args.putString("filter", filter);
    args.putString("currentFilter", currentFilter);
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.collection_item_collection_filter_fragment, container, false);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    parseArguments();
    setupList(view);
  }

  private void parseArguments() {
    if(getArguments() != null){
      // A missing "filter" key falls back to "{}", which Gson turns into an empty SearchFilter.
      String filterJson = getArguments().getString("filter", "{}");
      filter = new Gson().fromJson(filterJson, SearchFilter.class);
      currentFolderId = getArguments().getString("currentFilter");
    }
  }

  private void setupList(View view){
    adapter = new FilterAdapter();
    adapter.addAll(filter.getCollections());

    mFilterListView.setLayoutManager(new LinearLayoutManager(getContext()));
    mFilterListView.setAdapter(adapter);
    adapter.setOnItemClickListener2(this::onItemClick);
  }

  /**
   * A null folder sets the id to "", so only a row whose id is also "" stays marked; this needs
   * setupList to have run because the adapter is created there.
   */
  public void onFolderChanged(ItemFolder folder) {
    if(folder != null){
      currentFolderId = folder.getId();
    }else {
      currentFolderId = "";
    }
    // Rebinds every row so convertItem recomputes which mark is visible.
    adapter.notifyDataSetChanged();
  }

  public class FilterAdapter extends ListRecyclerAdapter<ItemFolder>{

    @Override
    public int getLayoutId(int type) {
      return R.layout.collection_item_filter_item;
    }

    @Override
    public void convertItem(ItemViewHolder holder, ItemFolder itemCollection, int position) {
      ((TextView)holder.findView(R.id.name_text_view)).setText(itemCollection.getName());
      // Both branches set visibility because recycled row views keep their previous state.
      if(TextUtils.equals(currentFolderId, itemCollection.getId())){
        holder.findView(R.id.chosen_view).setVisibility(View.VISIBLE);
      }else {
        holder.findView(R.id.chosen_view).setVisibility(View.GONE);
      }
    }
  }

  /**
   * setType changes the ItemFolder held in the adapter's own list; outside
   * CollectionItemFolderFilterActivity the tap has no further effect.
   */
  public void onItemClick(View view, int position){
    ItemFolder collection = adapter.getItem(position);
    collection.setType("collection");
    if(getActivity() != null && getActivity() instanceof CollectionItemFolderFilterActivity){
      ((CollectionItemFolderFilterActivity)getActivity()).onFolderChanged(collection);
    }
  }
}
