/*
 * Shows one numbered list of match tips with its announcement, plus a navigation drawer leading to
 * other lists and purchase screens. The list number arrives as the string extra PN. onCreate
 * builds the empty list and adapter first, then readValue attaches two Firebase listeners that
 * refill the shared matches list and the announcement text on every change. One listens on Matchs
 * filtered by location and the other on Announcement. Choosing another list restarts this activity
 * with a new PN after a one second delay. onDestroy removes the pending restart, both listeners
 * and any open popup.
 */
package com.obnora.flashbettingtips;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

public class match_activity extends AppCompatActivity {
    /**
     * Points at the Matchs node; readValue queries it by each child's location value.
     */
    public DatabaseReference databaseReferenceMatch;
    /**
     * Points at the whole Announcement node. Every child is scanned and matched by location in
     * code.
     */
    public DatabaseReference databaseReferenceAnc;
    FirebaseDatabase database;

    Intent intent;
    View view;
    private RecyclerView recyclerView;
    Intent i;

    private RecyclerAdapter recyclerAdapter;
    /**
     * Created once in viewSettings and shared by reference with every adapter built from it.
     */
    private ArrayList<matchModel> matches;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    TextView text ;
    /**
     * Runs getMyIntent's delayed restart on the main thread; onDestroy clears whatever is still
     * pending.
     */
    private Handler handler;
    private Query queryMatch;
    /**
     * Both are set together in readValue, so a non-null matchListener means both listeners are
     * attached.
     */
    private ValueEventListener matchListener, ancListener;
    /**
     * Last popup built by popUp, kept so onDestroy can dismiss it.
     */
    private PopupWindow popupWindow;


    {
        // This instance initializer runs before onCreate, so both references exist by the time
        // readValue needs them.
        database = FirebaseDatabase.getInstance();
        databaseReferenceMatch = database.getReference().child("Matchs");
        databaseReferenceAnc= database.getReference().child("Announcement");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_activity_view);
        // activity_recycler is the content view; the recycler and the announcement text are looked
        // up inside it.
        view = findViewById(R.id.activity_recycler);
        handler = new Handler();
        // Must run before readValue, because the match listener clears and fills matches, which
        // is created here.
        viewSettings();
        // Assigned before readValue attaches the announcement listener that writes to it.
        text = view.findViewById(R.id.textView);
        Bundle extras = getIntent().getExtras();
        // Without PN no listener is attached and the list stays empty. PN must be a decimal
        // integer string or Integer.parseInt throws. getMyIntent supplies it as, for example, "3"
        // for an ordinal of 3, which becomes readValue(3).
        if (getIntent().getStringExtra("PN")!=null)
            readValue(Integer.parseInt(extras.getString("PN")));
        navigationView = findViewById(R.id.navigationView);
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.app_Bar);
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        // The toggle links the toolbar's navigation icon to the drawer. syncState, called after
        // the listener is added, draws the icon for the drawer's current state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(match_activity.this, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerToggle.getDrawerArrowDrawable().setColor(Color.parseColor("#ffffff"));
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // List entries go through getMyIntent, which restarts this activity with another
                // PN. Purchase entries start their screen and finish this one. Help, o1 and p
                // leave this activity open.
                switch (item.getItemId()) {
                    case R.id.h1:
                        getMyIntent(Positon.FREEOLD);
                        break;
                    case R.id.h2:
                        getMyIntent(Positon.HTFTOLD);
                        break;
                    case R.id.h3:
                        getMyIntent(Positon.CSOLD);
                        break;
                    case R.id.free_choose_1:
                        getMyIntent(Positon.FT1);
                        break;
                    case R.id.free_choose_2:
                        getMyIntent(Positon.FT2);
                        break;
                    case R.id.free_choose_3:
                        getMyIntent(Positon.FT3);
                        break;
                    case R.id.o1:
                        // Shows the offer popup only; the activity stays on the current list.
                        popUp();
                        break;
                    case R.id.o2:
                        i = new Intent(getApplicationContext(),chPacket.class);
                        startActivity(i);
                        finish();
                        break;
                    case R.id.o3:
                        i = new Intent(getApplicationContext(),fgPacket.class);
                        startActivity(i);
                        finish();
                        break;
                    case R.id.o4:
                        i = new Intent(getApplicationContext(),fsPacket.class);
                        startActivity(i);
                        finish();
                        break;
                    case R.id.o5:
                        i = new Intent(getApplicationContext(),sgPacket.class);
                        startActivity(i);
                        finish();
                        break;
                    case R.id.vip_choose_1:
                        i = new Intent(getApplicationContext(),silverSub.class);
                        startActivity(i);
                        finish();
                        break;
                    case R.id.vip_choose_2:
                        i = new Intent(getApplicationContext(),goldSub.class);
                        startActivity(i);
                        finish();
                        break;
                    case R.id.vip_choose_3:
                        i = new Intent(getApplicationContext(),flashSub.class);
                        startActivity(i);
                        finish();
                        break;
                    case R.id.vip_choose_4:
                        i = new Intent(getApplicationContext(),htftSub.class);
                        startActivity(i);
                        finish();
                        break;
                    case R.id.vip_choose_5:
                        i = new Intent(getApplicationContext(),correctSub.class);
                        startActivity(i);
                        finish();

                        break;
                    case R.id.help:
                        // The OKAY listener does nothing; the dialog closes by itself when the
                        // button is pressed.
                        AlertDialog.Builder builder =new AlertDialog.Builder(match_activity.this);
                        builder.setTitle(R.string.app_name);
                        builder.setMessage("support@mail.example   You can send mail for help or quesiton.");
                        builder.setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                        break;
                    case R.id.p:
                        // Started without finish, so going back returns to this list.
                        Intent intent = new Intent(getApplicationContext(),AnouncViewer.class);
                        startActivity(intent);
                        break;


                }
                // Runs for every selected item, including ones no case matches. Returning true
                // marks the item as handled.
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
        });
    }

    private void viewSettings() {
        // Installs an empty adapter so the recycler has one before any data arrives.
        recyclerView = view.findViewById(R.id.recyclerView);
        matches = new ArrayList<matchModel>();
        recyclerAdapter = new RecyclerAdapter(matches);
        recyclerView.setAdapter(recyclerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Both listeners stay attached until onDestroy and fire again on every change under their
     * nodes. onDataChange therefore has to rebuild its state from scratch each time.
     */
    private void readValue(int location) {
        // Filters on the server, so only children whose location field equals the requested number
        // are returned.
        queryMatch = databaseReferenceMatch.orderByChild("location").equalTo(location);
        matchListener = queryMatch.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The listener fires on each change with the full result, so the list is emptied
                // before the refill to avoid duplicates.
                matches.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    matchModel model = dataSnapshot.getValue(matchModel.class);
                    // Location is checked again on the client. The model is added before its logo
                    // is mapped, but the list holds the same object, so the adapter sees the
                    // mapped ID.
                    if (model.getLocation() == location) matches.add(model);

                    // status code 0/1/2 from the database is swapped for its drawable
                    if (model.getLogo() == 0) model.setLogo(R.drawable.flashholding);
                    if (model.getLogo() == 1) model.setLogo(R.drawable.flashok);
                    if (model.getLogo() == 2) model.setLogo(R.drawable.flashnook);

                }
                recyclerView.setHasFixedSize(true);
                // Reversed so the child the query returns last is shown first.
                Collections.reverse(matches);
                // A new adapter over the same list replaces the old one, so the recycler rebinds
                // every row without any change notifications.
                recyclerAdapter = new RecyclerAdapter(matches);
                recyclerView.setAdapter(recyclerAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(match_activity.this));

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
        ancListener = databaseReferenceAnc.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    AnounceSection anounceSection = dataSnapshot.getValue(AnounceSection.class);
                    // When several announcements share this location, each one overwrites the
                    // text, so the last one in the node's order stays shown.
                    if (anounceSection.getLocation() == location){
                        // toUpperCase makes the check case-insensitive, and the regex removes each
                        // FLASH in any case. For example, "Flash tips today" becomes " tips
                        // today".
                        if (anounceSection.getAnnouncement().toUpperCase().contains("FLASH"))
                        text.setText(anounceSection.getAnnouncement().replaceAll("(?i)FLASH",""));
                        else
                            text.setText(anounceSection.getAnnouncement());
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }


    /**
     * Posts the restart on handler with a 1000 ms delay. The new intent carries positon's ordinal
     * as a string in PN, and this instance finishes, so only one list activity remains.
     */
    public void getMyIntent(Positon positon) {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                intent = new Intent(getApplicationContext(), match_activity.class);
                intent.putExtra("PN", "" + positon.ordinal());
                startActivity(intent);
                finish();   }
        }, 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving within getMyIntent's 1000 ms delay starts no other list.
        handler.removeCallbacksAndMessages(null);
        // Checking matchListener covers ancListener too, since readValue sets both. With no PN
        // neither exists and nothing is removed.
        if (matchListener != null) {
            queryMatch.removeEventListener(matchListener);
            databaseReferenceAnc.removeEventListener(ancListener);
        }
        // Dismissing here avoids leaving a popup window attached to a destroyed activity.
        if (popupWindow != null) popupWindow.dismiss();
    }

    public void popUp() {
        // Posting to the drawer layout defers the popup until the main thread reaches this
        // runnable, after the drawer callback returns. showAtLocation needs the anchor view
        // attached to a window.
        findViewById(R.id.drawer_layout).post(new Runnable() {
            @Override
            public void run() {
                LayoutInflater layoutInflater
                        = (LayoutInflater) getBaseContext()
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                // The field is reassigned on each call, so onDestroy dismisses only the most
                // recent popup.
                popupWindow = new PopupWindow();
                View popupView = layoutInflater.inflate(R.layout.offer, null);
                // Focusable lets the popup take input. Clipping is disabled so the fixed 1500
                // pixel height may extend beyond the screen bounds.
                popupWindow.setFocusable(true);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(1500);
                popupWindow.setBackgroundDrawable(null);
                popupWindow.setClippingEnabled(false);
                popupWindow.setTouchable(true);
                popupWindow.setContentView(popupView);
                popupWindow.showAtLocation((View) findViewById(R.id.drawer_layout), Gravity.CENTER, 0, 0);
                Button dismiss = popupView.findViewById(R.id.dismiss);
                Button getPremium = popupView.findViewById(R.id.button6);

                getPremium.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Closed before starting allPacket. This activity is not finished, so
                        // going back returns here.
                        popupWindow.dismiss();
                        Intent intent = new Intent(getApplicationContext(), allPacket.class);
                        startActivity(intent);
                    }
                });

                dismiss.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        popupWindow.dismiss();

                    }
                });
            }
        });
    }
}
