// Stand-in for the media player's media-source event listener.
package source;

import java.io.IOException;

public interface SourceEventListener {
    void onLoadStarted(int windowIndex, MapHostState mediaPeriodId, LoadEventInfo loadEventInfo, MarkerClickListener mediaLoadData);

    void onLoadCompleted(int windowIndex, MapHostState mediaPeriodId, LoadEventInfo loadEventInfo, MarkerClickListener mediaLoadData);

    void onLoadCanceled(int windowIndex, MapHostState mediaPeriodId, LoadEventInfo loadEventInfo, MarkerClickListener mediaLoadData);

    void onLoadError(int windowIndex, MapHostState mediaPeriodId, LoadEventInfo loadEventInfo, MarkerClickListener mediaLoadData,
            IOException error, boolean wasCanceled);

    void onFormatChanged(int windowIndex, MapHostState mediaPeriodId, MarkerClickListener mediaLoadData);
}
