package com.google.android.gms.c;

/**
 * One step over a shared nb; the steps of this package implement it.
 */
interface nd {
    void a(byte[] input, byte[] output);
}
