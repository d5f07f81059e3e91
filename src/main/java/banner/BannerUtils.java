/*
 * Exposes a static attach hook for a banner wrapper whose body does nothing.
 */
package banner;

import com.fyber.fairbid.common.banner.BannerWrapper;

public abstract class BannerUtils {

    public static void attach(BannerWrapper bannerWrapper) {
        // No-op
    }
}
