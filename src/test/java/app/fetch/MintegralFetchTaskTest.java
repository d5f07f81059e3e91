/*
 * Checks that MintegralFetchTask picks its fetch routine by mode: 0 gives the interstitial result,
 * 1 the rewarded one and 2 the banner one, each naming the ad unit.
 */
package app.fetch;

import static org.junit.Assert.assertEquals;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.sdk.mediation.adapter.mintegral.MintegralAdapter;

import org.junit.Test;

public class MintegralFetchTaskTest {

    /**
     * Runs the task on the calling thread and reads the future with getNow, so a result appears
     * only if run completed the future before returning; otherwise null comes back.
     */
    private static Object fetch(int mode) {
        SettableFuture<Object> future = new SettableFuture<>();
        new MintegralFetchTask("unit-7", new MintegralAdapter(), new FetchOptions(), future, mode).run();
        return future.getNow(null);
    }

    @Test
    public void modePicksTheFetchRoutine() {
        assertEquals("interstitial ad for unit-7", fetch(0));
        assertEquals("rewarded ad for unit-7", fetch(1));
        assertEquals("banner ad for unit-7", fetch(2));
    }
}
