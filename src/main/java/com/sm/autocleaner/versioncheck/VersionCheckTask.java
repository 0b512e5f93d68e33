/*
 * Fetches the store details page for the package in the background with Jsoup and finds the
 * "Updated" and "Current Version" entries. It turns the outcome into one of the RESULT codes.
 * doInBackground returns that code, and onPostExecute, on the main thread, passes it to the
 * matching VersionCheckCallback method along with the values kept in storeVersion and
 * normalizedVersion. An unknown host or other I/O failure is reported as a network error. An HTTP
 * error status, or a page without both entries, is reported as unpublished.
 */
package com.sm.autocleaner.versioncheck;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.sm.autocleaner.utils.DateUtils;

import java.io.IOException;
import java.net.UnknownHostException;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

class VersionCheckTask extends AsyncTask<String, String, Integer> {
    /**
     * doInBackground returns an Integer; comparing it with these int constants unboxes it, so
     * codes match by number.
     */
    private final int RESULT_UNPUBLISHED = 3;
    private final int RESULT_NETWORK_ERROR = 2;
    private final int RESULT_NO_UPDATE = 1;
    private final int RESULT_COMPARE = 0;
    private final int RESULT_STORE_ERROR = 4;
    /**
     * Written by fetchStoreVersion and read in dispatchResult; these fields carry the page data
     * from the background step to the main-thread step.
     */
    private String storeVersion;
    /**
     * Holds the store's update date as formatted by DateUtils.formatShortDate.
     */
    private String normalizedVersion;
    private VersionCheckCallback listener;
    private PackageInfo packageInfo;
    private VersionCallback callback;

    public VersionCheckTask(VersionCheckCallback listener, PackageInfo packageInfo, VersionCallback callback) {
        this.listener = listener;
        this.packageInfo = packageInfo;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(String... s) {
        return fetchStoreVersion(s);
    }

    protected Integer fetchStoreVersion(String... params) {
        try {
            // Jsoup throws HttpStatusException for a non-success status, which is caught below and
            // reported as unpublished.
            Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + packageInfo.packageName).get();

            // All div elements in document order, nested ones included.
            Elements elements = doc.getElementsByTag("div");

            // One-element arrays let the lambda below write its findings, because locals captured
            // by a lambda must be effectively final. The plain loop uses the same holders.
            Element[] updatedElement = new Element[1];
            Element[] versionElement = new Element[1];
            int[] counter = {0};

            // java.util.stream is only available from Android N, so older devices take the plain
            // loop.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                for (Element ele : elements) {

                    // The whole text of the div must equal the label, ignoring case. The parent is
                    // kept because the value is read from a span under it.
                    if (ele.text().equalsIgnoreCase("updated")) {
                        updatedElement[0] = ele.parent();
                        counter[0] = counter[0] + 1;
                    }
                    if (ele.text().equalsIgnoreCase("current version")) {
                        versionElement[0] = ele.parent();
                        counter[0] = counter[0] + 1;
                    }
                    // counter counts matches of either label, and reaching two stops the scan.
                    if (counter[0] == 2) {
                        break;
                    }
                }
            } else {
                // In page order, like the loop above; once both labels are found the rest is
                // skipped.
                elements.stream().forEach(ele -> {
                    if (counter[0] == 2) {
                        return;
                    }
                    if (ele.text().equalsIgnoreCase("updated")) {
                        updatedElement[0] = ele.parent();
                        counter[0] = counter[0] + 1;
                    }
                    if (ele.text().equalsIgnoreCase("current version")) {
                        versionElement[0] = ele.parent();
                        counter[0] = counter[0] + 1;
                    }
                });
            }


            // Either entry may be missing from the store page
            if (versionElement[0] != null && updatedElement[0] != null) {
                // The first span under each parent holds the value.
                String date = updatedElement[0].getElementsByTag("span").get(0).text();
                this.storeVersion = versionElement[0].getElementsByTag("span").get(0).text();
                if (date != null) {
                    this.normalizedVersion = DateUtils.formatShortDate(date);
                }
            }
            // When a store version was found, a date that DateUtils could not format gives a store
            // error; otherwise the result is a compare.
            if (storeVersion != null) {
                if (normalizedVersion == null) {
                    return RESULT_STORE_ERROR;
                }
                if (normalizedVersion != null) {
                    return RESULT_COMPARE;
                }
                if (storeVersion != null) {
                    if (isValidVersion(storeVersion)) {
                        return RESULT_COMPARE;
                    }
                    return RESULT_STORE_ERROR;
                }
                return RESULT_COMPARE;
            } else {
                // Without both labels, storeVersion stays null.
                return RESULT_UNPUBLISHED;
            }

        } catch (UnknownHostException e) {
            return RESULT_NETWORK_ERROR;
        } catch (HttpStatusException e) {
            return RESULT_UNPUBLISHED;
        } catch (IOException e) {
            return RESULT_NETWORK_ERROR;
        } catch (IndexOutOfBoundsException e) {
            // A label without a span under its parent.
            return RESULT_STORE_ERROR;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        dispatchResult(result);
    }

    protected void dispatchResult(Integer result) {
        if (result == RESULT_COMPARE) {

            // The parse only tests whether the version is all digits once the dots are removed;
            // for example, "1.2.3" becomes 123 and passes. A version containing letters fails and
            // is sent as "0", which VersionComparator treats as having no version number, so it
            // falls back to the date comparison.
            if (!TextUtils.isEmpty(storeVersion)) {
                try {
                    Long.parseLong(storeVersion.replace(".", ""));
                    listener.reportVersion(packageInfo, storeVersion, normalizedVersion, callback);
                } catch (NumberFormatException e) {
                    listener.reportVersion(packageInfo, "0", normalizedVersion, callback);

                }

            } else {
                // An empty version is also sent as "0".
                listener.reportVersion(packageInfo, "0", normalizedVersion, callback);
            }
        } else if (result == RESULT_NETWORK_ERROR) {
            listener.reportNetworkError(packageInfo, callback);
        } else if (result == RESULT_NO_UPDATE) {
            listener.reportNoUpdate(packageInfo, callback);
        } else if (result == RESULT_UNPUBLISHED) {
            listener.reportUnpublished(packageInfo, callback);
        } else if (result == RESULT_STORE_ERROR) {
            listener.reportStoreError(packageInfo, callback);

        }
    }

    private boolean isValidVersion(String version) {
        return version.matches("..[0-9]..");
    }
}
