/*
 * Drives MainActivity under Robolectric, building a fresh activity before each test. Buttons and
 * drawer items are reached through tap, which also drains the main looper. Each test then checks
 * the next started intent, a popup or a dialog. List entries start match_activity only after a
 * delay and pass the Positon ordinal as the string extra PN; subscription entries start their
 * silverSub screens at once. The drawer checks finish its slide with settle, because the drawer
 * only moves while the window is drawn.
 */
package com.obnora.flashbettingtips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.obnora.flashbettingtips.subs.allPacket;
import com.obnora.flashbettingtips.subs.chPacket;
import com.obnora.flashbettingtips.subs.correctSub;
import com.obnora.flashbettingtips.subs.fgPacket;
import com.obnora.flashbettingtips.subs.flashSub;
import com.obnora.flashbettingtips.subs.fsPacket;
import com.obnora.flashbettingtips.subs.goldSub;
import com.obnora.flashbettingtips.subs.htftSub;
import com.obnora.flashbettingtips.subs.sgPacket;
import com.obnora.flashbettingtips.subs.silverSub;
import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume and makes the window visible, so views are
        // measured and clicks reach their listeners.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a button of the screen, or chooses a drawer item when the id is not a view's. */
    private void tap(int id) {
        // Drawer menu items have no view in the hierarchy, so findViewById gives null for them and
        // the menu action runs instead. An id used by both a visible view and a menu item always
        // takes the view path.
        if (activity.findViewById(id) != null) activity.findViewById(id).performClick();
        else ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(id, 0);
        // Clicks can post work to the main looper. Idling runs that work, so dialogs and started
        // intents exist when the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // start, or null when none is queued.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpensList(int id, Positon positon) {
        tap(id);
        // Nothing is started right after the tap. The list opens only once 500 ms of looper time
        // has passed.
        assertNull(started());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent intent = started();
        assertEquals(match_activity.class.getName(), intent.getComponent().getClassName());
        // PN is compared as text, for example "5" rather than 5, so getStringExtra would give null
        // if the extra were put as an int.
        assertEquals(String.valueOf(positon.ordinal()), intent.getStringExtra("PN"));
    }

    @Test
    public void startShowsHomeScreenDialogAndNotifications() {
        Toolbar toolbar = activity.findViewById(R.id.app_Bar);
        // The toolbar's navigation icon is the drawer toggle's arrow drawable, coloured white. The
        // cast fails if no toggle is attached.
        assertEquals(Color.WHITE, ((DrawerArrowDrawable) toolbar.getNavigationIcon()).getColor());
        // getLatestDialog returns whichever dialog was created last, so this checks that the
        // dialog opened at start is still showing after setup.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(OneSignal.getDeviceState());
    }

    @Test
    public void freeAndHistoryListsOpenAfterDelay() {
        int[] ids = {R.id.free_tips_1, R.id.free_tips_2, R.id.free_tips_3, R.id.free_old, R.id.ht_ft_old, R.id.correct_old,
                R.id.free_choose_1, R.id.free_choose_2, R.id.free_choose_3, R.id.h1, R.id.h2, R.id.h3};
        Positon[] lists = {Positon.FT1, Positon.FT2, Positon.FT3, Positon.FREEOLD, Positon.HTFTOLD, Positon.CSOLD,
                Positon.FT1, Positon.FT2, Positon.FT3, Positon.FREEOLD, Positon.HTFTOLD, Positon.CSOLD};
        // ids and lists are parallel arrays. The drawer items free_choose_1 to 3 and h1 to h3 must
        // open the same lists as the six home buttons before them.
        for (int i = 0; i < ids.length; i++) assertOpensList(ids[i], lists[i]);
    }

    @Test
    public void vipButtonsOpenTheirLists() {
        int[] ids = {R.id.silver_vip, R.id.gold_vip, R.id.gold_vip2, R.id.htft_vip, R.id.correct_vip,
                R.id.offer1, R.id.offer2, R.id.offer3, R.id.offer4};
        Positon[] lists = {Positon.SILVER, Positon.GOLD, Positon.FLASH, Positon.HTFT, Positon.CORRECT,
                Positon.CORRECT, Positon.SILVER, Positon.FLASH, Positon.FLASH};
        // The offer buttons open lists, not purchase screens: offer1 opens CORRECT, offer2 opens
        // SILVER, offer3 and offer4 open FLASH, and gold_vip2 also opens FLASH rather than GOLD.
        for (int i = 0; i < ids.length; i++) assertOpensList(ids[i], lists[i]);
    }

    @Test
    public void drawerOpensSubscriptionScreens() {
        int[] ids = {R.id.vip_choose_1, R.id.vip_choose_2, R.id.vip_choose_3, R.id.vip_choose_4, R.id.vip_choose_5,
                R.id.o2, R.id.o3, R.id.o4, R.id.o5};
        Class<?>[] screens = {silverSub.class, goldSub.class, flashSub.class, htftSub.class, correctSub.class,
                chPacket.class, fgPacket.class, fsPacket.class, sgPacket.class};
        // Subscription screens start without the list delay, so started() right after the tap
        // already holds the intent. The items o2 to o5 map to chPacket, fgPacket, fsPacket and
        // sgPacket in that order.
        for (int i = 0; i < ids.length; i++) {
            tap(ids[i]);
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void offerPopupOpensAllPacketOrCloses() {
        tap(R.id.all_btn);
        // A popup window is not part of the activity's view tree, so it is found through the
        // application shadow, which tracks the latest one.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.button6).performClick();
        assertFalse(popup.isShowing());
        // button6 must both close the popup and start allPacket.
        assertEquals(allPacket.class.getName(), started().getComponent().getClassName());

        // The drawer item o1 opens the same offer popup. There, dismiss closes it without starting
        // anything, which the null started() confirms because the earlier intent was already
        // taken.
        tap(R.id.o1);
        popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.dismiss).performClick();
        assertFalse(popup.isShowing());
        assertNull(started());
    }

    @Test
    public void contactAndHelpShowTheAddress() {
        for (int id : new int[]{R.id.contact, R.id.help}) {
            tap(id);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Only the start of the message is checked, so the text after the address can change
            // without breaking the test.
            assertTrue(shadowOf(dialog).getMessage().toString().startsWith("contact@mail.example"));
            // getButton gives null until the dialog has been shown, so reading the label also
            // proves the dialog is on screen.
            assertEquals("OKAY", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        }
    }

    @Test
    public void policyOpensAnouncViewer() {
        for (int id : new int[]{R.id.policy, R.id.p}) {
            tap(id);
            Intent intent = started();
            assertEquals(AnouncViewer.class.getName(), intent.getComponent().getClassName());
            // The captured intent is replayed into a new AnouncViewer. The first child of the
            // content frame is the TextView passed to setContentView.
            ViewGroup content = Robolectric.buildActivity(AnouncViewer.class, intent).setup().get().findViewById(android.R.id.content);
            assertEquals(activity.getString(R.string.policy), ((TextView) content.getChildAt(0)).getText().toString());
        }
    }

    /** Runs the drawer's slide to its end: it moves as the screen is drawn. */
    private void settle() {
        // One second of looper time covers the close animation's scheduled frames. Drawing then
        // runs the drawer's computeScroll, which moves it, and the final idle runs whatever that
        // move posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the window's size. createBitmap throws for a width or height of 0, so
        // the window must already be laid out.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerClosesOnChoiceAndBeforeBack() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once and only the
        // close has to be settled.
        drawer.openDrawer(Gravity.START, false);
        tap(R.id.help);
        settle();
        // Choosing help must close the drawer as well as show its dialog.
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // With the drawer open, the first back press only closes it, so the activity is still
        // running; the second back press finishes it.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
