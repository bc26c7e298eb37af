// Plain stand-in for the ad service's banner view: it only logs the requests it is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // Only logs the request, unlike the real AdView, which loads and shows an ad.
        Log.i("Ads", "loadAd " + adRequest);
    }
}
