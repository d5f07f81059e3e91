// Stand-in for the AppLovin SDK's configuration (ad SDK, not served); nothing reads it.
package com.applovin.sdk;

/**
 * An empty body here; the SDK's configuration exposes values such as the country code.
 */
public final class AppLovinSdkConfiguration {
}
