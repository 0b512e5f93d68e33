package su.j2e.rvjoiner;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the rvjoiner library (not served by any registry): wraps an adapter for RvJoiner.
 */
public class JoinableAdapter {
    private final RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter;

    public JoinableAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;
    }

    RecyclerView.Adapter<? extends RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }
}
