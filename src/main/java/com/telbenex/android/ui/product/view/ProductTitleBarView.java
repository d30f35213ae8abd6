/*
 * Drives the product title bar from a scroll ratio passed to updateScrollState: the more button
 * fades in over the first half of the range, the collect button fades in over the second half, and
 * the search box narrows from its maximum to its minimum width. setIsCollect and showUploadState
 * both restyle the collect button. showUploadState also disables the button, and a disabled button
 * is not restyled by later scroll updates.
 */
package com.telbenex.android.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;

/**
 * TitleBar 视图
 * 1) 滚动渐变：50%以下收藏按钮不显示, 50%以上渐渐出现
 * 2) 收藏效果
 */
public class ProductTitleBarView extends FrameLayout {

    @BindView(R.id.title_bar_collect_view) ImageView collectView;
    @BindView(R.id.title_bar_more_view) View moreView;
    @BindView(R.id.title_bar_search_view) View searchView;

    /**
     * Last value passed to setIsCollect, kept so scroll updates can restore the matching icon.
     */
    private boolean collected = false;

    int searchMaxWidth;
    int searchMinWidth;

    public ProductTitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_product_title_bar, this);
        ButterKnife.bind(this);

        // 搜索框的最大与最小宽度
        searchMaxWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 32);
        // Both widths are in pixels; e.g. a 1080px-wide screen at density 3 gives max 1080 - 96 =
        // 984 and min 984 - 252 = 732.
        searchMinWidth = searchMaxWidth - DensityUtils.dip2px(context, 84);
    }

    /**
     * Expects scrollRatio from 0 to 1; e.g. 0.25 gives the more button alpha 0.5 and keeps the
     * collect button hidden.
     */
    public void updateScrollState(float scrollRatio) {
        if (scrollRatio < 0.5f) {
            moreView.setAlpha(scrollRatio * 2);
            collectView.setAlpha(0);
        } else {
            // 0.5 到 0.55 之间保持 0.5
            if (scrollRatio < 0.55) {
                // The clamped value also feeds the search width below, so the box holds its
                // midpoint width through this band, and the collect alpha jumps from 0 to 0.1 once
                // the ratio reaches 0.55.
                scrollRatio = 0.5f;
            }
            collectView.setAlpha((scrollRatio - 0.5f) * 2);
            // Reapplies the icon and the circle background for the current collected state on
            // every scroll update, unless the button is showing the upload state.
            if (collectView.isEnabled()) {
                setIsCollect(collected);
            }
            moreView.setAlpha(1.0f);
        }
        ViewGroup.LayoutParams layoutParams = searchView.getLayoutParams();
        layoutParams.width = computeSearchWidth(scrollRatio);
        searchView.setLayoutParams(layoutParams);
    }

    /**
     * 计算搜索视图的width
     */
    int computeSearchWidth(float scrollRatio) {
        // Linear from max at ratio 0 to min at ratio 1; with 984 and 732, ratio 0.5 gives 732 +
        // 252 * 0.5 = 858.
        return (int) (searchMinWidth + (searchMaxWidth - searchMinWidth) * (1 - scrollRatio));
    }

    public void setIsCollect(boolean isCollect) {
        collected = isCollect;
        collectView.setImageResource(isCollect ? R.drawable.icon_collect_choose : R.drawable.icon_collect_white);
        collectView.setBackgroundResource(R.drawable.bg_black_circle);
    }

    /**
     * 上传状态
     */
    public void showUploadState() {
        collectView.setEnabled(false);
        collectView.setImageResource(R.drawable.btn_icon_youupload);
        collectView.setBackgroundResource(R.drawable.bg_black_circle);
    }

    public boolean isCollected() {
        return collected;
    }
}
