/*
 * Tests DispatchTask, a Runnable whose run method picks a branch by an integer type and applies it
 * to a target with one argument. Each test runs the helper with a type, a target and an argument,
 * then checks the field that branch sets on the target. The fields checked are the activity a step
 * ran on, the hidden view and the listener's failure code, the handed-on tokens and signals, and
 * the show's start and completion states.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.fyber.fairbid.sdk.mediation.adapter.ironsource.IronSourceAdapter;
import com.fyber.fairbid.t8;
import com.fyber.fairbid.u8;
import com.fyber.fairbid.x_2;
import com.fyber.fairbid.y_2;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;
import com.socdm.d.adgeneration.wipe.ADGWipe;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskAdSdkTest {

    /**
     * The task runs synchronously on the test thread, so its effects are visible as soon as this
     * returns.
     */
    private static void run(int type, Object target, Object argument) {
        new DispatchTask(type, target, argument).run();
    }

    @Test
    public void fairBidBranchesRunTheirStepOnTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        IronSourceAdapter adapter = new IronSourceAdapter();
        t8 a = new t8();
        u8 b = new u8();
        x_2 c = new x_2();
        y_2 d = new y_2();
        // Types 0 to 4 each pass the activity to a different target. Type 0 resumes the adapter,
        // and types 1 to 4 record the activity they were shown on.
        run(0, adapter, activity);
        run(1, a, activity);
        run(2, b, activity);
        run(3, c, activity);
        run(4, d, activity);
        assertSame(activity, adapter.resumedActivity);
        assertSame(activity, a.shownOn);
        assertSame(activity, b.shownOn);
        assertSame(activity, c.shownOn);
        assertSame(activity, d.shownOn);
    }

    @Test
    public void adgWipeFailureHidesTheViewAndTellsTheListener() {
        List<ADGConsts.ADGErrorCode> failures = new ArrayList<>();
        ADGWipe wipe = new ADGWipe();
        wipe.d = new View(Robolectric.buildActivity(Activity.class).get());
        // With no listener set, a failure still hides the view.
        run(24, wipe, ADGConsts.ADGErrorCode.NO_AD);
        assertEquals(View.GONE, wipe.d.getVisibility());

        wipe.e = new ADGListener() {
            @Override
            public void onReceiveAd() {
            }

            @Override
            public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
                failures.add(code);
            }
        };
        // Once a listener is set, the error code is also passed on to it.
        run(24, wipe, ADGConsts.ADGErrorCode.NETWORK_ERROR);
        assertEquals(List.of(ADGConsts.ADGErrorCode.NETWORK_ERROR), failures);
    }

    @Test
    public void unityBranchesHandOnTokensSignalsAndShowStates() {
        List<String> tokens = new ArrayList<>();
        run(25, (com.unity3d.ads.IUnityAdsTokenListener) tokens::add, "tok");
        assertEquals(List.of("tok"), tokens);

        BiddingBaseManager manager = new BiddingBaseManager();
        // Type 27 records a failure message. Type 26 then stores the signals and resets the
        // earlier failure to null.
        run(27, manager, "no signals");
        assertEquals("no signals", manager.failure);
        BiddingSignals signals = new BiddingSignals("rv", "int");
        run(26, manager, signals);
        assertSame(signals, manager.signals);
        assertNull(manager.failure);

        ShowOperationState show = new ShowOperationState("video");
        // Type 28 records the name of the placement whose show started.
        run(28, show, "video");
        assertEquals("video", show.started);
        // Types 10, 20 and those above 28 complete the show.
        run(10, show, UnityAds.UnityAdsShowCompletionState.SKIPPED);
        assertEquals(UnityAds.UnityAdsShowCompletionState.SKIPPED, show.completion);
        run(20, show, UnityAds.UnityAdsShowCompletionState.COMPLETED);
        assertEquals(UnityAds.UnityAdsShowCompletionState.COMPLETED, show.completion);
    }
}
