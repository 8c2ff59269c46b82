package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google's ads SDK (not served): an ad request with its test devices.
 */
public class AdRequest {

    /** Error code of a request that no ad filled. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /** The emulator as a test device. */
    public static final String a = "emulator";

    final List<String> testDevices;

    AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {

        final List<String> testDevices = new ArrayList<>();

        /** Adds a test device. */
        public Builder b(String device) {
            testDevices.add(device);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
