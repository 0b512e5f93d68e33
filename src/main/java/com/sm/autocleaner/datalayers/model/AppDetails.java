package com.sm.autocleaner.datalayers.model;

/**
 * An app selected for a run, as the accessibility overlay lists it.
 */
public class AppDetails {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
