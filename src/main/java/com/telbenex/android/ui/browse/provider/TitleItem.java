/*
 * Binds a section title row (view type -1, layout browse_product_result_title_view) by putting the
 * entry's String data into its title TextView.
 */
package com.telbenex.android.ui.browse.provider;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.HandlerItemProvider;
import com.telbenex.android.ui.browse.product.ProductListEntry;

/**
 * 商品列表标题
 */

public class TitleItem extends HandlerItemProvider<ProductListEntry<String>> {

    public TitleItem(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void convertItem(BaseViewHolder holder, ProductListEntry<String> item, int position) {
        bindTitle(holder, item, position);
    }

    /**
     * Both convert entry points route to bindTitle.
     */
    public void convert(BaseViewHolder holder, ProductListEntry<String> item, int position) {
        bindTitle(holder, item, position);
    }

    public void bindTitle(BaseViewHolder holder, ProductListEntry<String> item, int position) {
        TextView tv = holder.getView(R.id.title);
        // Text is set on every bind, so a recycled row always shows the current entry's title.
        tv.setText(item.getData());
    }

    @Override
    public int viewType() {
        return -1;
    }


    @Override
    public int layout() {
        return R.layout.browse_product_result_title_view;
    }
}
