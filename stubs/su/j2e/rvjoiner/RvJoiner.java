package su.j2e.rvjoiner;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the rvjoiner library (not served by any registry): joins adapters and static
 * layouts into one list, in the order they were added, through AndroidX ConcatAdapter.
 */
public class RvJoiner {
    private final ConcatAdapter adapter = new ConcatAdapter();

    public void add(JoinableLayout layout) {
        adapter.addAdapter(layout);
    }

    public void add(JoinableAdapter joinable) {
        adapter.addAdapter(joinable.getAdapter());
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }
}
