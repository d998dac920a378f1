/*
 * Acts as the app's home screen: it inflates the drawer layout, wires each home button and drawer
 * item to a destination, and sets up push notifications and a purchase-consume callback. Most tip
 * buttons go through getMyIntent, which waits 500 ms on the shared handler and then opens
 * match_activity with the chosen Positon's ordinal. Subscription and package entries open their
 * screens directly, and the bundle offer appears as a popup through popUp. init must run after
 * setContentView because it looks up views in that layout, and onDestroy clears pending handler
 * posts and the last popup.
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeResponseListener;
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
import com.onesignal.OneSignal;

import dialog.maker.ImageDialog;

public class MainActivity extends AppCompatActivity {


    /**
     * Identifier handed to OneSignal.setAppId in initNotifications; notifications are registered
     * under this value.
     */
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    /**
     * Consume callback built by setupBillingClient; it reacts only to an OK result.
     */
    ConsumeResponseListener listener;
    Button oldBtn, htFtOld, csOld;
    Button contact;
    Button free_1, guaranteVip, free_2, bigHitVip, free_3, earningsHigh;
    Button policy, free, vip, htft, offer1, offer2, offer3, offer4,
            correct, allVip;

    /**
     * Shared by every delayed run of getMyIntent; each run overwrites it with a fresh intent
     * before starting it.
     */
    Intent intent;

    /**
     * Created in init on the thread running onCreate, so the runnables that getMyIntent posts run
     * on the main thread.
     */
    Handler handler;
    /**
     * Holds only the most recently shown offer popup: popUp replaces it on each call, and
     * onDestroy dismisses just that one.
     */
    PopupWindow popupWindow;

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImageDialog.show(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_am);
        // Must follow setContentView, because init looks up every button in nav_am and would get
        // null views otherwise.
        init();

        setupBillingClient();
        initNotifications();

        navigationView = findViewById(R.id.navigationView);
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.app_Bar);
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);

        // The toggle links the drawer and the toolbar so the navigation icon opens and closes the
        // drawer; the two strings are the accessibility descriptions for those actions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);

        toggle.getDrawerArrowDrawable().setColor(Color.parseColor("#ffffff"));
        drawerLayout.addDrawerListener(toggle);
        // syncState after registering the listener makes the icon match the drawer's current open
        // or closed state.
        toggle.syncState();

        // Drawer items mirror the home buttons, except that the VIP entries open their
        // subscription screens directly instead of passing a Positon to getMyIntent; the free and
        // history entries take the same 500 ms delayed path as the buttons.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.free_choose_1:
                        getMyIntent(Positon.FT1);
                        break;

                    case R.id.free_choose_2:
                        getMyIntent(Positon.FT2);
                        break;
                    case R.id.free_choose_3:
                        getMyIntent(Positon.FT3);
                        break;
                    case R.id.vip_choose_1:
                        startActivity(new Intent(getApplicationContext(), silverSub.class));
                        break;

                    case R.id.vip_choose_2:
                        startActivity(new Intent(getApplicationContext(), goldSub.class));
                        break;
                    case R.id.vip_choose_3:
                        startActivity(new Intent(getApplicationContext(), flashSub.class));

                        break;
                    case R.id.vip_choose_4:
                        startActivity(new Intent(getApplicationContext(), htftSub.class));

                        break;
                    case R.id.vip_choose_5:
                        startActivity(new Intent(getApplicationContext(), correctSub.class));

                        break;

                    // o1 shows the same bundle popup as the all-VIP button.
                    case R.id.o1:
                        popUp();
                        break;

                    case R.id.o2:
                        startActivity(new Intent(getApplicationContext(), chPacket.class));
                        break;
                    case R.id.o3:
                        startActivity(new Intent(getApplicationContext(), fgPacket.class));

                        break;
                    case R.id.o4:
                        startActivity(new Intent(getApplicationContext(), fsPacket.class));

                        break;
                    case R.id.o5:
                        startActivity(new Intent(getApplicationContext(), sgPacket.class));

                        break;

                    case R.id.h1:
                        getMyIntent(Positon.FREEOLD);
                        break;

                    case R.id.h2:
                        getMyIntent(Positon.HTFTOLD);
                        break;
                    case R.id.h3:
                        getMyIntent(Positon.CSOLD);
                        break;
                    // Help shows a one-button dialog; the empty click handler only lets that
                    // button close it.
                    case R.id.help:
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(R.string.app_name);
                        builder.setMessage("contact@mail.example" + "  " + "You can send mail for help or quesiton.");
                        builder.setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        builder.show();
                        break;

                    case R.id.p:
                        Intent intent = new Intent(getApplicationContext(), AnouncViewer.class);
                        startActivity(intent);
                        break;
                }
                // Every branch reaches this point, including an id that matches no case, so the
                // drawer always closes and returning true marks the item as handled.
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            }
        });

    }

    // initializing onesignal app immediately
    public void initNotifications() {
        // Verbose messages go to logcat, while on-screen log alerts stay off.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
    }

    private void init() {
        handler = new Handler();

        free = findViewById(R.id.free);
        vip = findViewById(R.id.vip);
        free_1 = findViewById(R.id.free_tips_1);
        free_2 = findViewById(R.id.free_tips_2);
        free_3 = findViewById(R.id.free_tips_3);
        oldBtn = findViewById(R.id.free_old);
        csOld = findViewById(R.id.correct_old);
        htFtOld = findViewById(R.id.ht_ft_old);
        contact = findViewById(R.id.contact);
        guaranteVip = findViewById(R.id.silver_vip);
        bigHitVip = findViewById(R.id.gold_vip);
        htft = findViewById(R.id.htft_vip);
        correct = findViewById(R.id.correct_vip);
        earningsHigh = findViewById(R.id.gold_vip2);
        allVip = findViewById(R.id.all_btn);
        offer1 = findViewById(R.id.offer1);
        offer2 = findViewById(R.id.offer2);
        offer3 = findViewById(R.id.offer3);
        offer4 = findViewById(R.id.offer4);
        policy = findViewById(R.id.policy);

        // Free tip buttons map to FT1 through FT3; no button or drawer item here sends FT4 or FT5.
        free_1.setOnClickListener((View view) -> {

            getMyIntent(Positon.FT1);

        });

        free_2.setOnClickListener((View view) -> {
            getMyIntent(Positon.FT2);

        });
        free_3.setOnClickListener((View view) -> {
            getMyIntent(Positon.FT3);

        });

        oldBtn.setOnClickListener((View view) -> {
            getMyIntent(Positon.FREEOLD);

        });

        // These VIP buttons send SILVER, GOLD, FLASH, HTFT or CORRECT to match_activity, unlike
        // the drawer's VIP items, which open subscription screens.
        guaranteVip.setOnClickListener((View view) -> {
            getMyIntent(Positon.SILVER);
        });

        bigHitVip.setOnClickListener((View view) -> {
            getMyIntent(Positon.GOLD);

        });

        earningsHigh.setOnClickListener((View view) -> {
            getMyIntent(Positon.FLASH);

        });

        htft.setOnClickListener((View view) -> {
            getMyIntent(Positon.HTFT);
        });

        correct.setOnClickListener((View view) -> {
            getMyIntent(Positon.CORRECT);

        });


        allVip.setOnClickListener((View view) -> {
            popUp();

        });

        // Offer buttons reuse existing positions: offer1 shows CORRECT, offer2 SILVER, and offer3
        // and offer4 both FLASH.
        offer1.setOnClickListener((View view) -> {
            getMyIntent(Positon.CORRECT);
        });

        offer4.setOnClickListener((View view) -> {
            getMyIntent(Positon.FLASH);
        });

        offer3.setOnClickListener((View view) -> {
            getMyIntent(Positon.FLASH);
        });

        offer2.setOnClickListener((View view) -> {
            getMyIntent(Positon.SILVER);
        });


        // Shows the same contact dialog as the drawer's help item.
        contact.setOnClickListener((View view) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle(R.string.app_name);
            builder.setMessage("contact@mail.example" + "   " + "You can send mail for help or quesiton.");
            builder.setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.show();
        });

        // Opens AnouncViewer, the same screen as the drawer's p item.
        policy.setOnClickListener((View view) -> {
            Intent intent = new Intent(getApplicationContext(), AnouncViewer.class);
            startActivity(intent);
        });

        csOld.setOnClickListener((View view) -> {
            getMyIntent(Positon.CSOLD);

        });

        htFtOld.setOnClickListener((View view) -> {
            getMyIntent(Positon.HTFTOLD);

        });


    }


    private void setupBillingClient() {
        // The listener receives the consume result; an OK response produces a toast, and any other
        // code is silent.
        listener = (responseCode, purchaseToken) -> {
            if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Toast.makeText(MainActivity.this, "Consume Ok!", Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does the activity
        // handle back normally.
        if (drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawer(Gravity.START);
        else {
            super.onBackPressed();
        }
    }

    /**
     * The ordinal travels as a string under the key "PN": for example, SILVER is ordinal 5 and is
     * sent as "5", so reordering Positon changes the value match_activity receives.
     */
    public void getMyIntent(Positon positon){
        // Each call posts its own runnable, so two taps within 500 ms start match_activity twice.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                intent = new Intent(getApplicationContext(), match_activity.class);
                intent.putExtra("PN", String.valueOf(positon.ordinal()));
                startActivity(intent);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving within getMyIntent's 500 ms delay starts no match_activity.
        handler.removeCallbacksAndMessages(null);
        // Dismissing here keeps the popup window from outliving its activity.
        if (popupWindow != null) popupWindow.dismiss();
    }

    /**
     * Shows the bundle offer as a centered popup over the main view; its premium button opens
     * allPacket and its other button only closes the popup.
     */
    public void popUp() {

        View main = findViewById(R.id.main);

        // Posting to the main view delays the popup until the view is attached, because
        // showAtLocation needs the anchor's window token.
        main.post(new Runnable() {
            public void run() {

                LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                popupWindow = new PopupWindow();

                View layout = inflater.inflate(R.layout.offer, null);
                // Focusable, so the popup takes key and touch input ahead of the activity
                // underneath.
                popupWindow.setFocusable(true);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                // Height is fixed at 1300 pixels while width wraps the content, and disabling
                // clipping lets the window extend past the screen bounds.
                popupWindow.setHeight(1300);
                popupWindow.setBackgroundDrawable(null);
                popupWindow.setClippingEnabled(false);
                popupWindow.setTouchable(true);
                popupWindow.setContentView(layout);
                popupWindow.showAtLocation(main, Gravity.CENTER, 0, 0);


                // Both buttons come from the inflated offer layout rather than the activity, so
                // they are looked up on layout.
                Button dismiss = layout.findViewById(R.id.dismiss);
                Button getPremium = layout.findViewById(R.id.button6);

                getPremium.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup is dismissed before allPacket starts so it does not stay over
                        // this activity.
                        popupWindow.dismiss();
                        Intent intent = new Intent(getApplicationContext(), allPacket.class);
                        startActivity(intent);
                    }
                });

                dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();

                    }
                });
            }
        });
    }

}
