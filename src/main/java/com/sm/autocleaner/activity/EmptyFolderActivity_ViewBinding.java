/*
 * Binds the EmptyFolderActivity's fields to the views under a source view and routes ivBack and
 * tvClean clicks to its onViewClicked, whose switch on the view id tells the two apart. Each
 * lookup is required, so a missing id or a wrong view type fails in the constructor instead of
 * leaving a null field. unbind nulls every field, detaches both listeners and clears target, which
 * is its only guard, so a second call throws.
 */
package com.sm.autocleaner.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.autocleaner.R;
import com.sm.autocleaner.utils.view.CustomRecyclerView;

public class EmptyFolderActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; it marks whether the bindings are live.
     */
    private EmptyFolderActivity target;

    /**
     * Views that carry click listeners, kept here because unbind clears the activity's fields
     * before it detaches the listeners.
     */
    private View ivBackView;
    private View tvCleanView;

    public EmptyFolderActivity_ViewBinding(final EmptyFolderActivity target, View source) {
        this.target = target;

        View view;
        // Looked up as a plain View first so the same object can be cast into the field, stored
        // here and given a listener.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // Both clickable views share one handler method; debouncing drops repeat clicks that
        // arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'cbSelectAll'", AppCompatCheckBox.class);
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
        target.rvEmptyFolder = Utils.findRequiredViewAsType(source, R.id.rvEmptyFolder, "field 'rvEmptyFolder'", CustomRecyclerView.class);
        target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", AppCompatImageView.class);
        target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
        target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
        target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
        target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvClean, "field 'tvClean' and method 'onViewClicked'");
        target.tvClean = Utils.castView(view, R.id.tvClean, "field 'tvClean'", AppCompatTextView.class);
        tvCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.cvClean = Utils.findRequiredViewAsType(source, R.id.cvClean, "field 'cvClean'", CardView.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        EmptyFolderActivity target = this.target;
        // The check and the clearing of target come before any field is touched, so the instance
        // counts as unbound from this point on.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.cbSelectAll = null;
        target.tbMain = null;
        target.tvTitle = null;
        target.tvName = null;
        target.rvEmptyFolder = null;
        target.ivEmptyImage = null;
        target.pbLoader = null;
        target.tvEmptyTitle = null;
        target.tvEmptyDescription = null;
        target.btnEmpty = null;
        target.llEmptyViewMain = null;
        target.tvClean = null;
        target.cvClean = null;
        target.rlAds = null;

        // Each anonymous listener holds the activity through the captured target, so detaching
        // them drops those references.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvCleanView.setOnClickListener(null);
        tvCleanView = null;
    }
}
