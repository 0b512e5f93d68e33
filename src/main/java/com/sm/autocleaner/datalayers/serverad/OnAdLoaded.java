/*
 * Callback that reports, as a boolean, whether an ad has loaded.
 */
package com.sm.autocleaner.datalayers.serverad;

public interface OnAdLoaded {
    void adLoad(boolean isLoaded);
}
