package com.sm.autocleaner.datalayers.model;

/**
 * The consent server's answer to a posted choice; nothing of it is read.
 */
public class ConsentResponse {
}
