/*
 * Exactly one of the list and its empty view is visible, whenever an empty view is set. One
 * observer follows whichever adapter is current and re-checks the row count after changes, inserts
 * and removes. The same check runs when the adapter or the empty view is replaced. setEmptyData
 * only fills the empty view's title and loader, and does nothing before setEmptyView has been
 * called.
 */
package com.sm.autocleaner.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sm.autocleaner.R;

/**
 * A RecyclerView that shows its empty view instead of itself while its adapter has no rows.
 */
public class CustomRecyclerView extends RecyclerView {
    private View emptyView;

    /**
     * A single instance, so it can be unregistered from an adapter that is being replaced.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering the old adapter first stops its later changes from toggling visibility for
        // a list that no longer shows it.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Runs even when the new adapter is null, which counts as empty.
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    /**
     * Sets the empty view's title, and shows its loader while loading is true.
     */
    public void setEmptyData(String message, boolean loading) {
        if (emptyView != null) {
            ((TextView) emptyView.findViewById(R.id.tvEmptyTitle)).setText(message);
            emptyView.findViewById(R.id.pbLoader).setVisibility(loading ? VISIBLE : GONE);
        }
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // A null adapter and an adapter with zero rows are treated alike, so the empty view
            // shows in both cases.
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
