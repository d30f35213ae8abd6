/*
 * Presents a product filter screen that starts from a SearchFilter passed in as JSON under
 * "item_filter" and returns the edited filter the same way. onCreate binds the views, fills one
 * adapter per section from the filter's lists, and then gives each list view its layout manager. A
 * section is hidden when its list in the filter is empty. Click handlers flip selection flags on
 * adapter items and refresh the lists, and clearFilters puts every section back to its default.
 * The confirm button serializes the filter field and a count of sections in use back to the
 * caller, then finishes the screen.
 */
package com.telbenex.android.ui.collection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.SearchFilter;
import com.telbenex.android.common.entity.color.Color;
import com.telbenex.android.common.entity.design.Series;
import com.telbenex.android.common.entity.item.ItemCategory;
import com.telbenex.android.common.entity.item.ItemFolder;
import com.telbenex.android.common.entity.other.Style;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.ui.search.BaseFilterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Collections (folders) are single-select and drive a second, single-select category list. Series
 * and styles are multi-select, with their first entry acting as "all". Colors are plain
 * multi-select toggles.
 */
public class BrandFilterActivity extends BaseFilterActivity {

    @BindView(R.id.category_main_list_view)
    WrapperRecyclerView mCategoryMainListView;
    @BindView(R.id.category_second_list_view)
    WrapperRecyclerView mCategorySecondListView;
    @BindView(R.id.category_second_layout)
    LinearLayout mCategorySecondLayout;
    @BindView(R.id.series_list_view)
    WrapperRecyclerView mSeriesListView;
    @BindView(R.id.style_list_view)
    WrapperRecyclerView mStyleListView;
    @BindView(R.id.color_list_view)
    WrapperRecyclerView mColorListView;
    @BindView(R.id.category_layout)
    View mCategoryView;
    @BindView(R.id.style_layout)
    View mStyleView;
    @BindView(R.id.scene_layout)
    View mSeriesView;
    @BindView(R.id.color_layout)
    View mColorView;

    private SingleTypeRecyclerAdapter<ItemFolder> folderAdapter;
    private SingleTypeRecyclerAdapter<ItemCategory> categoryAdapter;
    private SingleTypeRecyclerAdapter<Series> seriesAdapter;
    private SingleTypeRecyclerAdapter<Style> styleAdapter;
    private SingleTypeRecyclerAdapter<Color> colorAdapter;

    /**
     * Parsed once in initFilterContainer. It is the object serialized when the user confirms, and
     * it is read again by loadSecondCategories and countUsedFilters.
     */
    private SearchFilter filter;

    @Override
    protected TrackParam getTrackInfo() {
        // Tags tracking data for this screen with a fixed fromType of 1.
        return TrackParam.of("fromType", 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before initFilterContainer, which sets visibility on the bound views.
        ButterKnife.bind(this);

        initFilterContainer();
        // Adapters are created and filled first, so each list view receives an adapter that
        // already holds its data.
        setupRecyclerViews();
    }

    private void initFilterContainer() {
        folderAdapter = new SingleTypeRecyclerAdapter<>(this, getInternalHandler(), R.layout.category_main_tag_item);
        folderAdapter.setOnItemClickListener2(this::onFolderClick);

        categoryAdapter = new SingleTypeRecyclerAdapter<>(this, getInternalHandler(),
                R.layout.category_second_tag_item);
        categoryAdapter.setOnItemClickListener2(this::onCategoryClick);

        seriesAdapter = new SingleTypeRecyclerAdapter<>(this, getInternalHandler(), R.layout.series_tag_item);
        seriesAdapter.setOnItemClickListener2(this::onSeriesClick);

        styleAdapter = new SingleTypeRecyclerAdapter<>(this, getInternalHandler(), R.layout.style_tag_item);
        styleAdapter.setOnItemClickListener2(this::onStyleClick);

        colorAdapter = new SingleTypeRecyclerAdapter<>(this, getInternalHandler(), R.layout.color_block_item);
        colorAdapter.setOnItemClickListener2(this::onColorClick);

        // Each adapter forwards item clicks to the matching on*Click handler, which receives the
        // view and the adapter position.
        String filterInString = getIntent().getStringExtra("item_filter");
        if (TextUtils.isEmpty(filterInString)) {
            // A missing or empty extra becomes an empty JSON object, so Gson still produces a
            // SearchFilter instead of no object at all.
            filterInString = "{}";
        }

        Gson gson = new Gson();
        filter = gson.fromJson(filterInString, SearchFilter.class);

        if (filter.getCollections().size() == 0) {
            mCategoryView.setVisibility(View.GONE);
        } else {
            folderAdapter.addAll(filter.getCollections());
        }

        // The second-level row starts hidden and is shown only for the first selected folder whose
        // id is not the string "-1". Later selected folders are ignored because of the break.
        mCategorySecondLayout.setVisibility(View.GONE);
        for (ItemFolder folder : filter.getCollections()) {
            if (!folder.getId().equals("-1") && folder.isSelect()) {
                mCategorySecondLayout.setVisibility(View.VISIBLE);
                loadSecondCategories(folder);
                break;
            }
        }

        if (filter.getSeries().size() == 0) {
            mSeriesView.setVisibility(View.GONE);
        } else {
            // The series adapter is filled from getWrapperSeries, not from getSeries, which is
            // only used to decide whether the section is shown. countUsedFilters reads the same
            // wrapper list.
            seriesAdapter.addAll(filter.getWrapperSeries());
        }

        if (filter.getStyles().size() == 0) {
            mStyleView.setVisibility(View.GONE);
        } else {
            styleAdapter.addAll(filter.getStyles());
        }

        if (filter.getColors().size() == 0) {
            mColorView.setVisibility(View.GONE);
        } else {
            colorAdapter.addAll(filter.getColors());
        }

    }

    /**
     * Category, series and style tags flow as chips. Nested scrolling is turned off on every list
     * so the lists do not handle nested scrolls themselves.
     */
    private void setupRecyclerViews() {
        ChipsLayoutManager cCategoryMainLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setScrollingEnabled(true)
                .build();
        mCategoryMainListView.setLayoutManager(cCategoryMainLayoutManager);
        mCategoryMainListView.setNestedScrollingEnabled(false);
        mCategoryMainListView.setAdapter(folderAdapter);

        ChipsLayoutManager cCategorySecondLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setScrollingEnabled(true)
                .build();
        mCategorySecondListView.setLayoutManager(cCategorySecondLayoutManager);
        mCategorySecondListView.setNestedScrollingEnabled(false);
        mCategorySecondListView.setAdapter(categoryAdapter);

        ChipsLayoutManager cSeriesLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setScrollingEnabled(true)
                .build();
        mSeriesListView.setLayoutManager(cSeriesLayoutManager);
        mSeriesListView.setNestedScrollingEnabled(false);
        mSeriesListView.setAdapter(seriesAdapter);

        ChipsLayoutManager cStyleLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setScrollingEnabled(true)
                .build();
        mStyleListView.setLayoutManager(cStyleLayoutManager);
        mStyleListView.setNestedScrollingEnabled(false);
        mStyleListView.setAdapter(styleAdapter);

        // Colors use a fixed grid of seven swatches per row instead of chips.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        mColorListView.setLayoutManager(gridLayoutManager);
        mColorListView.setNestedScrollingEnabled(false);
        mColorListView.setAdapter(colorAdapter);
    }

    /**
     * Single-select: tapping the folder that is already selected does nothing. Any other tap
     * selects that folder and clears every other folder.
     */
    private void onFolderClick(View view, int position) {
        ItemFolder folder = folderAdapter.getItem(position);
        if (folder == null) {
            return;
        }

        if (folder.isSelect()) {
            return;
        }

        folder.setSelect(!folder.isSelect());
        List<ItemFolder> categoryList = folderAdapter.getData2();
        for (int i = 0; i < categoryList.size(); i++) {
            if (i != position) {
                categoryList.get(i).setSelect(false);
            }
        }
        folderAdapter.notifyDataSetChanged();

        // The id is compared numerically here, so "-1" and "-1.0" both count as the "all" folder.
        // That folder clears and hides the category row. A non-numeric id makes parseFloat throw
        // NumberFormatException.
        if (!folder.isSelect() || Float.parseFloat(folder.getId()) == -1) {
            categoryAdapter.clearData();
            mCategorySecondLayout.setVisibility(View.GONE);
        } else {
            loadSecondCategories(folder);
        }

    }

    /**
     * Builds the second-level list for one folder from filter.getCategories(). A category is kept
     * when its collections contain the folder's numeric id, and it is marked selected when its id
     * equals the folder's collectId. For example, folder "12" with collectId 5 keeps the
     * categories whose collections list 12, and selects the one with id 5.
     */
    private void loadSecondCategories(ItemFolder folder) {
        List<ItemCategory> categories = filter.getCategories();
        List<ItemCategory> displayCategories = new ArrayList<>();
        boolean hasSelected = false;
        for (ItemCategory category : categories) {
            List<Integer> collections = category.getCollections();
            if (collections == null) {
                continue;
            }

            for (Integer collection : collections) {
                // The Integer is unboxed and widened to float to match the parsed id. A category
                // whose collections list the same id twice is added twice.
                if (collection == Float.parseFloat(folder.getId())) {
                    if (category.getId() == folder.getCollectId()) {
                        category.setSelect(true);
                        hasSelected = true;
                    } else {
                        category.setSelect(false);
                    }
                    displayCategories.add(category);
                }
            }
        }

        // A synthetic "all" entry with id -1 is placed first. It is selected only when no real
        // category matched the folder's collectId.
        ItemCategory maxCategory = new ItemCategory();
        maxCategory.setId(-1L);
        maxCategory.setName("全部");
        maxCategory.setSelect(!hasSelected);
        displayCategories.add(0, maxCategory);

        // A size above one means at least one real category matched. Otherwise only the synthetic
        // entry exists, so the row is cleared and hidden.
        if (displayCategories.size() > 1) {
            mCategorySecondLayout.setVisibility(View.VISIBLE);
            categoryAdapter.clearData();
            categoryAdapter.addAll(displayCategories);
        } else {
            categoryAdapter.clearData();
            mCategorySecondLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Single-select like onFolderClick. After the flags are updated, the chosen category id is
     * stored as collectId on the selected folder, and loadSecondCategories reads that id back.
     */
    private void onCategoryClick(View view, int position) {
        ItemCategory category = categoryAdapter.getItem(position);
        if (category == null) {
            return;
        }

        if (category.isSelect()) {
            return;
        }

        category.setSelect(!category.isSelect());
        List<ItemCategory> categoryList = categoryAdapter.getData2();
        for (int i = 0; i < categoryList.size(); i++) {
            if (i != position) {
                categoryList.get(i).setSelect(false);
            }
        }
        categoryAdapter.notifyDataSetChanged();

        List<ItemFolder> folders = folderAdapter.getData2();
        for (ItemFolder folder : folders) {
            if (folder.isSelect()) {
                if (category.isSelect()) {
                    folder.setCollectId(category.getId());
                } else {
                    // -1 is the same value that resetFolderSelection writes to mean no category.
                    folder.setCollectId(-1L);
                }
            }
        }
    }

    private void onSeriesClick(View view, int position) {
        Series series = seriesAdapter.getItem(position);

        if (series == null) {
            return;
        }

        // The first entry stands for "all series".
        if (position == 0 && series.isSelect()) {
            return;
        }

        // Toggles the tapped entry. Tapping the "all" entry while it is off turns it on and clears
        // every specific series.
        series.setSelect(!series.isSelect());
        List<Series> seriesList = seriesAdapter.getData2();

        if (position == 0) {
            for (int i = 1; i < seriesList.size(); i++) {
                seriesList.get(i).setSelect(false);
            }
            seriesAdapter.notifyDataSetChanged();
            return;
        }

        // For a specific series, "all" ends up selected exactly when no specific series remains
        // selected. For example, with [all, A, B] and only A on, tapping A turns A off and
        // switches "all" back on.
        boolean isAllUnSelected = true;
        for (int i = 1; i < seriesList.size(); i++) {
            if (seriesList.get(i).isSelect()) {
                isAllUnSelected = false;
                break;
            }
        }

        Series allSeries = seriesAdapter.getItem(0);
        if (allSeries != null) {
            allSeries.setSelect(isAllUnSelected);
            seriesAdapter.replaceItem(allSeries);
        }
        seriesAdapter.replaceItem(series);
    }

    /**
     * Same rules as onSeriesClick, applied to styles through their isSelected/setSelected flags.
     */
    private void onStyleClick(View view, int position) {
        Style style = styleAdapter.getItem(position);

        if (style == null) {
            return;
        }

        // The first entry stands for "all styles".
        if (position == 0 && style.isSelected()) {
            return;
        }

        style.setSelected(!style.isSelected());
        List<Style> styleList = styleAdapter.getData2();

        if (position == 0) {
            for (int i = 1; i < styleList.size(); i++) {
                styleList.get(i).setSelected(false);
            }
            styleAdapter.notifyDataSetChanged();
            return;
        }

        boolean isAllUnSelected = true;
        for (int i = 1; i < styleList.size(); i++) {
            if (styleList.get(i).isSelected()) {
                isAllUnSelected = false;
                break;
            }
        }

        Style totalStyle = styleAdapter.getItem(0);
        if (totalStyle != null) {
            totalStyle.setSelected(isAllUnSelected);
            styleAdapter.replaceItem(totalStyle);
        }
        styleAdapter.replaceItem(style);
    }

    /**
     * Colors have no "all" entry. Each tap simply toggles one swatch, and any number of swatches
     * may be selected.
     */
    private void onColorClick(View view, int position) {
        Color color = colorAdapter.getItem(position);

        if (color == null) {
            return;
        }

        color.setSelected(!color.isSelected());
        colorAdapter.replaceItem(color);
    }

    /**
     * Resets the four sections in this order. Only the folder reset also clears and hides the
     * second-level category row.
     */
    @Override
    public void clearFilters() {
        resetFolderSelection();
        resetSeriesSelection();
        resetStyleSelection();
        resetColorSelection();
    }

    /**
     * Selects the first folder and deselects the rest. It also sets collectId to -1 on the
     * deselected folders, so a later folder tap loads categories with nothing but "all" selected.
     */
    private void resetFolderSelection() {
        List<ItemFolder> folders = folderAdapter.getData2();
        for (int i = 0; i < folders.size(); i++) {
            if (i == 0) {
                folders.get(i).setSelect(true);
            } else {
                folders.get(i).setSelect(false);
                folders.get(i).setCollectId(-1L);
            }
        }
        folderAdapter.notifyDataSetChanged();

        categoryAdapter.clearData();
        mCategorySecondLayout.setVisibility(View.GONE);
    }

    private void resetSeriesSelection() {
        List<Series> list = seriesAdapter.getData2();
        // The series, style and color resets return early on an empty or null list, so the
        // empty-list path does not call notifyDataSetChanged.
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                list.get(i).setSelect(true);
            } else {
                list.get(i).setSelect(false);
            }
        }
        seriesAdapter.notifyDataSetChanged();
    }

    private void resetStyleSelection() {
        List<Style> list = styleAdapter.getData2();
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                list.get(i).setSelected(true);
            } else {
                list.get(i).setSelected(false);
            }
        }
        styleAdapter.notifyDataSetChanged();
    }

    private void resetColorSelection() {
        List<Color> list = colorAdapter.getData2();
        if (list == null || list.size() == 0) {
            return;
        }
        for (Color color : list) {
            color.setSelected(false);
        }
        colorAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.confirm_filter_btn)
    public void onClickConfirmFilterBtn() {
        Gson gson = new Gson();
        // The filter field goes back under the same "item_filter" key it was read from, so the
        // caller can pass the result straight into this screen again.
        String result = gson.toJson(filter);
        Intent intent = new Intent();
        intent.putExtra("item_filter", result);
        intent.putExtra("is_used_filter", countUsedFilters());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Counts how many of the four sections have a non-default selection, from 0 to 4. Each loop
     * stops at its first match, so several chosen colors still add only one. For example, a
     * selected folder with id "3" and two selected colors give 2.
     */
    private int countUsedFilters() {
        int count = 0;
        for (ItemFolder folder : filter.getCollections()) {
            // The sections detect their default entry in different ways: folders by the id string
            // "-1", series by the "all" name, and styles by id -1. Colors have no default entry.
            if (folder.isSelect() && !folder.getId().equals("-1")) {
                count++;
                break;
            }
        }

        for (Series series : filter.getWrapperSeries()) {
            if (series.isSelect() && !series.getName().equals("全部")) {
                count++;
                break;
            }
        }

        for (Style style : filter.getStyles()) {
            if (style.isSelected() && style.getId() != -1L) {
                count++;
                break;
            }
        }

        for (Color color : filter.getColors()) {
            if (color.isSelected()) {
                count++;
                break;
            }
        }

        return count;
    }

    @Override
    public int getLayoutResId() {
        // Layout inflated by the base activity. It must contain every view id bound above and the
        // confirm button.
        return R.layout.brand_filter_activity;
    }

    @Override
    protected boolean hasCleanButton() {
        // Asks the base activity to show a clear button. That button is expected to call
        // clearFilters.
        return true;
    }

    @Override
    protected String getMobileShowRouterName() {
        return "filter";
    }

    @Override
    public String getModuleName() {
        return "detail";
    }

    @Override
    public String getRouterName() {
        // Router and module names identify this screen to the base activity, for example when
        // tracking views.
        return "brandDetailProductFilter";
    }
}
