/*
 * Shows scene tags and style tags as two four-column staggered grids and returns the tapped tag's
 * name to the caller as the search_key result. Tags come from a DesignTagViewModel whose LiveData
 * is observed during creation; loading itself starts 800 ms later through the internal handler.
 * Each delivery rebuilds both adapters with a title entry at position 0, and click handlers skip
 * that position. The incoming search_key highlights the matching tag, and an empty key marks the
 * show-all option as selected; tapping show-all returns an empty key.
 */
package com.telbenex.android.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.ItemViewHolder;
import com.telbenex.android.base.ui.recycler.view.ListRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.design.DesignTags;
import com.telbenex.android.common.entity.design.Scene;
import com.telbenex.android.common.entity.other.Style;
import com.telbenex.android.ui.search.viewmodel.DesignTagViewModel;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DesignFilterActivity extends BaseFilterActivity {

    @BindView(R.id.design_scenes_list_view)
    WrapperRecyclerView mScenesListView;
    @BindView(R.id.design_style_list_view)
    WrapperRecyclerView mStyleListView;
    @BindView(R.id.show_all_view_layout)
    View mShowAllLayout;
    @BindView(R.id.show_all_text_view)
    View mShowAllTextView;
    @BindView(R.id.show_all_icon_view)
    View mShowAllIconView;

    /**
     * Key passed in by the caller. Both adapters compare each tag name against it to mark the
     * current selection.
     */
    private String searchKey;

    private DesignTagViewModel viewModel;

    private SceneAdapter sceneAdapter;
    private StyleAdapter styleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setStatusBarLightMode(true);

        initFilterContainer();

        // Must follow initFilterContainer, which creates the adapters that are attached to the
        // lists here.
        setupRecyclerViews();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.design_filter_activity;
    }

    private void initFilterContainer() {
        searchKey = getIntent().getStringExtra("search_key");
        if (TextUtils.isEmpty(searchKey)) {
            mShowAllLayout.setSelected(true);
            mShowAllTextView.setSelected(true);
            mShowAllIconView.setVisibility(View.VISIBLE);
        }
        // A provider scoped to this activity returns the same view model instance across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(DesignTagViewModel.class);
        // onTagsLoaded uses the adapters created further down. LiveData delivers nothing until the
        // activity has started, which is after onCreate has finished, so the adapters exist by
        // then.
        viewModel.getDesignTags().observe(this, this::onTagsLoaded);

        // Loading is deferred by 800 ms on the internal handler instead of being started directly.
        getInternalHandler().postDelayed(() -> {
            reloadTags();
        }, 800);
        sceneAdapter = new SceneAdapter();
        sceneAdapter.setOnItemClickListener2(this::onSceneClick);

        styleAdapter = new StyleAdapter();
        styleAdapter.setOnItemClickListener2(this::onStyleClick);
    }

    private void reloadTags() {
        viewModel.loadDesignTags();
    }

    public void onSceneClick(View view, int index) {
        // Position 0 is the title entry added in onTagsLoaded, so a tap on it returns nothing and
        // keeps the screen open.
        if (index == 0) {
            return;
        }
        Scene scene = sceneAdapter.getItem(index);
        returnResult(scene.getName());
    }

    public void onStyleClick(View view, int index) {
        if (index == 0) {
            return;
        }
        Style style = styleAdapter.getItem(index);
        returnResult(style.getName());
    }

    @OnClick(R.id.show_all_view_layout)
    public void onShowAllClick() {
        // Returns an empty search_key, the same value for which this screen marks show-all as
        // selected on entry.
        returnResult("");
    }

    /**
     * Every selection path ends here: the name goes back as search_key with RESULT_OK, and the
     * screen closes.
     */
    private void returnResult(String name) {
        Intent intent = new Intent();
        intent.putExtra("search_key", name);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Puts a title entry ("场景" / "风格") at index 0 of a copy of each list received. The adapters and click
     * handlers rely on that header position.
     */
    private void onTagsLoaded(DesignTags designTags) {
        Scene first = new Scene();
        first.setName("场景");
        // Copying the list leaves the view model's list unchanged when the title entry is
        // inserted.
        List<Scene> scenes = new ArrayList<>(designTags.getScenes());
        scenes.add(0, first);
        // Clearing first stops repeated deliveries from stacking a second set of entries.
        sceneAdapter.clearData();
        sceneAdapter.addAll(scenes);

        Style firstStyle = new Style();
        firstStyle.setName("风格");
        List<Style> styles = new ArrayList<>(designTags.getStyles());
        styles.add(0, firstStyle);
        styleAdapter.clearData();
        styleAdapter.addAll(styles);
    }

    private void setupRecyclerViews() {
        // Four columns, vertical. Each list gets its own manager, because a RecyclerView layout
        // manager can serve only one RecyclerView.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        mScenesListView.setLayoutManager(layoutManager);
        mScenesListView.setAdapter(sceneAdapter);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        mStyleListView.setLayoutManager(staggeredGridLayoutManager);
        mStyleListView.setAdapter(styleAdapter);
    }

    public class SceneAdapter extends ListRecyclerAdapter<Scene> {

        @Override
        public void convertItem(ItemViewHolder holder, Scene item, int position) {
            // Only position 0 has type 0. It uses the title layout, which carries the scene icon,
            // while every other position uses the plain tag layout.
            if (getItemViewType(position) == 0) {
                ImageView imageView = (ImageView) holder.findView(R.id.design_tag_image_view);
                imageView.setImageResource(R.drawable.icon_filter_scene);
            }

            TextView textView = (TextView) holder.findView(R.id.design_tag_name_text_view);
            textView.setText(item.getName());

            // TextUtils.equals is null-safe, so a null searchKey selects no tag unless a tag name
            // is also null.
            if (TextUtils.equals(item.getName(), searchKey)) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }

        @Override
        public int getLayoutId(int viewType) {
            if (viewType == 0) {
                return R.layout.design_tag_filter_title_item;
            } else {
                return R.layout.design_tag_filter_item;
            }
        }

        /**
         * getLayoutId maps type 0 to the title layout and type 1 to the tag layout.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Same structure as SceneAdapter, but the title row shows the style icon.
     */
    public class StyleAdapter extends ListRecyclerAdapter<Style> {

        @Override
        public void convertItem(ItemViewHolder holder, Style item, int position) {
            if (getItemViewType(position) == 0) {
                ImageView imageView = (ImageView) holder.findView(R.id.design_tag_image_view);
                imageView.setImageResource(R.drawable.icon_filter_style);
            }

            TextView textView = (TextView) holder.findView(R.id.design_tag_name_text_view);
            textView.setText(item.getName());
            if (TextUtils.equals(item.getName(), searchKey)) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }

        @Override
        public int getLayoutId(int viewType) {
            if (viewType == 0) {
                return R.layout.design_tag_filter_title_item;
            } else {
                return R.layout.design_tag_filter_item;
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
