package su.j2e.rvjoiner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the rvjoiner library (not served by any registry): one static row inflated from a
 * layout, such as a section header.
 */
public class JoinableLayout extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int layoutResId;

    public JoinableLayout(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
