// Stand-in for Google Play Billing's AccountIdentifiers.
package com.android.billingclient.api;

public class a_2 {
    private final String obfuscatedAccountId;

    a_2(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String a() {
        return obfuscatedAccountId;
    }
}
