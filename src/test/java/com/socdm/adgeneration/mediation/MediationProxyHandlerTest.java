/*
 * Tests the reflective proxy handlers that turn ad network listener calls into
 * ADGNativeInterfaceChildListener events. Each test wraps a handler in a java.lang.reflect.Proxy
 * for the local Callbacks interface, calls methods by the names the networks use, and checks the
 * labels recorded in heard. The banner test instead loads through the mediation itself, with
 * AdView.failWith deciding whether the load fails.
 */
package com.socdm.adgeneration.mediation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediationProxyHandlerTest {
    /** Listener methods of the networks, called by name as the networks do. */
    public interface Callbacks {
        void onAdLoaded(Object ad);
        void onAdFailedToLoad(Object error);
        void onAdOpened();
        void onAdClosed();
        void onAdDismissedFullScreenContent();
        void onAdFailedToShowFullScreenContent(Object error);
        Object createView(Object ad);
        void destroyView(Object ad);
        void onAdsLoaded();
    }

    /**
     * Each child listener call appends one label here, in call order.
     */
    final List<String> heard = new ArrayList<>();

    <T extends ADGNativeInterfaceChild> T child(T m) {
        // Gives the mediation the application and a listener that records every callback. The
        // one-argument onReceiveAd label carries the ad's string form.
        m.ct = RuntimeEnvironment.getApplication();
        m.listener = new ADGNativeInterfaceChildListener() {
            public void onReceiveAd() { heard.add("receive"); }
            public void onReceiveAd(Object ad) { heard.add("receive:" + ad); }
            public void onFailedToReceiveAd() { heard.add("fail"); }
            public void onClickAd() { heard.add("click"); }
            public void onShowInterstitial() { heard.add("show"); }
            public void onCloseInterstitial() { heard.add("close"); }
        };
        return m;
    }

    /**
     * Every Callbacks call goes to the handler's invoke along with its Method and arguments, so a
     * handler can dispatch on method name.
     */
    static Callbacks proxy(InvocationHandler h) {
        return (Callbacks) Proxy.newProxyInstance(Callbacks.class.getClassLoader(), new Class<?>[]{Callbacks.class}, h);
    }

    @After
    public void tearDown() { AdView.failWith = null; }

    @Test
    public void audienceNetworkBannerLoadTellsChildListener() {
        AudienceNetworkMediation m = child(new AudienceNetworkMediation());
        // The first load succeeds and the second fails with error 1001. Idling after each load
        // lets the posted results reach the listener in order.
        m.loadProcess();
        shadowOf(getMainLooper()).idle();
        AdView.failWith = new AdError(1001, "No fill");
        m.loadProcess();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("receive", "fail"), heard);
    }

    @Test
    public void interstitialStartsWhenShowWasAskedBeforeLoadAndDropsStaleCalls() {
        AudienceNetworkInterstitialMediation m = child(new AudienceNetworkInterstitialMediation());
        Callbacks cb = proxy(new MediationProxyHandler(m));
        // The expected list holds a single "receive", which comes from the later call with m.ad,
        // so this call with null adds nothing. startProcess before the load then turns that load
        // into "receive" followed by "show".
        cb.onAdLoaded(null);
        m.ad = new Object();
        m.startProcess();
        cb.onAdLoaded(m.ad);
        assertEquals(Arrays.asList("receive", "show"), heard);
    }

    @Test
    public void adMobInterstitialCallbacks() {
        GADAdMobInterstitialMediation m = child(new GADAdMobInterstitialMediation());
        // The cast null picks the constructor overload. The labels show the first handler storing
        // the ad and clearing loading, the second turning a show failure into "close", and the
        // one-argument form turning a load failure into "fail".
        m.loading = true;
        proxy(new AdMobInterstitialProxyHandler(m, (Object) null)).onAdLoaded("ad");
        assertEquals("ad", m.interstitialAd);
        assertTrue(m.loaded && !m.loading);
        Callbacks content = proxy(new AdMobInterstitialProxyHandler(m, (androidx.versionedparcelable.ParcelTag) null));
        content.onAdFailedToShowFullScreenContent("e");
        proxy(new AdMobInterstitialProxyHandler(m)).onAdFailedToLoad(3);
        assertEquals(Arrays.asList("receive", "close", "fail"), heard);
    }

    @Test
    public void adMobBannerAndNativeCallbacks() {
        // On a banner, onAdOpened is reported as a click.
        proxy(new MediationProxyHandler(child(new GADAdMobMediation()))).onAdOpened();
        proxy(new AdMobAdvancedProxyHandler(child(new GADAdMobAdvancedMediation()), (MediationTag) null)).onAdLoaded("unified");
        proxy(new AdMobAdvancedProxyHandler(child(new GADAdMobAdvancedMediation()))).onAdFailedToLoad(0);
        assertEquals(Arrays.asList("click", "receive:unified", "fail"), heard);
    }

    @Test
    public void audienceNetworkNativeRendersAndUnregistersView() {
        AudienceNetworkNativeMediation m = child(new AudienceNetworkNativeMediation());
        // The height is given in dp and scaled by display density for the layout height; at a
        // density of 1.0 that gives 120 px.
        m.height = 120;
        NativeAd ad = new NativeAd();
        Callbacks views = proxy(new NativeMediationProxyHandler(m, (Object) null));
        // createView registers the returned view on the ad and destroyView clears it. These calls
        // leave one plain "receive" before onAdsLoaded adds "receive:manager".
        View view = (View) views.createView(ad);
        assertSame(view, ad.registeredView);
        assertEquals((int) (120 * view.getResources().getDisplayMetrics().density), view.getLayoutParams().height);
        views.destroyView(ad);
        assertNull(ad.registeredView);
        m.adsManager = "manager";
        proxy(new NativeMediationProxyHandler(m, (androidx.versionedparcelable.ParcelTag) null)).onAdsLoaded();
        assertEquals(Arrays.asList("receive", "receive:manager"), heard);
    }
}
