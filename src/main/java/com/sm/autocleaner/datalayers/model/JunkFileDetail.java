/*
 * Pairs a file found as junk with whether it is currently checked for deletion; the file is fixed
 * and only the check state changes.
 */
package com.sm.autocleaner.datalayers.model;

import java.io.File;

public class JunkFileDetail {
    private final File file;
    private boolean checked;

    public JunkFileDetail(File file, boolean checked) {
        this.file = file;
        this.checked = checked;
    }

    public File getFile() {
        return file;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
