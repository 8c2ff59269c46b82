package com.google.android.gms.crypto;

/**
 * One step over a shared nb; the steps of this package implement it.
 */
interface nd {
    void a(byte[] input, byte[] output);
}
