package com.sm.autocleaner.datalayers.model;

/**
 * The consent server's answer: whether the user is in the EEA, and the account's privacy policy
 * address.
 */
public class Consent {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean isEeaUser;
        private Account account;

        public boolean isEeaUser() {
            return isEeaUser;
        }

        public Account getAccount() {
            return account;
        }
    }

    public static class Account {
        private String urlPp;

        public String getUrlPp() {
            return urlPp;
        }
    }
}
