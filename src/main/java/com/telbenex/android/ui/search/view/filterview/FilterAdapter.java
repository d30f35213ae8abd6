/*
 * Lists FilterItem rows in a RecyclerView and styles each row from its checked and clicked flags.
 * The adapter keeps the list it was given and refills that same list in setItems. Each holder gets
 * the click listener that is set when the holder is created, and forwards row clicks along with
 * the bound item and position.
 */
package com.telbenex.android.ui.search.view.filterview;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.android.R;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    /**
     * This is held by reference, not copied, so changes made through the adapter and changes made
     * to the caller's list are the same changes.
     */
    private List<FilterItem> items;

    private FilterAdapter.OnItemClickListener parentItem;

    public FilterAdapter(List<FilterItem> data) {
        this.items = data;
    }

    public List<FilterItem> getItems() {
        return items;
    }

    /**
     * Clears and refills the existing list instead of swapping the reference, so the caller's
     * original list changes too. newItems must not be that same list: clearing first would leave
     * nothing to add back.
     */
    public void setItems(List<FilterItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_filter_view_item, parent, false);
        // Replaces the inflated params so each row spans the full width and wraps its height.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The listener is read at creation time, so setParentItem has to be called before rows are
        // created. Holders made earlier keep whatever value was set then.
        FilterViewHolder holder = new FilterViewHolder(view, parentItem);
        return holder;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setParentItem(FilterAdapter.OnItemClickListener parentItem) {
        this.parentItem = parentItem;
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private OnItemClickListener listener;
        private FilterItem item;
        /**
         * This is the position from the last bind, handed back on click.
         */
        private int position;

        private TextView titleView;

        private ImageView arrowView;

        public FilterViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            listener = itemClickListener;
            itemView.setOnClickListener(this);
            titleView = itemView.findViewById(R.id.value_text);
            arrowView = itemView.findViewById(R.id.next_view);
        }

        public void bind(FilterItem filterItem, int position) {
            this.item = filterItem;
            this.position = position;
            titleView.setText(filterItem.getName());

            // Checked rows get one fixed text color, bold type and the blue arrow icon. Unchecked
            // rows get another color, normal weight and the grey arrow.
            if (filterItem.isChecked()) {
                titleView.setTextColor(0xff01acf3);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                arrowView.setImageResource(R.drawable.icon_filter_right_blue);
            } else {
                titleView.setTextColor(0xff313438);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                arrowView.setImageResource(R.drawable.icon_filter_right_grey);
            }

            // The arrow shows only for items that have children, which are the items that open
            // another column.
            if(filterItem.getChildren().size() > 0){
                arrowView.setVisibility(View.VISIBLE);
            }else{
                arrowView.setVisibility(View.GONE);
            }

            // The row last tapped in its column gets a tinted background, whatever its checked
            // flag says. Every other row gets a second fixed color.
            if(filterItem.isClicked()){
                itemView.setBackgroundColor(0x1492989b);
            }else{
                itemView.setBackgroundColor(0x00ffffff);
            }
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(view, item, position);
        }
    }

    public interface OnItemClickListener{
        public void onItemClick(View view, FilterItem data, int position);
    }
}
