/*
 * Lets the user narrow an item list by color, style, tag groups and price range, starting from a
 * SearchFilter passed in as JSON. It returns the edited filter as JSON together with a selection
 * count. The price bar writes its range straight into currentFilter's price list, so confirming
 * serializes the current bar state. The filter_type extra chooses both how the price bar is scaled
 * and which preference key stores the last confirmed filter. The history link can reapply that
 * saved filter to colors and styles, and also to price when a saved flag says the price had
 * changed. Clearing resets every selection and trims the price list back to its two bound entries.
 */
package com.telbenex.android.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.base.widget.RangeSeekBar;
import com.telbenex.android.common.entity.SearchFilter;
import com.telbenex.android.common.entity.color.Color;
import com.telbenex.android.common.entity.other.Style;
import com.telbenex.android.common.entity.search.TagGroup;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.ui.search.view.AdvanceFilterView;

import java.util.ArrayList;
import java.util.List;

public class ItemFilterActivity extends BaseFilterActivity {

    @BindView(R.id.filter_history_title_view)
    View mFilterHistoryLayout;
    @BindView(R.id.filter_history_text_view)
    TextView mFilterHistoryTextView;

    @BindView(R.id.price_range_bar)
    RangeSeekBar<Integer> mPriceRangeBar;

    @BindView(R.id.price_range_text_view)
    TextView mPriceRangeTextView;

    @BindView(R.id.color_list_view)
    WrapperRecyclerView mColorListView;

    @BindView(R.id.style_list_view)
    WrapperRecyclerView mStyleListView;

    @BindView(R.id.advance_filter_layout)
    AdvanceFilterView advanceFilterView;

    @BindView(R.id.advance_filter_container)
    View advanceFilterContainer;

    @BindView(R.id.style_empty_view)
    View mStyleEmptyLayout;

    private SingleTypeRecyclerAdapter<Color> colorAdapter;
    private SingleTypeRecyclerAdapter<Style> styleAdapter;
    /**
     * Filter under edit. Its price list holds the bounds at indexes 0 and 1 and the selected range
     * at indexes 2 and 3, in values 100 times the numbers the bar shows.
     */
    private SearchFilter currentFilter;

    /**
     * Last confirmed filter for this filter_type, read once in initFilterData and used only by the
     * history link.
     */
    private SearchFilter historyFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initFilterData();
        initViews();
    }

    @Override
    protected TrackParam getTrackInfo() {
        // filter_type 0 reports fromType 3, and any other type reports 2.
        return TrackParam.of("fromType",
                getIntent().getIntExtra("filter_type", 0) == 0 ? 3 : 2);
    }

    private void initFilterData() {
        String historyJson = loadSavedFilter();
        // An empty store falls back to "{}", which Gson parses into a SearchFilter with default
        // field values.
        historyFilter = new Gson().fromJson(historyJson, SearchFilter.class);

        colorAdapter = new SingleTypeRecyclerAdapter<>(this, getInternalHandler(), R.layout.color_block_item);
        colorAdapter.setOnItemClickListener2(this::onColorClick);

        styleAdapter = new SingleTypeRecyclerAdapter<>(this, getInternalHandler(), R.layout.style_tag_item);
        styleAdapter.setOnItemClickListener2(this::onStyleClick);

        String json = getIntent().getStringExtra("filter");
        String defaultJson = "{}";
        if (TextUtils.isEmpty(json)) {
            // A missing or empty filter extra is parsed as an object with no fields set.
            json = defaultJson;
        }
        currentFilter = new Gson().fromJson(json, SearchFilter.class);
        colorAdapter.addAll(currentFilter.getColors());

        styleAdapter.addAll(currentFilter.getStyles());

        // Must run after currentFilter is assigned, because the price helpers may store an
        // extended list back into it.
        applyPriceRange(currentFilter.getPrice());
        initFilterContainer();
    }

    private void applyPriceRange(List<Integer> priceList) {
        // Type 0 takes the bar's bounds from the filter; every other type uses a fixed 0 to 20000
        // bar.
        if (getIntent().getIntExtra("filter_type", 0) == 0) {
            applyCentPriceRange(priceList);
        } else {
            applyPresetPriceRange(priceList);
        }
    }

    /**
     * Needs at least [min, max]; a max of 0 becomes 1000000. A two-entry list is extended with the
     * bounds as the selection, so [500, 0] becomes [500, 1000000, 500, 1000000]. The bar then
     * shows 5 to 10000, with a trailing + because the selection reaches the top.
     */
    private void applyCentPriceRange(List<Integer> priceList) {
        if (priceList == null || priceList.size() < 2) {
            return;
        }
        if (priceList.get(1) == 0) {
            priceList.set(1, 1000000);
        }
        if (priceList.size() == 2) {
            priceList.add(priceList.get(0));
            priceList.add(priceList.get(1));
            currentFilter.setPrice(priceList);
        }
        // The integer division truncates before floor or ceil see the value, so 12399 gives 123
        // for the lower and the upper ends alike.
        int minValue = (int) Math.floor(priceList.get(0) / 100);
        int maxValue = (int) Math.ceil(priceList.get(1) / 100);
        int minSelected = (int) Math.floor(priceList.get(2) / 100);
        int maxSelected = (int) Math.ceil(priceList.get(3) / 100);

        mPriceRangeBar.setRangeValues(minValue, maxValue);
        // When both ends of the range are equal, the bar is disabled.
        if (minValue == maxValue) {
            mPriceRangeBar.setEnabled(false);
        }
        mPriceRangeBar.setSelectedMinValue(minSelected);
        mPriceRangeBar.setSelectedMaxValue(maxSelected);
        String priceRangeText = getString(R.string.filter_price_range, minSelected, maxSelected);
        // A + is appended when the selected max equals the bar's absolute max.
        if (mPriceRangeBar.getSelectedMaxValue().equals(mPriceRangeBar.getAbsoluteMaxValue())) {
            priceRangeText = priceRangeText + "+";
        }
        mPriceRangeTextView.setText(priceRangeText);
    }

    /**
     * Leaves the filter's bounds at indexes 0 and 1 as they are and always scales the bar from 0
     * to 20000. A two-entry list gets a default selection of 0 to 2000000, which is shown as 0 to
     * 20000 with a +.
     */
    private void applyPresetPriceRange(List<Integer> priceList) {
        if (priceList == null || priceList.size() < 2) {
            return;
        }
        if (priceList.size() == 2) {
            // 默认滑杆价格范围
            priceList.add(0);
            priceList.add(2000000);
            currentFilter.setPrice(priceList);
        }

        int maxValue = (int) Math.ceil(priceList.get(1) / 100);
        int minSelected = (int) Math.floor(priceList.get(2) / 100);
        int maxSelected = (int) Math.ceil(priceList.get(3) / 100);

        mPriceRangeBar.setRangeValues(0, 20000);
        mPriceRangeBar.setSelectedMinValue(minSelected);
        mPriceRangeBar.setSelectedMaxValue(maxSelected);
        String priceRangeText = getString(R.string.filter_price_range, minSelected, maxSelected);
        if (mPriceRangeBar.getSelectedMaxValue().equals(mPriceRangeBar.getAbsoluteMaxValue())) {
            priceRangeText = priceRangeText + "+";
        }
        mPriceRangeTextView.setText(priceRangeText);
    }

    private void onColorClick(View view, int index) {
        Color entity = colorAdapter.getItem(index);
        // Toggles the item, hands it back to the adapter through replaceItem and then refreshes
        // the count badge.
        entity.setSelected(!entity.isSelected());
        colorAdapter.replaceItem(entity);
        initFilterContainer();
    }

    /**
     * Shows the result of countSelected on countView. At zero the badge is made INVISIBLE, so it
     * keeps its layout space.
     */
    public void initFilterContainer() {
        int count = countSelected();
        if (count > 0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText("" + count);
        } else {
            countView.setVisibility(View.INVISIBLE);
        }
    }

    private void onStyleClick(View view, int index) {
        Style style = styleAdapter.getItem(index);
        style.setSelected(!style.isSelected());
        styleAdapter.replaceItem(style);
        initFilterContainer();
    }

    private void initViews() {

        mPriceRangeBar.setOnRangeSeekBarChangeListener(this::onPriceRangeChanged);

        // Seven color swatches per row. Nested scrolling is turned off for both lists.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mColorListView.setLayoutManager(layoutManager);
        mColorListView.setNestedScrollingEnabled(false);
        mColorListView.setAdapter(colorAdapter);

        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setScrollingEnabled(true)
                .build();
        mStyleListView.setLayoutManager(chipsLayoutManager);
        mStyleListView.setNestedScrollingEnabled(false);
        mStyleListView.setAdapter(styleAdapter);
        mStyleListView.setEmptyView(mStyleEmptyLayout);

        // The advanced tag section is hidden when the filter carries no tag groups.
        if (!ListUtils.isEmpty(currentFilter.getTagGroups())) {
            advanceFilterView.setData(currentFilter.getTagGroups());
        } else {
            advanceFilterContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the label and writes the new range back at indexes 2 and 3 multiplied by 100, so a
     * bar selection of 50 to 300 stores 5000 and 30000. The price list must already hold four
     * entries, which the apply helpers ensure whenever it starts with two or more.
     */
    private void onPriceRangeChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
        String priceRangeText = getString(R.string.filter_price_range, minValue, maxValue);
        if (maxValue.equals(mPriceRangeBar.getAbsoluteMaxValue())) {
            priceRangeText = priceRangeText + "+";
        }
        mPriceRangeTextView.setText(priceRangeText);

        List<Integer> priceList = currentFilter.getPrice();
        priceList.set(2, minValue * 100);
        priceList.set(3, maxValue * 100);
    }

    @OnClick(R.id.confirm_filter_btn)
    public void onClickConfirmFilterBtn() {
        String newJson = new Gson().toJson(currentFilter);
        // History and the price flag are saved only when at least one selection is active; the
        // JSON is returned either way.
        if (countSelected() != 0) {
            saveFilterHistory(newJson);
            // Records whether the bar's selection differs from its full range.
            // onClickFilterHistory later reads this flag to decide whether to restore the price.
            PrefsUtils.putBoolean(this, "filterPrice",  isPriceChanged());
        }
        Intent data = new Intent();
        data.putExtra("filter", newJson);
        // Passes the selection count as an int, not a boolean.
        data.putExtra("is_used_filter", countSelected());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void clearFilters() {
        super.clearFilters();

        List<Color> colors = currentFilter.getColors();
        for (Color color : colors) {
            color.setSelected(false);
        }
        List<Style> styles = currentFilter.getStyles();
        for (Style style : styles) {
            style.setSelected(false);
        }

        List<TagGroup> tagGroups = currentFilter.getTagGroups();
        for (TagGroup tagGroup : tagGroups) {
            if (tagGroup == null || ListUtils.isEmpty(tagGroup.getTagEntries())) {
                continue;
            }
            // Only the first entry of each tag group is cleared, which is the same entry that
            // countSelected reads.
            List<TagGroup.Tag> tags = tagGroup.getTagEntries().get(0).getTags();
            for (TagGroup.Tag tag : tags) {
                tag.setSelect(false);
            }
        }
        List<Integer> price = currentFilter.getPrice();

        // Dropping the selection entries makes applyPriceRange rebuild them, exactly as it does
        // when the screen first opens with a two-entry list.
        if (!ListUtils.isEmpty(price) && price.size() >= 2) {
            price = new ArrayList<>(price.subList(0, 2));
        }
        currentFilter.setPrice(price);
        applyPriceRange(price);

        // Refilling the adapters from currentFilter redraws the cleared selection states.
        colorAdapter.clearData();
        colorAdapter.addAll(currentFilter.getColors());
        styleAdapter.clearData();
        styleAdapter.addAll(currentFilter.getStyles());

        if (!ListUtils.isEmpty(currentFilter.getTagGroups())) {
            advanceFilterView.setData(currentFilter.getTagGroups());
        } else {
            advanceFilterContainer.setVisibility(View.GONE);
        }

        initFilterContainer();
    }

    private void saveFilterHistory(String filter) {
        PrefsUtils.putStringCommit(this, getHistoryKey(), filter);
    }

    private String loadSavedFilter() {
        return PrefsUtils.getStringOrDefault(this, getHistoryKey(), "{}");
    }

    /**
     * filter_type 1 and 2 each have their own key; 0 and any other value share the collection key,
     * so history is kept per filter type.
     */
    private String getHistoryKey() {
        int filterType = getIntent().getIntExtra("filter_type", 0);
        switch (filterType) {
            case 1:
                return "userItemFilterHistory";
            case 2:
                return "brandItemFilterHistory";
            case 0:
            default:
                return "collectionItemFilterHistory";
        }
    }

    /**
     * Colors and styles each add at most 1, however many are picked, while every selected tag in a
     * group's first entry adds 1. For example, two colors, no style and three tags give 4.
     */
    private int countSelected() {
        int count = 0;
        List<Color> colors = currentFilter.getColors();
        for (Color color : colors) {
            if (color.isSelected()) {
                count++;
                break;
            }
        }

        List<Style> styles = currentFilter.getStyles();
        for (Style style : styles) {
            if (style.isSelected()) {
                count++;
                break;
            }
        }

        List<TagGroup> tagGroups = currentFilter.getTagGroups();
        for (TagGroup tagGroup : tagGroups) {
            if (tagGroup == null || ListUtils.isEmpty(tagGroup.getTagEntries())) {
                continue;
            }
            List<TagGroup.Tag> tags = tagGroup.getTagEntries().get(0).getTags();
            for (TagGroup.Tag tag : tags) {
                if (tag.isSelect()) {
                    count += 1;
                }
            }
        }

        return count;
    }

    /**
     * True when either end of the selection has moved off the bar's bounds.
     */
    private boolean isPriceChanged() {
        return !mPriceRangeBar.getAbsoluteMaxValue().equals(mPriceRangeBar.getSelectedMaxValue())
                || !mPriceRangeBar.getAbsoluteMinValue().equals(mPriceRangeBar.getSelectedMinValue());
    }

    @OnClick(R.id.filter_history_text_view)
    public void onClickFilterHistory() {
        if (historyFilter == null) {
            return;
        }
        // Each current style or color becomes selected exactly when the history holds a selected
        // item with the same id; any item not found there is deselected.
        for (Style style : styleAdapter.getData2()) {
            style.setSelected(isStyleInHistory(style.getId()));
        }
        for (Color color : colorAdapter.getData2()) {
            color.setSelected(isColorInHistory(color.getId()));
        }
        styleAdapter.notifyDataSetChanged();
        colorAdapter.notifyDataSetChanged();

        //  上次选择价格范围
        if (PrefsUtils.getBoolean(this, "filterPrice", false)) {
            // The price is restored only when the last confirm saved a changed price and the saved
            // list has all four entries.
            List<Integer> his = historyFilter.getPrice();
            if (his == null || his.size() < 4) {
                return;
            }
            List<Integer> cur = currentFilter.getPrice();
            // A zero upper bound is replaced with 2000000 before the comparisons below.
            if (cur != null && cur.size() > 2 && cur.get(1) == 0) {
                cur.remove(1);
                cur.add(1, 2000000);
            }

            // A saved end is taken only when it lies strictly inside the current bounds. With
            // bounds [0, 2000000], a saved min of 5000 is used, but a saved min of 0 keeps the
            // current one.
            if (his.get(2) > cur.get(0) && his.get(2) < cur.get(1)) {
                cur.set(2, his.get(2));
            }
            if (his.get(3) < cur.get(1) && his.get(3) > cur.get(0)) {
                cur.set(3, his.get(3));
            }

            // Values are divided by 100 to match the bar's scale. The selection set by the last
            // two calls, from indexes 2 and 3, is what the label below reads.
            mPriceRangeBar.setSelectedMinValue((int) Math.floor(cur.get(0) / 100));
            mPriceRangeBar.setSelectedMaxValue((int) Math.floor(cur.get(1) / 100));
            mPriceRangeBar.setSelectedMinValue((int) Math.floor(cur.get(2) / 100));
            mPriceRangeBar.setSelectedMaxValue((int) Math.floor(cur.get(3) / 100));
            currentFilter.setPrice(cur);
            String priceRangeText = getString(R.string.filter_price_range, mPriceRangeBar.getSelectedMinValue(),
                    mPriceRangeBar.getSelectedMaxValue());
            if (mPriceRangeBar.getSelectedMaxValue().equals(mPriceRangeBar.getAbsoluteMaxValue())) {
                priceRangeText = priceRangeText + "+";
            }
            mPriceRangeTextView.setText(priceRangeText);
        }


    }

    /**
     * Matches by id, counting only history colors that were selected when saved; isStyleInHistory
     * does the same for styles.
     */
    private boolean isColorInHistory(long id) {
        List<Color> colors = historyFilter.getColors();
        for (Color color : colors) {
            if (color.isSelected() && color.getId() == id) {
                return true;
            }
        }
        return false;
    }

    private boolean isStyleInHistory(long id) {
        List<Style> styles = historyFilter.getStyles();
        for (Style style : styles) {
            if (style.isSelected() && style.getId() == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_filter_activity;
    }

    @Override
    protected boolean hasCleanButton() {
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
        return "itemFilter";
    }
}
