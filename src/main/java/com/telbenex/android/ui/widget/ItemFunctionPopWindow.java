/*
 * Popup menu for the product detail screen offering three actions: open the message center, post a
 * home-navigation event, or share. The constructor stores the product, its id and the fragment
 * manager, inflates pop_item_top, wires the clicks in bindViews, then makes the window wrap its
 * content, take focus and close on outside touches. The message and share actions check the login
 * session first; when logged out they show the login guide and leave the popup open. Sharing opens
 * a ProductShareDialog when a product is present and otherwise posts a MessageEvent. Each action
 * that runs to completion dismisses the popup.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.event.number.IntValueEvent;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.MessageEvent;
import com.telbenex.android.ui.dialog.ProductShareDialog;
import com.telbenex.android.ui.message.MessageHomeActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 物品详情顶部菜单切换界面
 */
public class ItemFunctionPopWindow extends PopupWindow{

    Context context;

    private ProductShareDialog shareDialog;

    private FragmentManager fragmentManager;



    Product product;
    /**
     * Passed to the share dialog separately from the product JSON.
     */
    private long productId;
    String shareTitle;


    /**
     * 构造器
     * @param context
     */
    public ItemFunctionPopWindow(Context context, Product product, long productId, FragmentManager fragmentManager) {

        super(context);

        this.context = context;
        this.product = product;
        this.productId = productId;
        this.fragmentManager = fragmentManager;

        // Inflated with a null parent because the PopupWindow, not a ViewGroup, hosts this layout;
        // setContentView below attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_item_top, null);
        bindViews(view);

        /*设置宽度*/
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        /*设置高度*/
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        /*背景*/
        setBackgroundDrawable(new ColorDrawable(0x0000));
        /*点击外部可关闭*/
        setOutsideTouchable(true);
        /*设置可获取焦点*/
        setFocusable(true);
        /*设置显示的View*/
        setContentView(view);

    }

    private void bindViews(View view){
        View msgBtn = view.findViewById(R.id.ll_msg);
        msgBtn.setOnClickListener(new View.OnClickListener() {
            @LoginRequired
            @Override
            public void onClick(View v) {

                boolean isLoggedIn = UserSession2.getInstance().isLoggedIn();
                // A logged-out tap returns before dismiss(), so the popup stays on screen behind
                // the login guide.
                if (!isLoggedIn) {
                    TelbenexApp.getInstance().showLoginGuide();
                    return;
                }

                Intent intent = new Intent(context, MessageHomeActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        });

        View home = view.findViewById(R.id.ll_home);
        home.setOnClickListener(this::onClickHome);

        View share = view.findViewById(R.id.ll_share);
        share.setOnClickListener(new View.OnClickListener() {
            @LoginRequired
            @Override
            public void onClick(View v) {

                boolean isLoggedIn = UserSession2.getInstance().isLoggedIn();
                if (!isLoggedIn) {
                    TelbenexApp.getInstance().showLoginGuide();
                    return;
                }

                // A null product means there is nothing to serialize, so the share request goes to
                // EventBus subscribers as a MessageEvent carrying shareTitle.
                if (product != null) {
                    showShareDialog();
                } else {
                    EventBus.getDefault().post(new MessageEvent(shareTitle));
                }
                dismiss();
            }
        });
    }

    private void onClickHome(View view) {
        // Posts an IntValueEvent with value 0 to EventBus subscribers instead of starting an
        // activity, then closes the popup.
        EventBus.getDefault().post(new IntValueEvent(0));
        this.dismiss();
    }

    /**
     * 显示分享Dialog
     */
    final void showShareDialog() {
        // The product goes to the dialog as a Gson JSON string, together with productId. This call
        // needs fragmentManager to be non-null; shareDialog holds only the most recently created
        // dialog.
        Gson gson = new Gson();
        String productJson = gson.toJson(product);
        shareDialog = ProductShareDialog.newInstance(productJson, productId, false);
        shareDialog.show(fragmentManager);
    }
}
