// Plain stand-in for the analytics service's tracker.
package com.google.android.gms.analytics;

/**
 * Has no methods, unlike the real Tracker.
 */
public class Tracker {
}
