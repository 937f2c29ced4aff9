/*
 * Tests the landing screen for push notifications, PushContainerActivity, which is launched with
 * the push's id and type as the extras "a" and "b". A product push must start
 * ProductDetailActivity with a productid. The landing screen stays open, and once it is paused,
 * stopped and restarted it starts IndexActivity and finishes. A second product launch swaps the
 * keys, and the id must still be found. A subject push only shows a toast; an unknown type starts
 * nothing and shows nothing.
 */
package com.midevan.market.activity;

import android.content.Intent;

import com.midevan.market.ShopTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 40: a push notification's landing screen opens what the push names; coming back leads home. */
@RunWith(RobolectricTestRunner.class)
public class PushLandingTest extends ShopTestBase {

    @Test
    public void productPushOpensTheProductAndComingBackLeadsHome() throws Exception {
        ActivityController<PushContainerActivity> push = land("3", "product");
        Intent product = shadowOf(push.get()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("3", product.getStringExtra("productid"));
        // The landing screen must still be alive after starting the product screen, so that it can
        // react when the user comes back.
        assertFalse(push.get().isFinishing());

        // Driving the lifecycle through restart stands in for returning from the product screen;
        // this return is what sends the user home.
        push.pause().stop().restart().start().resume();
        assertEquals(IndexActivity.class.getName(),
                shadowOf(push.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(push.get().isFinishing());

        // Here the keys are swapped: the type is under "a" and the id under "b", yet productid
        // must still come out as "5".
        Intent typeFirst = new Intent(RuntimeEnvironment.getApplication(), PushContainerActivity.class)
                .putExtra("a", "product").putExtra("b", "5");
        PushContainerActivity other = Robolectric.buildActivity(PushContainerActivity.class, typeFirst).setup().get();
        assertEquals("5", shadowOf(other).getNextStartedActivity().getStringExtra("productid"));
    }

    @Test
    public void subjectPushOnlyTellsAndOtherTypesDoNothing() throws Exception {
        ActivityController<PushContainerActivity> push = land("7", "subject");
        assertEquals("这是活动", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes intents off a queue, so null here means nothing at all was
        // started.
        assertNull(shadowOf(push.get()).getNextStartedActivity());

        // Without the reset, the subject toast from above would still be the latest, and the
        // assertNull below would fail.
        ShadowToast.reset();
        // "groupon" is not a type the landing screen acts on, so nothing should be started or
        // shown.
        push = land("7", "groupon");
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(push.get()).getNextStartedActivity());
    }

    /** The notification's extras: the id under a key that the Bundle orders before the type's. */
    private static ActivityController<PushContainerActivity> land(String id, String type) {
        // The id always goes under "a" and the type under "b". setup() runs create, start and
        // resume, and the controller is returned so that tests can drive the lifecycle further.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushContainerActivity.class);
        intent.putExtra("a", id);
        intent.putExtra("b", type);
        return Robolectric.buildActivity(PushContainerActivity.class, intent).setup();
    }
}
