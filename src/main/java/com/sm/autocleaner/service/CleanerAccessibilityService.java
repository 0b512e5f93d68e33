/*
 * Drives the system Settings screens through accessibility events to force-stop apps and clear
 * cached data, clicking on-screen controls that it finds by label text or by view id. Three static
 * volatile flags, raised only from outside this class, choose the flow: force-stop on an app's
 * details page, a device-wide cached-data flow that starts at the storage settings screen, or a
 * per-app flow that goes through the app's storage page to its clear-cache button. Each
 * window-state event advances the active flow by one step, matched on the window's class name. The
 * click helpers report integer result codes, and each finished or abandoned flow presses Back and
 * broadcasts AppUtils.ACTION_NEXT_APP. That broadcast also drives a full-screen overlay, built on
 * a "start" broadcast, which shows the selected packages and animates the next app's icon off the
 * list.
 */
package com.sm.autocleaner.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sm.autocleaner.R;
import com.sm.autocleaner.adpter.AppIconAdapter;
import com.sm.autocleaner.datalayers.model.AppDetails;
import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CleanerAccessibilityService extends AccessibilityService {
    /**
     * Raised outside this class to run the force-stop flow on the next app details window, and
     * cleared here when that flow ends. clickForceStopNodes re-reads it before every click, so
     * clearing it mid-scan makes a pending search return 0 instead of clicking. Being volatile, a
     * write from another class or thread is seen by the next event.
     */
    public static volatile boolean forceStopRunning = false;
    /**
     * Gates the whole storage branch of onAccessibilityEvent, and it outranks forceStopRunning
     * when both are set. Every storage click helper (clickStorageNodes, clickButtonOrText,
     * clickTitleNodes, clickButtonNodesLogged) returns 0 without clicking once it reads false.
     */
    public static volatile boolean storageFlowActive = false;
    /**
     * Read only while storageFlowActive is set. False selects the device-wide path (storage
     * settings, internal storage row, cached data row, confirmation dialog). True selects the
     * per-app path (app details, Storage row, clear-cache button).
     */
    public static volatile boolean cacheFlowActive = false;

    /**
     * Set once the force-stop confirmation dialog has been answered or dismissed. When the app
     * details window then reappears, the flow ends instead of searching for the Force stop button
     * a second time.
     */
    private boolean closeRequested = false;
    /**
     * Set when the device-wide path starts on the storage settings screen. That start leaves one
     * more screen on the back stack, so each exit from the path posts an extra Back press after
     * 1000 ms while this is true.
     */
    private boolean needsExtraWait = false;

    @Override
    public void onInterrupt() {
        // Clears the two flags that gate clicking, so an interrupted flow stops acting on later
        // windows.
        forceStopRunning = false;
        storageFlowActive = false;
    }

    @Override
    public void onServiceConnected() {
        // A fresh connection starts with no flow running. The control receiver is registered only
        // here and dropped in onDestroy.
        forceStopRunning = false;
        storageFlowActive = false;
        registerControlReceiver();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // The source can be null. clickTitleByTexts and clickByTextsLogged return -3 for a null
        // root; the other helpers throw, and the catch at the end of this method resets the
        // storage flags and presses Back.
        AccessibilityNodeInfo source = event.getSource();
        int eventType = event.getEventType();
        // Each Settings screen or dialog is acted on once, when its window appears; content
        // changes inside a screen never drive a step.
        if (AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED != eventType) {
            return;
        }
        // With no class name there is nothing to match a screen against, so the event is ignored.
        if (event.getClassName() == null) {
            return;
        }
        String className = event.getClassName().toString();
        try {
            // The storage flows are checked before force-stop, so while storageFlowActive is set,
            // force-stop events are never handled.
            if (storageFlowActive) {
                if (!cacheFlowActive) {
                    // First screen of the device-wide path. The contains test already covers the
                    // exact nested class name; equalsIgnoreCase adds only case variants of it.
                    if (className.contains("StorageSettingsActivity")
                            || className.equalsIgnoreCase("com.android.settings.Settings$StorageSettingsActivity")) {
                        // Starting here means one extra screen must be backed out of on every exit
                        // from this path.
                        needsExtraWait = true;
                        initInternalStorageLabels();
                        // Only a successful click (1) moves on to the next screen. Any other code
                        // ends the flow and posts Back after 5000 ms, which leaves time for the
                        // screen to settle before it is closed.
                        int value = clickTitleByTexts(source, internalStorageLabels);
                        if (value != 1) {
                            storageFlowActive = false;
                            pressBackAfterDelay(true, 5000);
                        }
                    } else if (className.endsWith("SubSettings")
                            || "com.android.settings.SubSettings".equals(className)) {
                        // On the internal storage screen, the cached data row can be a Button or a
                        // TextView. A text that is not itself clickable is clicked through its
                        // parent row.
                        initCachedDataLabels();
                        int res = clickByTextClickable(source, cachedDataLabels);
                        // -3 means no text variant matched a Button or TextView node, which
                        // happens when the row is below the visible part of the list. The code
                        // scrolls the first list found by listIds forward once and searches again.
                        // The 50 ms pauses give the tree time to reflect the scroll. Example: the
                        // first search gives -3, the scroll succeeds, and the second search clicks
                        // the row and gives 1, so the flow continues to the dialog.
                        if (res == -3) {
                            SystemClock.sleep(50L);
                            if (scrollViewsByIds(source, listIds)) {
                                SystemClock.sleep(50L);
                                res = clickByTextClickable(source, cachedDataLabels);
                            }
                        }
                        // Giving up here posts Back at 500 ms. If the path began on the storage
                        // settings screen, a second Back follows at 1000 ms to leave that screen
                        // too.
                        if (res != 1) {
                            storageFlowActive = false;
                            pressBackAfterDelay(true, 500);
                            if (needsExtraWait) {
                                pressBackAfterDelay(true, 1000);
                            }
                        }
                    } else if (className.endsWith("AlertDialog")) {
                        // The confirmation dialog for clearing cached data. clickTextMatches
                        // accepts only Button nodes, so the dialog's message text never counts as
                        // a match.
                        initDeleteLabels();
                        int res = clickTextMatches(source, deleteLabels);
                        // Math.max with 0 folds every failure code into 0, so the test below only
                        // asks whether the button was clicked. The flow ends here in either case.
                        res = Math.max(0, res);
                        storageFlowActive = false;
                        if (res != 1) {
                            // If the click failed, the dialog is still open, so there is one Back
                            // more than on success. The delays are counted from now, so the
                            // presses fire in order: 500, 800, then 1000 ms when needsExtraWait is
                            // set.
                            pressBackAfterDelay(true, 500);
                            pressBackAfterDelay(true, 800);
                            if (needsExtraWait) {
                                pressBackAfterDelay(true, 1000);
                            }
                        } else {
                            pressBackAfterDelay(true, 500);
                            if (needsExtraWait) {
                                pressBackAfterDelay(true, 1000);
                            }
                        }
                        // Cleared so that a later run, which may start elsewhere, does not inherit
                        // the extra Back press.
                        needsExtraWait = false;
                    }
                } else if (className.endsWith("InstalledAppDetailsTop")
                        || "com.android.settings.applications.InstalledAppDetailsActivity".equalsIgnoreCase(className)) {
                    // Per-app path, step one: open the app's Storage row on its details page. Only
                    // a TextView with the id android:id/title counts, so a summary line containing
                    // the same word is not clicked.
                    initStorageLabels();
                    int res = clickTitleByTexts(source, storageLabels);
                    // A storage row that is not clicked, or still not found on a second look, gives
                    // this app up and moves on to the next.
                    if (res == -1) {
                        // resetFlagsAfterDelay is run 500 ms later on this thread's looper. It
                        // presses Back, clears both storage flags and asks for the next app.
                        new Handler().postDelayed(() -> resetFlagsAfterDelay(), 500);
                    }
                    // A second search on the same source node is made only for -3. Codes -2 and 0
                    // cause no action here, so the flow waits for the next window.
                    if (res == -3 && clickTitleByTexts(source, storageLabels) != 1) {
                        new Handler().postDelayed(() -> resetFlagsAfterDelay(), 500);
                    }
                } else if (className.endsWith("SubSettings") || "com.android.settings.SubSettings".equalsIgnoreCase(className)) {
                    // Per-app path, step two: the app's storage page, where the clear-cache Button
                    // is clicked.
                    initClearCacheLabels();
                    int res = clickByTextsLogged(source, clearCacheLabels);
                    // After folding failures to 0, res is always 0 or 1, so the else branch runs.
                    // Whether or not the button was clicked, the flow closes 500 ms later and the
                    // next app is requested.
                    res = Math.max(0, res);
                    if (res == -3) {
                        clickByTextsLogged(source, clearCacheLabels);
                    } else {
                        new Handler().postDelayed(() -> resetFlagsAndClose(), 500);
                    }
                }
            } else if (forceStopRunning) {
                // Any window other than the app details page is acted on only when it is a
                // framework or AppCompat AlertDialog, which is the force-stop confirmation.
                if (!event.getClassName().toString().endsWith("InstalledAppDetailsTop")
                        && !"com.android.settings.applications.InstalledAppDetailsActivity".equals(event.getClassName())) {
                    if ("android.app.AlertDialog".equals(event.getClassName())
                            || "androidx.appcompat.app.AlertDialog".equals(event.getClassName())) {
                        // The dialog's positive button is tried by view id first, then by the
                        // literal text "OK", then by confirmLabels. Math.max keeps the best code
                        // seen across the three searches, and each later search runs only while no
                        // click has succeeded.
                        int res = clickByViewIds(source, okButtonIds);
                        if (res != 1) {
                            try {
                                int r = clickByTexts(source, "OK");
                                res = Math.max(res, r);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (res != 1) {
                            // confirmLabels is static and built only once, on first use. The other
                            // label arrays are rebuilt on every use.
                            if (confirmLabels == null) {
                                initConfirmLabels();
                            }
                            res = Math.max(res, clickByTexts(source, confirmLabels));
                        }
                        // No button was found at all, so Back dismisses the dialog. closeRequested
                        // is still set, so that the return to the details page ends the flow.
                        if (res == -3) {
                            closeRequested = true;
                            performGlobalAction(GLOBAL_ACTION_BACK);
                        }
                        if (res == 1) {
                            closeRequested = true;
                        }
                    }
                } else {
                    // Back on the details page after the dialog: the flow ends, one immediate Back
                    // leaves the page, and the next app is requested. The return keeps Force stop
                    // from being searched for again.
                    if (closeRequested) {
                        closeRequested = false;
                        forceStopRunning = false;
                        pressBackAfterDelay(false, 0);
                        sendNextAppBroadcast();
                        return;
                    }
                    // The default of -3 makes the text search below run whenever the view-id
                    // search is skipped, which happens when AppUtils.useViewIds() returns true.
                    int res = -3;
                    if (!AppUtils.useViewIds()) {
                        res = clickByViewIds(source, forceStopButtonIds);
                    }
                    if (res != 1) {
                        // The Force stop labels are searched in array order, and the search stops
                        // at the first text that produces a successful click.
                        initForceStopLabels();
                        res = Math.max(res, clickByTexts(source, forceStopLabels));
                    }
                    // A result of 1 leaves the flow running so that the confirmation dialog can be
                    // answered. Any other code (0, -1 failed click, -2 disabled button, -3 not
                    // found) ends it: one immediate Back, then the next-app broadcast.
                    if (res != 1) {
                        closeRequested = false;
                        forceStopRunning = false;
                        pressBackAfterDelay(false, 1000);
                        sendNextAppBroadcast();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception clears both storage flags and presses Back at once, so that a broken
            // step does not leave Settings half-way through a flow.
            Log.i("Accessibility", e.getMessage());
            storageFlowActive = false;
            cacheFlowActive = false;
            pressBackAfterDelay(false, 0);
            e.printStackTrace();
        }
    }

    /**
     * Runs from a delayed Handler post. It leaves the current screen, ends the storage flow and
     * asks the overlay and any other listener for the next app.
     */
    private void resetFlagsAfterDelay() {
        pressBackAfterDelay(false, 1000);
        storageFlowActive = false;
        cacheFlowActive = false;
        sendNextAppBroadcast();
    }

    /**
     * Same end-of-flow steps as resetFlagsAfterDelay. Here the broadcast is sent before the flags
     * are cleared, which is all on one thread.
     */
    private void resetFlagsAndClose() {
        pressBackAfterDelay(false, 0);
        sendNextAppBroadcast();
        storageFlowActive = false;
        cacheFlowActive = false;
    }

    /**
     * With delayed set to false, Back is pressed right away and delayMs has no effect. With true,
     * a new Handler on the calling thread's looper posts the press. Separate calls each post their
     * own Runnable, so presses at 500, 800 and 1000 ms fire in that order.
     */
    private void pressBackAfterDelay(boolean delayed, int delayMs) {
        if (delayed) {
            new Handler().postDelayed(() -> pressBack(), delayMs);
        } else {
            performGlobalAction(GLOBAL_ACTION_BACK);
        }
    }

    private void pressBack() {
        performGlobalAction(GLOBAL_ACTION_BACK);
    }

    /**
     * Ids tried in order by clickByViewIds. android:id/button1 is the positive button of framework
     * dialogs.
     */
    private static final String[] forceStopButtonIds = new String[]{"com.android.settings:id/force_stop_button", "android:id/button1"};
    /**
     * The list containers that scrollViewsByIds tries, in order, to bring an off-screen row into
     * view.
     */
    private static final String[] listIds = new String[]{"android:id/list", "com.android.settings:id/list"};
    private static final String[] okButtonIds = new String[]{"android:id/button1"};
    /**
     * Label arrays used for text searches. Each is filled by its init method just before use; only
     * confirmLabels is kept once built.
     */
    private static String[] confirmLabels;
    private static String[] forceStopLabels;
    private static String[] storageLabels = null;
    private static String[] clearCacheLabels = null;
    private static String[] cachedDataLabels = null;
    private static String[] deleteLabels = null;
    private static String[] internalStorageLabels = null;
    /**
     * The overlay's window manager, root view, layout parameters and child views. createOverlay
     * and setUpSelectedApps set them up, and nextAppReceiver and hideOverlay use them later.
     */
    WindowManager windowManager;
    FrameLayout overlayView;
    WindowManager.LayoutParams overlayParams;
    ImageView appIconView;
    RecyclerView appList;
    AppIconAdapter selectedAppsAdapter;

    /**
     * Handles the "start" and "Stop" actions, which are matched case-sensitively. On start,
     * createOverlay must run before setUpSelectedApps, because the latter looks up its views
     * inside overlayView; the view is added to the window only after it is filled.
     */
    BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("start")) {
                createOverlay();
                setUpSelectedApps();
                showOverlay();
            } else if (intent.getAction().equals("Stop")) {
                hideOverlay();
            }
        }
    };

    private void initForceStopLabels() {
        // Text variants for the Force stop button. findAccessibilityNodeInfosByText matches text
        // by case-insensitive containment, so one entry can also match longer labels that contain
        // it.
        forceStopLabels = new String[]{"FORCE STOP", "Force stop", "\u0641\u0631\u0636 \u0627\u0644\u0625\u064a\u0642\u0627\u0641",
                "\u0625\u064a\u0642\u0627\u0641 \u0642\u0633\u0631\u064a",
                "\u0625\u064a\u0642\u0627\u0641 \u0625\u062c\u0628\u0627\u0631\u064a",
                "\u200f\u0627\u064a\u0642\u0627\u0641 \u0627\u062c\u0628\u0627\u0631\u064a", "Beenden erzwingen",
                "Stopp erzwingen", "Stoppen erzwingen", "STOPP ERZWINGEN", "Forzar detenci\u00f3n", "Termina",
                "Forzar cierre", "Forzar la detenci\u00f3n", "Almacenamiento", "Provocar la detenci\u00f3n",
                "Forcer l'arr\u00eat",
                "\u092c\u0932\u092a\u0942\u0930\u094d\u0935\u0915 \u0930\u094b\u0915\u0947\u0902", "Paksa berhenti",
                "Arresto forzato", "\u5f37\u5236\u505c\u6b62", "\uac15\uc81c \uc911\uc9c0", "\uac15\uc81c \uc885\ub8cc",
                "\uac15\uc81c \uc911\ub2e8", "For\u00e7ar interrup\u00e7\u00e3o", "For\u00e7ar parada",
                "For\u00e7ar paragem", "\u041e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c",
                "\u0417\u0430\u043a\u0440\u044b\u0442\u044c",
                "\u041e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c \u043f\u0440\u0438\u043d\u0443\u0434\u0438\u0442\u0435\u043b\u044c\u043d\u043e",
                "\u0e1a\u0e31\u0e07\u0e04\u0e31\u0e1a\u200b\u0e2b\u0e22\u0e38\u0e14\u0e01\u0e32\u0e23\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19",
                "\u0e1a\u0e31\u0e07\u0e04\u0e31\u0e1a\u0e43\u0e2b\u0e49\u0e2b\u0e22\u0e38\u0e14",
                "\u0e1a\u0e31\u0e07\u0e04\u0e31\u0e1a\u0e2b\u0e22\u0e38\u0e14\u0e01\u0e32\u0e23\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19",
                "Durmaya zorla", "Bu\u1ed9c d\u1eebng", "\u7ed3\u675f\u8fd0\u884c", "\u5f3a\u884c\u505c\u6b62",
                "\u5f3a\u5236\u505c\u6b62", "\u5f37\u5236\u505c\u6b62", "\u5f37\u5236\u7d42\u4e86",
                "\u7d50\u675f\u64cd\u4f5c", "M\u0259cburi dayanma", "For\u00e7ar aturada",
                "Vynucen\u00e9 zastaven\u00ed", "Gennemtving stop", "Sunnitud peatamine", "Behartu etetera",
                "F\u00f3rs\u00e1il stad", "Prisilno zaustavi", "\u00devinga st\u00f6\u00f0vun",
                "Piespiedu aptur\u0113\u0161ana", "Priverst. sustabdyti", "K\u00e9nyszerle\u00e1ll\u00edt\u00e1s",
                "Gedwongen stoppen", "Tving stopp", "Majburiy to'xtashish", "Wymu\u015b zatrzymanie",
                "Oprire for\u0163at\u0103", "Vyn\u00fati\u0165 zastavenie", "Vsili ustavitev", "Prinudno zaustavi",
                "Pakota lopetus", "Tvinga stopp",
                "\u0395\u03c0\u03b9\u03b2\u03bf\u03bb\u03ae \u03b4\u03b9\u03b1\u03ba\u03bf\u03c0\u03ae\u03c2",
                "\u041f\u0440\u0438\u043d\u0443\u0434\u0438\u0442. \u0441\u043f\u0438\u0440\u0430\u043d\u0435",
                "\u041a\u04af\u0448\u043f\u0435\u043d \u0442\u043e\u049b\u0442\u0430\u0442\u0443",
                "\u041f\u0440\u0438\u043d\u0443\u0434\u043d\u043e \u0437\u0430\u043f\u0438\u0440\u0430\u045a\u0435",
                "\u041f\u0440\u0438\u043c\u0443\u0441\u043e\u0432\u043e \u0437\u0430\u043a\u0440\u0438\u0442\u0438",
                "\u10d2\u10d0\u10e9\u10d4\u10e0\u10d4\u10d1\u10d0",
                "\u0540\u0561\u0580\u056f\u0561\u0564\u056b\u0580 \u056f\u0561\u0576\u0563", "Dwing stop",
                "Henti paksa", "For\u00e7a l'aturada", "Vynutit ukon\u010den\u00ed", "Tving til at standse",
                "Sunni peatuma", "Sapilitang pagtigil", "Phoqelela ukuma", "Komesha kwa lazima",
                "Fors\u0113t aptur\u0113\u0161anu", "Sustabdyti", "K\u00e9nyszer\u00edtett le\u00e1ll\u00edt\u00e1s",
                "Nu stoppen", "Opri\u021bi for\u021bat", "Prisilna ustavitev", "Tvingad avslutning",
                "\u0391\u03bd\u03b1\u03b3\u03ba\u03b1\u03c3\u03c4\u03b9\u03ba\u03ae \u03b4\u03b9\u03b1\u03ba\u03bf\u03c0\u03ae",
                "\u041f\u0440\u0438\u043d\u0443\u0434\u0438\u0442\u0435\u043b\u043d\u043e \u0441\u043f\u0438\u0440\u0430\u043d\u0435",
                "\u0425\u04af\u0447\u044d\u044d\u0440 \u0437\u043e\u0433\u0441\u043e\u043e\u0445",
                "\u041f\u0440\u0438\u043d\u0443\u0434\u043d\u043e \u0437\u0430\u0443\u0441\u0442\u0430\u0432\u0438",
                "\u0417\u0443\u043f\u0438\u043d\u0438\u0442\u0438",
                "\u10eb\u10d0\u10da\u10d8\u10d7 \u10e8\u10d4\u10e9\u10d4\u10e0\u10d4\u10d1\u10d0",
                "\u054d\u057f\u056b\u057a\u0578\u0572\u0561\u0562\u0561\u0580 \u0564\u0561\u0564\u0561\u0580\u0565\u0581\u0576\u0565\u056c",
                "\u05d0\u05dc\u05e5 \u05e2\u05e6\u05d9\u05e8\u05d4",
                "\u062a\u0648\u0642\u0641 \u0627\u062c\u0628\u0627\u0631\u06cc",
                "\u1260\u1283\u12ed\u120d \u121b\u1246\u121d",
                "\u1794\u1784\u17d2\u1781\u17c6\u200b\u17b2\u17d2\u1799\u200b\u1794\u1789\u17d2\u1788\u1794",
                "\u0e9a\u0eb1\u0e87\u200b\u0e84\u0eb1\u0e9a\u200b\u0e9b\u0eb4\u0e94", "For\u0163are oprire",
                "Paksa henti",
                "\u03a5\u03c0\u03bf\u03c7\u03c1\u03b5\u03c9\u03c4\u03b9\u03ba\u03ae \u03b4\u03b9\u03b1\u03ba\u03bf\u03c0\u03ae",
                "\u200f\u05db\u05e4\u05d4 \u05e2\u05e6\u05d9\u05e8\u05d4", "Forzar cierre", "PRISILNO ZAUSTAVI",
                "Bu\u1ed9c d\u1eebng", "\u0e1a\u0e31\u0e07\u0e04\u0e31\u0e1a\u0e43\u0e2b\u0e49\u0e2b\u0e22\u0e38\u0e14",
                "FORCER L'ARR\u00caT", "\u0641\u0631\u0636 \u0627\u0644\u0625\u064a\u0642\u0627\u0641",
                "Paksa berhenti", "\u5f37\u5236\u505c\u6b62", "For\u00e7ar parada", "Forzar detenci\u00f3n",
                "\u041e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c", "Termina", "\u5f3a\u884c\u505c\u6b62",
                "\uac15\uc81c \uc911\uc9c0", "\u0625\u064a\u0642\u0627\u0641 \u0625\u062c\u0628\u0627\u0631\u064a",
                "Durmaya zorla"};
    }

    private void initConfirmLabels() {
        // Text variants for confirming the force-stop dialog, tried after the id search and the
        // plain "OK" search have failed.
        confirmLabels = new String[]{"ok", "yes", "ALLOW", "FORCE STOP", "\u200f\u0646\u0639\u0645",
                "\u0641\u0631\u0636 \u0627\u0644\u0625\u064a\u0642\u0627\u0641", "\u0633\u0645\u0627\u062d",
                "Beenden erzwingen", "ZULASSEN", "Forzar detenci\u00f3n", "S\u00ed", "Aceptar", "Termina", "Ha",
                "PERMITIR", "Oui", "Forcer l'arr\u00eat", "AUTORISE", "CONSENTI", "\u0920\u0940\u0915 \u091b",
                "\u0939\u094b", "\u0939\u093e\u0901", "Oke", "CONSENTI", "Si", "ok", "\u306f\u3044", "\uc608",
                "For\u00e7ar parada", "Ano", "PERMITIR", "\u0422\u0430\u043a", "PA3PE\u0428\u0418\u0422\u042c",
                "\u041e\u041a", "\u0418\u04d9", "\u0e43\u0e0a\u0e48", "Tamam", "Zorla durdur", "Oldu", "Evet",
                "Durmaya zorla", "\u0130Z\u0130N VER", "C\u00f3", "\u662f", "\u786e\u5b9a", "\u7ed3\u675f\u8fd0\u884c",
                "\u5f3a\u884c\u505c\u6b62", "\u5f37\u5236\u505c\u6b62", "\u5f3a\u5236\u505c\u6b62", "\u5141\u8a31",
                "\u5141\u8bb8", "\u8a31\u53ef", "\u78ba\u5b9a", "ok", "yes", "ALLOW", "FORCE STOP",
                "\u09b9\u09cd\u09af\u09be\u0981", "\u039d\u03b1\u03b9", "Kyll\u00e4", "\u0ab9\u0abe", "\u12a0\u12ce",
                "\u10d9\u10d0\u10e0\u10d2\u10d8", "\u10d3\u10d8\u10d0\u10ee", "\u0422\u0430\u043a",
                "\u101c\u102f\u1015\u103a\u1019\u100a\u103a", "\u1799\u179b\u17cb\u1796\u17d2\u179a\u1798",
                "\u0cb9\u0ccc\u0ca6\u0cc1", "J\u0101", "\u0a39\u0a3e\u0a02", "\u0d94\u0dc0\u0dca", "\u0398\u0136",
                "Ndiyo", "\u0412\u043e \u0440\u0435\u0434", "\u0b86\u0bae\u0bcd", "\u00c1no", "\u0414\u0430",
                "\u0531\u0575\u0578", "Ja", "Ya", "Si", "Sim", "B\u0259li", "Da", "Bai", "Taip", "Igen", "Tak",
                "Onartu", "\u0645\u0648\u0627\u0641\u0642", "\u200f\u0628\u06d5\u06b5\u06ce",
                "\u200f\u0628\u0644\u0647", "\u041e\u041a"};
    }

    /**
     * Tries each view id in turn and keeps the highest code, so the priority is 1 over 0 over -1
     * over -2 over -3. It returns as soon as a click succeeds. Example: if the first id finds
     * nothing (-3) and the second finds a disabled button (-2), the result is -2.
     */
    @TargetApi(18)
    private int clickByViewIds(AccessibilityNodeInfo root, String... viewIds) {
        int result = -3;
        for (String viewId : viewIds) {
            result = Math.max(result, clickForceStopNodes(root.findAccessibilityNodeInfosByViewId(viewId)));
            if (result == 1) {
                return result;
            }
        }
        return result;
    }

    /**
     * Same search by text. Each text's matches go through clickForceStopNodes, so only Button
     * nodes count.
     */
    @TargetApi(16)
    private int clickByTexts(AccessibilityNodeInfo root, String... texts) {
        int result = -3;
        for (String text : texts) {
            result = Math.max(result, clickForceStopNodes(root.findAccessibilityNodeInfosByText(text)));
            if (result == 1) {
                return result;
            }
        }
        return result;
    }

    // Result codes: 1 clicked, 0 flow no longer active, -1 click failed, -2 disabled, -3 not found
    @TargetApi(16)
    private int clickForceStopNodes(List<AccessibilityNodeInfo> arrayList) {
        // Only Button nodes change the result. A list whose matches are all other classes still
        // returns -3, the same as an empty or null list.
        if (arrayList != null) {
            if (!arrayList.isEmpty()) {
                int result = -3;
                for (int index = 0; index < arrayList.size(); index++) {
                    AccessibilityNodeInfo nodeInfo = arrayList.get(index);
                    if (nodeInfo != null) {
                        if (nodeInfo.getClassName().equals(Button.class.getName())) {
                            if (!nodeInfo.isEnabled()) {
                                result = Math.max(result, -2);
                            } else if (!CleanerAccessibilityService.forceStopRunning) {
                                return 0;
                            } else {
                                // performAction reports whether the click was carried out. Only
                                // nodes that were clicked are recycled.
                                result = Math.max(result, nodeInfo.performAction(AccessibilityNodeInfo.ACTION_CLICK) ? 1 : -1);
                                nodeInfo.recycle();
                            }
                        }
                    }
                }
                return result;
            }
        }
        return -3;
    }

    private void initStorageLabels() {
        // Text variants for the Storage row on an app's details page. clickTitleNodes accepts them
        // only on a title TextView.
        storageLabels = new String[]{"storage", "Storage", "\u0630\u062e\u06cc\u0631\u06c1",
                "\u092d\u0923\u094d\u0921\u093e\u0930\u0923", "\u0938\u094d\u091f\u094b\u0930\u0947\u091c",
                "\u0938\u0902\u0917\u094d\u0930\u0939", "Ehtiyat", "Penyimpanan", "Pohrana", "Emmagatzematge",
                "\u00dalo\u017ei\u0161t\u011b", "Lagring", "Speicher", "Hoiundamine", "Almacenamiento", "Biltegiratzea",
                "St\u00f3ras", "Almacenamento", "Pohrana", "Penyimpanan", "Armazenamento", "Memoria archiviazione",
                "\uc800\uc7a5\uacf5\uac04", "\u5132\u5b58\u4f4d\u7f6e", "\u30b9\u30c8\u30ec\u30fc\u30b8", "Stocare"};
    }

    private void initClearCacheLabels() {
        // Text variants for the clear-cache Button on an app's storage page.
        clearCacheLabels = new String[]{"Clear Cache", "CLEAR CACHE", "CLEAR CACHE", "KE\u015e\u0130 T\u018fM\u0130ZL\u018f",
                "PADAM CACHE", "IZBRI\u0160I KE\u0160 MEMORIJU", "ESBORRAR MEM\u00d2RIA CAU", "VYMAZAT PAM\u011a\u0164",
                "RYD CACHE", "T\u00dcHJENDA VAHEM\u00c4LU", "BORRAR CACH\u00c9", "GARBITU KATXEA", "I-CLEAR ANG CACHE.",
                "GLAN TAISCE", "OBRI\u0160I PRIVREM. MEM.", "HAPUS MEMORI", "LIMPAR CACHE", "SVUOTA CACHE",
                "\uce90\uc2dc \uc0ad\uc81c", "\u6e05\u9664\u7de9\u5b58",
                "\u30ad\u30e3\u30c3\u30b7\u30e5\u3092\u200b\u6d88\u53bb", "\u6e05\u9664\u5feb\u53d6", "GOLIRE CACHE",
                "\u0915\u0948\u0936 \u0938\u093e\u092b \u0915\u0930\u0947\u0902", "CACHE LEEREN"};
    }

    @Override
    public void onDestroy() {
        // Registered in onServiceConnected; a service that never connected has nothing to drop.
        try {
            unregisterReceiver(controlReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void registerControlReceiver() {
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching the receiver that
        // starts and stops the overlay.
        IntentFilter controlFilter = new IntentFilter();
        controlFilter.addAction("start");
        controlFilter.addAction("Stop");
        ContextCompat.registerReceiver(this, controlReceiver, controlFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void setUpSelectedApps() {
        // The selection is stored as one comma-separated string of package names. Example: "a,b,c"
        // gives three AppDetails entries, which are appended to selectedApps in that order.
        String selectedString = AppPref.getInstance(getApplicationContext()).getValue("appSelected", "");
        String[] selected = selectedString.split(",");
        for (String s : selected) {
            AppDetails appDetails = new AppDetails();
            appDetails.setPackageName(s);
            selectedApps.add(appDetails);
        }
        // These lookups need overlayView to be already inflated by createOverlay.
        View bar = overlayView.findViewById(R.id.bar);
        ImageView close = overlayView.findViewById(R.id.ivClose);
        appIconView = overlayView.findViewById(R.id.ivAppIconToDrp);
        appList = overlayView.findViewById(R.id.rvAllSelectedApps);
        // The adapter shows the selectedApps list itself, so removing an entry and calling
        // notifyDataSetChanged shrinks the grid.
        selectedAppsAdapter = new AppIconAdapter(selectedApps, getBaseContext());
        // A vertical grid with four icons per row.
        appList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        appList.setHasFixedSize(true);
        appList.setAdapter(selectedAppsAdapter);
        Drawable selectedApp = null;
        try {
            // The first selected package's icon is shown as the one being processed. If the
            // package is not installed, the exception is caught and the image is set to null,
            // which leaves it empty.
            selectedApp = getPackageManager().getApplicationIcon(selectedApps.get(0).getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appIconView.setImageDrawable(selectedApp);
        // The close button broadcasts its own action string, which controlReceiver does not listen
        // for, so it does not hide the overlay here.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOverlayStop();
            }
        });
        // The bar and the icon get separate animations. Only the icon's slide-in has a listener,
        // and that listener updates the list.
        Animation barAnimationUp = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        Animation barAnimationDown = AnimationUtils.loadAnimation(getBaseContext(), R.anim.move);
        barAnimationUp.reset();
        bar.startAnimation(barAnimationDown);
        appIconView.clearAnimation();
        appIconView.startAnimation(barAnimationUp);
        barAnimationUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (selectedApps.size() > 0) {
                    selectedApps.remove(0);
                }
                selectedAppsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void sendOverlayStop() {
        // Broadcast with no target package, carrying the action string the close button uses.
        Intent i = new Intent();
        i.setAction("permissionmanager.services.OverlayServiceForForceStop.stop");
        sendBroadcast(i);
    }

    /**
     * Holds nextAppReceiver while it is registered, and null otherwise, so hideOverlay unregisters
     * it at most once.
     */
    BroadcastReceiver overlayReceiver;
    /**
     * The queue of selected packages. Its head is the app currently being shown; setUpSelectedApps
     * appends to it, and the animation listeners remove from its head.
     */
    final ArrayList<AppDetails> selectedApps = new ArrayList<>();

    private void showOverlay() {
        try {
            // addView throws if the view is already attached or the window cannot be added. The
            // exception is only printed, so the flows go on without an overlay.
            windowManager.addView(overlayView, overlayParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideOverlay() {
        // The next-app receiver is dropped before the view is removed, so a late broadcast does
        // not animate an icon that is off screen.
        if (overlayReceiver != null) {
            unregisterReceiver(overlayReceiver);
            overlayReceiver = null;
        }
        try {
            // removeView throws when the view is not attached, for example on "Stop" without a
            // preceding "start". The exception is caught.
            windowManager.removeView(overlayView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createOverlay() {
        // Builds a new root view on each call. inflate with a parent and no attach flag adds the
        // layout to overlayView.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        overlayView = new FrameLayout(this);
        LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_force_stop, overlayView);
        // Full screen, not focusable and not touch-modal. The window type given here is replaced
        // below according to the platform version.
        overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        overlayParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // From API 26 the overlay uses the accessibility overlay type, which this service can add.
        // Older versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            overlayParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        } else {
            overlayParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        IntentFilter overlayFilter = new IntentFilter();
        overlayFilter.addAction(AppUtils.ACTION_NEXT_APP);
        // Keeping the reference lets hideOverlay know that a registration exists to undo.
        overlayReceiver = nextAppReceiver;
        ContextCompat.registerReceiver(this, overlayReceiver, overlayFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Each ACTION_NEXT_APP shows the icon of the app now at the head of the list and removes that
     * entry when its slide-in ends. Example: after start, [a,b,c] shows a and becomes [b,c]; the
     * next broadcast shows b and leaves [c]. On an empty list it does nothing.
     */
    BroadcastReceiver nextAppReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (selectedApps.size() > 0) {
                Drawable selectedApp = null;
                try {
                    selectedApp = getPackageManager().getApplicationIcon(selectedApps.get(0).getPackageName());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                appIconView.setImageDrawable(selectedApp);
                Animation barAnimationUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_bottom);
                barAnimationUp.reset();
                appIconView.clearAnimation();
                appIconView.startAnimation(barAnimationUp);

                barAnimationUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        if (selectedApps.size() > 0) {
                            selectedApps.remove(0);
                        }
                        selectedAppsAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    };

    private void sendNextAppBroadcast() {
        // Sent whenever a flow finishes or gives up on an app. nextAppReceiver receives it while
        // the overlay is registered.
        Intent overlayStopIntent = new Intent();
        overlayStopIntent.setAction(AppUtils.ACTION_NEXT_APP);
        sendBroadcast(overlayStopIntent);
    }

    @TargetApi(16)
    private int clickTextMatches(AccessibilityNodeInfo root, String... texts) {
        int result = -3;
        for (String text : texts) {
            result = Math.max(result, clickStorageNodes(root.findAccessibilityNodeInfosByText(text)));
            if (result == 1) {
                return result;
            }
        }
        return result;
    }

    @TargetApi(16)
    private int clickStorageNodes(List<AccessibilityNodeInfo> arrayList) {
        if (arrayList != null) {
            if (!arrayList.isEmpty()) {
                int size = arrayList.size();
                int result = -3;
                for (int index = 0; index < size; index++) {
                    AccessibilityNodeInfo nodeInfo = arrayList.get(index);
                    if (nodeInfo != null) {
                        if (nodeInfo.getClassName().equals(Button.class.getName())) {
                            if (!nodeInfo.isEnabled()) {
                                result = Math.max(result, -2);
                            } else if (!CleanerAccessibilityService.storageFlowActive) {
                                return 0;
                            } else {
                                result = Math.max(result, nodeInfo.performAction(AccessibilityNodeInfo.ACTION_CLICK) ? 1 : -1);
                                nodeInfo.recycle();
                            }
                        }
                    }
                }
                return result;
            }
        }
        return -3;
    }

    @TargetApi(18)
    private boolean scrollViewsByIds(AccessibilityNodeInfo root, String... viewIds) {
        boolean scrolled = false;
        for (String viewId : viewIds) {
            List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByViewId(viewId);
            if (nodes.size() > 0) {
                AccessibilityNodeInfo listNode = nodes.get(0);
                int count = 0;
                int maxScrolls = 1;
                while (maxScrolls > count) {
                    count++;
                    if (listNode.isScrollable()) {
                        boolean ok = listNode.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                        if (ok) {
                            scrolled = true;
                        }
                    }
                }
                if (scrolled) {
                    break;
                }
            }
        }
        return scrolled;
    }

    @TargetApi(16)
    private int clickByTextClickable(AccessibilityNodeInfo root, String... texts) {
        int result = -3;
        for (String text : texts) {
            result = Math.max(result, clickButtonOrText(root.findAccessibilityNodeInfosByText(text)));
            if (result == 1) {
                return result;
            }
        }
        return result;
    }

    @TargetApi(19)
    private int clickButtonOrText(List<AccessibilityNodeInfo> arrayList) {
        if (arrayList != null) {
            if (!arrayList.isEmpty()) {
                int size = arrayList.size();
                int result = -3;
                for (int i = 0; i < size; i++) {
                    AccessibilityNodeInfo nodeInfo = arrayList.get(i);
                    if (nodeInfo != null) {
                        if (nodeInfo.getClassName().equals(Button.class.getName())
                                || nodeInfo.getClassName()
                                .equals(TextView.class.getName())) {

                            if (!nodeInfo.isEnabled()) {
                                result = Math.max(result, -2);
                            } else if (!CleanerAccessibilityService.storageFlowActive) {
                                return 0;
                            } else {
                                boolean ok;
                                if (nodeInfo.isClickable()) {
                                    ok = nodeInfo.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                                } else {
                                    AccessibilityNodeInfo parent = nodeInfo.getParent();
                                    ok = parent != null
                                            && parent.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                                }
                                result = Math.max(result, ok ? 1 : -1);
                                nodeInfo.recycle();
                            }
                        }
                    }
                }
                return result;
            }
        }
        return -3;
    }

    private void initCachedDataLabels() {
        // Text variants for the cached data row on the internal storage screen, matched by
        // clickButtonOrText.
        cachedDataLabels = new String[]{"Cached data", "Data cache", "Cachede data",
                "\u200f\u0628\u064a\u0627\u0646\u0627\u062a \u0627\u0644\u0646\u0638\u0627\u0645",
                "\u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a \u0627\u0644\u0645\u062e\u0632\u0646\u0629 \u0645\u0624\u0642\u062a\u0627",
                "\u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a \u0627\u0644\u0645\u062e\u0632\u0646\u0629 \u0645\u0624\u0642\u062a\u064b\u0627",
                "Zwischengespeicherte Daten", "\u00d6nbelleklenen veriler", "Daten im Cache", "Data cache",
                "Systemspeicher", "Datos en cach\u00e9", "Datos de cach\u00e9", "Datos almacenados en cach\u00e9",
                "Datos almacenados na memoria cach\u00e9", "Cachelagrad data", "Sistema de dados",
                "atos en cach\u00e9.", "Datos en cach\u00e9.", "Datos de memoria cach\u00e9", "Donn\u00e9es en cache",
                "Donn\u00e9es mises en cache", "Cachelagrade data", "Donn\u00e9es system",
                "\u0938\u0902\u0917\u094d\u0930\u0939\u0940\u0924 \u0921\u0947\u091f\u093e",
                "\u0915\u0948\u0936 \u0915\u093f\u092f\u093e \u0917\u092f\u093e \u0921\u093e\u091f\u093e",
                "Data yang disimpan", "Data dalam cache", "Data dicache", "Dati nella cache",
                "Dati memorizzati nella cache", "Dati nella cache", "Naka-cache na data", "Dati cache",
                "\u30ad\u30e3\u30c3\u30b7\u30e5\u30c7\u30fc\u30bf", "\u30b7\u30b9\u30c6\u30e0\u30c7\u30fc\u30bf",
                "\uce90\uc2dc\ub41c \ub370\uc774\ud130", "\uce90\uc2dc\uc5d0 \uc800\uc7a5\ub41c \ub370\uc774\ud130",
                "\uc2dc\uc2a4\ud15c \ub370\uc774\ud130", "Dados memorizados", "Dados da mem\u00f3ria cache",
                "Dados em cache", "Katxeko datuak", "Dados do sistema",
                "\u041a\u044d\u0448\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u044b\u0435 \u0434\u0430\u043d\u043d\u044b\u0435",
                "\u0421\u0438\u0441\u0442\u0435\u043c\u043d\u044b\u0435 \u0434\u0430\u043d\u043d\u044b\u0435",
                "\u0421\u0438\u0441\u0442\u0435\u043c\u0430",
                "\u0414\u0430\u043d\u043d\u044b\u0435 \u043a\u0435\u0448\u0430",
                "\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e43\u0e19\u0e41\u0e04\u0e0a",
                "\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e41\u0e04\u0e0a", "\u00d6nbelle\u011fe al\u0131nan veriler",
                "Sistem verileri", "\u00d6n bellekteki veriler", "\u00d6nbelleklenen veriler",
                "D\u1eef li\u1ec7u l\u01b0u trong b\u1ed9 nh\u1edb \u0111\u1ec7m",
                "D\u1eef li\u1ec7u \u0111\u00e3 l\u01b0u v\u00e0o b\u1ed9 nh\u1edb cache",
                "D\u1eef li\u1ec7u b\u1ed9 nh\u1edb t\u1ea1m", "D\u1eef li\u1ec7u b\u1ed9 nh\u1edb \u0111\u1ec7m",
                "B\u1ed9 nh\u1edb h\u1ec7 th\u1ed1ng", "\u7f13\u5b58\u6570\u636e", "\u7de9\u5b58\u6578\u64da",
                "\u5feb\u53d6\u8cc7\u6599", "\u7cfb\u7d71\u6578\u64da",
                "\u0540\u056b\u0577\u0561\u057a\u0561\u0570\u0565\u057d\u057f\u0578\u0582\u0574 \u057a\u0561\u0570\u057e\u0561\u056e \u057f\u057e\u0575\u0561\u056c\u0576\u0565\u0580",
                "\u10d9\u10d4\u10e8\u10d8\u10e0\u10d4\u10d1\u10e3\u10da\u10d8 \u10db\u10dd\u10dc\u10d0\u10ea\u10d4\u10db\u10d4\u10d1\u10d8",
                "\u0414\u0430\u043d\u0456 \u043a\u0435\u0448\u0430",
                "\u041a\u0435\u0448\u0438\u0440\u0430\u043d\u0438 \u043f\u043e\u0434\u0430\u0442\u043e\u0446\u0438",
                "\u041a\u044d\u0448\u0442\u0435\u043b\u0433\u0435\u043d \u0434\u0435\u0440\u0435\u043a\u0442\u0435\u0440",
                "\u041a\u0435\u0448\u0438\u0440\u0430\u043d\u0438 \u0434\u0430\u043d\u043d\u0438",
                "\u0394\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03c3\u03c4\u03bf cache",
                "V\u00e4limuistissa olevat tiedot", "Ke\u0161irani podaci", "Podatki v za\u010dasnem pomnilniku",
                "\u00dadaje ulo\u017een\u00e9 vo vyrovn\u00e1vacej pam\u00e4ti", "Date din cache", "Buforowane dane",
                "Keshlangan ma\u2019lumotlar", "Mellomlagrede data", "Cachegegevens",
                "Gyors\u00edt\u00f3t\u00e1r adatok", "Talpyklos duomenys", "Ke\u0161atmi\u0146as dati",
                "G\u00f6gn \u00ed skyndiminni", "Spremljeni podaci", "Sonra\u00ed i dtaisce",
                "Vahem\u00e4lus olevad andmed", "Ke\u015f m\u0259lumatlar\u0131", "Dades en mem\u00f2ria cau",
                "Data v pam\u011bti", "Cachelagrede data", "Gekaste data", "Dades desades a la mem\u00f2ria cau",
                "Data ulo\u017een\u00e1 v\u00a0mezipam\u011bti", "Podaci iz predmemorije", "Idatha yenqolobane",
                "Data iliyowekwa kwenye akiba", "Ke\u0161atmi\u0146\u0101 ievietotie dati",
                "Talpykloje saugomi duomenys", "Gyors\u00edt\u00f3t\u00e1razott adatok",
                "Gegevens in het cachegeheugen", "Bufrede data", "Dane w pami\u0119ci podr\u0119cznej",
                "Datele memorate \u00een cache", "D\u00e1ta vo vyrovn\u00e1vacej pam\u00e4ti", "Predpomnjeni podatki",
                "V\u00e4limuistitiedot",
                "\u0394\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03ba\u03c1\u03c5\u03c6\u03ae\u03c2 \u03bc\u03bd\u03ae\u03bc\u03b7\u03c2",
                "\u041d\u0443\u0443\u0446\u0430\u0430\u0440 \u043d\u04e9\u04e9\u0446\u04e9\u043b\u0441\u04e9\u043d \u04e9\u0433\u04e9\u0433\u0434\u04e9\u043b",
                "\u041a\u0435\u0448\u0438\u0440\u0430\u043d\u0438 \u043f\u043e\u0434\u0430\u0446\u0438",
                "\u10e5\u10d4\u10e8\u10d8\u10e0\u10d4\u10d1\u10e3\u10da\u10d8 \u10db\u10dd\u10dc\u10d0\u10ea\u10d4\u10db\u10d4\u10d1\u10d8",
                "\u0554\u0565\u0577\u0561\u057e\u0578\u0580\u057e\u0561\u056e \u057f\u057e\u0575\u0561\u056c\u0576\u0565\u0580",
                "\u12e8\u1270\u1238\u130e\u1320 \u12cd\u1202\u1265",
                "\u0e82\u0ecd\u0ec9\u0ea1\u0eb9\u0e99\u0e97\u0eb5\u0ec8\u0ec0\u0e81\u0eb1\u0e9a\u0ec4\u0ea7\u0ec9",
                "\u1791\u17b7\u1793\u17d2\u1793\u1793\u17d0\u1799\u1780\u17d2\u1793\u17bb\u1784\u1783\u17d2\u179b\u17b6\u17c6\u1784\u179f\u1798\u17d2\u1784\u17b6\u178f\u17cb",
                "\u05e0\u05ea\u05d5\u05e0\u05d9\u05dd \u05de\u05d0\u05d5\u05d7\u05e1\u05e0\u05d9\u05dd \u05d1\u05de\u05d8\u05de\u05d5\u05df",
                "\u0e82\u0ecd\u0ec9\u0ea1\u0eb9\u0e99\u0ec1\u0e84\u0e8a", "J\u00e4rjestelm\u00e4tiedot", "Systeem-data",
                "Predmemorirani podaci", "Dades del sistema", "Dades del sistema",
                "\u03a0\u03c1\u03bf\u03c3\u03c9\u03c1\u03b9\u03bd\u03ac \u03b1\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03c5\u03bc\u03ad\u03bd\u03b1 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1",
                "System data", "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0633\u06cc\u0633\u062a\u0645",
                "Hurtigbufrede data", "Gegevens in cache", "Sustavni podaci",
                "\u062f\u0627\u062f\u0647\u200c\u0647\u0627\u06cc \u0645\u0648\u062c\u0648\u062f \u062f\u0631 \u062d\u0627\u0641\u0638\u0647 \u067e\u0646\u0647\u0627\u0646",
                "Cachelagrade data",
                "\u0394\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03c3\u03c5\u03c3\u03c4\u03ae\u03bc\u03b1\u03c4\u03bf\u03c2",
                "\u05e0\u05ea\u05d5\u05e0\u05d9 \u05de\u05d8\u05de\u05d5\u05df",
                "\u1791\u17b7\u1793\u17d2\u1793\u1793\u17d0\u1799\u200b\u178a\u17c2\u179b\u200b\u1794\u17b6\u1793\u200b\u1795\u17d2\u1791\u17bb\u1780\u200b\u1780\u17d2\u1793\u17bb\u1784\u200b\u1783\u17d2\u179b\u17b6\u17c6\u1784\u200b\u179f\u1798\u17d2\u1784\u17b6\u178f\u17cb",
                "\u05e0\u05ea\u05d5\u05e0\u05d9\u05dd \u05d1\u05e7\u05d5\u05d1\u05e5 \u05e9\u05de\u05d5\u05e8",
                "\u0414\u0430\u043d\u043d\u044b\u0435 \u043a\u0435\u0448\u0430",
                "Dane umieszczone w pami\u0119ci cache", "Datos de cach\u00e9", "Data dicache",
                "\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e43\u0e19\u0e41\u0e04\u0e0a", "Cachelagrad data",
                "\u041a\u0435\u0448\u043e\u0432\u0430\u043d\u0456 \u0434\u0430\u043d\u0456", "Systemdata",
                "Date sistem", "\u30ad\u30e3\u30c3\u30b7\u30e5\u30c7\u30fc\u30bf",
                "\u00dadaje vo vyrovn\u00e1vacej pam\u00e4ti", "Data dicache",
                "\uce90\uc2dc\uc5d0 \uc800\uc7a5\ub41c \ub370\uc774\ud130", "Dados de cache"};
    }

    private void initDeleteLabels() {
        // Text variants for the button that confirms deleting cached data. The array also holds
        // generic entries such as "OK" and "Clear".
        deleteLabels = new String[]{"DELETE", "SUPPRIMER", "OK", "Delete", "Clear", "CLEAR", "\u0645\u0633\u062d", "L\u00f6schen",
                "Wissen", "Kustuta", "ACEPTAR", "Poista", "\u0920\u0940\u0915 \u0939\u0948", "Hapus", "Obri\u0161i",
                "\u524a\u9664", "\u6d88\u53bb", "\ud655\uc778", "\uc0ad\uc81c", "APAGAR",
                "\u0443\u0434\u0410\u043b\u044f\u0442\u044c", "\u0e15\u0e01\u0e25\u0e07", "\u0e25\u0e1a", "TAMAM",
                "X\u00f3a", "\u5220\u9664", "\u524a\u9664", "\u0412\u0438\u0434\u0430\u043b\u0438\u0442\u0438",
                "\u0418\u0437\u0431\u0440\u0438\u0448\u0438", "\u0394\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03ae",
                "ELIMINA", "Sil", "Ta bort", "O'chirish", "Slett", "Trinti", "Slet", "Scrios", "Esborrar", "Ezabatu",
                "Ey\u00f0a", "\u10ec\u10d0\u10e8\u10da\u10d0", "Dz\u0113st", "Usu\u0144", "Odstranit",
                "\u0418\u0437\u0442\u0440\u0438\u0439", "Odstr\u00e1ni\u0165", "Izbri\u0161i", "T\u00f6r\u00f6l",
                "S\u0130L", "\u015etergere", "\u0416\u043e\u044e", "\u054b\u0576\u057b\u0565\u056c"};
    }

    @TargetApi(16)
    private int clickTitleByTexts(AccessibilityNodeInfo root, String... texts) {
        int result = -3;
        if (root == null) {
            return -3;
        }
        for (String text : texts) {
            result = Math.max(result, clickTitleNodes(root.findAccessibilityNodeInfosByText(text)));
            if (result == 1) {
                return result;
            }
        }
        return result;
    }

    @TargetApi(16)
    private int clickByTextsLogged(AccessibilityNodeInfo root, String... texts) {
        int result = -3;
        if (root == null) {
            return -3;
        }
        for (String text : texts) {
            result = Math.max(result, clickButtonNodesLogged(root.findAccessibilityNodeInfosByText(text)));
            if (result == 1) {
                return result;
            }
        }
        return result;
    }

    @TargetApi(19)
    private int clickTitleNodes(List<AccessibilityNodeInfo> arrayList) {
        if (arrayList != null) {
            if (!arrayList.isEmpty()) {
                int size = arrayList.size();
                int result = -3;
                for (int i = 0; i < size; i++) {
                    AccessibilityNodeInfo nodeInfo = arrayList.get(i);
                    if (nodeInfo != null) {
                        if (nodeInfo.getClassName().equals(TextView.class.getName())
                                && "android:id/title".equalsIgnoreCase(nodeInfo.getViewIdResourceName())) {
                            if (!nodeInfo.isEnabled()) {
                                result = Math.max(result, -2);
                            } else if (!CleanerAccessibilityService.storageFlowActive) {
                                return 0;
                            } else {
                                boolean ok;
                                if (nodeInfo.isClickable()) {
                                    ok = nodeInfo.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                                } else {
                                    AccessibilityNodeInfo parent = nodeInfo.getParent();
                                    ok = parent != null
                                            && parent.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                                }
                                result = Math.max(result, ok ? 1 : -1);
                                nodeInfo.recycle();
                            }
                        }
                    }
                }
                return result;
            }
        }
        return -3;
    }

    @TargetApi(19)
    private int clickButtonNodesLogged(List<AccessibilityNodeInfo> arrayList) {
        if (arrayList != null) {
            if (!arrayList.isEmpty()) {
                int size = arrayList.size();
                int result = -3;
                for (int i = 0; i < size; i++) {
                    AccessibilityNodeInfo nodeInfo = arrayList.get(i);
                    Log.e("id", String.valueOf(nodeInfo.getViewIdResourceName()));
                    if (nodeInfo.getClassName().equals(Button.class.getName())) {
                        if (!nodeInfo.isEnabled()) {
                            result = Math.max(result, -2);
                        } else if (!CleanerAccessibilityService.storageFlowActive) {
                            return 0;
                        } else {
                            boolean ok;
                            if (nodeInfo.isClickable()) {
                                ok = nodeInfo.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                            } else {
                                AccessibilityNodeInfo parent = nodeInfo.getParent();
                                ok = parent != null
                                        && parent.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                            }
                            result = Math.max(result, ok ? 1 : -1);
                            nodeInfo.recycle();
                        }
                    }
                }
                return result;
            }
        }
        return -3;
    }

    private void initInternalStorageLabels() {
        // Text variants for the internal storage row on the storage settings screen, matched only
        // on title TextViews.
        internalStorageLabels = new String[]{"Internal storage", "Internal shared storage", "Interner Speicher",
                "Interner gemeinsamer Speicher", "Almac. interno", "Almacenamiento interno compartido",
                "M\u00e9moire de stockage interne", "Espace de stockage interne partag\u00e9",
                "\u092e\u094b\u092c\u093e\u0907\u0932 \u092e\u0947\u092e\u094b\u0930\u0940",
                "\u0906\u0902\u0924\u0930\u093f\u0915 \u0938\u093e\u091d\u093e \u092e\u0947\u092e\u094b\u0930\u0940",
                "Penyimpanan internal", "Penyimpanan bersama internal", "Memoria interna", "Memoria interna condivisa",
                "\u5185\u90e8\u30b9\u30c8\u30ec\u30fc\u30b8", "\u5185\u90e8\u5171\u6709\u30b9\u30c8\u30ec\u30fc\u30b8",
                "\ub0b4\ubd80 \uc800\uc7a5\uc18c", "\ub0b4\ubd80 \uacf5\uc720 \uc800\uc7a5\uacf5\uac04",
                "Armazenamento interno", "Armazenamento interno partilhado",
                "\u0412\u043d\u0443\u0442\u0440\u0435\u043d\u043d\u044f\u044f \u043f\u0430\u043c\u044f\u0442\u044c",
                "\u0412\u043d\u0443\u0442\u0440\u0435\u043d\u043d\u0438\u0439 \u043e\u0431\u0449\u0438\u0439 \u043d\u0430\u043a\u043e\u043f\u0438\u0442\u0435\u043b\u044c",
                "\u0e17\u0e35\u0e48\u0e08\u0e31\u0e14\u0e40\u0e01\u0e47\u0e1a\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e20\u0e32\u0e22\u0e43\u0e19",
                "i\u00e7 depo", "Dahili olarak payla\u015f\u0131lan depolama alan\u0131", "B\u1ed9 nh\u1edb trong",
                "B\u1ed9 nh\u1edb trong d\u00f9ng chung", "\u5185\u90e8\u5b58\u50a8\u8bbe\u5907",
                "\u5185\u90e8\u5171\u4eab\u5b58\u50a8\u7a7a\u95f4"};
    }
}
