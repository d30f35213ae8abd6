/*
 * A debug menu: a vertical list of fixed labels in a screen with a collapsing title bar, where
 * tapping a label opens the matching test screen. Clicks are dispatched on the label text itself,
 * so the list entries and the switch cases must agree.
 */
package com.telbenex.android.ui.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.ItemViewHolder;
import com.telbenex.android.base.ui.recycler.view.ListRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.ui.base.AbstractShareActivity;
import com.telbenex.android.web.NormalWebViewActivity;

public class DebugActivity extends AbstractShareActivity {
  private WrapperRecyclerView listView;

  @Override
  protected int getContentLayoutId() {
    return R.layout.debug_activity;
  }

  @Override
  protected TitleBarStyle getTitleBarStyle() {
    return TitleBarStyle.COLLAPSING;
  }

  @Override
  protected boolean isFullScreen() {
    return false;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initTitleBar();
    setStatusBarLightMode(true);
  }

  private void initTitleBar() {
    listView = findViewById(R.id.debug_list);
    listView.setLayoutManager(new LinearLayoutManager(this));
    DebugAdapter adapter = new DebugAdapter();
   // Only four labels have a case below; the rest, including the "---" separator and the repeated
   // labels, do nothing when tapped, and duplicates behave alike because dispatch uses text, not
   // position.
   String[] ll= new String[]{"STATUS BAR", "BASE WIDGET STYLE", "WEB VIEW", "Coordinator Header", "---", "REMOVE POSITION", "ADD LIST", "REMOVE LIST", "ADD POSITION LIST", "REMOVE POSITION LIST", "UPDATE POSITION", "frfdve", "REMOVE LIST", "ADD POSITION LIST", "REMOVE POSITION LIST", "UPDATE POSITION"};
    adapter.addAll(ListUtils.asList(ll));
    adapter.setOnItemClickListener2(new ListRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Renaming a label in the array without changing its case makes its row do nothing.
        String txt = adapter.getItem(position);
        switch (txt) {
          case "STATUS BAR":
            startActivity(new Intent(DebugActivity.this, StatusBarActivity.class));
            break;
          case "Coordinator Header":
            startActivity(new Intent(DebugActivity.this, ScrollingActivity.class));
            break;
          case "BASE WIDGET STYLE":
            startActivity(new Intent(DebugActivity.this, BaseWidgetStyleActivity.class));
            break;
          case "WEB VIEW":
            Intent webIntent = new Intent(DebugActivity.this, NormalWebViewActivity.class);
            // Passes a fixed start page under the "url" extra, the key ChangeDebugEvnActivity also
            // uses.
            webIntent.putExtra("url", "https://www.baidu.com");
            startActivity(webIntent);
            break;
        }
      }
    });
    listView.setAdapter(adapter);
  }

  /**
   * Binds each label string into R.id.text; every view type uses the same debug_list_item layout.
   */
  public class DebugAdapter extends ListRecyclerAdapter<String> {

    @Override
    public void convertItem(ItemViewHolder holder, String item, int position) {
      holder.<TextView>findView(R.id.text).setText(item);
    }

    @Override
    public int getLayoutId(int viewType) {
      return R.layout.debug_list_item;
    }
  }
}
