package com.telbenex.android.base.ui.recycler.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;

/**
 * Unwraps each BaseItem and hands its payload, not the item itself, to the row's AdapterItem.
 */
public abstract class ItemViewProvider<T> extends BaseItemProvider {
    protected Context context;
    protected Handler handler;

    public ItemViewProvider(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Leaves context null, so subclasses built this way must not rely on it.
     */
    public ItemViewProvider(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        // Unchecked cast: register this provider only for BaseItem rows.
        bind(helper, (T) item, position);
    }

    /**
     * Binds one row; the default is bindView. Providers typed by their row class override this.
     */
    public void bind(BaseViewHolder helper, T item, int position) {
        bindView(helper, (BaseItem<T>) item, position);
    }

    public void bindView(BaseViewHolder helper, BaseItem<T> item, int position) {
        AdapterItem convertView = (AdapterItem) helper.getConvertView();
        convertView.setHandler(handler);
        convertView.setFirst(position==0);
        convertView.setAdapterPosition(position);
        convertView.setData(item.getData());
    }

    /**
     * 向handler发送what
     *
     * @param what
     */
    protected void postMessage(int what) {
        // The message is dropped without error when no handler was given.
        if (handler != null) {
            Message message = handler.obtainMessage(what);
            handler.sendMessage(message);
        }
    }

    protected void postMessage(int what, Object obj) {
        if (handler != null) {
            Message message = handler.obtainMessage(what, obj);
            handler.sendMessage(message);
        }
    }
}
