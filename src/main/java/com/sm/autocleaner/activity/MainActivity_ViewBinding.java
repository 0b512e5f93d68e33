/*
 * Wires MainActivity's layout into its fields and click handling, using ButterKnife's Utils
 * helpers. The constructor finds each view by id inside the given source view, casts it to the
 * field's type and stores it on the activity. Nine of those views also get a debouncing click
 * listener that forwards to MainActivity.onViewClicked with the clicked view. unbind undoes all of
 * this: it clears the 18 activity fields, detaches the nine listeners and drops its own
 * references, and it can run only once per binding.
 */
package com.sm.autocleaner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.autocleaner.R;

public class MainActivity_ViewBinding implements Unbinder
{
    /**
     * Activity whose fields this binding fills. It is set to null by unbind, which is what makes a
     * second unbind call throw.
     */
    private MainActivity target;
    /**
     * The nine clickable views are kept here as well as on the activity. unbind can then still
     * reach them to detach their listeners after it has nulled the activity's fields.
     */
    private View ivInAppView, ivPowerBoosterView, cvJunkCleanerView, cvEmptyFolderView, cvAppManagerView, cvCacheCleanerView, ivSettingView, ivMainSettingView, ivAppCenterView;

    /**
     * Views are bound in statement order. A missing id or a view of the wrong class throws
     * IllegalStateException at the first failing lookup, with the description string in the
     * message, so every field after that one stays unset.
     */
    public MainActivity_ViewBinding(final MainActivity main, View source)
    {
        target = main;
        // Views without a click handler use findRequiredViewAsType, which finds and casts in one
        // call.
        main.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        main.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        // The description names both the field and the click method, so a failed lookup reports
        // both uses of this id.
        ivInAppView = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onViewClicked'");
        main.ivInApp = Utils.castView(ivInAppView, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
        
        // DebouncingOnClickListener runs doClick for the first click. Further clicks on any view
        // using it are ignored until a re-enable it posts to the main thread has run, so a quick
        // double tap does not call onViewClicked twice.
        ivInAppView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view reaches the same onViewClicked, passing the clicked view so
                // MainActivity can tell the sources apart by id.
                main.onViewClicked(p0);
            }
        });
        
        main.pagerUpdateView = Utils.findRequiredViewAsType(source, R.id.pagerUpdateView, "field 'pagerUpdateView'", ViewPager.class);
        
        main.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        
        main.ivJunk = Utils.findRequiredViewAsType(source, R.id.ivJunk, "field 'ivJunk'", AppCompatImageView.class);
        
        main.ivFolder = Utils.findRequiredViewAsType(source, R.id.ivFolder, "field 'ivFolder'", AppCompatImageView.class);
        
        main.ivAppManager = Utils.findRequiredViewAsType(source, R.id.ivAppManager, "field 'ivAppManager'", AppCompatImageView.class);
        
        main.ivCache = Utils.findRequiredViewAsType(source, R.id.ivCache, "field 'ivCache'", AppCompatImageView.class);
        // Found as a plain View and cast in a separate step, because the uncast reference is also
        // needed for the listener and for unbind.
        ivPowerBoosterView = Utils.findRequiredView(source, R.id.ivPowerBooster, "field 'ivPowerBooster' and method 'onViewClicked'");
        main.ivPowerBooster = Utils.castView(ivPowerBoosterView, R.id.ivPowerBooster, "field 'ivPowerBooster'", AppCompatImageView.class);
        
        ivPowerBoosterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                main.onViewClicked(p0);
            }
        });
        
        cvJunkCleanerView = Utils.findRequiredView(source, R.id.cvJunkCleaner, "field 'cvJunkCleaner' and method 'onViewClicked'");
        main.cvJunkCleaner = Utils.castView(cvJunkCleanerView, R.id.cvJunkCleaner, "field 'cvJunkCleaner'", CardView.class);
        cvJunkCleanerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                main.onViewClicked(p0);
            }
        });
        
        cvEmptyFolderView = Utils.findRequiredView(source, R.id.cvEmptyFolder, "field 'cvEmptyFolder' and method 'onViewClicked'");
        main.cvEmptyFolder = Utils.castView(cvEmptyFolderView, R.id.cvEmptyFolder, "field 'cvEmptyFolder'", CardView.class);
        cvEmptyFolderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                main.onViewClicked(p0);
            }
        });
        
        cvAppManagerView = Utils.findRequiredView(source, R.id.cvAppManager, "field 'cvAppManager' and method 'onViewClicked'");
        main.cvAppManager = Utils.castView(cvAppManagerView, R.id.cvAppManager, "field 'cvAppManager'", CardView.class);
        cvAppManagerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                main.onViewClicked(p0);
            }
        });
        
        cvCacheCleanerView = Utils.findRequiredView(source, R.id.cvCacheCleaner, "field 'cvCacheCleaner' and method 'onViewClicked'");
        main.cvCacheCleaner = Utils.castView(cvCacheCleanerView, R.id.cvCacheCleaner, "field 'cvCacheCleaner'", CardView.class);
        cvCacheCleanerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                main.onViewClicked(p0);
            }
        });
        
        ivSettingView = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onViewClicked'");
        main.ivSetting = Utils.castView(ivSettingView, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
        ivSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                main.onViewClicked(p0);
            }
        });
        
        ivMainSettingView = Utils.findRequiredView(source, R.id.ivMainSetting, "field 'ivMainSetting' and method 'onViewClicked'");
        main.ivMainSetting = Utils.castView(ivMainSettingView, R.id.ivMainSetting, "field 'ivMainSetting'", AppCompatImageView.class);
        ivMainSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                main.onViewClicked(p0);
            }
        });
        
        ivAppCenterView = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onViewClicked'");
        main.ivAppCenter = Utils.castView(ivAppCenterView, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
        ivAppCenterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                main.onViewClicked(p0);
            }
        });
        
        // Last lookup in the constructor. Nothing is attached to this view.
        main.llSliderDots = Utils.findRequiredViewAsType(source, R.id.llSliderDots, "field 'llSliderDots'", LinearLayout.class);
    }
    
    @Override
    public void unbind() {
        MainActivity target = this.target;
        // The target is read into a local and the field is cleared before any other work, so the
        // method is one-shot. A second call sees null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        // Each activity field bound above is nulled, so the activity no longer refers to views of
        // the released layout.
        target.tvToolbarTitle = null;
        target.tbMain = null;
        target.ivInApp = null;
        target.pagerUpdateView = null;
        target.rlAds = null;
        target.ivJunk = null;
        target.ivFolder = null;
        target.ivAppManager = null;
        target.ivCache = null;
        target.ivPowerBooster = null;
        target.cvJunkCleaner = null;
        target.cvEmptyFolder = null;
        target.cvAppManager = null;
        target.cvCacheCleaner = null;
        target.ivSetting = null;
        target.ivMainSetting = null;
        target.ivAppCenter = null;
        target.llSliderDots = null;
        // Detaching the listener removes the view's reference to the anonymous listener, which
        // captures the activity. The view reference held here is then dropped too.
        ivInAppView.setOnClickListener(null);
        ivInAppView = null;
        ivPowerBoosterView.setOnClickListener(null);
        ivPowerBoosterView = null;
        cvJunkCleanerView.setOnClickListener(null);
        cvJunkCleanerView = null;
        cvEmptyFolderView.setOnClickListener(null);
        cvEmptyFolderView = null;
        cvAppManagerView.setOnClickListener(null);
        cvAppManagerView = null;
        cvCacheCleanerView.setOnClickListener(null);
        cvCacheCleanerView = null;
        ivSettingView.setOnClickListener(null);
        ivSettingView = null;
        ivMainSettingView.setOnClickListener(null);
        ivMainSettingView = null;
        ivAppCenterView.setOnClickListener(null);
        ivAppCenterView = null;
    }
}
