// Stand-in for the ADG SDK video player error codes (com.socdm.d.adgeneration.video.ADGPlayerError).
package com.socdm.d.adgeneration.video;

public enum ADGPlayerError { NO_AD, CACHE_SERVICE_ERROR, UNSPECIFIED }
