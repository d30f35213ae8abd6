/*
 * Shows an array of strings as a RecyclerView list, one inflated debug_list_item row per string.
 * RecyclerView calls onCreateViewHolder and onBindViewHolder, which forward to createHolder and
 * bindHolder. Each holder binds its TextView with ButterKnife and logs its position when tapped.
 */
package com.telbenex.android.ui.debug;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;

public class NormalRecyclerViewAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private final Context context;

    private String[] items;


    NormalRecyclerViewAdapter(Context context, String[] items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public NormalTextViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        return new NormalTextViewHolder(inflater.inflate(R.layout.debug_list_item, parent, false));
    }

    public void bindHolder(NormalTextViewHolder holder, final int position) {
        // RecyclerView only binds positions below getItemCount, so position stays inside items.
        holder.mTextView.setText(items[position]);
    }

    @Override
    public int getItemCount() {
        // A null array shows as an empty list instead of failing.
        return items == null ? 0 : items.length;
    }

    static class NormalTextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView mTextView;

        NormalTextViewHolder(View itemView) {
            super(itemView);
            // The bind fills mTextView, which bindHolder reads later.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it is the row's current position
                    // rather than the one it had when created.
                    Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates NormalTextViewHolder instances.
        bindHolder((NormalTextViewHolder) holder, position);
    }
}
