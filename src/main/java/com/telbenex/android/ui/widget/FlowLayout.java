/*
 * Places children left to right and starts a new line when the next child, with its margins, would
 * pass the width. onMeasure sums the line heights and keeps the widest line to size itself.
 * onLayout then groups the children again into lineViews and lineHeights and places each child at
 * a running left offset. getLines and getAllViewList read the grouping left by the last onLayout.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    //一行行的view
    private List<List<View>> lineViews;
    //每一行的高度
    private List<Integer> lineHeights;

    public FlowLayout(Context context) {
        super(context);
        lineViews = new ArrayList<>();
        lineHeights = new ArrayList<>();
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineViews = new ArrayList<>();
        lineHeights = new ArrayList<>();
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineViews = new ArrayList<>();
        lineHeights = new ArrayList<>();
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // adds MarginLayoutParams
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the parent in both directions.
        return new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        //获取高的测量模式与大小
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int selfWidth = 0;   //flowlayout宽度
        int selfHeight = 0;  //flowlayout高度

        int lineWidth = 0;  //当前行宽度
        int lineHeight = 0; //当前行高度

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            int childWidth = childView.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int childHeight = childView.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;

            //换行
            if (lineWidth + childWidth > widthSize) {
                //记录所有行最宽的，作为自身宽度
                selfWidth = Math.max(selfWidth, Math.max(lineWidth, childWidth));
                //应该换行，记录高度
                selfHeight += lineHeight;
                //清空
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {    //不换行
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            //处理最后的情况
            if (i == childCount - 1) {
                selfHeight += lineHeight;
                selfWidth = Math.max(lineWidth, selfWidth);
            }
        }
        //将计算出来的数据设置下
        int widthResult = widthModel == MeasureSpec.EXACTLY ? widthSize : selfWidth;
        int heightResult = heightModel == MeasureSpec.EXACTLY ? heightSize : selfHeight;
        setMeasuredDimension(widthResult, heightResult);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //统计工作，记录所需信息
        lineHeights.clear();
        lineViews.clear();
        //最大宽度
        int flowLayoutWidth = getWidth();

        int lineWidth = 0;    //当前行宽度
        int lineHeight = 0;   //当前行高度

        //当前行views
        List<View> viewList = new ArrayList<>();

        //步骤1，得到所有views
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();
            //childView实际占用的宽高
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            // 换行条件
            if (childWidth + lineWidth + layoutParams.leftMargin + layoutParams.rightMargin > flowLayoutWidth) {
                //换行，记录这一行的最大高度，增量布局会用
                lineHeights.add(lineHeight);
                // 记录当前行的views，增量布局会用到
                lineViews.add(viewList);
                //重置下一行的宽高
                lineWidth = 0;
                lineHeight = 0;
                viewList = new ArrayList<>();
            }
            //记录宽高
            //叠加当前行的宽
            lineWidth += childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin);
            //当前行添加view
            viewList.add(childView);
        }
        //保证最后一行view能被保存
        lineViews.add(viewList);
        lineHeights.add(lineHeight);

        //步骤2，得到摆放view的参数
        int left = 0;
        int top = 0;

        //行数
        int lines = lineViews.size();
        for (int i = 0; i < lines; i++) {
            //当前行views
            List<View> lineViews = this.lineViews.get(i);
            //摆放当前行views
            for (int j = 0; j < lineViews.size(); j++) {
                View view = lineViews.get(j);
                MarginLayoutParams childParam = (MarginLayoutParams) view.getLayoutParams();
                // Example: a 50-wide child with left margin 8 and right margin 4 starting at 0 is
                // placed from 8 to 58, and left becomes 62.
                left += childParam.leftMargin;
                int lc = left;
                int tc = top + childParam.topMargin;
                int rc = lc + view.getMeasuredWidth();
                int bc = tc + view.getMeasuredHeight();
                //摆放view
                view.layout(lc, tc, rc, bc);
                //左边位置增加一个view的宽度+右边间距
                left += view.getMeasuredWidth() + childParam.rightMargin;
            }
            //左边位置重置，顶部位置增加一行的高度
            left = 0;
            // Rows stack by each row's tallest child, margins included.
            top += lineHeights.get(i);
        }
    }

    public int getLines() {
        return lineViews.size();
    }

    public List<List<View>> getAllViewList() {
        // Returns the live list, which is cleared and refilled on every layout pass.
        return lineViews;
    }
}
