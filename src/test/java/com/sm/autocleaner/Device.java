package com.sm.autocleaner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;

import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.tls.HeldCertificate;

/**
 * Plays the phone's part in tests: network, granted permissions, the sticky battery broadcast,
 * and time.
 */
public final class Device {
    private static final String PORT = "autocleaner.test.server.port";
    /**
     * The key AppServer shows for the app's server names and the store's, which this JVM trusts.
     * It is made once a run and kept in a key store file, so that every Robolectric sandbox serves
     * the certificate that the JVM's default SSL context trusts.
     */
    static final SSLSocketFactory SERVER_TLS;

    static {
        char[] password = "test".toCharArray();
        try {
            String path = System.getProperty("javax.net.ssl.trustStore");
            if (path == null || !path.contains("autocleaner")) {
                HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("ads.example")
                        .addSubjectAlternativeName("consent.example").addSubjectAlternativeName("play.google.com").build();
                KeyStore created = KeyStore.getInstance("PKCS12");
                created.load(null, null);
                created.setCertificateEntry("trusted", certificate.certificate());
                created.setKeyEntry("server", certificate.keyPair().getPrivate(), password, new Certificate[]{certificate.certificate()});
                File file = File.createTempFile("autocleaner", ".p12");
                file.deleteOnExit();
                try (OutputStream out = new FileOutputStream(file)) {
                    created.store(out, password);
                }
                path = file.getPath();
                System.setProperty("javax.net.ssl.trustStore", path);
                System.setProperty("javax.net.ssl.trustStorePassword", "test");
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(path)) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            SERVER_TLS = context.getSocketFactory();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // A setting that points every host the app reaches at this machine: AppServer's port
        // while a test runs one, else a closed port, so that each request fails at once.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                int port = Integer.parseInt(System.getProperty(PORT, "1"));
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    private Device() {
    }

    static void route(int port) {
        System.setProperty(PORT, String.valueOf(port));
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    public static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The figures the dashboard reads: battery temperature in tenths of a degree, RAM in bytes,
     * and the data partition in 4 KiB blocks.
     */
    public static void stats(int tenthsOfDegree, long totalRam, long availRam, int totalBlocks, int freeBlocks) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = totalRam;
        memoryInfo.availMem = availRam;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), totalBlocks, freeBlocks, freeBlocks);
    }

    /**
     * An ordinary phone: 31.5 degrees, 3 of 4 GB RAM used, a quarter of its storage used.
     */
    public static void phone() {
        stats(315, 4000L << 20, 1000L << 20, 1000, 750);
    }

    public static void grantUsageAccess() {
        shadowOf(app()).grantPermissions(Manifest.permission.PACKAGE_USAGE_STATS);
    }

    /**
     * Installs an app; a launcher app gets a launcher entry. flags are ApplicationInfo flags.
     */
    public static void installApp(String packageName, String label, int flags, boolean enabled, boolean launcher) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.enabled = enabled;
        ShadowPackageManager packageManager = shadowOf(app().getPackageManager());
        packageManager.installPackage(info);
        if (launcher) {
            ResolveInfo resolveInfo = new ResolveInfo();
            resolveInfo.activityInfo = new ActivityInfo();
            resolveInfo.activityInfo.packageName = packageName;
            resolveInfo.activityInfo.name = packageName + ".Main";
            resolveInfo.activityInfo.applicationInfo = info.applicationInfo;
            packageManager.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolveInfo);
        }
    }

    /**
     * What the user grants in Settings for the cache cleaner and the power booster: drawing over
     * other apps, and the app's accessibility service.
     */
    public static void grantOverlayAndAccessibility() {
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putInt(app().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app().getPackageName() + "/com.sm.autocleaner.service.CleanerAccessibilityService");
    }

    /**
     * A user's tap. ButterKnife ignores a tap that follows another before the main looper runs;
     * its static flag is set back first, since a test's looper may not have run since the last.
     */
    public static void tap(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the main looper, 100 ms of its clock at a time, until the condition holds: for timers
     * and for work that other threads post to it.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
