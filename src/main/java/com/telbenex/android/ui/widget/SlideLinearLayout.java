/*
 * Vertical stack that renders design slides. Each wrapper gets an optional title, then for each
 * slide a SlideView followed by a horizontal item RecyclerView that the slide's expand toggle
 * shows or hides. Expand state lives in a caller-owned map from slide id to ItemOfDesign, so it
 * carries over across re-renders. The caller's Handler receives item requests as messages with
 * what 5 and is also handed to every adapter. The handler, the map and the design id must be set
 * before setChapterData, which renders many wrappers, or setBoard, which renders one board whose
 * items are already known.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.ItemOfDesign;
import com.telbenex.android.common.entity.design.Slide;
import com.telbenex.android.common.entity.design.SlideWrapper;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.ui.design.adapter.DesignItemListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SlideLinearLayout extends LinearLayout {
    private Context context;
    private Handler handler;
    private String designId;
    /**
     * Every view added here is also recorded in this list; both setters clear it together with
     * removeAllViews.
     */
    private List<View> childViews = new ArrayList<>();

    private List<SlideWrapper> wrappers;
    /**
     * A single list handed by reference to every SlideView. It is cleared and refilled rather than
     * replaced, so views already holding it see the new contents.
     */
    private ArrayList<String> imageUrls = new ArrayList();
    /**
     * Running slide index across all wrappers; each SlideView's position equals its thumbnail's
     * index in imageUrls.
     */
    private int positionCounter;
    /**
     * Supplied by the caller and mutated here. It must be set before rendering, because
     * addItemList both reads and writes it.
     */
    private Map<String, ItemOfDesign> slideItemMap;


    public SlideLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Resetting the counter makes positions start at 0 on every render.
     */
    public void renderWrappers() {
        positionCounter = 0;
        for (SlideWrapper wrapper : wrappers) {
            addTitle(wrapper);
            addSlides(wrapper);
        }
    }

    private void addTitle(SlideWrapper wrapper) {
        // A wrapper with an empty name adds no title.
        if (TextUtils.isEmpty(wrapper.getName())) {
            return;
        }

        TextView textView = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.slide_title_textview, this, false);
        textView.setText(wrapper.getName());
        addView(textView);

        childViews.add(textView);
    }

    private void addSlides(SlideWrapper wrapper) {
        if (ListUtils.isEmpty(wrapper.getSlides())) {
            return;
        }

        for (Slide slide : wrapper.getSlides()) {
            addSlideView(slide);
        }
    }

    public void setDesignId(String designId) {
        this.designId = designId;
    }

    /**
     * Per slide, a SlideView with a 32dp top margin is added first, then its item list directly
     * below it. The counter advances once per slide: for example, wrappers with 2 and 3 slides
     * give positions 0 to 4.
     */
    private void addSlideView(Slide slide) {
        SlideView slideView = new SlideView(context);
        slideView.setDesignId(designId);
        slideView.setData(slide);
        slideView.setOnExtendClickListener((imageImage, selectImage) -> SlideLinearLayout.this.onExtendChanged(imageImage, selectImage));

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dp2px(context, 32);
        addView(slideView, layoutParams);

        childViews.add(slideView);

        // The URL list may still be empty at this point. setChapterData fills it after rendering,
        // and this view sees the result because it holds the same list.
        slideView.setAllImageUrlList(imageUrls);
        slideView.setPosition(positionCounter);
        positionCounter++;

        addItemList(slide);
    }

    /**
     * Every item list starts empty; items are asked for only through a handler request when the
     * slide is expanded.
     */
    private void addItemList(Slide slide) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        WrapperRecyclerView recyclerView = (WrapperRecyclerView) layoutInflater.inflate(R.layout.slide_item_recyclerview, this, false);
        ArrayList<ItemShape> itemList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        DesignItemListAdapter itemListAdapter = new DesignItemListAdapter(context, itemList, handler);
        recyclerView.setAdapter(itemListAdapter);
        addView(recyclerView);

        childViews.add(recyclerView);

        //沿用之前保存的展开状态
        boolean extend = false;
        if (slideItemMap.get(slide.getId()) != null) {
            extend = slideItemMap.get(slide.getId()).isExtend();
        }

        // Replaces any older entry for this slide id with the new list, RecyclerView and adapter,
        // carrying over only the expand flag. A new id starts collapsed.
        ItemOfDesign itemOfChapter = new ItemOfDesign(slide.getId(), itemList, recyclerView, itemListAdapter);
        itemOfChapter.setExtend(extend);
        slideItemMap.put(slide.getId(), itemOfChapter);
        recyclerView.setVisibility(extend ? View.VISIBLE : View.GONE);
    }

    /**
     * Records the new state in the map entry, then shows or hides the list. A request is sent only
     * when expanding a list that is still empty, so re-expanding after items have arrived sends
     * nothing. The slide id must already be in the map, which addItemList and setBoard ensure.
     */
    private void onExtendChanged(SlideView slideView, boolean selectImage) {
        ItemOfDesign itemOfChapter = slideItemMap.get(slideView.getSlideId());
        itemOfChapter.setExtend(selectImage);
        WrapperRecyclerView recyclerView = itemOfChapter.getRecyclerView();
        if (recyclerView == null) {
            return;
        }

        if (selectImage) {
            recyclerView.setVisibility(View.VISIBLE);
            if (ListUtils.isEmpty(itemOfChapter.getItemList())) {
                requestItems(slideView);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Message what 5 carries the slide id in obj; the handler must be set before this runs.
     */
    private void requestItems(SlideView slideView) {
        Message msg = Message.obtain();
        msg.what = 5;
        msg.obj = slideView.getSlideId();
        handler.sendMessage(msg);
    }

    /**
     * Only redraws: it calls notifyDataSetChanged and changes no data itself.
     */
    public void refreshItems(ItemOfDesign itemOfChapter) {
        DesignItemListAdapter itemAdapter = (DesignItemListAdapter) itemOfChapter.getAdapter();
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Views are cleared before rendering so nothing is duplicated. URLs are collected after
     * rendering, which still reaches every SlideView because they all share the list.
     */
    public void setChapterData(List<SlideWrapper> wrappers) {
        this.wrappers = wrappers;
        removeAllViews();
        childViews.clear();
        renderWrappers();

        collectImageUrls(wrappers);
    }

    /**
     * Uses the same order and the same skipping of slide-less wrappers as renderWrappers, so index
     * n holds the thumbnail of the SlideView with position n.
     */
    private void collectImageUrls(List<SlideWrapper> wrappers) {
        imageUrls.clear();
        for (SlideWrapper wrapper : wrappers) {
            if (ListUtils.isEmpty(wrapper.getSlides())) {
                continue;
            }
            for (Slide slide : wrapper.getSlides()) {
                imageUrls.add(slide.getThumbnail());
            }
        }
    }

    /**
     * Shows one board as a single synthetic slide built from its id, thumbnail, canvas type and
     * colour. Its items are known up front, so they are copied into a new list for the adapter,
     * and the count is taken from them.
     */
    public void setBoard(Board board) {
        removeAllViews();
        childViews.clear();

        SlideView slideView = new SlideView(context);
        slideView.setDesignId(designId);

        Slide slide = new Slide();
        slide.setId(board.getId());
        slide.setThumbnail(board.getThumbnail());
        slide.setCanvasType(board.getCanvasType());
        slide.setColor(board.getColor());
        slideView.setSlideWithItems(slide, board.getItems());
        slideView.setOnExtendClickListener((imageImage, selectImage) -> SlideLinearLayout.this.onExtendChanged(imageImage, selectImage));

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dp2px(context, 32);
        addView(slideView, layoutParams);

        childViews.add(slideView);

        //列表
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        WrapperRecyclerView recyclerView = (WrapperRecyclerView) layoutInflater.inflate(R.layout.slide_item_recyclerview, this, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<ItemShape> itemList2 = new ArrayList<>(board.getItems());
        DesignItemListAdapter itemListAdapter = new DesignItemListAdapter(context, itemList2, handler);
        recyclerView.setAdapter(itemListAdapter);
        addView(recyclerView);

        childViews.add(recyclerView);

        //沿用之前保存的展开状态
        boolean extend = true;
        if (slideItemMap.get(slide.getId()) != null) {
            extend = slideItemMap.get(slide.getId()).isExtend();
        }

        // Unlike chapter slides, a board with no saved state starts expanded.
        ItemOfDesign itemOfChapter = new ItemOfDesign(board.getId(), itemList2, recyclerView, itemListAdapter);
        itemOfChapter.setExtend(extend);
        slideItemMap.put(board.getId(), itemOfChapter);

        // The shared URL list is reduced to this one thumbnail, so the board's position is 0.
        imageUrls.clear();
        imageUrls.add(board.getThumbnail());

        slideView.setAllImageUrlList(imageUrls);
        slideView.setPosition(0);
        // Applies the list's visibility, requesting items only if the board has none.
        // setSelectImage then syncs the toggle icon without firing the listener.
        onExtendChanged(slideView, extend);
        slideView.setSelectImage(extend);
    }

    public Map<String, ItemOfDesign> getSlideItemMap() {
        return slideItemMap;
    }

    public void setSlideItemMap(Map<String, ItemOfDesign> slideItemMap) {
        this.slideItemMap = slideItemMap;
    }
}
