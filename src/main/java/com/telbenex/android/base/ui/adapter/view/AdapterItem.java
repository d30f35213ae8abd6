package com.telbenex.android.base.ui.adapter.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root view of a list row: the adapter hands it its position flags and the list's handler, then
 * its datum through setData; the row reports actions by sending messages to that handler.
 */
public abstract class AdapterItem<T> extends FrameLayout {

    protected Handler handler;
    private T data;
    private Object extraData;
    private boolean first;
    private boolean last;
    private int adapterPosition = -1;

    public AdapterItem(Context context) {
        super(context);
    }

    public AdapterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the datum for getData() and binds it.
     */
    public void setData(T data) {
        this.data = data;
        bindData(data);
    }

    /**
     * Binds the datum to the views; the default hands it to onBindData.
     */
    protected void bindData(T data) {
        onBindData(data);
    }

    protected void onBindData(T data) {
    }

    public T getData() {
        return data;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isFirst() {
        return first;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isLast() {
        return last;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    /**
     * Does nothing when no handler was set.
     */
    protected void sendMessage(Message message) {
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Sends what with this row's datum as obj.
     */
    protected void sendAction(int what) {
        sendActionWithData(what, getData());
    }

    /**
     * Sends what with the given obj.
     */
    protected void sendActionWithData(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        sendMessage(message);
    }

    protected void sendEvent(int what) {
        sendAction(what);
    }

    protected void sendEvent(int what, Object obj) {
        sendActionWithData(what, obj);
    }

    protected void sendEmptyEvent(int what) {
        sendAction(what);
    }
}
