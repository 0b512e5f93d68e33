package com.sm.autocleaner.ads;

/**
 * A single action that a caller runs by calling execute.
 */
public interface Task {
    void execute();
}
