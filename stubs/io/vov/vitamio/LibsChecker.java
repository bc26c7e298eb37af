// Stand-in for the Vitamio media library (a native player engine no registry serves here).
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

    // The stand-in player hands on to Android's own, which needs no native libraries unpacked.
    public static boolean checkVitamioLibs(Activity context) {
        // Always true here, while the real check can return false until its native libraries are
        // ready.
        return true;
    }
}
