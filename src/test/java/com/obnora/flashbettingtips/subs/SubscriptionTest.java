/*
 * Exercises every silverSub screen against BillingClient, whose static fields resetStore returns
 * to an empty store before each test. open lets a screen connect, query its SKUs and owned
 * purchases, and react; shown then reads each product card as its price and period. The tests
 * cover listing, cancelled and paid purchases, opening the list when a screen's own SKU or one of
 * its packets is owned, the terms screen and the two error toasts.
 */
package com.obnora.flashbettingtips.subs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.obnora.flashbettingtips.Positon;
import com.obnora.flashbettingtips.R;
import com.obnora.flashbettingtips.match_activity;
import com.obnora.flashbettingtips.termViewer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    @Before
    public void resetStore() {
        // These fields are static and outlive each test, so a purchase or flag left by one test
        // would change the next. Resetting them here keeps the tests independent of their order.
        BillingClient.purchases.clear();
        BillingClient.payNextFlow = false;
        BillingClient.setupResponse = BillingClient.BillingResponseCode.OK;
        BillingClient.skuResponse = BillingClient.BillingResponseCode.OK;
    }

    private static silverSub open(Class<? extends silverSub> screen) {
        silverSub activity = Robolectric.buildActivity(screen).setup().get();
        // Billing answers are posted to the main looper, and an owned SKU can start a list. One
        // second of looper time lets all of that run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static View card(silverSub activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.recyler_product)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String shown(silverSub activity) {
        RecyclerView list = activity.findViewById(R.id.recyler_product);
        StringBuilder cards = new StringBuilder();
        // The adapter check returns an empty string for a screen that never received products,
        // which is the failure case below.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View card = card(activity, i);
            cards.append(((TextView) card.findViewById(R.id.txt_price)).getText()).append(' ')
                    .append(((TextView) card.findViewById(R.id.textView8)).getText()).append(';');
        }
        return cards.toString();
    }

    private static void assertOpensList(silverSub activity, Positon positon) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(match_activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(positon.ordinal()), intent.getStringExtra("PN"));
        // Opening a list must also finish the subscription screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screensListTheirProductsByPeriod() {
        silverSub silver = open(silverSub.class);
        assertEquals("$4.99 1 MONTH;$12.99 3 MONTH;$22.99 6 MONTH;", shown(silver));
        // The 3-month card has the sale background and the 6-month card has big_sale; the 1-month
        // card's background is not checked.
        assertEquals(R.drawable.sale, shadowOf(card(silver, 1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.big_sale, shadowOf(card(silver, 2).getBackground()).getCreatedFromResId());

        assertEquals("$6.99 1 MONTH;$17.99 3 MONTH;$32.99 6 MONTH;", shown(open(goldSub.class)));
        assertEquals("$9.99 1 MONTH;$26.99 3 MONTH;$49.99 6 MONTH;", shown(open(flashSub.class)));
        assertEquals("$7.99 1 MONTH;$20.99 3 MONTH;$37.99 6 MONTH;", shown(open(htftSub.class)));
        assertEquals("$11.99 1 MONTH;$31.99 3 MONTH;$57.99 6 MONTH;", shown(open(correctSub.class)));
        // Packet screens sell a single SKU, so each shows one card.
        assertEquals("$34.99 3 MONTH;", shown(open(fsPacket.class)));
        assertEquals("$27.99 3 MONTH;", shown(open(sgPacket.class)));
        assertEquals("$39.99 3 MONTH;", shown(open(fgPacket.class)));
        assertEquals("$44.99 3 MONTH;", shown(open(chPacket.class)));
        assertEquals("$89.99 3 MONTH;", shown(open(allPacket.class)));
    }

    @Test
    public void buyingIsCancelledUnpaidOrOpensTheList() {
        silverSub activity = open(silverSub.class);
        card(activity, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // payNextFlow is false, so the flow answers USER_CANCELED; the screen shows this toast and
        // stays open.
        assertEquals("User has been cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        BillingClient.payNextFlow = true;
        card(activity, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With payNextFlow set, tapping card 1 buys 3_monthly_silver_vip. isAcknowledged being
        // true proves the screen acknowledged the purchase before opening SILVER.
        Purchase bought = BillingClient.purchases.get(0);
        assertEquals("3_monthly_silver_vip", bought.getSkus().get(0));
        assertTrue(bought.isAcknowledged());
        assertOpensList(activity, Positon.SILVER);
    }

    @Test
    public void ownedSubscriptionOpensItsListOthersLeaveProducts() {
        BillingClient.purchases.add(new Purchase("1_monthly_gold_vip", true));
        silverSub silver = open(silverSub.class);
        assertFalse(silver.isFinishing());
        // Owning a gold SKU does not unlock silver: the screen stays open and lists its products.
        assertEquals("$4.99 1 MONTH;$12.99 3 MONTH;$22.99 6 MONTH;", shown(silver));

        // 1_monthly_gold_vip is one of goldSub's own SKUs, so the screen goes straight to GOLD.
        assertOpensList(open(goldSub.class), Positon.GOLD);

        BillingClient.purchases.add(new Purchase("3_monthly_htft_correct", true));
        assertOpensList(open(htftSub.class), Positon.HTFT);
        // Purchases accumulate within this test. 3_monthly_htft_correct unlocks HTFT as one of
        // htftSub's packets, and CORRECT as chPacket's own SKU.
        assertOpensList(open(chPacket.class), Positon.CORRECT);
    }

    @Test
    public void infoOpensTerms() {
        silverSub activity = open(silverSub.class);
        // button5 opens termViewer, which is checked like AnouncViewer in MainActivityTest.
        activity.findViewById(R.id.button5).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(termViewer.class.getName(), intent.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(termViewer.class, intent).setup().get().findViewById(android.R.id.content);
        assertEquals(activity.getString(R.string.terms), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void failedConnectionOrProductQueryShowsItsToast() {
        // A setup code other than OK leaves the client not ready, so no products load and the
        // toast shows the code as Error code:2.
        BillingClient.setupResponse = 2;
        assertEquals("", shown(open(silverSub.class)));
        assertEquals("Error code:2", ShadowToast.getTextOfLatestToast());

        BillingClient.setupResponse = BillingClient.BillingResponseCode.OK;
        // When the connection works but the SKU query answers ERROR, the toast uses the other
        // format, Error: 6.
        BillingClient.skuResponse = BillingClient.BillingResponseCode.ERROR;
        assertEquals("", shown(open(silverSub.class)));
        assertEquals("Error: 6", ShadowToast.getTextOfLatestToast());
    }
}
