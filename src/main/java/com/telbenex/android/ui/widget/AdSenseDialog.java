/*
 * Shows one advertisement image in a fixed-width dialog and tracks its exposure, close and click
 * events. newInstance stores the ad under the "data" argument key. onViewCreated reads it back and
 * dismisses at once if the arguments or the ad are missing. onStart sizes the window and makes the
 * dialog non-cancelable, so only the close button or a click on the ad dismisses it.
 */
package com.telbenex.android.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.common.entity.resp.AdvertisingResp;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.track.util.AdTrack;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.ui.home.UrlRouter;

public class AdSenseDialog extends BaseDialogFragment {

    /**
     * Inflated in onCreateView and used by onViewCreated to find the close button and both image
     * views.
     */
    private View rootView;

    public static AdSenseDialog newInstance(AdvertisingResp resp) {
        Bundle args = new Bundle();
        AdSenseDialog dialog = new AdSenseDialog();
        // The key must match the one read back in onViewCreated.
        args.putParcelable("data", resp);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_ad, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments() == null) {
            dismiss();
            return;
        }

        final AdvertisingResp resp = getArguments().getParcelable("data");

        if (resp == null) {
            dismiss();
            return;
        }

        // Exposure is recorded as soon as the view exists, before any close or click can be
        // tracked.
        AdTrack.trackExposure(view, resp.getId());

        rootView.findViewById(R.id.iv_close).setOnClickListener((v) -> onCloseClicked(view, resp, v));

        ImageView adview = rootView.findViewById(R.id.image);
        ImageView adviewGif = rootView.findViewById(R.id.image_gif);

        // This is a case-sensitive substring test on the URL. "gif" or "GIF" anywhere picks the
        // GIF view, while "Gif" falls to the static view. Both branches request the same kind and
        // size.
        if(resp.getImg().contains("gif") || resp.getImg().contains("GIF")) {
            GlideHelper
                    .with(getContext())
                    .load(ImageUrlHelper.buildImageUrl(
                            resp.getImg(),
                            ImageUrlHelper.ImageKind.OTHER,
                            ImageUrlHelper.ImageSize.S1237W)
                    )
                    .into(adviewGif);

        } else {
            GlideHelper
                    .with(getContext())
                    .load(ImageUrlHelper.buildImageUrl(
                            resp.getImg(),
                            ImageUrlHelper.ImageKind.OTHER,
                            ImageUrlHelper.ImageSize.S1237W)
                    )
                    .into(adview);
        }

        // The static image view gets a click target only when the ad carries a non-empty link.
        if (!TextUtils.isEmpty(resp.getLink())) {
            adview.setOnClickListener((v) -> onAdClicked(view, resp, v));
        }

    }

    private void onCloseClicked(View view, AdvertisingResp resp, View v) {
        AdTrack.trackClose(view, resp.getId());
        dismiss();
    }

    /**
     * The click is tracked before routing and dismissing, so the event is sent even though the
     * dialog then closes.
     */
    private void onAdClicked(View view, AdvertisingResp resp, View v) {
        AdTrack.trackClick(view, resp.getId());
        UrlRouter.openUrl(getContext(), resp.getLink());
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();

        if (dialog != null) {
            Window w = dialog.getWindow();

            WindowManager.LayoutParams params = w.getAttributes();
            // 296dp is converted to pixels for the screen density, and the window height is left
            // as it was.
            params.width = DensityUtils.dpToPx(getContext(), 296.0F);
            w.setAttributes(params);
        }

        // Back presses and outside touches no longer close the dialog.
        setCancelable(false);
    }
}
