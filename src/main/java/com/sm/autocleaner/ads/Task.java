package com.sm.autocleaner.ads;

/**
 * A single action that a caller runs by calling execute2.
 */
public interface Task {
    void execute2();
}
