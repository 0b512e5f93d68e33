/*
 * Lists junk files with name, path, size and a checkbox, and reports each checkbox change to the
 * subclass through onJunkChecked. Binding sets the box from JunkFileDetail.isChecked after
 * detaching the previous listener, and a row tap flips the box so both kinds of tap reach the same
 * callback. The adapter itself does not update JunkFileDetail when the box changes.
 */
package com.sm.autocleaner.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sm.autocleaner.R;
import com.sm.autocleaner.datalayers.model.FetchMemoryDetails;
import com.sm.autocleaner.datalayers.model.JunkFileDetail;

import java.util.ArrayList;

public abstract class JunkFileAdapter extends RecyclerView.Adapter {
    Context context;
    private ArrayList<JunkFileDetail> junkFiles;

    public JunkFileAdapter(ArrayList<JunkFileDetail> junkFiles, Context context) {
        this.junkFiles = junkFiles;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public JunkFileViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_junk_clean, parent, false);
        return new JunkFileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindJunkFile((JunkFileViewHolder) holder, position);
    }

    public void bindJunkFile(JunkFileViewHolder holder, int position) {
        JunkFileDetail junkFileDetail = junkFiles.get(position);

        // Detached before setChecked so binding a recycled row does not fire the listener set for
        // the file it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);

        holder.nameView.setText(junkFileDetail.getFile().getName());
        holder.pathView.setText(junkFileDetail.getFile().getPath());
        // The size is read from disk with File.length at each bind, so it is 0 for a file that no
        // longer exists; formatSize turns the byte count into text.
        holder.sizeView.setText(FetchMemoryDetails.formatSize(junkFileDetail.getFile().length()));
        holder.checkBox.setChecked(junkFileDetail.isChecked());

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onJunkChecked(position, isChecked);
            }
        });

        holder.itemView.setOnClickListener(view -> toggleCheck(holder, view));
    }

    /**
     * Going through setChecked fires the checked-change listener, so a row tap reports the new
     * state to onJunkChecked.
     */
    private static void toggleCheck(JunkFileViewHolder holder, View view) {
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        return junkFiles.size();
    }

    /**
     * Receives the adapter index and the box's new state.
     */
    public abstract void onJunkChecked(int position, boolean isChecked);

    public class JunkFileViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView pathView;
        public TextView sizeView;
        public ImageView iconView;
        public CheckBox checkBox;

        public JunkFileViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tvFileName);
            pathView = view.findViewById(R.id.tvFilePath);
            sizeView = view.findViewById(R.id.tvFileSize);
            iconView = view.findViewById(R.id.ivIcon);
            checkBox = view.findViewById(R.id.cbJunkFile);
        }
    }
}
