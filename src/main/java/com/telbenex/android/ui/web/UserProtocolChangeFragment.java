/*
 * Web fragment that shows the one url passed in its arguments and opens any other link in a
 * separate NormalWebViewActivity. Its custom-scheme hook is empty, so such links get no special
 * handling here.
 */
package com.telbenex.android.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.common.web.BaseWebViewFragment;
import com.telbenex.android.web.NormalWebViewActivity;

public class UserProtocolChangeFragment extends BaseWebViewFragment {

    /**
     * The url is stored under "url", the key overrideUrlLoading compares against.
     */
    public static UserProtocolChangeFragment newInstance(String url) {
        Bundle args = new Bundle();
        UserProtocolChangeFragment fragment = new UserProtocolChangeFragment();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_protocal_change_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getWebViewContainerId() {
        return R.id.web_view_container;
    }

    @Override
    protected int getWebViewId() {
        return R.id.web_view;
    }

    @Override
    protected void handleTelbenexSchema(String url) {

    }

    @Override
    public boolean overrideUrlLoading(String url) {
        // Every path returns true. A url equal to the argument starts nothing, while any other
        // url, or any url when arguments are missing, starts a NormalWebViewActivity with it as
        // the "url" extra.
        if (getArguments() != null) {
            // The fragment's own url loads here; any other link opens in a new page
            String realUrl = getArguments().getString("url", "");
            if (TextUtils.equals(realUrl, url)) {
                return true;
            }
        }
        Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        return true;
    }
}
