/*
 * Builds a bouncing-dots loading indicator. The constructor inflates a layout holding five images
 * and binds them. Once the view is attached while visible, five translationY animators are chained
 * into one AnimatorSet that replays itself each time it ends. The set is built lazily, with
 * mAnimatorSet doubling as the "already built" marker. Detaching empties that field and cancels
 * the set, so a later attach builds a fresh one.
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

public class LoadingView extends FrameLayout {
    @BindView(R.id.iv_1)
    ImageView mIv1;

    @BindView(R.id.iv_2)
    ImageView mIv2;

    @BindView(R.id.iv_3)
    ImageView mIv3;

    @BindView(R.id.iv_4)
    ImageView mIv4;

    @BindView(R.id.iv_5)
    ImageView mIv5;

    private ObjectAnimator mAnimator1;
    private ObjectAnimator mAnimator2;
    private ObjectAnimator mAnimator3;
    private ObjectAnimator mAnimator4;
    private ObjectAnimator mAnimator5;
    private AnimatorSet mAnimatorSet;
    /**
     * Peak offset in pixels. It is negative so each image moves up: the path 0 → -60 → 0 lifts an
     * image 60 px and brings it back.
     */
    private int mBounceHeight = -60;
    /**
     * Milliseconds per image. With five images played one after another, one full cycle lasts 5 ×
     * 300 = 1500 ms before the set restarts.
     */
    private int mDuration = 300;

    /**
     * Only XML-style constructors exist, and defStyleAttr 0 means no default style attribute is
     * applied.
     */
    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout's children to this FrameLayout. Binding
        // must follow so the five image fields are non-null before any animator targets them.
        View view = inflater.inflate(R.layout.view_loading, this);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting here rather than in the constructor ties the loop to the window lifetime that
        // onDetachedFromWindow ends.
        updateAnimation();
    }

    private void updateAnimation() {
        // Only VISIBLE builds and starts the set, and only when none exists yet. INVISIBLE or GONE
        // only cancel a set that is running, and an existing set is never restarted here.
        int visibility = getVisibility();
        if (visibility == VISIBLE) {
            // mAnimatorSet serves as the flag for building all five animators and the set.
            if (mAnimatorSet == null) {
                mAnimator1 = ObjectAnimator.ofFloat(mIv1, "translationY", new float[]{0, mBounceHeight, 0});
                mAnimator1.setDuration(mDuration).setInterpolator(new LinearInterpolator());
                mAnimator2 = ObjectAnimator.ofFloat(mIv2, "translationY", new float[]{0, mBounceHeight, 0});
                mAnimator2.setDuration(mDuration).setInterpolator(new LinearInterpolator());
                mAnimator3 = ObjectAnimator.ofFloat(mIv3, "translationY", new float[]{0, mBounceHeight, 0});
                mAnimator3.setDuration(mDuration).setInterpolator(new LinearInterpolator());
                mAnimator4 = ObjectAnimator.ofFloat(mIv4, "translationY", new float[]{0, mBounceHeight, 0});
                mAnimator4.setDuration(mDuration).setInterpolator(new LinearInterpolator());
                mAnimator5 = ObjectAnimator.ofFloat(mIv5, "translationY", new float[]{0, mBounceHeight, 0});
                mAnimator5.setDuration(mDuration).setInterpolator(new LinearInterpolator());
                mAnimatorSet = new AnimatorSet();
                // Restart the sequence each time it ends so the bounce loops
                mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The null check is how onDetachedFromWindow stops the loop:
                        // AnimatorSet.cancel still delivers onAnimationEnd, and by then the field
                        // is already null.
                        if (mAnimatorSet != null) {
                            mAnimatorSet.start();
                        }
                    }
                });
                // Sequential play makes the images bounce one at a time, in the order mIv1 to
                // mIv5.
                mAnimatorSet.playSequentially(mAnimator1, mAnimator2, mAnimator3, mAnimator4, mAnimator5);
                mAnimatorSet.start();
            }
        } else if (visibility == INVISIBLE || visibility == GONE) {
            if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
                mAnimatorSet.cancel();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimatorSet != null) {
            // The order matters. Clearing the field before cancel means the end listener that
            // cancel triggers sees null and does not start the set again.
            AnimatorSet animatorSet = mAnimatorSet;
            mAnimatorSet = null;
            animatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }
}
