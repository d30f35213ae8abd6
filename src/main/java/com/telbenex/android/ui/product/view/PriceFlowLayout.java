/*
 * Lays children out left to right and wraps to a new line when the next child, margins included,
 * would pass the width. onMeasure sums line heights and takes the widest line to size the view,
 * unless a dimension is EXACTLY. onLayout repeats the same line split using the actual width and
 * stores the lines and their heights. It then places each child within its line by its gravity.
 * getLines and getAllViewList expose the lines kept from the last layout pass.
 */
package com.telbenex.android.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示标签的流式布局，里面采用未分组的list来动态添加所有的子View，间隔在item的GravityMarginLayoutParams中设置
 */
public class PriceFlowLayout extends ViewGroup {

  /**
   * 行view
   */
  private List<List<View>> lineViews = new ArrayList<>();
  /**
   * 每一行的高度
   */
  private List<Integer> lineHeights = new ArrayList<>();


  public PriceFlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PriceFlowLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected LayoutParams generateLayoutParams(LayoutParams p) {
    return new GravityMarginLayoutParams(p);
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new GravityMarginLayoutParams(getContext(), attrs);
  }

  @Override
  protected boolean checkLayoutParams(LayoutParams p) {
    return p instanceof GravityMarginLayoutParams;
  }

  /**
   * 本方法必须复写，否则调用getChildAt(i).getLayoutParams()时，获取到的是方法LayoutParams indicate neither margins nor gravity, treating as ViewGroup.LayoutParams.
   * [LayoutParams间隔和重力未定义，按照ViewGroup.LayoutParams类型处理]
   */
  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    // Children added without params default to gravity 2, centered vertically. Params inflated
    // from XML keep gravity 0, which is top-aligned in onLayout.
    return new GravityMarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 2);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    //根据内容的大小，测量所有子view的大小，最终得到自己的大小
    int childCount = getChildCount();
    int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
    int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

    int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
    int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

    int width = 0;//最终的宽度
    int height = 0;//最终的高度
    int lineWidth = 0;//动态的宽度
    int lineHeight = 0;
    //计算子view的宽度/高度
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      GravityMarginLayoutParams gravityMarginLayoutParams = (GravityMarginLayoutParams) child.getLayoutParams();
      // measureChild does not subtract margins from the spec, so margins are added by hand on the
      // next lines.
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      int childWidth = child.getMeasuredWidth() + gravityMarginLayoutParams.leftMargin + gravityMarginLayoutParams.rightMargin;
      int childHeight = child.getMeasuredHeight() + gravityMarginLayoutParams.topMargin + gravityMarginLayoutParams.bottomMargin;
      // Example with width 300 and children 120, 120 and 100 wide including margins: 120 and 240
      // fit, but 240 + 100 passes 300. That line closes at 240, and the next starts at 100. The
      // last-child step then keeps 240 as the width.
      if (lineWidth + childWidth > sizeWidth) {//如果超过自己宽度，则进行新的一行
        width = Math.max(width, Math.max(lineWidth, childWidth));//取最大的那个
        height += lineHeight;//纵向就是每一行的高度相加
        lineWidth = childWidth;//开始重新计算新的一行的高度和宽度
        lineHeight = childHeight;
      } else {
        lineHeight = Math.max(lineHeight, childHeight);//取最大的高度
        lineWidth += childWidth;//将正在计算的行的宽度逐个相加
      }
      // The line still open at the last child has not been added yet, so its height and width are
      // added here.
      if (i == childCount - 1) {//如果走道最后一个子view的时候
        width = Math.max(lineWidth, width);
        height += lineHeight;
      }
    }
    // An EXACTLY spec wins over the content size; AT_MOST and UNSPECIFIED use the content size.
    setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width, modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    lineHeights.clear();
    lineViews.clear();
    // Uses the laid-out width rather than the measure spec, so the split matches what is on
    // screen.
    int parentWidth = getWidth();
    /**
     * 记录子view在父布局中应该显示的宽和高
     */
    int lineWidth = 0;
    int lineHeight = 0;

    int childCount = getChildCount();

    List<View> lineViewsList = new ArrayList<>();

    for (int i = 0; i < childCount; i++) {
      View childView = getChildAt(i);
      GravityMarginLayoutParams gravityMarginLayoutParams = (GravityMarginLayoutParams) childView.getLayoutParams();
      int childMeasureWidth = childView.getMeasuredWidth();
      int childMeasureHeight = childView.getMeasuredHeight();

      if (childMeasureWidth + lineWidth + gravityMarginLayoutParams.leftMargin + gravityMarginLayoutParams.rightMargin > parentWidth) {//换行
        lineHeights.add(lineHeight);
        lineWidth = 0;
        lineHeight = 0;
        lineViews.add(lineViewsList);
        lineViewsList = new ArrayList<>();
      }
      //逐个累加宽度
      lineWidth += childMeasureWidth + gravityMarginLayoutParams.leftMargin + gravityMarginLayoutParams.rightMargin;
      //用于得到一行中最大的高度
      lineHeight = Math.max(lineHeight, childMeasureHeight + gravityMarginLayoutParams.topMargin + gravityMarginLayoutParams.bottomMargin);
      lineViewsList.add(childView);
    }
    // The final line never triggers a wrap, so it is stored after the loop.
    lineViews.add(lineViewsList);
    lineHeights.add(lineHeight);
    // 设置所有子 view 位置
    int left = 0;
    int top = 0;

    int linesCount = lineViews.size();
    for (int i = 0; i < linesCount; i++) {
      lineViewsList = lineViews.get(i);
      left = 0;

      for (int j = 0; j < lineViewsList.size(); j++) {
        View childView = lineViewsList.get(j);
        GravityMarginLayoutParams gravityMarginLayoutParams = (GravityMarginLayoutParams) childView.getLayoutParams();
        int lc = left + gravityMarginLayoutParams.leftMargin;
        int tc = top + gravityMarginLayoutParams.topMargin;

        if (gravityMarginLayoutParams.gravity == 2) {//纵向居中
          tc += (lineHeights.get(i) - childView.getMeasuredHeight()) / 2;
        } else if (gravityMarginLayoutParams.gravity == 1) {//底部对齐
          tc += lineHeights.get(i) - childView.getMeasuredHeight();
        }
        int rc = lc + childView.getMeasuredWidth();
        int bc = tc + childView.getMeasuredHeight();

        //首先进行布局
        childView.layout(lc, tc, rc, bc);

        // 进行left增加，为下一个view布局
        left += childView.getMeasuredWidth() + gravityMarginLayoutParams.leftMargin + gravityMarginLayoutParams.rightMargin;
      }
      // 进行top进行增加，为下一次循环做准备
      top += lineHeights.get(i);
    }
  }

  /**
   * 扩展MarginLayoutParams,增加gravity参数用于控制每个子View的排列方式
   */
  public static class GravityMarginLayoutParams extends MarginLayoutParams {
    /**
     * 1 means bottom-aligned, 2 means centered vertically, any other value means top-aligned.
     */
    private int gravity;

    public GravityMarginLayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
    }

    public GravityMarginLayoutParams(int width, int height, int gravity) {
      super(width, height);
      this.gravity = gravity;
    }

    public GravityMarginLayoutParams(int width, int height) {
      super(width, height);
    }

    public GravityMarginLayoutParams(LayoutParams source) {
      super(source);
    }
  }

  /**
   * 获取子元素的行数
   */
  public int getLines() {
    // Counts the lines from the last onLayout; it is 0 before the first layout.
    return lineViews.size();
  }

  public List<List<View>> getAllViewList() {
    // Returns the live list itself, which the next layout pass clears and refills.
    return lineViews;
  }
}
