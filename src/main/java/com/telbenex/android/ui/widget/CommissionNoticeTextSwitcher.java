/*
 * Rotates the content of unread commission orders in one text line, swapping the text every five
 * seconds with the notice in/out animations. Callers supply the entries with setUnReadList, then
 * start and stop the timer with startRotation and stopRotation; the rotation state lives in the
 * tick subscription, while the shown entry is chosen from the copied list on each tick.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.telbenex.android.R;
import com.telbenex.android.common.entity.commission.CommissionOrderUnRead;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommissionNoticeTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private List<CommissionOrderUnRead> unReadList = new ArrayList<>();

    private Disposable disposable;

    private int currentIndex = -1;

    public CommissionNoticeTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering itself as the factory makes TextSwitcher call makeView for the two text
        // views it swaps between.
        this.setFactory(this);
        this.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.notice_in));
        this.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.notice_out));
    }

    /**
     * Copies the entries into the view's own list, so later changes to the caller's list do not
     * affect what is shown.
     */
    public void setUnReadList(List<CommissionOrderUnRead> unReadList) {
        this.unReadList.clear();
        this.unReadList.addAll(unReadList);
        currentIndex = -1;
    }

    private void showCurrentContent() {
        this.setText(unReadList.get(currentIndex).getContent());
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setTextColor(getResources().getColor(R.color.text_color_primary));
        t.setTextSize(12);
        return t;
    }

    public void startRotation() {
        if (disposable != null) {
            return;
        }
        // The first tick fires immediately, then every 5 seconds; ticks are timed on the io
        // scheduler and delivered on the main thread, where setText must run. The guard above
        // makes repeated calls keep the single running timer.
        disposable = Observable.interval(0, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onTick(aLong));
    }

    private void onTick(Long aLong) throws Exception {
        // The tick count is not reset by setUnReadList, so the index is the count modulo the
        // current size; with 3 entries ticks 0, 1, 2, 3 show entries 0, 1, 2, 0. The list must
        // hold at least one entry when a tick arrives.
        currentIndex = (int) (aLong % unReadList.size());
        showCurrentContent();
    }

    public void stopRotation() {
        if (disposable != null) {
            disposable.dispose();
        }

        // Clearing the reference lets a later startRotation create a new timer.
        disposable = null;
    }
}
