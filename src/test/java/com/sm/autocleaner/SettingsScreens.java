/*
 * Installed through @Config(shadows = ...), so every AccessibilityNodeInfo in a test uses this
 * shadow. The static builders make the events: node gives a clickable leaf, screen gives a
 * FrameLayout root holding the given leaves, and window wraps a root in a window-state event whose
 * class name says which Settings screen it is. The two search methods walk the tree under the node
 * they are called on, so a search from the event's root finds the matching leaves.
 */
package com.sm.autocleaner;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowAccessibilityRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Plays the Settings app's part for the accessibility service: the windows it would show, as
 * events with their node trees. The node shadow answers the text and view id searches over a
 * tree, as the system's accessibility connection does on a phone.
 */
@Implements(AccessibilityNodeInfo.class)
public class SettingsScreens extends ShadowAccessibilityNodeInfo {
    /**
     * Class names given to nodes and events; the service tells the Settings screens apart by the
     * event class name.
     */
    public static final String BUTTON = "android.widget.Button";
    public static final String TEXT = "android.widget.TextView";
    public static final String DETAILS = "com.android.settings.applications.InstalledAppDetailsTop";
    public static final String SUB_SETTINGS = "com.android.settings.SubSettings";
    public static final String DIALOG = "android.app.AlertDialog";

    /**
     * The node this shadow belongs to; the searches start from it.
     */
    @RealObject
    private AccessibilityNodeInfo realNode;

    /**
     * Case-insensitive substring match, so "force stop" finds "Force stop"; nodes with no text are
     * skipped. The node searched from is included.
     */
    @Implementation
    protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
        List<AccessibilityNodeInfo> found = new ArrayList<>();
        collect(realNode, node -> node.getText() != null
                && node.getText().toString().toLowerCase().contains(text.toLowerCase()), found);
        return found;
    }

    /**
     * Exact match on the full resource name; nodes built with a null id never match.
     */
    @Implementation
    protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String viewId) {
        List<AccessibilityNodeInfo> found = new ArrayList<>();
        collect(realNode, node -> viewId.equals(node.getViewIdResourceName()), found);
        return found;
    }

    /**
     * Depth-first, parent before children, so results come in tree order with the root first.
     */
    private static void collect(AccessibilityNodeInfo node, Predicate<AccessibilityNodeInfo> match, List<AccessibilityNodeInfo> found) {
        if (match.test(node)) {
            found.add(node);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            collect(node.getChild(i), match, found);
        }
    }

    /**
     * Every node is clickable; only the enabled flag changes, so a test can show a Force stop
     * button that cannot be pressed.
     */
    public static AccessibilityNodeInfo node(String className, String viewId, String text, boolean enabled) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setClassName(className);
        node.setViewIdResourceName(viewId);
        node.setText(text);
        node.setEnabled(enabled);
        node.setClickable(true);
        return node;
    }

    /**
     * With no arguments this gives an empty root, which tests use for a details screen with
     * nothing on it.
     */
    public static AccessibilityNodeInfo screen(AccessibilityNodeInfo... children) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setClassName("android.widget.FrameLayout");
        for (AccessibilityNodeInfo child : children) {
            ((ShadowAccessibilityNodeInfo) Shadow.extract(root)).addChild(child);
        }
        return root;
    }

    /**
     * Always TYPE_WINDOW_STATE_CHANGED; the root is attached through the record shadow as the
     * event's source node.
     */
    public static AccessibilityEvent window(String className, AccessibilityNodeInfo root) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setClassName(className);
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(root);
        return event;
    }
}
