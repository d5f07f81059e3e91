// Stand-in for the ad SDK's error sink handed to the movie player.
package com.elvovia.ad;

public interface ErrorReporter {
}
