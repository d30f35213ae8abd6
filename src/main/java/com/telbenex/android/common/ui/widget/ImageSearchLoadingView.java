/*
 * Shows five images that bounce in turn as a looping loading indicator. The constructor inflates
 * the layout into this view and binds the image fields. Each attach to a window builds the
 * animators if the view is visible and no set exists yet. An end listener restarts the sequential
 * set so that it repeats. Detaching cancels a running set after clearing the field, and that is
 * the only place the field is reset to null.
 */
package com.telbenex.android.common.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;

public class ImageSearchLoadingView extends FrameLayout {

    @BindView(R.id.loadingImage1)
    ImageView mIv1;

    @BindView(R.id.loadingImage2)
    ImageView mIv2;

    @BindView(R.id.loadingImage3)
    ImageView mIv3;

    @BindView(R.id.loadingImage4)
    ImageView mIv4;

    @BindView(R.id.loadingImage5)
    ImageView mIv5;

    /**
     * Peak vertical shift in pixels. The value is negative, so each image rises 60 px and then
     * returns.
     */
    private int translationOffset = -60;
    /**
     * Duration in milliseconds of one image's rise and return. With five images played in
     * sequence, one pass lasts 1500 ms.
     */
    private int animDuration = 300;

    // 动画
    private ObjectAnimator animator1, animator2, animator3, animator4, animator5;
    /**
     * Null means no loop has been built. The set is assigned when the animators are built and
     * cleared on detach while it is running.
     */
    private AnimatorSet animatorSet;

    public ImageSearchLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ImageSearchLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        // With this view as root, inflate attaches the layout to this view and returns this view,
        // so binding searches the inflated children.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.imageSearchLoading, this);
        ButterKnife.bind(this, inflate);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Visibility is read at attach time, and this is the only caller of updateAnimation.
        updateAnimation();
    }

    private void updateAnimation() {
        if (getVisibility() == View.VISIBLE) {
            // The animators are built on a visible attach whenever no set exists.
            if (animatorSet == null) {
                // Each animator goes from 0 to -60 and back to 0 linearly over 300 ms, so the
                // image reaches its peak halfway through, at 150 ms.
                animator1 = ObjectAnimator.ofFloat(mIv1, "translationY", 0f, translationOffset, 0f);
                animator1.setDuration(animDuration).setInterpolator(new LinearInterpolator());
                animator2 = ObjectAnimator.ofFloat(mIv2, "translationY", 0f, translationOffset, 0f);
                animator2.setDuration(animDuration).setInterpolator(new LinearInterpolator());
                animator3 = ObjectAnimator.ofFloat(mIv3, "translationY", 0f, translationOffset, 0f);
                animator3.setDuration(animDuration).setInterpolator(new LinearInterpolator());
                animator4 = ObjectAnimator.ofFloat(mIv4, "translationY", 0f, translationOffset, 0f);
                animator4.setDuration(animDuration).setInterpolator(new LinearInterpolator());
                animator5 = ObjectAnimator.ofFloat(mIv5, "translationY", 0f, translationOffset, 0f);
                animator5.setDuration(animDuration).setInterpolator(new LinearInterpolator());

                animatorSet = new AnimatorSet();
                // restart the sequence whenever it ends, looping the animation
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (animatorSet != null) {
                            // Restarting from the end callback plays images 1 to 5 again with no
                            // pause between passes.
                            animatorSet.start();
                        }
                    }
                });
                // Sequential play means only one image moves at a time, in order from mIv1 to
                // mIv5.
                animatorSet.playSequentially(animator1, animator2, animator3, animator4, animator5);
                animatorSet.start();
            }
        } else if (getVisibility() == View.INVISIBLE || getVisibility() == View.GONE) {
            // Only a running set is cancelled; a built but idle set is kept and the field is not
            // cleared.
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.cancel();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A set that is not running is left in the field, so a later visible attach does not
        // rebuild it.
        if (animatorSet != null && animatorSet.isRunning()) {
            // clear the field first so the end listener does not restart the loop
            AnimatorSet runningSet = animatorSet;
            animatorSet = null;
            runningSet.cancel();
        }
        super.onDetachedFromWindow();
    }
}
