/*
 * Builds a share card for one item inside an action-sheet dialog and saves that card as a PNG
 * image. The constructor inflates the layout, caches the views and wires the close and save
 * buttons. bindItem fills the card and reveals the content and save area once the cover image has
 * loaded, and bindBrand loads the logo. A save first asks for storage permission, then copies the
 * content layout's drawing cache into a file and asks the media scanner to index it.
 */
package com.telbenex.android.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.telbenex.android.R;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.base.widget.ActionSheetDialog;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.track.util.ItemTracker;
import com.telbenex.android.common.user.ErrorToast;
import com.telbenex.android.common.user.IconTextHelper;
import com.telbenex.android.common.user.ImageUrlBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

public class ItemPicShareDialog{
    private Context context;
    /**
     * Built once in the constructor and shared by show, hide, the close button and a successful
     * save, which all dismiss or show this same instance.
     */
    private ActionSheetDialog dialog;

    /**
     * The region captured into the saved image; everything the saved card shows must be drawn
     * inside this layout.
     */
    private RelativeLayout contentLayout;
    private LinearLayout saveLayout;
    private ImageView placeholder;

    private ImageView itemImage;
    private ImageView codeImage;
    private ImageView brandImage;
    private TextView priceText;
    private TextView nameText;
    private TextView brandNameText;
    private FrameLayout cardFrame;
    /**
     * Set by bindItem and read by saveImage only for tracking; a save before bindItem skips
     * tracking but still writes the image.
     */
    private Item item;

    /**
     * The activity is kept as the context because onSaveClicked later casts it to FragmentActivity
     * for the permission request, so callers must pass a FragmentActivity or that cast fails at
     * click time.
     */
    public ItemPicShareDialog(Activity activity){
        context = activity;
        dialog = new ActionSheetDialog.Builder(activity,
                                            R.style.ActionSheetDialogStyle)
                .setLayout(R.layout.dialog_item_pic_share).setCancelable(true)
                .setWidthRatio(0.85f).build();
        dialog.findViewById(R.id.item_card_container).setTag(-16777199, "share");
        dialog.findViewById(R.id.item_card_container).setTag(-16777198, "item");

        itemImage = (ImageView) dialog.findViewById(R.id.item_image);
        brandImage = (ImageView) dialog.findViewById(R.id.brand_image);
        codeImage = (ImageView) dialog.findViewById(R.id.image_code);
        priceText = (TextView) dialog.findViewById(R.id.tv_price);
        nameText = (TextView) dialog.findViewById(R.id.tv_name);
        brandNameText = (TextView) dialog.findViewById(R.id.tv_brand_name);
        contentLayout = (RelativeLayout) dialog.findViewById(R.id.rl_content);
        saveLayout = (LinearLayout) dialog.findViewById(R.id.save_layout);
        placeholder = (ImageView) dialog.findViewById(R.id.placehold);
        cardFrame = (FrameLayout) dialog.findViewById(R.id.cardView);

        dialog.findViewById(R.id.image_close).setOnClickListener(view -> onCloseClicked(view));
        dialog.findViewById(R.id.save_layout).setOnClickListener(view -> onSaveClicked(view));
    }

    private void onCloseClicked(View view){
        dialog.dismiss();
    }

    private void onSaveClicked(View view){
        // The subscriber receives one Boolean that is true only when both storage permissions are
        // granted; a denial of either shows the permission toast instead of saving.
        new com.tbruyelle.rxpermissions2.RxPermissions((androidx.fragment.app.FragmentActivity) context)
            .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe((io.reactivex.functions.Consumer<Boolean>) granted -> {
                if (granted){
                    saveImage(view);
                }else{
                    ErrorToast.showMessageRes(R.string.permission_denied_share_pic,
                        ErrorToast.ToastType.ABNORMAL);
                }
            });
    }


    /**
     * Tracks the save when an item is bound, renders contentLayout to a bitmap, writes it as a PNG
     * under DCIM/Camera, then broadcasts a media scan, shows the success toast and closes the
     * dialog.
     */
    private void saveImage(View view) {
        if (item != null){
            ItemTracker.saveItemCard(view, item.getId());
        }
        // The child image views are cached along with their parent so the captured bitmap includes
        // the loaded item, code and brand images.
        contentLayout.setDrawingCacheEnabled(true);
        itemImage.setDrawingCacheEnabled(true);
        codeImage.setDrawingCacheEnabled(true);
        brandImage.setDrawingCacheEnabled(true);
        // The copy is taken before the caches are disabled below, because disabling a view's
        // drawing cache discards the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(contentLayout.getDrawingCache());
        itemImage.setDrawingCacheEnabled(false);
        codeImage.setDrawingCacheEnabled(false);
        brandImage.setDrawingCacheEnabled(false);
        contentLayout.setDrawingCacheEnabled(false);

        File rootFile = new File(Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera");
        // Named by the current millisecond time, so two saves in the same millisecond would target
        // the same file name.
        String picName = System.currentTimeMillis()+".png";
        File file = new File(rootFile,picName);
        // Creates DCIM/Camera and any missing parents when absent; the mkdirs result is not
        // checked, and a failure surfaces as FileNotFoundException when the stream is opened.
        if (!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The whole PNG is encoded into memory first; the quality argument has no effect for
        // lossless PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG,100,byteArrayOutputStream);
        FileOutputStream fileOutputStream = null;
        // Open and write errors are printed and end the save. The scan broadcast and the success
        // toast below run only after a successful write.
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(byteArrayOutputStream.toByteArray(),0,byteArrayOutputStream.toByteArray().length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        //通知相册更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan intent carries a file URI for the path just written, so the gallery can list
        // the new image.
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);

        ErrorToast.showMessage(context, "保存成功", ErrorToast.ToastType.NORMAL);
        dialog.dismiss();
    }

    /**
     * The item must be non-null, since it is dereferenced at once. A user type of 5 shows
     * cardFrame and uses the brand_from_text string; any other type hides the frame and uses
     * brand_from_user.
     */
    public void bindItem(final Item item){
        this.item = item;
        if (item.getUserType() != 5){
            cardFrame.setVisibility(View.GONE);
        }else{
            cardFrame.setVisibility(View.VISIBLE);
        }
        // The bitmap is loaded without the hardware config so it can still be drawn into the
        // software drawing cache that saveImage captures.
        com.bumptech.glide.Glide.with(context)
                .load(ImageUrlBuilder.buildImageUrl(
                        item.getCoverImg(),
                        ImageUrlBuilder.ImageType.ITEM,
                        ImageUrlBuilder.ImageSize.S700WH))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e,
                                        Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                        // Returning false lets Glide handle the failure as usual; nothing is made
                        // visible here, so the save area stays as the layout left it.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                        Object model,
                                        Target<Drawable> target,
                                        com.bumptech.glide.load.DataSource dataSource,
                                        boolean isFirstResource) {

                        //图片加载完再显示
                        saveLayout.setVisibility(View.VISIBLE);
                        // Content and save area appear only after the cover has loaded, so a user
                        // cannot save a card whose main image is still missing.
                        contentLayout.setVisibility(View.VISIBLE);
                        placeholder.setVisibility(View.GONE);
                        // Returning false lets Glide still place the drawable into itemImage.
                        return false;
                    }
                })
                .disallowHardwareConfig()
        .into(itemImage);

        // The share URL is rendered into a 130 by 130 code bitmap shown on the card.
        Bitmap bitmap = com.uuzuche.lib_zxing.activity.CodeUtils.createImage(item.getShareUrl(),130,130,null);
        codeImage.setImageBitmap(bitmap);
        // A zero price hides the price line; otherwise the value is divided by 100, so 12345 is
        // shown as 123.45 through the dollar_money string.
        if (item.getPrice()!=0){
            float price = item.getPrice()/100f;
            priceText.setText(context.getString(R.string.dollar_money,
                MoneyUtils.formatMoney(price)));
            priceText.setVisibility(View.VISIBLE);
        }else{
            priceText.setVisibility(View.GONE);
        }
        nameText.setText(item.getName());
        // A positive dpUserPrice replaces the plain name with the helper's icon text; a null or
        // non-positive value keeps the name set just above.
        BigDecimal dpUserPrice = item.getDpUserPrice();
        if (dpUserPrice != null && dpUserPrice.doubleValue() > 0){
            IconTextHelper.setPgzgSmallIconText(context,nameText,item.getName());
        }
        // Falls back from nickname to English name when the nickname is empty; with no owner, the
        // empty string is formatted into the source line.
        String ownerName = "";
        if (item.getOwner() != null){
            ownerName = item.getOwner().getNickname();
            if (TextUtils.isEmpty(ownerName)){
                ownerName = item.getOwner().getEnName();
            }
        }
        if (item.getUserType() == 5){
            brandNameText.setText(Html.fromHtml(context.getString(R.string.brand_from_text,
                ownerName)));
        }else{
            brandNameText.setText(Html.fromHtml(context.getString(R.string.brand_from_user,
                ownerName)));
        }
    }

    /**
     * brandContainer must be non-null; the logo loads without the hardware config for the same
     * reason as the cover image.
     */
    public void bindBrand(final BrandContainer brandContainer){
        com.bumptech.glide.Glide.with(context)
                .load(ImageUrlBuilder.buildImageUrl(
                                    brandContainer.getLogo(),
                                    ImageUrlBuilder.ImageType.OTHER,
                                    ImageUrlBuilder.ImageSize.S160WH))
                .disallowHardwareConfig()
        .into(brandImage);
    }

    public void hide(){
        dialog.dismiss();
    }

    public void show(){
        dialog.show();
    }
}
