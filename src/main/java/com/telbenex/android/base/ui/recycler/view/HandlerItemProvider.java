/*
 * Item provider for multi-type BaseQuickAdapter lists whose row data are AdapterItem2 wrappers.
 * convert, bind and bindItem all lead into convertItem. That method unwraps getData() and passes
 * it to the row view, which must be an AdapterItem, together with the handler, the first flag and
 * the position. Subclasses report events back on the same handler through sendMessage.
 */
package com.telbenex.android.base.ui.recycler.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.ui.adapter.view.AdapterItem2;

public abstract class HandlerItemProvider<T extends AdapterItem2> extends BaseItemProvider {

    protected Context context;
    protected Handler handler;

    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        // Unchecked cast: data must be an AdapterItem2.
        convertItem(holder, (T)data, position);
    }

    public HandlerItemProvider(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * With this constructor, context stays null, so a subclass built this way must not use it.
     */
    public HandlerItemProvider(Handler handler) {
        this.handler = handler;
    }

    public void convertItem(BaseViewHolder helper, T item, int position) {
        AdapterItem adapterItem = (AdapterItem) helper.getConvertView();
        adapterItem.setHandler(handler);
        adapterItem.setFirst(position == 0);
        adapterItem.setAdapterPosition(position);
        // The row view receives the unwrapped payload, not the AdapterItem2 wrapper.
        adapterItem.setData(item.getData());
    }

    /**
     * The default row binding of convertItem, for providers that bind through bind().
     */
    public void bind(BaseViewHolder holder, AdapterItem2 item, int position) {
        convertItem(holder, (T) item, position);
    }

    /**
     * The default row binding of convertItem, for providers that bind through bindItem().
     */
    public void bindItem(BaseViewHolder holder, AdapterItem2 item, int position) {
        convertItem(holder, (T) item, position);
    }

    /**
     * Does nothing when no handler was given; otherwise it posts a Message whose what and obj come
     * from the arguments.
     */
    protected void sendMessage(int what, Object object){
        if(handler != null){
            Message message = handler.obtainMessage(what, object);
            handler.sendMessage(message);
        }
    }
}
