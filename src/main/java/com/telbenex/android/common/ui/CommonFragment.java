/*
 * Fragment base that supplies a shared page layout with a container and a loading view, tags the
 * root view with module and router names, and offers toast and confirm-dialog helpers.
 * onCreateView inflates the page. onViewCreated then tags it, inflates an optional subclass layout
 * into the container and caches the loading view, so setLoadingState only takes effect after that
 * call.
 */
package com.telbenex.android.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.android.base.ui.BaseFragment;
import com.telbenex.android.R;
import com.telbenex.android.common.ui.dialog.ConfirmDialogFragment;
import com.telbenex.android.common.util.ToastUtils;

public class CommonFragment extends BaseFragment {

    private View mLoadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable 
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.commonFragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 固定的 tag key，分别存放模块名和路由名
        view.setTag(-16777199, getModuleName());
        // Both names default to null, so a subclass that overrides neither getter leaves both tags
        // null.
        view.setTag(-16777198, getRouterName());

        inflateContainer(view);

        mLoadingView = view.findViewById(R.id.loadingView);
    }

    private void inflateContainer(View view) {
        // -1 means there is no container layout. Otherwise the layout is inflated with the
        // container as root, which attaches it as the container's child.
        if(getContainerLayout() == -1) return;
        LayoutInflater.from(getContext())
                .inflate(getContainerLayout(), view.findViewById(R.id.fragmentContainer));
    }

    protected void setLoadingState(boolean isLoading) {
        // mLoadingView is null until onViewCreated has run, or when the layout has no loadingView;
        // in either case this call does nothing.
        if(null == mLoadingView) return;
        if(isLoading) {
            mLoadingView.setVisibility(View.VISIBLE);
        }else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 子类如果想使用fragment container layout，override该方法
     */
    protected int getContainerLayout() {
        return -1;
    }

    protected String getModuleName() {
        return null;
    }

    protected String getRouterName() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showToast(CharSequence message) {
        showToast(message, ToastUtils.ToastType.NORMAL);
    }

    @Override
    public void showToast(int messageId) {
        showToast(messageId, ToastUtils.ToastType.NORMAL);
    }
    
    public void showAbnormalToast(CharSequence message) {
        showToast(message, ToastUtils.ToastType.ABNORMAL);
    }

    public void showAbnormalToast(int strResId) {
        showToast(strResId, ToastUtils.ToastType.ABNORMAL);
    }

    /**
     * Every toast helper ends here or in the int overload below. Nothing is shown while
     * getContext() is null, as it is when the fragment is not attached.
     */
    public void showToast(CharSequence message, ToastUtils.ToastType type) {
        if (getContext() != null) {
            ToastUtils.showToast(getContext(), message, type);
        }
    }

    public void showToast(int messageId, ToastUtils.ToastType type) {
        if (getContext() != null) {
            ToastUtils.showToast(getContext(), messageId, type);
        }
    }
    
    @Override
    public void showConfirmDialog(boolean hasCancel, String hint, String content, 
            String confirm, String cancel, final View.OnClickListener confirmListener,
            final View.OnClickListener cancelListener) {
        // hasCancel is inverted into setCancelHidden, so passing false hides the cancel button.
        // The dialog is shown on the child fragment manager, which ties it to this fragment.
        ConfirmDialogFragment.newBuilder()
                .setCancelHidden(!hasCancel)
                .setTitle(hint)
                .setContent(content)
                .setCancelText(cancel)
                .setConfirmText(confirm)
                .setListener(new ConfirmDialogFragment.ButtonListener() {
                    @Override
                    public void onCancel() {
                        // Both listeners are optional and are called with a null View, so they
                        // must not rely on their argument.
                        if(null != cancelListener) {
                            cancelListener.onClick(null);
                        }
                    }

                    @Override
                    public void onConfirm() {
                        if(null != confirmListener) {
                            confirmListener.onClick(null);
                        }
                    }
                }).build().show(getChildFragmentManager());
    }

}
