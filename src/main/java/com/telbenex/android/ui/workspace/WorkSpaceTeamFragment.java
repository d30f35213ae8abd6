/*
 * Runs the team workspace page: three GIFs loaded with Glide, plus a BrandPlayView whose focus
 * changes swap the large brand image. onViewCreated binds the views, resets the captured drawables
 * and marks the next resume as the first. That first resume only starts the GIF loads. Each later
 * resume restarts any loaded drawables and the brand rotation, and onPause stops both, so
 * animation runs only while the fragment is resumed. The rotation timer therefore starts on the
 * second resume or on a tap, not on the first resume.
 */
package com.telbenex.android.ui.workspace;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.telbenex.android.R;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.track.util.ViewTrackEvents;
import com.telbenex.android.common.ui.CommonFragment;

public class WorkSpaceTeamFragment extends CommonFragment {
    @BindView(R.id.gif_image_1)
    ImageView imageView1;
    @BindView(R.id.gif_image_2)
    ImageView imageView2;
    @BindView(R.id.gif_image_3)
    ImageView imageView3;
    @BindView(R.id.brand_play_view)
    BrandPlayView brandPlayView;
    @BindView(R.id.brand_image)
    ImageView brandImageView;

    /**
     * Captured in onResourceReady so that pause and resume can stop and restart them; each stays
     * null until its load succeeds.
     */
    private GifDrawable gifDrawable1, gifDrawable2, gifDrawable3;
    /**
     * True until loadGifs has been requested for the current view.
     */
    private boolean firstResume = true;

    @Override
    protected int getContainerLayout() {
        return R.layout.fragment_work_space_team;
    }

    @Override
    public String getRouterName() {
        return "teamSpace";
    }

    @Override
    protected String getModuleName() {
        return "detail";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setLoadingState(false);
        // Reset with each new view, so the next resume loads GIFs into the new image views instead
        // of restarting drawables from an earlier view.
        firstResume = true;
        gifDrawable1 = null;
        gifDrawable2 = null;
        gifDrawable3 = null;

        // Each focus change, from the timer or from a tap, reports an index 0..3 that picks the
        // brand image.
        brandPlayView.setPlayListener(this::updateBrandImage);
    }

    private void updateBrandImage(int index) {
        // An index outside 0..3 leaves the current image unchanged.
        switch (index) {
            case 0:
                brandImageView.setImageResource(R.drawable.ic_brand_ximai);
                break;
            case 1:
                brandImageView.setImageResource(R.drawable.ic_brand_maifeng);
                break;
            case 2:
                brandImageView.setImageResource(R.drawable.ic_brand_xincheng);
                break;
            case 3:
                brandImageView.setImageResource(R.drawable.ic_brand_yiling);
                break;
        }
    }

    private void loadGifs() {
        // Boxing the resource id selects Glide's load(Integer) overload for a drawable resource.
        GlideHelper.with(imageView1).asGif()
                .load(Integer.valueOf(R.drawable.team_items))
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        gifDrawable1 = resource;
                        resource.start();
                        return false;
                    }
                })
                .into(imageView1);
        GlideHelper.with(imageView2).asGif()
                .load(Integer.valueOf(R.drawable.team_project))
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        gifDrawable2 = resource;
                        resource.start();
                        return false;
                    }
                })
                .into(imageView2);
        GlideHelper.with(imageView3).asGif()
                .load(Integer.valueOf(R.drawable.team_manager))
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        gifDrawable3 = resource;
                        resource.start();
                        return false;
                    }
                })
                .into(imageView3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // GIFs are loaded on the first resume after the view is created. Later resumes restart the drawables already
        // loaded and the brand rotation that onPause stopped.
        if (firstResume) {
            loadGifs();
            firstResume = false;
        } else {
            // Only drawables that have stopped are started; a drawable that has not loaded is
            // still null and is skipped.
            if (null != gifDrawable1 && !gifDrawable1.isRunning()) {
                gifDrawable1.start();
            }
            if (null != gifDrawable2 && !gifDrawable2.isRunning()) {
                gifDrawable2.start();
            }
            if (null != gifDrawable3 && !gifDrawable3.isRunning()) {
                gifDrawable3.start();
            }

            // The binding's unbind sets this field to null, hence the check.
            if (null != brandPlayView) {
                brandPlayView.restartTimer();
            }
            // Runs on later resumes only; the first resume never reaches this call.
            ViewTrackEvents.trackMobileShow(getView());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drawables whose load has not finished are still null and have nothing to stop.
        if (null != gifDrawable1) {
            gifDrawable1.stop();
        }
        if (null != gifDrawable2) {
            gifDrawable2.stop();
        }
        if (null != gifDrawable3) {
            gifDrawable3.stop();
        }
        if (null != brandPlayView) {
            brandPlayView.stopTimer();
        }
    }
}
