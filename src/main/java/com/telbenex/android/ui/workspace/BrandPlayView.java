/*
 * Cycles a highlight through four image tiles: the focused tile is scaled up to 1.4 and the
 * previously focused tile is scaled back to 1.0, and each change is reported to an optional
 * PlayListener. An RxJava interval moves the focus every two seconds on the main thread. A tap
 * jumps straight to the tapped tile and restarts the interval from that moment. Both paths update
 * currentIndex, and the interval runs only after restartTimer or a tap; stopTimer halts it.
 */
package com.telbenex.android.ui.workspace;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class BrandPlayView extends FrameLayout {
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.img_4)
    ImageView img4;

    /**
     * Index 0..3 of the focused tile in imageViews; it starts at 0 to match the initial animation
     * in initViews.
     */
    private int currentIndex = 0;
    private Disposable disposable;
    /**
     * Tiles in rotation order; getPairViews treats the array as a ring, so the tile before index 0
     * is index 3.
     */
    private View[] imageViews = new View[4];
    private PlayListener playListener;

    public BrandPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrandPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void startTimer() {
        // First tick comes after 2000 ms, then one every 2000 ms. Each call replaces this field,
        // so the previous subscription must be disposed first or it keeps ticking.
        disposable = Flowable.interval(2000L, 2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    // Wraps 3 back to 0, e.g. 3 becomes 4 % 4 = 0, so the pair animated next is
                    // (tile 3, tile 0).
                    currentIndex = (++currentIndex) % 4;
                    if (null != playListener) {
                        playListener.onPlay(currentIndex);
                    }
                    animatePair(getPairViews(currentIndex));
                });
    }

    public void stopTimer() {
        if (null != disposable) {
            disposable.dispose();
        }
    }

    public void restartTimer() {
        stopTimer();
        disposable = null;
        startTimer();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout and returns this view, so the bindings
        // are resolved among its own children.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.fragment_work_space_team_brand, this));
        imageViews[0] = img1;
        imageViews[1] = img2;
        imageViews[2] = img3;
        imageViews[3] = img4;

        // Sets up the look for currentIndex 0 at start: tile 3 settles at normal size and tile 0
        // grows.
        animatePair(new View[]{imageViews[3], imageViews[0]});
    }

    private View[] getPairViews(int index) {
        // Idle is the ring predecessor: index 0 pairs with 3, and index 2 pairs with 1.
        View idle = index == 0 ? imageViews[3] : imageViews[index - 1];
        View focusing = imageViews[index];
        return new View[]{idle, focusing};
    }

    private void animatePair(View[] views) {
        final View idle = views[0];
        final View focusing = views[1];

        // Both sets start at once and last 300 ms, so the shrink and the grow overlap.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(idle, "scaleX", 1.4f, 1.0f).setDuration(300),
                ObjectAnimator.ofFloat(idle, "scaleY", 1.4f, 1.0f).setDuration(300));
        animatorSet.start();

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(
                ObjectAnimator.ofFloat(focusing, "scaleX", 1.0f, 1.4f).setDuration(300),
                ObjectAnimator.ofFloat(focusing, "scaleY", 1.0f, 1.4f).setDuration(300));
        animatorSet1.start();
    }

    @OnClick({R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4})
    public void onClick(View view) {
        int index = 0;
        switch (view.getId()) {
            case R.id.img_1:
                index = 0;
                break;
            case R.id.img_2:
                index = 1;
                break;
            case R.id.img_3:
                index = 2;
                break;
            case R.id.img_4:
                index = 3;
                break;
        }

        // Tapping the tile that already has focus changes nothing and leaves the timer running.
        if (index == currentIndex) {
            return;
        }

        // Stops the running interval so that startTimer below counts a fresh 2000 ms from this
        // tap.
        if (null != disposable) {
            disposable.dispose();
        }

        // Pairs the actual previous tile rather than the ring predecessor, since a tap can jump,
        // e.g. from 0 to 2.
        animatePair(new View[]{imageViews[currentIndex], imageViews[index]});
        currentIndex = index;
        if (null != playListener) {
            playListener.onPlay(index);
        }

        startTimer();
    }

    public PlayListener getPlayListener() {
        return playListener;
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public interface PlayListener {
        void onPlay(int index);
    }
}
