package host;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's answer to "is this host a numeric address?", which Robolectric gets wrong (it
 * resolves the name, so "localhost" counts as numeric). The OSS SDK asks it to refuse https to an
 * IP; the stand-in object store is reached as https://localhost:<port>.
 */
@Implements(InetAddresses.class)
public class ShadowInetAddresses {
    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":");
    }
}
