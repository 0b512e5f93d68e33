/*
 * Lists empty folders by name with a checkbox each and reports every checkbox change to the
 * subclass through onFolderChecked. Binding sets the box from FolderData.isSelected, and a row tap
 * flips the box so it goes through the same callback. The adapter never writes the new state back
 * into FolderData, so keeping the selection is the subclass's job.
 */
package com.sm.autocleaner.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sm.autocleaner.R;
import com.sm.autocleaner.datalayers.model.FolderData;

import java.util.ArrayList;

public abstract class EmptyFolderAdapter extends RecyclerView.Adapter {
    private ArrayList<FolderData> folders;
    private Context context;

    public EmptyFolderAdapter(ArrayList<FolderData> folders, Context context) {
        this.folders = folders;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public FolderViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_empty_folder, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFolder((FolderViewHolder) holder, position);
    }

    public void bindFolder(FolderViewHolder holder, int position) {
        FolderData folderData = folders.get(position);
        holder.nameView.setText(folderData.getEmptyFolder().getName());
        // Cleared before setChecked so a recycled holder's listener, which still holds the
        // previous position, is not fired for this row's initial state.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(folderData.isSelected());

        // Captures this bind's position; both direct box taps and row taps arrive here.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onFolderChecked(position, isChecked);
            }
        });

        holder.itemView.setOnClickListener(view -> toggleCheck(holder, view));
    }

    /**
     * setChecked here fires the checked-change listener, so a row tap ends in onFolderChecked just
     * as a box tap does.
     */
    private static void toggleCheck(FolderViewHolder holder, View view) {
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }
    }

    /**
     * The list is kept by reference, and every row is shown anew.
     */
    public void setFolders(ArrayList<FolderData> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Called with the adapter index and the new state, once for each change of the box.
     */
    public abstract void onFolderChecked(int position, boolean isChecked);

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        CheckBox checkBox;

        public FolderViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tvFolderName);
            checkBox = view.findViewById(R.id.cbFolder);
        }
    }
}
