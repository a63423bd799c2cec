/*
 * Checks under Robolectric that a StandardBannerAd's container holds one adapter view at a time,
 * and that it swaps that view only when an adapter is offered with a lower index than the one
 * shown. Network is a stub adapter that builds its view up front and records destroy(), so the
 * test can see which view is attached and whether a replaced adapter was torn down.
 */
package com.ms.sdk.wrapper.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.ms.sdk.adapter.banner.BannerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The banner slot keeps on screen the loaded network with the lowest config index. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsBannerAdTest {

    /**
     * A stub adapter whose view exists before any show call, so assertSame can compare it with the
     * container's child.
     */
    static class Network extends BannerAdapter {
        final View view;
        boolean destroyed;

        Network(Activity a) {
            view = new View(a);
        }

        @Override
        protected void requestBanner(String adUnitId) {
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }

    @Test
    public void lowerIndexReplacesAndEqualOrHigherIsIgnored() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        StandardBannerAd banner = new StandardBannerAd(a, "p");
        ViewGroup parent = (ViewGroup) banner.getBannerView();
        Network second = new Network(a), third = new Network(a), otherSecond = new Network(a), first = new Network(a);

        banner.showAdapter(1, second);
        banner.showAdapter(2, third);
        // Index 1 equals the shown index, so this offer, like index 2 before it, must leave second
        // in place.
        banner.showAdapter(1, otherSecond);
        assertSame(second.view, parent.getChildAt(0));
        assertEquals(1, parent.getChildCount());
        // Offers that are ignored do not tear down the adapter on screen.
        assertFalse(second.destroyed);

        banner.showAdapter(0, first);
        assertSame(first.view, parent.getChildAt(0));
        assertEquals(1, parent.getChildCount());
        // Index 0 beats index 1, so the new view takes the single slot and the old adapter is
        // destroyed.
        assertTrue(second.destroyed);
    }
}
