/*
 * Declares one no-argument release method with no result for implementers to provide.
 */
package com.sm.autocleaner.ads;

public interface Releasable {
    void release();
}
