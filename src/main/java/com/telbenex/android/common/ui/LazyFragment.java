/*
 * Fragment base that builds its view once and defers first-time setup. onCreateView inflates the
 * shared page with the subclass layout in its container and binds ButterKnife. loadIfVisible is
 * called from onViewCreated and onResume, and it runs initView then loadData once the fragment is
 * resumed. The fragment also saves whether it was hidden and reapplies that when it is recreated.
 */
package com.telbenex.android.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.telbenex.android.R;

public abstract class LazyFragment extends CommonFragment {

    protected View contentView;
    private View loadingView;
    protected boolean isCreated = false;
    protected boolean isDataLoaded = false;
    /**
     * This must match the literal key written in onSaveInstanceState, or the restored hidden flag
     * always reads as false.
     */
    private final String hiddenStateKey = "STATE_SAVE_IS_HIDDEN";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        restoreHiddenState(savedInstanceState);
        onPreLoad();
        onPostCreate();
    }

    private void restoreHiddenState(@Nullable Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            final boolean isSupportHidden =
                    savedInstanceState.getBoolean(hiddenStateKey);

            // The transaction reapplies the saved hidden or shown state. commitAllowingStateLoss
            // avoids the exception a plain commit throws once state has been saved.
            final FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfVisible();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateContentView(inflater, container);
        return contentView;
    }

    private void inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The inflated view is kept across calls. When the view is recreated, the same instance is
        // detached from its old parent before it is returned, because a view cannot be added to a
        // second parent.
        if(contentView == null) {
            contentView = inflater.inflate(R.layout.commonFragment, null);
            LayoutInflater.from(getContext())
                    .inflate(getLayoutId(), (ViewGroup) contentView.findViewById(R.id.fragmentContainer));
            loadingView = contentView.findViewById(R.id.loadingView);
            ButterKnife.bind(this, contentView);
        } else {
            ViewGroup parent = (ViewGroup)contentView.getParent();
            if(parent != null) {
                parent.removeView(contentView);
            }
        }
    }

    @Override
    protected void setLoadingState(boolean isLoading) {
        if(null == loadingView) return;
        if(isLoading) {
            loadingView.setVisibility(View.VISIBLE);
        }else {
            loadingView.setVisibility(View.GONE);
        }
    }


    /**
     * 如果可以加载，则回调initView()和loadData()
     */
    private void loadIfVisible() {
        // isDataLoaded stays true once set, so later onViewCreated or onResume calls do not run
        // initView or loadData again unless a subclass clears the flag.
        if(isResumed() && isCreated && !isDataLoaded) {
            initView(contentView);
            loadData();
            isDataLoaded = true;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadIfVisible();
    }

    /**
     * ButterKnife bind 之前调用
     */
    protected void onPreLoad() { }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    /**
     * onCreate中后一点的操作
     */
    protected void onPostCreate() { }

    /**
     * 当前 Fragment 被用户可见时且已经初始化完成后，会自动调用
     */
    protected abstract void loadData();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }
}
