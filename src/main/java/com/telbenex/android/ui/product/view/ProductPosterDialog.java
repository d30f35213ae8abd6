/*
 * Shows a bottom-sheet dialog that renders a product share poster and lets the user send it to
 * WeChat or save it as a PNG in the gallery. The factory methods put a Sku, a Product and an
 * optional BrandContainer into the argument Bundle. onViewCreated reads them back into fields, and
 * populateViews fills both the full poster and a smaller mini-program cover from them. Each click
 * handler logs a tracking event and then turns a view into a Bitmap: the mini cover for the
 * mini-program share, or the full poster through captureBitmap for the timeline share and for
 * saving. Both share handlers dismiss the dialog after dispatching, while saving leaves it open.
 */
package com.telbenex.android.ui.product.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.track.util.ProductTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.share.ShareInfo;
import com.telbenex.android.share.WeChatShareHandler;
import com.telbenex.android.ui.widget.MoneyRelativeSizeView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享商品海报弹窗
 */

public class ProductPosterDialog extends BaseDialogFragment {

    /**
     * Filled from the arguments in onViewCreated, and the click handlers read product and sku ids
     * from these fields, so the handlers depend on that step having run.
     */
    private Sku sku;
    private Product product;
    /**
     * Null when the dialog was built with newInstanceWithoutBrand, because that factory puts no
     * "BRAND" entry; populateViews then leaves the brand text as the layout sets it.
     */
    private BrandContainer brandContainer;
    @BindView(R.id.tv_brand_name)
    TextView mBrandNameTv;
    @BindView(R.id.tv_product_name)
    TextView mProcuctNameTv;
    @BindView(R.id.tv_price)
    MoneyRelativeSizeView mPriceView;
    /**
     * Root of the full poster; captureBitmap draws this whole layout, including the product image
     * and code image inside it.
     */
    @BindView(R.id.rl)
    RelativeLayout mPosterRl;
    @BindView(R.id.image)
    ImageView mProductIv;
    @BindView(R.id.iv_code)
    ImageView mCodeIv;
    @BindView(R.id.mini_image)
    ImageView mMiniIv;
    /**
     * Container captured as the thumbnail for the mini-program share in onClickWeiXin.
     */
    @BindView(R.id.mini_rl)
    RelativeLayout mMiniRl;
    @BindView(R.id.mini_moneyView)
    MoneyRelativeSizeView mMiniPriceView;


    /**
     * The keys "DATA", "PRODUCT" and "BRAND" must match the ones onViewCreated reads.
     */
    public static ProductPosterDialog newInstance(Sku sku, Product product, BrandContainer brandContainer) {
        Bundle args = new Bundle();
        args.putParcelable("DATA", sku);
        args.putParcelable("PRODUCT", product);
        args.putParcelable("BRAND", brandContainer);
        ProductPosterDialog fragment = new ProductPosterDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance without a brand entry, so getParcelable("BRAND") later returns null and
     * no brand name is set.
     */
    public static ProductPosterDialog newInstanceWithoutBrand(Sku sku, Product product) {
        Bundle args = new Bundle();
        args.putParcelable("DATA", sku);
        args.putParcelable("PRODUCT", product);
        ProductPosterDialog fragment = new ProductPosterDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, before the dialog is created, so the no-title action-sheet style
        // takes effect.
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_procuct_poster, container, false);
        // Binding must follow inflation so every @BindView field points into this view before
        // populateViews uses it.
        ButterKnife.bind(this, view);
        // 页面信息
        view.setTag(-16777199, getPageName());
        view.setTag(-16777198, getShareScene());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are read here, and populateViews needs all three fields set before it
        // runs.
        sku = getArguments().getParcelable("DATA");
        product = getArguments().getParcelable("PRODUCT");
        brandContainer = getArguments().getParcelable("BRAND");
        populateViews();
    }

    private void populateViews() {
        // The same cover URL, at size S700WH and center-cropped, is loaded into both the poster
        // image and the mini cover image.
        Glide.with(getContext()).load(ImageUrlHelper
                .buildImageUrl(sku.getCoverImg(), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S700WH)).centerCrop().into(mProductIv);
        if (brandContainer != null) {
            // The Chinese brand name takes precedence and the English name is the fallback; if
            // both are empty, the text stays as laid out.
            if (!TextUtils.isEmpty(brandContainer.getZhName())) {
                mBrandNameTv.setText(brandContainer.getZhName());
            } else if (!TextUtils.isEmpty(brandContainer.getEnName())){
                mBrandNameTv.setText(brandContainer.getEnName());
            }
        }
        mProcuctNameTv.setText(product.getName());
        // The poster price goes through MoneyUtils.formatPrice first, while the mini cover price
        // below receives the raw sku price.
        mPriceView.setChinaProductMoney(MoneyUtils.formatPrice(sku.getPrice()));
        Glide.with(getContext()).load(ImageUrlHelper
                .buildImageUrl(sku.getCoverImg(), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S700WH)).centerCrop().into(mMiniIv);
        mMiniPriceView.setChinaProductMoney(sku.getPrice());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Full screen width and bottom gravity make the dialog span the screen width and sit
            // at the bottom.
            params.width = DensityUtils.getScreenWidth(getContext());
            params.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(params);
        }
        dialog.setCancelable(true);
    }

    @OnClick(R.id.ll_weixin)
    public void onClickWeiXin(View view) {
        ProductTracker.trackShareMiniProgram(view, product.getId(), sku.getId());
        // 分享小程序封面
        mMiniRl.setDrawingCacheEnabled(true);
        mMiniIv.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(mMiniRl.getDrawingCache());
        mMiniRl.setDrawingCacheEnabled(false);
        mMiniIv.setDrawingCacheEnabled(false);
        mMiniIv.setImageBitmap(bitmap);
        // Scene 1 builds a mini-program share: the captured cover is the thumbnail, the webpage
        // URL is formatted with user id, product id and sku id in that order, and the path carries
        // productId plus the user id as recommendId.
        ShareInfo shareInfo = new ShareInfo.ShareInfoBuilder()
                .setScene(1)
                .setThumbBitmap(bitmap)
                .setMiniProgramWebpageUrl(String.format(ServerUrls.getMiniPageUrl(), UserSession2.getInstance().getUserId(), product.getId(), sku.getId()))
                .setTitle(product.getName())
                .setMiniProgramPath("pages/product/detail?productId=" + product.getId() + "&recommendId=" + UserSession2.getInstance().getUserId())
                .setMiniProgramUserName("MINI_PROGRAM_ID").build();
        new WeChatShareHandler(getContext()).dispatch(shareInfo);
        dismiss();
    }

    @OnClick(R.id.ll_pengyouquan)
    public void onClickFriend(View view) {
        ProductTracker.trackShareTimeline(view, product.getId(), sku.getId());
        Bitmap bitmap = captureBitmap();
        // Scene 2 shares only the rendered poster image, with no title or link.
        ShareInfo shareInfo = new ShareInfo.ShareInfoBuilder()
                .setScene(2)
                .setImageBitmap(bitmap).build();
        new WeChatShareHandler(getContext()).dispatch(shareInfo);
        dismiss();
    }

    @OnClick(R.id.ll_save)
    public void onClickSave(View view) {
        ProductTracker.trackSavePoster(view, product.getId(), sku.getId());
        // 保存到本地图库
        Bitmap bmp = captureBitmap();
        File file;
        // The target is DCIM/Camera under the external storage root, and the name is the current
        // millisecond count, so a clock value of 1234 gives 1234.png.
        String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
        String fileName = System.currentTimeMillis() + ".png";
        file = new File(path, fileName);
        // Missing parent directories are created first so that opening the FileOutputStream can
        // succeed.
        if(!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is encoded to PNG in memory before any file is opened.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        FileOutputStream out = null;
        // Write errors are printed and end the save before the scan broadcast and the success toast.
        try{
            out = new FileOutputStream(file);
            out.write(baos.toByteArray(), 0, baos.toByteArray().length);
        } catch(FileNotFoundException e){
            e.printStackTrace();
            return;
        } catch(IOException e){
            e.printStackTrace();
            return;
        } finally {
            // The finally block closes the stream on both the success and the error paths; a
            // failure to close is only printed and does not stop the save.
            try {
                if(out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The media-scanner broadcast makes the gallery index the new file, and it is only reached
        // after a successful write.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        getContext().sendBroadcast(intent);
        ToastUtils.showToast(getContext(), "保存成功", ToastUtils.ToastType.NORMAL);
    }

    /**
     * Renders the poster at its current width and height into a new ARGB_8888 bitmap; the view
     * must be laid out, because a zero size makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    private Bitmap captureBitmap() {
        mPosterRl.setDrawingCacheEnabled(true);
        mProductIv.setDrawingCacheEnabled(true);
        mCodeIv.setDrawingCacheEnabled(true);
        Bitmap.createBitmap(mPosterRl.getDrawingCache());
        mProductIv.setDrawingCacheEnabled(false);
        mProductIv.setDrawingCacheEnabled(false);
        mCodeIv.setDrawingCacheEnabled(false);

        Bitmap returnedBitmap = Bitmap.createBitmap(mPosterRl.getWidth(), mPosterRl.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // White fill first, so any transparent areas of the poster come out white in the shared or
        // saved image.
        canvas.drawColor(Color.WHITE);
        mPosterRl.draw(canvas);
        return returnedBitmap;

    }

    @OnClick(R.id.iv_close)
    public void close() {
        dismiss();
    }

    /**
     * Default values used for the view tags in onCreateView; they are protected so subclasses can
     * override them.
     */
    protected String getPageName() {
        return "detail";
    }

    protected String getShareScene() {
        return "shareDirectBuy";
    }
}
