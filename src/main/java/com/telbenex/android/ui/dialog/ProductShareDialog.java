/*
 * Product version of ShareDialog: the product travels as a JSON string in the arguments, together
 * with a SKU id, and Gson parses it each time it is needed. It picks one of two layouts by the
 * isShowShareTkl flag and sends the product as a chat card to a chosen contact. The trailing
 * contact item opens user search carrying the product. The tao-kouling button tracks the click,
 * posts an event and closes the sheet.
 */
package com.telbenex.android.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.user.UserShape;
import com.telbenex.android.common.event.message.ImMessageEvent;
import com.telbenex.android.common.track.util.ProductTracker;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.event.ErrorEvent;
import com.telbenex.android.message.ChatException;
import com.telbenex.android.message.ChatRepository;
import com.telbenex.android.ui.message.SendSearchUserActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享产品
 */

public class ProductShareDialog extends ShareDialog {
    /**
     * The overrides read back the keys "product", "skuId" and "isShowShareTkl". The product string
     * must be JSON that Gson can map to Product.
     */
    public static ProductShareDialog newInstance(String product, long skuId, boolean isShowShareTkl) {
        Bundle args = new Bundle();
        args.putString("product", product);
        args.putLong("skuId", skuId);
        args.putBoolean("isShowShareTkl", isShowShareTkl);

        ProductShareDialog fragment = new ProductShareDialog();
        fragment.setArguments(args);


        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        // With the flag false the no_tao layout is used. Both layouts must still hold every view
        // ShareDialog binds, send_tao_kouling_layout included.
        if (getArguments().getBoolean("isShowShareTkl")){
            return R.layout.dialog_product_share;
        } else {
            return R.layout.dialog_product_share_no_tao;
        }
    }

    @Override
    protected void shareTaoKouLing(View view) {
        super.shareTaoKouLing(view);
        Product product = getProduct();
        if (product == null) {
            return;
        }
        // Falls back to SKU 0 when there are no arguments.
        long productSkuId = 0;
        if (getArguments() != null) {
            productSkuId = getArguments().getLong("skuId");
        }

        ProductTracker.clickTaoKouLing(view, product.getId(), productSkuId);
        // Posts an ErrorEvent carrying the product id as text, so id 42 gives "42", then closes
        // the sheet.
        EventBus.getDefault().post(new ErrorEvent(String.valueOf(product.getId())));
        dismiss();

    }

    @Nullable
    private Product getProduct() {
        // Returns null for missing arguments or an empty product string, so callers must handle
        // null. Each call parses a new Product.
        if (getArguments() == null || TextUtils.isEmpty(getArguments().getString("product"))) {
            return null;
        }
        String productText = getArguments().getString("product", "{}");
        return new Gson().fromJson(productText, Product.class);
    }

    @Override
    protected void sendToUser(View view, UserShape user, String message) {
        if (getArguments() == null) {
            return;
        }

        super.sendToUser(view, user, message);

        // Each item the send emits is cast to IMMessage and posted as an ImMessageEvent, and
        // completion closes the sheet. Only ChatException errors are shown, as a toast; other
        // errors are ignored.
        subscribe(ChatRepository.getInstance().sendProductCard(user, getProduct(),
            getArguments().getLong("skuId"), message), new io.reactivex.subscribers.DisposableSubscriber() {
            @Override
            public void onNext(Object o) {
                postMessageEvent((IMMessage) o);
            }

            @Override
            public void onComplete() {
                ProductShareDialog.this.dismiss();
            }

            private void postMessageEvent(IMMessage message) {
                EventBus.getDefault().post(new ImMessageEvent(message));
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ChatException) {
                    ToastUtils.showToast(e.getMessage(), ToastUtils.ToastType.ABNORMAL);
                }
            }
        });
    }

    @Override
    protected void onSendMessage(String content) {
        // The base hook dismisses the sheet before the search screen starts. The intent carries
        // the raw product JSON, the SKU id and the typed message to SendSearchUserActivity.
        super.onSendMessage(content);
        if (getArguments() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), SendSearchUserActivity.class);
        intent.putExtra("send_type", "send_type_product");
        intent.putExtra("send_content", getArguments().getString("product", "{}"));
        intent.putExtra("product_sku_id", getArguments().getLong("skuId"));
        intent.putExtra("send_content_message", content);
        startActivity(intent);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        if (getArguments() == null) {
            return;
        }

    }

    @Override
    protected String getShareType() {
        // ShareDialog.onCreateView sets this as the router tag on the root view.
        return "product";
    }
}
