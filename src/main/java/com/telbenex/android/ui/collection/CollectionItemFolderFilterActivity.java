/*
 * Shows a single-page filter screen where the user picks a collection folder and returns the
 * choice to the caller as JSON. onCreate binds views, then initFilterContainer restores any
 * earlier choice from the "currentFilter" extra before initViews builds the one
 * ItemCollectionFilterFragment with that folder's id. Folder picks come back through
 * onFolderChanged, which stores selectedFolder, forwards it to the fragment and shows its count on
 * the confirm button; clearFilters resets all three. onConfirmClick serialises selectedFolder with
 * Gson under "currentFolder" and finishes with RESULT_OK.
 */
package com.telbenex.android.ui.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.BaseFragment;
import com.telbenex.android.common.entity.item.ItemFolder;
import com.telbenex.android.ui.search.BaseFilterActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectionItemFolderFilterActivity extends BaseFilterActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.confirm_btn)
    Button mConfirmBtn;

    /**
     * Null only after clearFilters; otherwise it is either the folder parsed from the intent or an
     * empty ItemFolder, so initViews can read its id.
     */
    private ItemFolder selectedFolder;

    private ItemCollectionFilterFragment filterFragment;
    private List<BaseFragment> fragments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initFilterContainer, which writes text into mConfirmBtn.
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        initFilterContainer();
        initViews();
    }

    @Override
    public void clearFilters() {
        super.clearFilters();
        selectedFolder = null;
        filterFragment.onFolderChanged(null);
        mConfirmBtn.setText(getString(R.string.filter_item_result));

    }

    private void initFilterContainer() {
        String json = getIntent().getStringExtra("currentFilter");
        // With no earlier filter an empty ItemFolder is used instead of null, so
        // selectedFolder.getId() in initViews has an object to call.
        if (!TextUtils.isEmpty(json)) {
            selectedFolder = new Gson().fromJson(json, ItemFolder.class);
            mConfirmBtn.setText(getString(R.string.filter_item_result_count, selectedFolder.getCount()));
        }else{
            selectedFolder = new ItemFolder();
        }
    }

    private void initViews() {
        titleView.setText(getString(R.string.collection_item_filter_collection));
        countView.setVisibility(View.INVISIBLE);
        filterFragment = ItemCollectionFilterFragment.newInstance(getIntent().getStringExtra("filter"), selectedFolder.getId());
        fragments.add(filterFragment);
        FolderPagerAdapter folderPagerAdapter = new FolderPagerAdapter(getSupportFragmentManager());
        // With the single fragment this passes 0; ViewPager raises any limit below 1 to its
        // default of 1.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        mViewPager.setAdapter(folderPagerAdapter);
    }

    @Override
    protected boolean hasCleanButton() {
        return true;
    }

    public void onFolderChanged(ItemFolder folder) {
        this.selectedFolder = folder;
        filterFragment.onFolderChanged(folder);
        mConfirmBtn.setText(getString(R.string.filter_item_result_count, folder.getCount()));
    }

    @OnClick(R.id.confirm_btn)
    public void onConfirmClick() {
        Intent intent = new Intent();
        // After clearFilters selectedFolder is null, so the result still carries RESULT_OK but has
        // no "currentFolder" extra.
        if (selectedFolder != null)
            intent.putExtra("currentFolder", new Gson().toJson(selectedFolder));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.collection_item_category_filter_activity;
    }

    public class FolderPagerAdapter extends FragmentPagerAdapter {

        FolderPagerAdapter(FragmentManager fm) {
            // Behavior 1 is the androidx flag that resumes only the currently shown page.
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
    }

    @Override
    public String getModuleName() {
        return "detail";
    }

    @Override
    public String getRouterName() {
        return "collectionItemFolderFilter";
    }
}
