/*
 * A bar of four equal-width filter tabs above a panel that can be shown or hidden. setFilterData
 * copies the incoming top-level items, folding any past the third into a 更多 item, and
 * refreshFilterItems builds the tabs. Tapping a tab opens the panel with that item's subtree in
 * FilterView, and tapping it again closes the panel. selectedIndex records which tab is open.
 * Confirm swaps FilterView's root into that tab, reports filterData to the listener and closes the
 * panel; reset refreshes FilterView and calls onReset.
 */
package com.telbenex.android.ui.search.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.ui.search.view.filterview.FilterItem;
import com.telbenex.android.ui.search.view.filterview.FilterView;

import java.util.ArrayList;
import java.util.List;

public class ProjectFilterView extends LinearLayout{

    /**
     * A null listener is allowed; reset and confirm check for it before calling.
     */
    public void setFilterListener(FilterListener listener) {
        this.listener = listener;
    }

    private FilterListener listener;

    @BindView(R.id.confirm)
    TextView confirmText;

    @BindView(R.id.all_container)
    View container;
    @BindView(R.id.filter_container)
    LinearLayout filterContainer;

    @BindView(R.id.filter_view)
    FilterView filterView;

    /**
     * The open tab's index, used for both filterContainer children and filterData children; -1
     * means the panel is closed.
     */
    private int selectedIndex = -1;
    /**
     * Rebuilt by each setFilterData call as an unnamed root whose children are the tabs, in order.
     */
    private FilterItem filterData;

    public FilterItem getFilterData() {
        return filterData;
    }


    public ProjectFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.search_project_filter_view, this);
        // Must follow inflate, because the bound fields are null until the inflated layout is
        // searched.
        ButterKnife.bind(this);

        // Fires when FilterView's checked count changes. The confirm label shows the count, and
        // the tabs are restyled. The open tab is bound to FilterView's live root so it shows
        // checks that are not yet confirmed.
        filterView.setCheckedListener(new FilterView.CheckedListener() {
            @Override
            public void onChecked(int checkedNumber) {
                confirmText.setText("确定（" + checkedNumber + "）");
                for (int i = 0; i < filterContainer.getChildCount(); i++) {
                    View child = filterContainer.getChildAt(i);
                    // Placeholder tabs are not clickable and have no matching child in filterData.
                    if (!child.isClickable()) {
                        continue;
                    }
                    if (selectedIndex == i) {
                        bindFilterItem(child, filterView.getRootItem(), true, i);
                    } else {
                        bindFilterItem(child, filterData.getChildren().get(i), false, i);
                    }
                }
            }
        });
    }

    public void setFilterData(FilterItem item) {

        filterData = new FilterItem("");
        // For example, 5 children keep items 0 to 2 and put items 3 and 4 under a 更多 item with id
        // "-2", giving four tabs. Four or fewer children are copied as they are.
        if (item.getChildren().size() > 4) {

            for (int i = 0; i < 3; i++) {
                filterData.addChild(item.getChildren().get(i));
            }
            List<FilterItem> moreList = new ArrayList<>();
            for (int i = 3; i < item.getChildren().size(); i++) {
                moreList.add(item.getChildren().get(i));
            }

            FilterItem moreFilterItem = new FilterItem("-2", "更多", moreList);
            filterData.addChild(moreFilterItem);
        } else {
            filterData.addChildren(item.getChildren());
        }


        refreshFilterItems();
    }

    private void refreshFilterItems() {
        filterContainer.removeAllViews();
        // A root with no children produces no tabs and no placeholders.
        if (filterData.isLeaf()) {
            return;
        }
        // Four slots are always built, so each tab takes a quarter of the width even with fewer
        // items.
        for (int i = 0; i < 4; i++) {
            //数据存在
            if (filterData.getChildCount() > i) {
                View item = LayoutInflater.from(getContext()).inflate(R.layout.search_project_filter_item, filterContainer, false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT
                        , LayoutParams.MATCH_PARENT);
                params.weight = 1;
                // A width of 0 with weight 1 makes LinearLayout split the width equally among the
                // slots.
                params.width = 0;
                params.gravity = Gravity.CENTER;
                // Clickability marks a real tab. The other loops use isClickable to skip
                // placeholders.
                item.setClickable(true);
                filterContainer.addView(item);
                item.setLayoutParams(params);

                bindFilterItem(item, filterData.getChildren().get(i), false, i);

                final int position = i;
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is read when the tab is clicked, so after onConfirm replaces
                        // it, the click opens the new item.
                        FilterItem item = filterData.getChildren().get(position);
                        toggleFilterPanel(position, item);
                    }
                });
            } else {
                //不存在数据，添加不可见的占位项
                View item = LayoutInflater.from(getContext()).inflate(R.layout.search_project_filter_item, filterContainer, false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT
                        , LayoutParams.MATCH_PARENT);
                item.setClickable(false);
                params.weight = 1;
                params.gravity = Gravity.CENTER;
                params.width = 0;
                // INVISIBLE rather than GONE keeps the placeholder's quarter of the width.
                item.setVisibility(INVISIBLE);
                filterContainer.addView(item);
                item.setLayoutParams(params);

            }

        }
    }

    private void toggleFilterPanel(int position, FilterItem filterItem) {
        if (position == selectedIndex) {
            container.setVisibility(View.GONE);
            // This is reset before rebinding, so the selectedIndex == index test in bindFilterItem
            // treats no tab as open.
            selectedIndex = -1;
            for (int i = 0; i < filterContainer.getChildCount(); i++) {
                View child = filterContainer.getChildAt(i);
                if (child.isClickable()) {
                    bindFilterItem(child, filterData.getChildren().get(i), false, i);
                }
            }
        } else {
            selectedIndex = position;
            // The panel is loaded before it is shown, and then every real tab is restyled so only
            // the new tab looks open.
            filterView.setFilterData(filterItem);
            container.setVisibility(View.VISIBLE);

            for (int i = 0; i < filterContainer.getChildCount(); i++) {
                View child = filterContainer.getChildAt(i);
                if (!child.isClickable()) {
                    continue;
                }
                bindFilterItem(child, filterData.getChildren().get(i), selectedIndex == i, i);
            }
        }
    }

    /**
     * A highlighted tab gets the blue up or down arrow. Any other tab gets the plain filter arrow.
     * open selects up over down.
     */
    private void updateSortIcon(ImageView imageView, boolean checked, boolean open) {
        int openDrawableId;
        int closeDrawableId;
        int checkUpId;
        int checkDownId;
        if (checked) {
            openDrawableId = R.drawable.icon_sort_up_blue;
            closeDrawableId = R.drawable.icon_sort_down_blue;

            imageView.setImageResource(open ? openDrawableId : closeDrawableId);
        } else {
            checkUpId = R.drawable.icon_purchase_type_filter_up;
            checkDownId = R.drawable.icon_purchase_type_filter_down;
            imageView.setImageResource(open ? checkUpId : checkDownId);
        }

    }

    private void bindFilterItem(View view, FilterItem filterItem, boolean open, int index) {
        TextView textView = view.findViewById(R.id.filter_text);
        textView.setText(filterItem.getName());
        // A tab is highlighted when its item is checked or when it is the open tab. open affects
        // only the arrow direction.
        if (filterItem.isChecked() || selectedIndex == index) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(getResources().getColor(R.color.major_blue));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(getResources().getColor(R.color.text_color_secondary));
        }
        updateSortIcon(
                (ImageView) view.findViewById(R.id.filter_icon), filterItem.isChecked() || selectedIndex == index, open);
    }


    /**
     * Tapping the area outside the panel closes it. Passing -1 as the index means that tab's
     * highlight depends only on isChecked, because selectedIndex still holds the open tab's index.
     */
    @OnClick(R.id.border_view)
    public void onClickBorder() {
        if (container != null) {
            container.setVisibility(View.GONE);
            bindFilterItem(filterContainer.getChildAt(selectedIndex), filterData.getChildren()
                    .get(selectedIndex), false, -1);
            selectedIndex = -1;
        }
    }

    @OnClick(R.id.reset)
    public void onClickReset() {
        // Refreshes the panel's tree and notifies the listener. Panel visibility is not changed.
        if (filterView != null) {
            filterView.refresh();
        }

        if (listener != null) {
            listener.onReset();
        }
    }

    @OnClick(R.id.confirm)
    public void onConfirm() {
        if (filterView != null) {
            FilterItem item = filterView.getRootItem();
            // Removing and then inserting at the same index swaps in FilterView's root while
            // keeping the tab order.
            filterData.getChildren().remove(selectedIndex);
            filterData.getChildren().add(selectedIndex, item);
        }
        if (listener != null) {
            listener.onFilterConfirmed(filterData);
        }
        // Closes the panel and restyles the tab after the listener has received filterData.
        onClickBorder();
    }

    public interface FilterListener {
        void onReset();

        void onFilterConfirmed(FilterItem filterData);
    }
}
