/*
 * Shows a filter tree as up to three side-by-side lists: the top-level items, the children of the
 * tapped item, and their children. setFilterData works on a deep copy, so taps change only the
 * copy's checked and clicked flags. Each column's click handler toggles leaves, pushes checked
 * state up to the parent and then the root, shows or hides columns through layout weights, and
 * reports the number of checked leaves to the CheckedListener. Id "-1" marks an inserted "all"
 * entry. A root with id "-2" opens its first child at start and gets no "all" entries in the
 * second column.
 */
package com.telbenex.android.ui.search.view.filterview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.android.R;

import java.util.ArrayList;

public class FilterView extends FrameLayout {

    private RecyclerView firstTab;

    private RecyclerView secondTab;

    private RecyclerView thirdTab;

    private FilterAdapter firstAdapter;

    private FilterAdapter secondAdapter;

    private FilterAdapter thirdAdapter;

    /**
     * This is the working copy that the UI changes. getRootItem lets the caller read the selection
     * from it.
     */
    private FilterItem rootItem;

    private FilterItem sourceData;

    private CheckedListener checkedListener;

    private View divider1;

    private View divider2;

    public void setCheckedListener(CheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public FilterItem getRootItem() {
        return rootItem;
    }

    public FilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_filter_view, this);
    }

    /**
     * Must run before refresh, which uses the adapters that setupTabs creates. Each call rebuilds
     * all three adapters over a fresh copy.
     */
    public void setFilterData(FilterItem sourceData) {
        this.sourceData = sourceData;
        this.rootItem = sourceData.deepCopy();
        setupTabs(rootItem);
    }

    private void setupTabs(FilterItem root) {
        divider1 = findViewById(R.id.divider_1);
        divider2 = findViewById(R.id.divider_2);
        firstTab = (RecyclerView) findViewById(R.id.tab_1);
        firstTab.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The first-column handler reads data.getParent(), so each top-level item gets its parent
        // set here.
        for (FilterItem sub : root.getChildren()) {
            sub.setParent(root);
        }
        // The adapter uses root's own children list, so flags changed on its rows are the same
        // nodes that countChecked walks.
        firstAdapter = new FilterAdapter(root.getChildren());
        firstAdapter.setParentItem(new FilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FilterItem data, int position) {
                // An item with children opens the second column instead of toggling. A leaf flips
                // its checked flag and collapses to the first column.
                if (data.getChildren().size() > 0) {
                    // Adds an "all" entry with id "-1" at the head of the child list. The
                    // first-child test stops repeat taps from adding another one, and the step is
                    // skipped when the root's id is "-2". For example, children [A, B] become
                    // [all, A, B] on the first tap and stay that way on later taps.
                    if (!"-1".equals(data.getChildren().get(0).getId()) && !"-2".equals(data.getParent().getId())) {
                        data.getChildren().add(0, new FilterItem("-1", "全部", new ArrayList<FilterItem>()));  // 有子，要加一个全部
                    }
                    // Resetting clicked on every child means no row in the newly opened column
                    // starts out highlighted.
                    for (FilterItem subitem : data.getChildren()) {
                        subitem.setParent(data);
                        subitem.setClicked(false);
                    }
                    showSecondTab(data);
                } else {
                    data.setChecked(!data.isChecked());
                    firstAdapter.notifyDataSetChanged();
                    showOnlyFirstTab();
                }
                // Matches by identity, so exactly one row in this column ends up highlighted.
                for (FilterItem tmp : firstAdapter.getItems()) {
                    if (tmp == data) {
                        tmp.setClicked(true);
                    } else {
                        tmp.setClicked(false);
                    }
                }
                firstAdapter.notifyDataSetChanged();
                // The root is checked when any top-level item is checked.
                updateRootChecked();
                notifyListener();
            }
        });
        firstTab.setAdapter(firstAdapter);

        secondTab = (RecyclerView) findViewById(R.id.tab_2);
        secondTab.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        secondAdapter = new FilterAdapter(new ArrayList<FilterItem>());
        secondAdapter.setParentItem(new FilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FilterItem data, int position) {
                if (data.getChildren().size() > 0) {
                    // The second column applies no "-2" exception, so every parent opened here
                    // gets an "all" entry.
                    if (!"-1".equals(data.getChildren().get(0).getId())) {
                        data.getChildren().add(0, new FilterItem("-1", "全部", new ArrayList<FilterItem>()));  // 有子，要加一个全部
                    }
                    for (FilterItem subitem : data.getChildren()) {
                        subitem.setParent(data);
                        subitem.setClicked(false);
                    }
                    showThirdTab(data);
                } else {
                    data.setChecked(!data.isChecked());
                    // Toggling "all" resets every other item in this column along with all its
                    // descendants, which clears their clicked flags too. Toggling any other leaf
                    // unchecks "all". For example, with x checked, tapping "all" checks it and
                    // clears x.
                    if ("-1".equals(data.getId())) {
                        for (FilterItem tmp : secondAdapter.getItems()) {
                            if (!"-1".equals(tmp.getId())) {
                                resetItem(tmp);
                            }
                        }
                    } else {
                        for (FilterItem tmp : secondAdapter.getItems()) {
                            if ("-1".equals(tmp.getId())) {
                                tmp.setChecked(false);
                                break;
                            }
                        }
                    }
                    secondAdapter.notifyDataSetChanged();
                    // Sets the first-column parent from this column's flags and then recomputes
                    // the root.
                    updateParentChecked(data);
                    // Reloads the second column from the parent's children and hides the third
                    // column.
                    showSecondTab(data.getParent());
                }
                for (FilterItem tmp : secondAdapter.getItems()) {
                    if (tmp == data) {
                        tmp.setClicked(true);
                    } else {
                        tmp.setClicked(false);
                    }
                }
                secondAdapter.notifyDataSetChanged();
                notifyListener();
            }
        });
        secondTab.setAdapter(secondAdapter);

        thirdTab = (RecyclerView) findViewById(R.id.tab_3);
        thirdTab.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        thirdAdapter = new FilterAdapter(new ArrayList<FilterItem>());
        thirdAdapter.setParentItem(new FilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FilterItem data, int position) {
                // Third-column items are toggled without looking at their children, so no fourth
                // level is ever opened.
                data.setChecked(!data.isChecked());
                if ("-1".equals(data.getId())) {
                    for (FilterItem tmp : thirdAdapter.getItems()) {
                        if (!"-1".equals(tmp.getId())) {
                            tmp.setChecked(false);
                        }
                    }
                } else {
                    for (FilterItem tmp : thirdAdapter.getItems()) {
                        if ("-1".equals(tmp.getId())) {
                            tmp.setChecked(false);
                            break;
                        }
                    }
                }
                thirdAdapter.notifyDataSetChanged();
                // update parent checked
                boolean checked = false;
                for (FilterItem tmp : thirdAdapter.getItems()) {
                    if (tmp.isChecked()) {
                        checked = true;
                        break;
                    }
                }
                data.getParent().setChecked(checked);
                secondAdapter.notifyDataSetChanged();
                updateParentChecked(data.getParent());

                for (FilterItem tmp : thirdAdapter.getItems()) {
                    if (tmp == data) {
                        tmp.setClicked(true);
                    } else {
                        tmp.setClicked(false);
                    }
                }
                thirdAdapter.notifyDataSetChanged();
                notifyListener();
            }
        });
        thirdTab.setAdapter(thirdAdapter);

        showOnlyFirstTab();
        // A root with id "-2" opens its first child right away, already highlighted. This needs
        // the root to have at least one child, or get(0) throws.
        if("-2".equals(root.getId())){
            FilterItem colorName = root.getChildren().get(0);
            colorName.setClicked(true);
            for (FilterItem subitem : colorName.getChildren()) {
                subitem.setParent(colorName);
                subitem.setClicked(false);
            }
            showSecondTab(root.getChildren().get(0));
        }
        // Reports the starting count, which is nonzero when the source tree already has checked
        // leaves.
        notifyListener();
    }

    private void notifyListener() {
        if (checkedListener == null) {
            return;
        }
        int count = countChecked(rootItem);
        checkedListener.onChecked(count);
    }

    /**
     * Counts checked leaves only; flags on inner nodes are ignored. For example, a root with A,
     * whose children are all, x and y, with x and y checked, gives 2. A checked "all" entry counts
     * as 1 because it is a leaf.
     */
    private int countChecked(FilterItem filterItem) {
        if (filterItem.getChildren().size() == 0) {
            if (filterItem.isChecked()) {
                return 1;
            } else {
                return 0;
            }
        } else {
            int count = 0;
            for (FilterItem subitem : filterItem.getChildren()) {
                count += countChecked(subitem);
            }
            return count;
        }
    }

    /**
     * Clears every flag in the working tree, collapses to the first column and reports 0. "all"
     * entries added earlier stay in the tree.
     */
    public void refresh() {
        resetItem(rootItem);
        showOnlyFirstTab();
        firstAdapter.notifyDataSetChanged();
        notifyListener();
    }

    private void resetItem(FilterItem item) {
        item.setChecked(false);
        item.setClicked(false);
        if (item.getChildren().size() > 0) {
            for (FilterItem subitem : item.getChildren()) {
                resetItem(subitem);
            }
        }
    }

    /**
     * data must be a second-column item. Its parent, the first-column item, becomes checked when
     * any second-column item is checked.
     */
    private void updateParentChecked(FilterItem data) {
        boolean checked = false;
        for (FilterItem tmp : secondAdapter.getItems()) {
            if (tmp.isChecked()) {
                checked = true;
                break;
            }
        }
        data.getParent().setChecked(checked);
        firstAdapter.notifyDataSetChanged();
        updateRootChecked();
    }

    private void updateRootChecked() {
        boolean checked = false;
        for (FilterItem tmp : firstAdapter.getItems()) {
            if (tmp.isChecked()) {
                checked = true;
                break;
            }
        }
        rootItem.setChecked(checked);
    }

    /**
     * The casts need the tabs to sit inside a LinearLayout in the inflated layout. The first
     * column takes weight 1, while the other columns and both dividers are GONE.
     */
    private void showOnlyFirstTab() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstTab.getLayoutParams();
        params.weight = 1;
        firstTab.setLayoutParams(params);
        secondTab.setVisibility(GONE);
        thirdTab.setVisibility(GONE);
        divider1.setVisibility(GONE);
        divider2.setVisibility(GONE);
    }

    /**
     * The first and second columns take weights 1 and 2, with the first divider shown and the
     * third column hidden.
     */
    private void showSecondTab(FilterItem data) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstTab.getLayoutParams();
        params.weight = 1;
        firstTab.setLayoutParams(params);
        secondTab.setVisibility(VISIBLE);
        params = (LinearLayout.LayoutParams) secondTab.getLayoutParams();
        params.weight = 2;
        secondTab.setLayoutParams(params);

        // Copies the children into the adapter's own list, so the tree's list itself is not
        // cleared.
        secondAdapter.setItems(data.getChildren());
        thirdTab.setVisibility(GONE);
        divider1.setVisibility(VISIBLE);
        divider2.setVisibility(GONE);
    }

    /**
     * The first and second columns take weight 1 each. The third column keeps the weight from its
     * layout, and both dividers are shown.
     */
    private void showThirdTab(FilterItem data) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstTab.getLayoutParams();
        params.weight = 1;
        firstTab.setLayoutParams(params);
        secondTab.setVisibility(VISIBLE);
        params = (LinearLayout.LayoutParams) secondTab.getLayoutParams();
        params.weight = 1;
        secondTab.setLayoutParams(params);
        thirdTab.setVisibility(VISIBLE);
        params = (LinearLayout.LayoutParams) secondTab.getLayoutParams();
        params.weight = 1;
        secondTab.setLayoutParams(params);

        // Copies the children into the third adapter's own list, as setItems does for the second
        // column.
        thirdAdapter.setItems(data.getChildren());
        divider1.setVisibility(VISIBLE);
        divider2.setVisibility(VISIBLE);
    }

    public interface CheckedListener {
        void onChecked(int count);
    }
}
