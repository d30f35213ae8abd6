/*
 * A debug screen for choosing which backend environment the app uses, plus a few test switches.
 * loadSettings builds one chip item per fixed environment name and marks the one stored under
 * "serviceType". Tapping a chip moves the selected flag within that same list. The confirm button
 * clears cookies, logs the session out and commits the chosen name and the feat text, then tells
 * the user to restart the app by hand. Other buttons toggle and store the "serverUpgrade" flag,
 * clear the API session, and open a typed URL in the web view screen.
 */
package com.telbenex.android.ui.debug;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.telbenex.android.R;
import com.telbenex.android.base.identity.ApiClient;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.ui.BaseActivity;
import com.telbenex.android.common.ui.titlebar.NormalTitleBar;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.web.NormalWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeDebugEvnActivity extends BaseActivity {
    /**
     * Chips appear in this order, and each name is the exact value stored under "serviceType"; a
     * stored value that matches none of them leaves every chip unselected.
     */
    private String[] envNames = new String[]{"feat", "sit",  "alpha", "prod_test", "prod"};
    @BindView(R.id.evn_list_view)
    WrapperRecyclerView listView;
    @BindView(R.id.feat_evn)
    EditText featEvn;
    @BindView(R.id.web_url)
    EditText webUrl;
    @BindView(R.id.proxy_edit)
    EditText proxyEdit;
    @BindView(R.id.server_upgrade)
    Button button;
    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    /**
     * The same list is handed to the adapter, so flags changed by chip clicks are what changeEnv
     * later reads.
     */
    private List<EnvItem> envItems;
    /**
     * Set only in loadSettings, and used by changeEnv only to return early when the stored
     * environment matched no name.
     */
    private EnvItem selectedItem;
    private EnvAdapter adapter;
    /**
     * Mirrors the stored "serverUpgrade" preference; loaded in loadSettings and written back on
     * each toggle.
     */
    private boolean serverUpgrade = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_debug_evn);
        // Binding must happen before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        loadSettings();
        initViews();
    }

    private void loadSettings() {
        envItems = new ArrayList<>();
        // With nothing stored this is "prod", so the last chip starts selected; a stored "sit"
        // would select the second.
        String serviceType = PrefsUtils.getStringOrDefault(this, "serviceType", "prod");
        for (String envName : envNames) {
            EnvItem item = new EnvItem();
            item.name = envName;
            item.selected = TextUtils.equals(serviceType, envName);
            if(item.selected){
                selectedItem  = item;
            }
            envItems.add(item);
        }
        serverUpgrade = PrefsUtils.getBoolean(this, "serverUpgrade", false);
    }

    private void initViews() {
        ChipsLayoutManager layoutManager = ChipsLayoutManager.newBuilder(this).setScrollingEnabled(true).build();
        listView.setLayoutManager(layoutManager);
        listView.setNestedScrollingEnabled(false);
        adapter = new EnvAdapter(R.layout.activity_change_debug_evn_item, envItems);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EnvItem item = ChangeDebugEvnActivity.this.adapter.getItem(position);
                if (item == null) return;
                // Tapping the current chip does nothing; otherwise every flag is cleared before
                // the new one is set, so exactly one chip stays selected, and notifyDataSetChanged
                // rebinds all rows so convert redraws each selected state.
                if (item.selected) return;
                for (EnvItem i : ChangeDebugEvnActivity.this.adapter.getData()) {
                    i.selected = false;
                }
                item.selected = true;
                ChangeDebugEvnActivity.this.adapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(adapter);
        // The label ends with the current flag, for example "true" after toggling from false.
        button.setText("服务升级登录状态下测试" + serverUpgrade);
        String feat=PrefsUtils.getStringOrDefault(this, "feat", "zhangsan");
        featEvn.setText(feat);

        titleBar.setTitleBarLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @OnClick(R.id.confirm_btn)
    public void changeEnv(View v){
        if(selectedItem==null)return;
        EnvItem envItem=null;
        // Picks the flagged item; the click handler keeps at most one flagged, so this finds the
        // single choice or, if none, returns below.
        for (EnvItem item : envItems) {
            if(item.selected){
                envItem=item;
            }
        }
        if(envItem==null)return;
        // drop cookies and the current session before switching environment
        new SharedPrefsCookiePersistor(mContext).clear();
        UserSession2.getInstance().logout();

        // Both values are written before the toast; the feat text is stored trimmed, even when
        // empty.
        PrefsUtils.putStringCommit(this, "serviceType", envItem.name);
        PrefsUtils.putStringCommit(this, "feat", featEvn.getText().toString().trim());
        showAbnormalToast("修改成功，手动重启");
    }

    @OnClick(R.id.proxy_confirm)
    public void setProxy(){
        String proxy=proxyEdit.getText().toString().trim();
        // A blank proxy address only shows a prompt and returns.
        if(TextUtils.isEmpty(proxy)){
            ToastUtils.showToast("请输入代理地址");
            return;
      }
        Map<String,String> proxyMap=new HashMap<>();
        proxyMap.put("proxy", proxy);
        ToastUtils.showToast("代理成功");
       }


    @OnClick(R.id.server_upgrade)
    public void onServerUpgrade() {
        // Flips the flag, persists it and refreshes the label so the screen matches the stored
        // value.
        serverUpgrade = !serverUpgrade;
        PrefsUtils.putBoolean(this, "serverUpgrade", serverUpgrade);
        button.setText("服务升级登录状态下测试" + serverUpgrade);
        ToastUtils.showToast("修改成功，请手动重启");
    }

    @OnClick(R.id.clean_cookie)
    public void cleanCookie() {
        ApiClient.clearSession();
        ToastUtils.showToast("清除成功");
    }

    @OnClick(R.id.open_url)
    public void openUrl(){
        // The trimmed text must be non-empty; it goes to NormalWebViewActivity under the "url"
        // extra, the same key DebugActivity uses.
        String url = webUrl.getText().toString().trim();
        if(TextUtils.isEmpty(url)){
            showAbnormalToast("请输入地址");
            return;
        }
        Intent intent = new Intent(this, NormalWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Shows each environment name and sets the selected state on both the text view and the whole
     * row, so state-based drawables on either can mark the choice.
     */
    class EnvAdapter extends BaseQuickAdapter<EnvItem, BaseViewHolder> {

        public EnvAdapter(int layoutResId, @Nullable List<EnvItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EnvItem item) {
            helper.setText(R.id.evn, item.name);
            helper.getView(R.id.evn).setSelected(item.selected);
            helper.itemView.setSelected(item.selected);
        }
    }

    class EnvItem {
        boolean selected;
        String name;
    }


}
