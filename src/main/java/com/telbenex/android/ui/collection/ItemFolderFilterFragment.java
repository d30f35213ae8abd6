/*
 * Lists the folders carried in a JSON SearchFilter and marks the row whose id equals
 * currentFolderId. The caller must put the "filter" and "currentFilter" arguments itself, since no
 * factory method is provided. onViewCreated reads those arguments before building the adapter.
 * Tapping a row tags that ItemFolder with type "folder" and passes it to
 * CollectionItemFolderFilterActivity.onFolderChanged when that activity is the host. The mark is
 * set only when rows are bound, because no method here updates currentFolderId afterwards.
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
public class ItemFolderFilterFragment extends CommonFragment {

  @BindView(R.id.list)
  WrapperRecyclerView mFilterListView;

  private SearchFilter filter;
  private FolderAdapter adapter;
  private String currentFolderId;

  /**
   * Keeps filter non-null so setupList can read folders even when no arguments were set.
   */
  public ItemFolderFilterFragment(){
    filter = new SearchFilter();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.collection_item_folder_filter_fragment, container, false);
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
      // Without a "filter" argument, "{}" parses to an empty SearchFilter.
      String filterJson = getArguments().getString("filter", "{}");
      filter = new Gson().fromJson(filterJson, SearchFilter.class);
      // Kept as a raw string and matched against each row's id in convertItem.
      currentFolderId = getArguments().getString("currentFilter");
    }
  }

  private void setupList(View view){
    adapter = new FolderAdapter();
    adapter.addAll(filter.getFolders());

    mFilterListView.setLayoutManager(new LinearLayoutManager(getContext()));
    mFilterListView.setAdapter(adapter);
    adapter.setOnItemClickListener2(this::onItemClick);
  }

  public class FolderAdapter extends ListRecyclerAdapter<ItemFolder>{

    @Override
    public int getLayoutId(int type) {
      return R.layout.collection_item_filter_item;
    }

    @Override
    public void convertItem(ItemViewHolder holder, ItemFolder itemFolder, int position) {
      ((TextView)holder.findView(R.id.name_text_view)).setText(itemFolder.getName());
      // TextUtils.equals is null-safe, so a null currentFolderId marks no row that has a non-null
      // id; both branches are set because row views are recycled.
      if(TextUtils.equals(currentFolderId, itemFolder.getId())){
        holder.findView(R.id.chosen_view).setVisibility(View.VISIBLE);
      }else {
        holder.findView(R.id.chosen_view).setVisibility(View.GONE);
      }
    }
  }

  /**
   * Modifies the adapter's own ItemFolder before passing it on, and does nothing more when the
   * host is not CollectionItemFolderFilterActivity.
   */
  public void onItemClick(View view, int position){
    ItemFolder folder = adapter.getItem(position);
    folder.setType("folder");
    if(getActivity() != null && getActivity() instanceof CollectionItemFolderFilterActivity){
      ((CollectionItemFolderFilterActivity)getActivity()).onFolderChanged(folder);
    }
  }
}
