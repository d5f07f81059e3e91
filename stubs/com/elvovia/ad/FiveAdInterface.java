// Stand-in for the ad SDK's common ad interface.
package com.elvovia.ad;

public interface FiveAdInterface {
}
