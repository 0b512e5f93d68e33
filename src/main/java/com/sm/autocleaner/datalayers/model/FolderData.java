/*
 * Pairs a folder File with a selection flag; both are public and also have getters and setters.
 * Each constructor sets at most one of them, so the folder stays null or the flag stays false.
 */
package com.sm.autocleaner.datalayers.model;

import java.io.File;

public class FolderData {

    public File emptyFolder;
    public boolean isSelected = false;

    public FolderData(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public FolderData(File emptyFolder) {
        this.emptyFolder = emptyFolder;
    }

    public FolderData() {
    }

    public File getEmptyFolder() {
        return emptyFolder;
    }

    public void setEmptyFolder(File emptyFolder) {
        this.emptyFolder = emptyFolder;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
