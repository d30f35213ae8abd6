/*
 * Lays out tag groups as a grid with three cells per row, and puts a FlowLayout under each row to
 * show the tags of the group that is open. setData pads the list to a multiple of three and calls
 * rebuildRows. rebuildRows adds children in the order row, flow, row, flow, so the flow under row
 * r is child 2r+1. Tapping a cell calls selectGroup, which marks that group open and empties the
 * other flows, and then fillTagFlow, which fills its flow with checkable tags. Toggling a tag
 * calls refreshTagStyles, which restyles every cell from the TagGroup stored under the TAG key on
 * each cell view.
 */
package com.telbenex.android.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.search.TagGroup;
import com.telbenex.android.ui.search.ItemFilterActivity;
import com.telbenex.android.ui.widget.FlowLayout;

import java.util.List;

public class AdvanceFilterView extends LinearLayout {

    /**
     * Key for setTag/getTag that links each real cell view to its TagGroup. Every read and write
     * in this class uses this same key.
     */
    private static final int TAG = -16777194;

    /**
     * The list last passed to setData, with nulls added at the end. Entry i is cell i, which sits
     * in row i/3.
     */
    private List<TagGroup> tagGroups;

    public AdvanceFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvanceFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Padding of 20dp on the left and 16dp on the right, with none at the top or bottom. Rows
        // and flows stack vertically.
        setPadding(DensityUtils.dp2px(getContext(), 20.0F), 0, DensityUtils.dp2px(getContext(), 16.0F),
                0);
    }

    public void setData(List<TagGroup> tagGroups){
        // For null or empty input the method returns at once, so the rows already shown stay as
        // they are.
        if (ListUtils.isEmpty(tagGroups)){
            return;
        }
        // The field holds the caller's own list, so the nulls added below also appear in that
        // list.
        this.tagGroups = tagGroups;

        //如果不是3的倍数，将数据延长到3的倍数
        int remain = tagGroups.size()%3;
        // For example, 7 groups leave remain 1, so 2 nulls are added to make 9 entries in three
        // full rows. rebuildRows reads i, i+1 and i+2 for every row, so the size must be a
        // multiple of three.
        if (remain!= 0){
            for (int i = 0; i < 3-remain; ++i){
                this.tagGroups.add(null);
            }

        }
        rebuildRows();
    }

    //每行3列，重新生成行
    private void rebuildRows(){
        // After the rebuild the children run row0, flow0, row1, flow1 and so on. The index/3*2+1
        // formula depends on this order.
        removeAllViews();
        for (int i = 0; i < tagGroups.size(); i = i+3){
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The index passed is the entry's position in tagGroups. The click handler uses it to
            // find the flow for that row.
            addTagCell(linearLayout,tagGroups.get(i),i);
            addTagCell(linearLayout,tagGroups.get(i+1),i+1);
            addTagCell(linearLayout,tagGroups.get(i+2),i+2);
            addView(linearLayout);

            //每行下方添加FlowLayout
            addFlowRow();
        }
    }


    //添加单个节点，如果为空占位
    private void addTagCell(LinearLayout linearLayout, final TagGroup tagGroup, final int index) {
        // The cell is inflated against the row so that its XML layout params apply, but it is not
        // attached until the end of the method.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_advance_filter_parent, linearLayout, false);
        if (tagGroup != null){
            ((TextView)view.findViewById(R.id.filter_name)).setText(tagGroup.getName());
            // Only real groups get this tag. Placeholders carry none, so the restyling loops skip
            // them.
            view.setTag(TAG,tagGroup);
            // A group with any checked tag gets blue text and the selected icon. Otherwise it gets
            // secondary text and a down arrow.
            boolean select = isAnyTagSelected(tagGroup);
            ((TextView)view.findViewById(R.id.filter_name)).setTextColor(
                    select?getResources().getColor(R.color.major_blue):
                            getResources().getColor(R.color.text_color_secondary));
            ((ImageView)view.findViewById(R.id.raw)).setImageResource(
                    select?R.drawable.icon_selected:R.drawable.icon_cart_reselect_down);
            // For example, cell 4 is in row 4/3 = 1, so its flow is child 1*2+1 = 3, the flow
            // after the second row. Only the tags of the first TagEntry are shown.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //标记当前分组为展开状态
                    selectGroup(index);
                    //加载tag到该行下方的flow中
                    fillTagFlow(tagGroup.getTagEntries().get(0).getTags(), index/3*2 + 1);
                }
            });
        } else {
            // INVISIBLE keeps the empty slot's space in the row, so the remaining cells keep their
            // positions.
            view.setVisibility(INVISIBLE);
        }
        linearLayout.addView(view);
    }

    /**
     * Looks only at the tags of the first TagEntry and returns true at the first checked one. The
     * group must have at least one entry, or get(0) throws.
     */
    private boolean isAnyTagSelected(TagGroup tagGroup){
        boolean select = false;
        List<TagGroup.TagEntry> entries = tagGroup.getTagEntries();
        List<TagGroup.Tag> tags = entries.get(0).getTags();
        for (TagGroup.Tag tag:tags){
            if (tag.isSelect()){
                select = true;
                break;
            }
        }
        return select;
    }



    /**
     * Sets snapSelect true only on the group at index and false on all others, then updates every
     * cell's arrow. The open group shows the collapse icon if any tag is checked and an up arrow
     * if not. Closed groups show the selected icon or a down arrow.
     */
    private void selectGroup(final int index) {
        for (int j = 0; j < tagGroups.size(); j++){
            if (tagGroups.get(j) != null) {
                tagGroups.get(j).setSnapSelect(index == j);
            }
        }

        for (int i = 0; i < getChildCount(); i++){
            if (getChildAt(i) instanceof LinearLayout){
                LinearLayout linearLayout = (LinearLayout) getChildAt(i);
                for (int j = 0; j < linearLayout.getChildCount(); j++){
                    if (linearLayout.getChildAt(j).getTag(TAG) == null) {
                        continue;
                    }
                    if (linearLayout.getChildAt(j).getTag(TAG) instanceof TagGroup){
                        TagGroup tagGroup = (TagGroup) linearLayout.getChildAt(j).getTag(TAG);
                        boolean select = isAnyTagSelected(tagGroup);
                        ((ImageView)linearLayout.getChildAt(j).findViewById(R.id.raw)).setImageResource(
                                tagGroup.isSnapSelect()?(select?R.drawable.icon_collapse:R.drawable.icon_cart_reselect_up):
                                        (select?R.drawable.icon_selected:R.drawable.icon_cart_reselect_down));
                    }
                }
            }else if (getChildAt(i) instanceof FlowLayout){
                // Every flow except the open group's flow is emptied. The open flow is left for
                // fillTagFlow, which refills it right after this call.
                if (index/3*2 + 1 != i){
                    ((FlowLayout)getChildAt(i)).removeAllViews();
                }
            }
        }
    }

    /**
     * Uses the same icon rules as selectGroup and also updates the text color. It does not change
     * snapSelect and does not touch the flows.
     */
    private void refreshTagStyles() {
        for (int i = 0; i < getChildCount(); i++){
            if (getChildAt(i) instanceof LinearLayout){
                LinearLayout linearLayout = (LinearLayout) getChildAt(i);
                for (int j = 0; j < linearLayout.getChildCount(); j++){
                    if (linearLayout.getChildAt(j).getTag(TAG) == null) {
                        continue;
                    }
                    if (linearLayout.getChildAt(j).getTag(TAG) instanceof TagGroup){
                        TagGroup tagGroup = (TagGroup) linearLayout.getChildAt(j).getTag(TAG);
                        boolean select = isAnyTagSelected(tagGroup);
                        ((TextView)linearLayout.getChildAt(j).findViewById(R.id.filter_name)).setTextColor(
                                select?getResources().getColor(R.color.major_blue):
                                        getResources().getColor(R.color.text_color_secondary));
                        ((ImageView)linearLayout.getChildAt(j).findViewById(R.id.raw)).setImageResource(
                                tagGroup.isSnapSelect()?(select?R.drawable.icon_collapse:R.drawable.icon_cart_reselect_up):
                                        (select?R.drawable.icon_selected:R.drawable.icon_cart_reselect_down));
                    }
                }
            }
        }

        // The host is notified only when the view's context is that activity itself. A wrapped
        // context skips this call.
        if (getContext() instanceof ItemFilterActivity){
            ((ItemFilterActivity)getContext()).initFilterContainer();
        }
    }

    /**
     * Adds an empty flow under each row. It stays empty until a cell in that row is opened.
     */
    private void addFlowRow() {

        FlowLayout flowLayout = new FlowLayout(getContext());
        flowLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(flowLayout);

    }

    private void fillTagFlow(List<TagGroup.Tag> tags, int position){
        // The child at position must be a FlowLayout; any other view makes this cast throw.
        FlowLayout flowLayout = (FlowLayout) getChildAt(position);
        flowLayout.removeAllViews();
        for (final TagGroup.Tag tag:tags){
            // Inflated against this view to get its layout params, then added to the flow instead.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_advance_filter_child, this, false);
            ((TextView)view.findViewById(R.id.tag_name)).setText(tag.getName());
            ImageView imageView = (ImageView) view.findViewById(R.id.icon_check);
            // A checked tag shows the check image with no background. An unchecked tag shows the
            // outline shape, with the image cleared by resource id 0.
            if (tag.isSelect()){
                imageView.setBackground(null);
                imageView.setImageResource(R.drawable.icon_check_true);
            } else {
                imageView.setBackground(getResources().getDrawable(R.drawable.shape_advance_tag_no_select));
                imageView.setImageResource(0);
            }
            flowLayout.addView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This flips the Tag object held inside the TagGroup, so isAnyTagSelected sees
                    // the change at once.
                    tag.setSelect(!tag.isSelect());
                    ImageView imageView = (ImageView) v.findViewById(R.id.icon_check);
                    if (tag.isSelect()){
                        imageView.setBackground(null);
                        imageView.setImageResource(R.drawable.icon_check_true);
                    } else {
                        imageView.setBackground(getResources().getDrawable(R.drawable.shape_advance_tag_no_select));
                        imageView.setImageResource(0);
                    }

                    // Updates the group cells' colors and icons and notifies the host activity.
                    refreshTagStyles();

                }
            });
        }
    }
}
