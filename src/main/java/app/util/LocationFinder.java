package app.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The platform's last known location, for the ECG upload header.
 */
public final class LocationFinder {

    /**
     * The newest last-known fix over the enabled providers, or null when there is none (or the
     * app may not read the location).
     */
    public static Location getLastLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
