// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which no
// registry here serves (the served 2.x moved to another package). Own code written from the app's
// calls: holds an optional header (first child), the content and an optional footer (last child,
// InternalAbstract views); a pull down past the header height refreshes, a pull up (or scrolling the
// content to its end) loads more; it calls the listeners and keeps the refreshing/loading and
// no-more-data states until finish*/setNoMoreData change them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private View mHeader;
    private View mContent;
    private View mFooter;
    private View mScrollable;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableOverScrollDrag = false;
    private boolean mEnableOverScrollBounce = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mNoMoreData = false;
    private int mState = STATE_NONE;

    private final int mTouchSlop;
    private final int mDefaultTrigger;
    private float mDownY;
    private boolean mDragging;
    private int mSpinner;

    private final ViewTreeObserver.OnScrollChangedListener mScrollChanged = this::onContentScrolled;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        assignChildren();
    }

    private void assignChildren() {
        int count = getChildCount();
        mHeader = null;
        mFooter = null;
        mContent = null;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof InternalAbstract && mContent == null && mHeader == null && i < count - 1) {
                mHeader = child;
            } else if (child instanceof InternalAbstract && mContent != null) {
                mFooter = child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        mScrollable = findScrollable(mContent);
    }

    private static View findScrollable(View content) {
        if (content == null) {
            return null;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof ScrollingView || view instanceof AbsListView
                    || view instanceof ScrollView || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        assignChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = 0;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()),
                MeasureSpec.EXACTLY);
        if (mContent != null) {
            int availableHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            LayoutParams lp = mContent.getLayoutParams();
            int contentSpec;
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                contentSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else if (lp != null && lp.height == LayoutParams.WRAP_CONTENT) {
                contentSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST);
            } else {
                contentSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY);
            }
            mContent.measure(childWidthSpec, contentSpec);
            contentHeight = mContent.getMeasuredHeight();
        }
        int wrapSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mHeader != null) {
            mHeader.measure(childWidthSpec, wrapSpec);
        }
        if (mFooter != null) {
            mFooter.measure(childWidthSpec, wrapSpec);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = top;
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
            contentBottom = mContent.getBottom();
        }
        if (mHeader != null) {
            mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            mFooter.layout(left, contentBottom, left + mFooter.getMeasuredWidth(),
                    contentBottom + mFooter.getMeasuredHeight());
        }
        applySpinner();
    }

    private void setSpinner(int spinner) {
        mSpinner = spinner;
        applySpinner();
    }

    /**
     * Header, content and footer jump straight to the new offset; the library animates its
     * spinner, for example easing back to 0 when a refresh or load finishes.
     */
    private void applySpinner() {
        if (mHeader != null) {
            mHeader.setTranslationY(mSpinner);
        }
        if (mContent != null) {
            mContent.setTranslationY(mSpinner);
        }
        if (mFooter != null) {
            mFooter.setTranslationY(mSpinner);
        }
    }

    private int headerTrigger() {
        return mHeader != null && mHeader.getMeasuredHeight() > 0 ? mHeader.getMeasuredHeight() : mDefaultTrigger;
    }

    private int footerTrigger() {
        return mFooter != null && mFooter.getMeasuredHeight() > 0 ? mFooter.getMeasuredHeight() : mDefaultTrigger;
    }

    // ---- touch ----

    private boolean canPullDown() {
        return isEnabled() && mEnableRefresh && mState == STATE_NONE
                && (mScrollable == null || !mScrollable.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return isEnabled() && mEnableLoadMore && !mNoMoreData && mState == STATE_NONE
                && (mScrollable == null || !mScrollable.canScrollVertically(1));
    }

    /**
     * Pulls are caught only by intercepting touches; the library also takes part in nested
     * scrolling, which this stub does not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                    mDragging = true;
                    mDownY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    float dy = ev.getY() - mDownY;
                    if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                        mDragging = true;
                        mDownY = ev.getY();
                    }
                    return true;
                }
                int offset = (int) ((ev.getY() - mDownY) / 2);
                if (offset > 0 && !canPullDown()) {
                    offset = 0;
                } else if (offset < 0 && !canPullUp()) {
                    offset = 0;
                }
                setSpinner(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mSpinner >= headerTrigger() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else if (-mSpinner >= footerTrigger() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startLoadMore();
                    } else {
                        setSpinner(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    // ---- auto load more on scrolling to the end ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChanged);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChanged);
        super.onDetachedFromWindow();
    }

    private void onContentScrolled() {
        if (mEnableAutoLoadMore && mLoadMoreListener != null && mScrollable != null
                && mScrollable.canScrollVertically(-1) && canPullUp()) {
            mState = STATE_LOADING;
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        setSpinner(headerTrigger());
        if (mHeader instanceof InternalAbstract) {
            ((InternalAbstract) mHeader).onStartAnimator(this, mHeader.getMeasuredHeight(), mHeader.getMeasuredHeight() * 2);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = STATE_LOADING;
        setSpinner(-footerTrigger());
        if (mFooter instanceof InternalAbstract) {
            ((InternalAbstract) mFooter).onStartAnimator(this, mFooter.getMeasuredHeight(), mFooter.getMeasuredHeight() * 2);
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    // ---- RefreshLayout ----

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
        this.mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        this.mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        this.mManualLoadMore = true;
        this.mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        this.mEnableAutoLoadMore = enabled;
        return this;
    }

    /**
     * This flag, like the bounce and content-not-full flags below, is only stored and is read
     * nowhere here. In the library they decide whether the content can be dragged or bounce past
     * its ends, and whether loading more starts when the content does not fill the layout.
     */
    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        this.mEnableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        this.mEnableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        this.mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.mNoMoreData = noMoreData;
        if (noMoreData && mState == STATE_LOADING) {
            finishLoadMore();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> finishRefresh(true), delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState == STATE_REFRESHING) {
            mState = STATE_NONE;
            int keep = mHeader instanceof InternalAbstract ? ((InternalAbstract) mHeader).onFinish(this, success) : 0;
            closeLater(keep);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> finishLoadMore(true), delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (mState == STATE_LOADING) {
            mState = STATE_NONE;
            int keep = mFooter instanceof InternalAbstract ? ((InternalAbstract) mFooter).onFinish(this, success) : 0;
            closeLater(keep);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    private void closeLater(int delay) {
        if (delay <= 0) {
            setSpinner(0);
        } else {
            postDelayed(() -> {
                if (mState == STATE_NONE) {
                    setSpinner(0);
                }
            }, delay);
        }
    }

    /**
     * Refreshing starts at once, with the header jumping open; the library's autoRefresh animates
     * the header down first.
     */
    @Override
    public boolean autoRefresh() {
        if (mState != STATE_NONE || !mEnableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    /**
     * Loading starts at once, with the footer jumping open; the library animates the footer up
     * first.
     */
    @Override
    public boolean autoLoadMore() {
        if (mState != STATE_NONE || !mEnableLoadMore || mNoMoreData) {
            return false;
        }
        startLoadMore();
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    @Override
    public boolean isLoading() {
        return mState == STATE_LOADING;
    }
}
