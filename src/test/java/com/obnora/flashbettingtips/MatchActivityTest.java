/*
 * Runs match_activity against a temporary copy of src/test/resources/database.json, named through
 * the firebase.database.file property. open builds the activity for a PN value and drains the main
 * looper, so the data has arrived before any check. The tests cover row contents and order, status
 * images, team logos loaded by Picasso, the announcement line and drawer navigation. The last test
 * checks that a list the user has switched away from no longer changes after the data file is
 * rewritten and Query.changed is called.
 */
package com.obnora.flashbettingtips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.Query;
import com.obnora.flashbettingtips.subs.chPacket;
import com.obnora.flashbettingtips.subs.correctSub;
import com.obnora.flashbettingtips.subs.fgPacket;
import com.obnora.flashbettingtips.subs.flashSub;
import com.obnora.flashbettingtips.subs.fsPacket;
import com.obnora.flashbettingtips.subs.goldSub;
import com.obnora.flashbettingtips.subs.htftSub;
import com.obnora.flashbettingtips.subs.sgPacket;
import com.obnora.flashbettingtips.subs.silverSub;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {
    @Before
    public void setUp() throws IOException {
        // The team logos of the data file are files of this project: Picasso takes only absolute file URLs.
        Path data = Files.createTempFile("database", ".json");
        // Both this path and the working directory used below are relative, so the tests must run
        // from the module root.
        String json = new String(Files.readAllBytes(Paths.get("src/test/resources/database.json")), StandardCharsets.UTF_8);
        Files.write(data, json.replace("file:", "file://" + new File("").getAbsolutePath() + "/").getBytes(StandardCharsets.UTF_8));
        // The property must be set before any activity is built, so the database reads this copy.
        System.setProperty("firebase.database.file", data.toString());
        // Picasso.get() takes its context from PicassoProvider, so the provider is created under
        // the authority it is declared with before any row loads a logo.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.obnora.flashbettingtips.com.squareup.picasso");
    }

    private match_activity open(String pn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), match_activity.class);
        // A null pn leaves the extra out, which is the case withoutListNothingIsShown covers.
        if (pn != null) intent.putExtra("PN", pn);
        match_activity activity = Robolectric.buildActivity(match_activity.class, intent).setup().get();
        // Idling lets the posted data callbacks and adapter updates run before the caller reads
        // the list.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void choose(match_activity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsMatchesOfItsLocationLastFirst() throws InterruptedException {
        RecyclerView list = open("5").findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for rows that are not laid out. The three
        // rows fit on the test screen, so each index has a holder.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        String[] shown = {text(first, R.id.datetxt), text(first, R.id.timetxt3), text(first, R.id.leaguetxt3),
                text(first, R.id.hometeamtxt3), text(first, R.id.guestteamtxt3), text(first, R.id.resulttxt),
                text(first, R.id.oddtxt), text(first, R.id.textView12), text(first, R.id.textView13)};
        // All nine fields of the first row are joined with spaces and compared as one string, so a
        // failure shows the whole row: date 12.12, time 16:00, league, both teams, result 1, odd
        // 1.5, then 0 and 1.
        assertEquals("12.12 16:00 League A Oakdale Brookfield 1 1.5 0 1", String.join(" ", shown));

        String[] homeTeams = {"Oakdale", "Hillcrest", "Northside"};
        int[] logos = {R.drawable.flashnook, R.drawable.flashok, R.drawable.flashholding};
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(homeTeams[i], text(row, R.id.hometeamtxt3));
            ImageView status = row.findViewById(R.id.imageView2);
            // Status images are compared by the resource id they were created from, one expected
            // id per row in order.
            assertEquals(logos[i], shadowOf(status.getDrawable()).getCreatedFromResId());
        }

        View last = list.findViewHolderForAdapterPosition(2).itemView;
        ImageView home = last.findViewById(R.id.homelogo3), guest = last.findViewById(R.id.guestlogo3);
        // Picasso decodes on background threads and delivers on the main looper. The loop
        // therefore sleeps real time and idles the looper, for at most 100 rounds (5 s of sleep in
        // total), until both logos are set.
        for (int i = 0; i < 100 && (home.getDrawable() == null || guest.getDrawable() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(home.getDrawable());
        assertNotNull(guest.getDrawable());
    }

    @Test
    public void announcementLosesFlash() {
        // Locations 5 and 6 show different announcement texts. The leading space in the first is
        // part of the expected text, so it must not be trimmed.
        assertEquals(" Silver VIP: three matches today", text(open("5").getWindow().getDecorView(), R.id.textView));
        assertEquals("Gold VIP: one match today", text(open("6").getWindow().getDecorView(), R.id.textView));
    }

    @Test
    public void withoutListNothingIsShown() {
        match_activity activity = open(null);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // With no PN, the adapter has no rows and the announcement TextView keeps empty text.
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.textView));
    }

    @Test
    public void drawerSwitchesListsAndOpensScreens() {
        match_activity activity = open("5");
        choose(activity, R.id.h1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(match_activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(Positon.FREEOLD.ordinal()), intent.getStringExtra("PN"));
        // A drawer list choice is delayed too: after 1000 ms a new match_activity gets FREEOLD's
        // ordinal and this activity finishes, so list screens do not stack.
        assertTrue(activity.isFinishing());

        int[] ids = {R.id.vip_choose_1, R.id.vip_choose_2, R.id.vip_choose_3, R.id.vip_choose_4, R.id.vip_choose_5,
                R.id.o2, R.id.o3, R.id.o4, R.id.o5};
        Class<?>[] screens = {silverSub.class, goldSub.class, flashSub.class, htftSub.class, correctSub.class,
                chPacket.class, fgPacket.class, fsPacket.class, sgPacket.class};
        for (int i = 0; i < ids.length; i++) {
            // A fresh activity is built for each item, because each choice finishes the activity
            // it was made in.
            activity = open("5");
            choose(activity, ids[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }

        activity = open("5");
        choose(activity, R.id.o1);
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
        choose(activity, R.id.help);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("support@mail.example"));
        choose(activity, R.id.p);
        assertEquals(AnouncViewer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // o1, help and p keep the activity open: o1 shows the offer popup, help shows an alert
        // with the support address (not MainActivity's contact address), and p starts
        // AnouncViewer.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void switchedAwayListStopsListening() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), match_activity.class).putExtra("PN", "5");
        // The controller is kept so the activity can then be paused, stopped and destroyed, as
        // when a list is left for good.
        ActivityController<match_activity> controller = Robolectric.buildActivity(match_activity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        match_activity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // This adapter object must still be in place after the data changes, and the announcement
        // must keep its old text.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        choose(activity, R.id.h1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        controller.pause().stop().destroy();

        // The rewrite empties Matchs and gives location 5 the announcement Closed. If either
        // change reached the destroyed activity, the asserts below would fail.
        Files.write(Paths.get(System.getProperty("firebase.database.file")), ("{\"Matchs\": {}, \"Announcement\": "
                + "{\"a1\": {\"location\": 5, \"announcement\": \"Closed\"}}}").getBytes(StandardCharsets.UTF_8));
        Query.changed();
        // After Query.changed(), this idle runs whatever callbacks it posted, so any query still
        // listening would already have updated the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, list.getAdapter());
        assertEquals(" Silver VIP: three matches today", text(activity.getWindow().getDecorView(), R.id.textView));
    }
}
