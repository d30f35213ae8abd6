/*
 * Shows a dialog that displays a key string and offers sharing through QQ or WeChat. Each of the
 * three constructors builds the same dialog, sets the same two tags, wires both share buttons and
 * shows the key text. The constructors differ only in which tracking fields they fill. A share
 * click picks a tracking call from those fields, then opens the target app if it is installed,
 * dismissing the dialog only in that case.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telbenex.android.R;
import com.telbenex.android.base.util.AppLauncher;
import com.telbenex.android.base.widget.ActionSheetDialog;
import com.telbenex.android.common.statistics.ItemCartHelper;
import com.telbenex.android.common.statistics.ItemRouter;
import com.telbenex.android.common.track.util.ItemTracker;
import com.telbenex.android.common.user.ErrorToast;

public class TaoKeyShareDialog {
    private ActionSheetDialog dialog;
    private Context context;
    private long goodsId;
    private long sellerId;
    private boolean withCoupon;
    /**
     * Defaults to true, so only the boolean constructor can select the ItemRouter tracking path.
     */
    private boolean commissionMode = true;
    /**
     * Set only by the second constructor; when non-empty it takes priority over the goods, seller
     * and coupon tracking.
     */
    private String taoKeyText;


    /**
     * Fills goodsId, sellerId and withCoupon, leaving taoKeyText null, so commission-mode clicks
     * use the ItemCartHelper calls.
     */
    public TaoKeyShareDialog(Context context, String taoKey, long goodsId, long sellerId, boolean withCoupon){
        this.context = context;
        dialog = new ActionSheetDialog
                .Builder(context, R.style.ActionSheetDialogStyle)
                .setCanceledOnTouchOutside(true)
                .setLayout(R.layout.dialog_share_tao_key)
                .setWidthRatio(0.95f)
                .build();
        this.goodsId = goodsId;
        this.sellerId = sellerId;
        this.withCoupon = withCoupon;
        dialog.findViewById(R.id.share_dialog).setTag(-16777199, "commission");
        dialog.findViewById(R.id.share_dialog).setTag(-16777198, "shareTKL");

        dialog.findViewById(R.id.share_weChat_image).setOnClickListener(view -> shareToWeChat(view));

        dialog.findViewById(R.id.share_qq_image).setOnClickListener(view -> shareToQq(view));

        ((TextView) dialog.findViewById(R.id.text)).setText(taoKey);
    }

    /**
     * Fills only taoKeyText, so commission-mode clicks track the text through ItemTracker, while
     * goodsId and sellerId stay at 0.
     */
    public TaoKeyShareDialog(Context context, String taoKey, String taoKeyText){
        this.context = context;
        dialog = new ActionSheetDialog
                .Builder(context, R.style.ActionSheetDialogStyle)
                .setCanceledOnTouchOutside(true)
                .setLayout(R.layout.dialog_share_tao_key)
                .setWidthRatio(0.95f)
                .build();
        this.taoKeyText = taoKeyText;
        dialog.findViewById(R.id.share_dialog).setTag(-16777199, "commission");
        dialog.findViewById(R.id.share_dialog).setTag(-16777198, "shareTKL");

        dialog.findViewById(R.id.share_weChat_image).setOnClickListener(view -> shareToWeChat(view));

        dialog.findViewById(R.id.share_qq_image).setOnClickListener(view -> shareToQq(view));

        ((TextView) dialog.findViewById(R.id.text)).setText(taoKey);
    }

    /**
     * Leaves taoKeyText null and the goods fields at 0. With isCommission true, clicks call
     * ItemCartHelper with goodsId and sellerId 0; with false, they use ItemRouter.
     */
    public TaoKeyShareDialog(Context context, String taoKey, boolean isCommission){
        this.context = context;
        this.commissionMode = isCommission;
        dialog = new ActionSheetDialog
                            .Builder(context, R.style.ActionSheetDialogStyle)
                            .setCanceledOnTouchOutside(true)
                            .setLayout(R.layout.dialog_share_tao_key)
                            .setWidthRatio(0.95f)
                            .build();
        dialog.findViewById(R.id.share_dialog).setTag(-16777199, "commission");
        dialog.findViewById(R.id.share_dialog).setTag(-16777198, "shareTKL");

        dialog.findViewById(R.id.share_weChat_image).setOnClickListener(view -> shareToWeChat(view));

        dialog.findViewById(R.id.share_qq_image).setOnClickListener(view -> shareToQq(view));

        ((TextView) dialog.findViewById(R.id.text)).setText(taoKey);
    }



    public void show(){
        dialog.show();
    }

    /**
     * Tracking priority is commissionMode, then non-empty taoKeyText, then withCoupon; for
     * example, the first constructor with withCoupon true calls trackQqShareWithType with type 1.
     */
    private void shareToQq(View view){

        if (commissionMode){
            if (TextUtils.isEmpty(taoKeyText)) {
                if (withCoupon) {
                    ItemCartHelper.trackQqShareWithType(view, goodsId, sellerId, 1);
                } else {
                    ItemCartHelper.trackQqShare(view, goodsId, sellerId);
                }
            }else{
                ItemTracker.trackQqShare(view,taoKeyText);
            }
        }else{
            ItemRouter.trackQqShare(view);
        }
        // Tracking always happens before the install check, so a click is recorded even when QQ is
        // missing.
        openAppIfInstalled();

    }

    /**
     * Follows the same selection as shareToQq but with the WeChat tracking calls, and then tries
     * WeChat.
     */
    private void shareToWeChat(View view){

        if (commissionMode){
            if (TextUtils.isEmpty(taoKeyText)){
                if (withCoupon){
                    ItemCartHelper.trackWeChatShareWithType(view, goodsId, sellerId, 1);
                }else{
                    ItemCartHelper.trackWeChatShare(view, goodsId, sellerId);
                }
            }else{
                ItemTracker.trackWeChatShare(view,taoKeyText);
            }
        }else{
            ItemRouter.trackWeChatShare(view);
        }
        openAltAppIfInstalled();

    }

    private void openAppIfInstalled(){
        if (AppLauncher.isQqInstalled(context)){
            AppLauncher.openQq(context);
            // The dialog closes only after the app is launched; when the app is missing, the toast
            // shows and the dialog stays open for another choice.
            dialog.dismiss();
        }else{
            ErrorToast.showMessage("未找到该应用",ErrorToast.ToastType.ABNORMAL);
        }
    }

    /**
     * The WeChat counterpart of openAppIfInstalled, with the same rule of dismissing only on a
     * successful launch.
     */
    private void openAltAppIfInstalled(){
        if (AppLauncher.isWeChatInstalled(context)){
            AppLauncher.openWeChat(context);
            dialog.dismiss();
        }else{
            ErrorToast.showMessage("未找到该应用",ErrorToast.ToastType.ABNORMAL);
        }
    }

}
