/*
 * Shares one Item passed as JSON under the "item" argument. setupViews binds the views, fills a
 * card preview with the cover, price, name, owner line and brand logo, and shows the save row and
 * the card once the cover image has loaded. Each share action parses the item again through
 * getItem, records tracking, and then sends it to WeChat scene 1 or 2, the clipboard, the system
 * chooser or a chat card. save turns the card view into a PNG in the camera folder once storage
 * permission is granted.
 */
package com.telbenex.android.ui.dialog;

import android.Manifest;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.base.util.ClipboardUtils;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.user.UserShape;
import com.telbenex.android.common.event.message.ImMessageEvent;
import com.telbenex.android.common.track.util.DesignTrack;
import com.telbenex.android.common.track.util.ItemTracker;
import com.telbenex.android.common.util.IconTextHelper;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.event.ErrorEvent;
import com.telbenex.android.event.WarningEvent;
import com.telbenex.android.message.ChatException;
import com.telbenex.android.message.ChatRepository;
import com.telbenex.android.share.ShareInfo;
import com.telbenex.android.share.WeChatShareHandler;
import com.telbenex.android.ui.message.SendSearchUserActivity;
import com.telbenex.android.ui.widget.MoneyRelativeSizeView;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

public class ItemShareDialog extends ShareDialog {

    @BindView(R.id.item_image)
    ImageView mItemImage;
    @BindView(R.id.tv_name)
    TextView mItemNameTv;
    @BindView(R.id.tv_price)
    MoneyRelativeSizeView mMoneyTv;
    @BindView(R.id.save_layout)
    LinearLayout mSaveLayout;
    @BindView(R.id.rl_content)
    RelativeLayout mContentView;
    @BindView(R.id.brand_image)
    ImageView mBrandImage;
    @BindView(R.id.tv_brand_name)
    TextView mBrandNameTv;
    @BindView(R.id.cardView)
    FrameLayout mBrandImageLayout;

    /**
     * Source of the brand logo shown for user type 5. When it is null the logo image is simply not
     * loaded.
     */
    private BrandContainer brandContainer;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_item_share_no_tao;
    }

    @Override
    protected String getShareType() {
        // Fixed type; unlike DesignShareDialog, no argument changes it.
        return "item";
    }

    @Override
    protected void shareWeChat(View view) {
        super.shareWeChat(view);
        Item item = getItem();
        if (item == null) {
            return;
        }
        DesignTrack.trackShareWeChat(view, item.getId());
        shareItem(item, 1);
    }

    @Override
    protected void shareTaoKouLing(View view) {
        // No share is built here. It posts an ErrorEvent with the item id on EventBus and closes
        // the dialog.
        super.shareTaoKouLing(view);
        Item item = getItem();
        if (item == null) {
            return;
        }
        EventBus.getDefault().post(new ErrorEvent(item.getId()));
        dismiss();
    }

    /**
     * An empty item name is replaced by a string resource and also becomes the default
     * description. Scene 2 keeps that description. Scene 1 replaces it with a "from brand" or
     * "from user" line naming the owner by nickname, or by English name when the nickname is
     * empty, and uses an empty description when there is no owner.
     */
    private void shareItem(Item item, int type) {
        String image = item.getCoverImg();
        String name = item.getName();

        if (TextUtils.isEmpty(name)) {
            name = getString(R.string.home_discover_nav_item);
        }

        String desc = name;

        if (type == 1) {
            if (item.getOwner() != null) {
                String nickName = item.getOwner().getNickname();
                if (TextUtils.isEmpty(nickName)) {
                    nickName = item.getOwner().getEnName();
                }
                // User type 5 selects the brand wording and every other value selects the user
                // wording; the same split drives the preview in setupViews.
                if (item.getUserType() == 5) {
                    desc = getString(R.string.item_from_brand, nickName);
                } else {
                    desc = getString(R.string.item_from_user, nickName);
                }
            } else {
                desc = "";
            }
        }


        // The page URL comes from the item itself, not from a URL built here, and the cover is
        // requested at S200WH.
        ShareInfo shareInfo = new ShareInfo.ShareInfoBuilder()
                .setDescription(desc)
                .setTitle(name)
                .setWebpageUrl(item.getShareUrl())
                .setImageUrl(ImageUrlHelper.buildImageUrl(image, ImageUrlHelper.ImageKind.ITEM,
                        ImageUrlHelper.ImageSize.S200WH))
                .setScene(type)
                .build();
        new WeChatShareHandler(getContext()).dispatch(shareInfo);
    }

    @Override
    protected void shareFriendGroup(View view) {
        super.shareFriendGroup(view);

        Item item = getItem();
        if (item == null) {
            return;
        }
        DesignTrack.trackShareFriendGroup(view, item.getId());
        shareItem(item, 2);
    }

    @Override
    protected void shareLink(View view) {
        super.shareLink(view);

        Item item = getItem();
        if (item == null) {
            return;
        }
        DesignTrack.trackCopyLink(view, item.getId());
        ClipboardUtils.copyText(getContext(), item.getShareUrl());
        ToastUtils.showToast(R.string.copy_to_clipboard_success, ToastUtils.ToastType.NEUTRAL);
    }

    @Override
    protected void shareMore(View view) {
        super.shareMore(view);

        Item item = getItem();
        if (item == null) {
            return;
        }
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, item.getShareUrl());
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    /**
     * Returns null when the arguments or the "item" string are missing or empty. Every call parses
     * the JSON again and returns a new Item.
     */
    private Item getItem() {
        if (getArguments() == null || TextUtils.isEmpty(getArguments().getString("item"))) {
            return null;
        }
        String designString = getArguments().getString("item", "{}");
        return new Gson().fromJson(designString, Item.class);
    }

    @Override
    protected void shareCard(View view) {
        // Calls getItem twice, so the JSON is parsed once for the tracker and once for the
        // WarningEvent posted on EventBus.
        super.shareCard(view);
        ItemTracker.showItemCard(view, getItem().getId());
        EventBus.getDefault().post(new WarningEvent(getItem().getId()));
    }

    @Override
    protected void sendToUser(View view, UserShape userShape, String comment) {
        super.sendToUser(view, userShape, comment);

        // Handled as in DesignShareDialog: the sent message is posted as an ImMessageEvent, only a
        // ChatException shows a toast, and the dialog closes only on completion.
        subscribe(ChatRepository.getInstance().sendItemCard(userShape, getItem(), comment),
                new io.reactivex.subscribers.DisposableSubscriber<IMMessage>() {
            @Override
            public void onNext(IMMessage message) {
                EventBus.getDefault().post(new ImMessageEvent(message));
            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable instanceof ChatException) {
                    ToastUtils.showToast(throwable.getMessage(), ToastUtils.ToastType.ABNORMAL);
                }
            }

            @Override
            public void onComplete() {
                dismiss();
            }
        });
    }

    @Override
    protected void onSendMessage(String message) {
        super.onSendMessage(message);
        if(getArguments()==null){
            return;
        }
        // send_type is always the item type, and the raw item JSON, defaulting to "{}", goes to
        // the picker together with the typed message.
        Intent intent=new Intent(getContext(), SendSearchUserActivity.class);
        intent.putExtra("send_type","send_type_item");
        intent.putExtra("send_content",getArguments().getString("item","{}"));
        intent.putExtra("send_content_message",message);
        startActivity(intent);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

        if(getArguments() == null){
            return;
        }
        // getBoolean defaults to false, so the tao-kouling row shows only when "isShowShareTkl"
        // was explicitly set to true.
        if (getArguments().getBoolean("isShowShareTkl")) {
            view.findViewById(R.id.send_tao_kouling_layout).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.send_tao_kouling_layout).setVisibility(View.GONE);
        }


        // init item image
        ButterKnife.bind(this, view);
        Item item = getItem();

        if (item.getUserType() != 5) {
            mBrandImageLayout.setVisibility(View.GONE);
        } else {
            mBrandImageLayout.setVisibility(View.VISIBLE);
        }

        // The cover is loaded at the larger S700WH size. The save row and the card become visible
        // only in onResourceReady, so a failed load leaves them in their layout state. Both
        // callbacks return false, so Glide still sets the image or handles the failure itself.
        Glide.with(getActivity())
                .load(ImageUrlHelper.buildImageUrl(item.getCoverImg(), ImageUrlHelper.ImageKind.ITEM,
                        ImageUrlHelper.ImageSize.S700WH))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                            boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        mSaveLayout.setVisibility(View.VISIBLE);
                        mContentView.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .centerCrop()
                .into(mItemImage);


        // The comparison uses doubleValue, so a price of 0 or 0.00 hides the price view, and any
        // other value is shown through setChinaProductMoney.
        if (item.getItemPrice().doubleValue() != 0) {
            mMoneyTv.setChinaProductMoney(item.getItemPrice());
            mMoneyTv.setVisibility(View.VISIBLE);
        } else {
            mMoneyTv.setVisibility(View.GONE);
        }

        // init item name text
        mItemNameTv.setText(item.getName());
        // A positive dp user price makes IconTextHelper.setTextWithIcon set the name again over
        // the plain text from the line above.
        BigDecimal price = item.getDpUserPrice();
        if (price != null && price.doubleValue() > 0) {
            IconTextHelper.setTextWithIcon(getContext(), mItemNameTv, item.getName());
        }

        // Owner label: the nickname, then the English name when that is empty, and an empty string
        // when there is no owner.
        String itemUserName = "";
        if (item.getOwner() != null) {
            itemUserName = item.getOwner().getNickname();
            if (TextUtils.isEmpty(itemUserName)) {
                itemUserName = item.getOwner().getEnName();
            }
        }

        // The formatted string goes through Html.fromHtml, so markup in the resource is rendered.
        // Brand items also show the logo frame and load the logo at S160WH.
        if (item.getUserType() == 5) {
            mBrandNameTv.setText(Html.fromHtml(getActivity().getString(R.string.brand_from_text, itemUserName)));
            if (brandContainer != null) {
                Glide.with(getActivity())
                        .load(ImageUrlHelper.buildImageUrl(brandContainer.getLogo(), ImageUrlHelper.ImageKind.OTHER,
                                ImageUrlHelper.ImageSize.S160WH))
                        .centerCrop()
                        .into(mBrandImage);
            }
            mBrandImageLayout.setVisibility(View.VISIBLE);

        } else {
            mBrandNameTv.setText(Html.fromHtml(getActivity().getString(R.string.brand_from_user, itemUserName)));
            mBrandImageLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.image_close)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.save_layout)
    public void save(View view) {
        // RxPermissions emits one Boolean for the whole request, which is true only when both read
        // and write storage are granted.
        new RxPermissions(getActivity())
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> onStoragePermission(view, granted));
    }

    private void onStoragePermission(View view, Boolean granted) throws Exception {
        if (granted) {
            saveImage(view);
        } else {
            ToastUtils.showToast(R.string.permission_denied_share_pic, ToastUtils.ToastType.ABNORMAL);
        }
    }

    /**
     * The tracker fires only when an item parses, but the capture below runs either way. The card
     * and both images have their drawing cache turned on so the capture includes them. The bitmap
     * is copied before the caches are turned off because disabling them releases the cached
     * bitmap.
     */
    private void saveImage(View view) {
        Item item = getItem();
        if (item != null) {
            ItemTracker.saveItemCard(view, item.getId());
        }
        mContentView.setDrawingCacheEnabled(true);
        mItemImage.setDrawingCacheEnabled(true);
        mBrandImage.setDrawingCacheEnabled(true);

        Bitmap viewBmp = Bitmap.createBitmap(mContentView.getDrawingCache());
        mItemImage.setDrawingCacheEnabled(false);
        mBrandImage.setDrawingCacheEnabled(false);
        mContentView.setDrawingCacheEnabled(false);

        // The file goes into DCIM/Camera under external storage with a millisecond timestamp as
        // its name, and missing parent folders are created first.
        String path = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/Camera";

        String imageName = System.currentTimeMillis() + ".png";

        File desFile = new File(path, imageName);
        if (!desFile.getParentFile().exists())
            desFile.getParentFile().mkdirs();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole PNG is encoded in memory before any file is opened, so an encoding step never
        // leaves a half-written file.
        viewBmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);

        FileOutputStream fos = null;
        boolean saved = false;
        // Write failures are printed; the gallery scan and the success toast below run only when
        // the write succeeded.
        try {
            fos = new FileOutputStream(desFile);
            fos.write(bytes.toByteArray(), 0, bytes.toByteArray().length);
            saved = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!saved) {
            ToastUtils.showToast(getContext(), "保存失败", ToastUtils.ToastType.ABNORMAL);
            return;
        }

        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(desFile));
        getActivity().sendBroadcast(intent);
        ToastUtils.showToast(getContext(), "保存成功", ToastUtils.ToastType.NORMAL);
    }
}
