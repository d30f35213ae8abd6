/*
 * Shows a heading row whose text is the item's String data.
 */
package com.telbenex.android.ui.browse.adapter2;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.ui.browse.model.BrowseListItem;

public class TitleItem extends ItemViewProvider<BrowseListItem<String>> {

    public TitleItem(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public int viewType() {
        // Matches the -1 row that the search list puts first on page 0, carrying the current
        // keyword.
        return -1;
    }

    @Override
    public int layout() {
        return R.layout.browse_product_result_title_view;
    }

    @Override
    public void bind(BaseViewHolder helper, BrowseListItem<String> item, int position) {
        TextView title = helper.getView(R.id.title);
        // Recycled holders need the text set on every bind; a null string leaves the TextView
        // empty.
        title.setText(item.getData());
    }

}
