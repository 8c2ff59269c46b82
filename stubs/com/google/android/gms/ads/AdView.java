package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google's ads SDK (not served): the banner view. No ad is ever filled, so it stays
 * empty.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad; none is filled. */
    public void loadAd(AdRequest request) {
    }
}
