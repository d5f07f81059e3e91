/*
 * Feeds location updates into the activity's positioning state. GPS updates pass a plausibility
 * filter and then adjust a signed quality score that decides when gpsFixed turns on or off. Each
 * accepted fix becomes currentLocation and posts a status refresh. Updates of the other kind are
 * kept as lastKnownLocation only while there is no GPS fix. Screen work goes through
 * runOnUiThread, and the score and timing fields live on the shared activity.
 */
package net.branolia.HoldAloftSearch;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.Date;

public final class LocationUpdateListener implements LocationListener {

    // 0: GPS updates; otherwise updates that are used only while there is no GPS fix
    public final int kind;

    public final HoldAloftSearchActivity activity;

    public LocationUpdateListener(HoldAloftSearchActivity holdAloftSearchActivity, int i) {
        this.kind = i;
        this.activity = holdAloftSearchActivity;
    }

    @Override
    public final void onLocationChanged(Location location) {
        HoldAloftSearchActivity holdAloftSearchActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Fixes worse than 800 m accuracy or faster than 200 m/s are dropped without
                // touching any state.
                if (!((location.getAccuracy() > 800.0f) || (((double) location.getSpeed()) > 200.0d))) {
                    if (holdAloftSearchActivity.lastGpsLocation == null) {
                        holdAloftSearchActivity.lastGpsLocation = location;
                        // gpsTimeOffset is wall-clock time minus the fix's own timestamp. The
                        // starting score of -1 is raised to 0 by this same first fix, which is 0
                        // ms after itself and so takes the short-gap path below.
                        holdAloftSearchActivity.gpsTimeOffset = new Date().getTime() - location.getTime();
                        holdAloftSearchActivity.gpsQuality = -1;
                    }
                    // Counts good fixes up and poor fixes down to decide when the GPS fix is gained or lost
                    if (location.getTime() - holdAloftSearchActivity.lastGpsLocation.getTime() <= 2500) {
                        // Within 2.5 s of the previous fix, accuracy under 50 m adds one, 50 to
                        // 150 m resets to zero, and over 150 m subtracts one. After a longer gap,
                        // a fix can only reset or subtract.
                        if (location.getAccuracy() >= 50.0f) {
                            if (location.getAccuracy() > 150.0f) {
                                holdAloftSearchActivity.gpsQuality--;
                            } else {
                                holdAloftSearchActivity.gpsQuality = 0;
                            }
                        } else {
                            holdAloftSearchActivity.gpsQuality++;
                        }
                    } else if (location.getAccuracy() <= 150.0f) {
                        holdAloftSearchActivity.gpsQuality = 0;
                    } else {
                        holdAloftSearchActivity.gpsQuality--;
                    }
                    // Clamping keeps the score bounded, so a long run of good or bad fixes is
                    // undone in a few steps rather than a hundred.
                    if (holdAloftSearchActivity.gpsQuality > 100) {
                        holdAloftSearchActivity.gpsQuality = 10;
                    }
                    if (holdAloftSearchActivity.gpsQuality < -100) {
                        holdAloftSearchActivity.gpsQuality = -10;
                    }
                    holdAloftSearchActivity.lastGpsLocation = location;
                    if (!holdAloftSearchActivity.gpsFixed) {
                        // From zero, it takes four quick fixes under 50 m to reach 4 and gain the
                        // fix. For the very first location, five are needed, since the score
                        // starts at -1.
                        if (holdAloftSearchActivity.gpsQuality > 3) {
                            holdAloftSearchActivity.gpsTimeOffset = new Date().getTime() - location.getTime();
                            holdAloftSearchActivity.gpsFixed = true;
                            holdAloftSearchActivity.gpsQuality = 0;
                            holdAloftSearchActivity.runOnUiThread(new MapCameraUpdater(this));
                            if (!holdAloftSearchActivity.quietMode) {
                                holdAloftSearchActivity.runOnUiThread(new StatusTextUpdater(this, 0));
                            }
                            if (holdAloftSearchActivity.awaitingFix) {
                                holdAloftSearchActivity.awaitingFix = false;
                                holdAloftSearchActivity.fixReceived = true;
                                holdAloftSearchActivity.refreshOnFix = true;
                            }
                        }
                    } else if (holdAloftSearchActivity.gpsQuality < -5) {
                        holdAloftSearchActivity.gpsFixed = false;
                        holdAloftSearchActivity.gpsQuality = 0;
                        if (!holdAloftSearchActivity.quietMode) {
                            holdAloftSearchActivity.runOnUiThread(new StatusTextUpdater(this, 1));
                        }
                    }
                    if (holdAloftSearchActivity.waitingForLocation) {
                        holdAloftSearchActivity.waitingForLocation = false;
                    }
                    holdAloftSearchActivity.currentLocation = location;
                    holdAloftSearchActivity.runOnUiThread(new StatusTextUpdater(this, 2));
                    return;
                }
                return;
            default:
                // Non-GPS updates are ignored while a GPS fix is held, so they never replace the
                // GPS position.
                if (!holdAloftSearchActivity.gpsFixed) {
                    holdAloftSearchActivity.lastKnownLocation = location;
                    holdAloftSearchActivity.runOnUiThread(new HoldAloftTask(this, 19));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onProviderDisabled(String str) {
    }

    @Override
    public final void onProviderEnabled(String str) {
    }

    @Override
    public final void onStatusChanged(String str, int i, Bundle bundle) {
    }
}
