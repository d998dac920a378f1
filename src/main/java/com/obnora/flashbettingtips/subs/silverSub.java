/*
 * Runs the silver subscription screen. On creation it connects a billing client and checks the
 * user's existing subscriptions, then either sends the user to the match screen or lists the
 * silver subscriptions they can buy. A successful connection triggers a purchase query after a 300
 * ms delay. Each returned purchase goes through handleItemAlreadyPuchase, which acknowledges it or
 * matches its SKUs against keyList, and otherwise falls back to loadAllSubscribePackages, whose
 * results feed a ProductViewer adapter. New purchases reported to onPurchasesUpdated take the same
 * path, and all of these read keyList, which init fills.
 */
package com.obnora.flashbettingtips.subs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.obnora.flashbettingtips.BillingClientSetupper;
import com.obnora.flashbettingtips.Positon;
import com.obnora.flashbettingtips.ProductViewer;
import com.obnora.flashbettingtips.R;
import com.obnora.flashbettingtips.match_activity;
import com.obnora.flashbettingtips.termViewer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class silverSub extends AppCompatActivity implements AcknowledgePurchaseResponseListener, PurchasesUpdatedListener {

    private RecyclerView recyclerView;
    private BillingClient billingClient;
    private TextView textView,redirecting;
    private Intent intent;
    /**
     * Created without a looper argument, so it posts to the thread that constructs the activity;
     * it delays both the purchase query and the adapter setup by 300 ms.
     */
    private final Handler handler=new Handler();
    private Button inf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        // The connection starts before init fills keyList; the code that reads keyList runs from
        // an asynchronous callback plus a 300 ms post, after onCreate has returned.
        setupBillingClient();
        init();
    }

    private void init() {

        inf=findViewById(R.id.button5);
        inf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentTerm = new Intent(getApplicationContext(), termViewer.class);
                startActivity(intentTerm);

            }
        });

        redirecting=findViewById(R.id.redirecting);

        // Stays hidden until an acknowledged purchase with a matching SKU is found.
        redirecting.setVisibility(View.INVISIBLE);

        recyclerView = findViewById(R.id.recyler_product);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        recyclerView.setHasFixedSize(true);
        textView = findViewById(R.id.textView);
        textView.setSelected(true);
        // subList holds only the subscription SKUs shown for sale, while keyList is the wider set
        // that grants access; for example a purchase of "all_vip_offer" (from packets) redirects
        // but is never offered in the list.
        subList.addAll(skus);
        keyList.addAll(subList);
        keyList.addAll(packets);

    }

    // The screens like this one subclass it and set their own tips list, SKUs and packet SKUs.
    Positon positon = Positon.SILVER;
    /**
     * Field initializers run at construction, before onCreate, so init can copy these lists.
     */
    List<String> skus = Arrays.asList(
            "1_monthly_silver_vip",
            "3_monthly_silver_vip",
            "6_monthly_silver_vip"
    );
    List<String> packets = Arrays.asList("3_monthly_silver_flash", "all_vip_offer", "3_monthly_gold_silver");

    ArrayList<String> subList = new ArrayList<>();

    ArrayList<String> keyList = new ArrayList<>();


    /**
     * Queries details for subList only, as subscription products; if the client is not ready it
     * only shows a toast and never retries.
     */
    private void loadAllSubscribePackages() {
        if (billingClient.isReady()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(subList).setType(BillingClient.SkuType.SUBS).build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The list is passed to the adapter as received, and the @Nullable
                                // annotation allows it to be null.
                                ProductViewer productViewer = new ProductViewer(silverSub.this, list, billingClient);
                                recyclerView.setHasFixedSize(true);
                                // Replaces the layout manager set in init; the divider decoration
                                // added there stays attached because decorations are kept
                                // separately.
                                recyclerView.setLayoutManager(new LinearLayoutManager(silverSub.this, LinearLayoutManager.VERTICAL, false));
                                recyclerView.setAdapter(productViewer);
                            }
                        }, 300);
                    } else {
                        Toast.makeText(silverSub.this, "Error: " + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(silverSub.this, "Billing Client not ready", Toast.LENGTH_SHORT).show();
        }
    }


    private void setupBillingClient() {
        // Passes this activity for both arguments, so the client's purchase updates can reach
        // onPurchasesUpdated here.
        billingClient = BillingClientSetupper.getInstance(this, this);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Only subscription purchases are checked, so one-time products never
                            // unlock this screen.
                            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build();
                            billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        // With an empty list the product list is loaded directly;
                                        // with purchases, the list is loaded only if
                                        // handleItemAlreadyPuchase reaches its fallback.
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list.size() > 0) {
                                            for (Purchase purchase : list) {
                                                handleItemAlreadyPuchase(purchase);
                                            }
                                        } else {
                                            loadAllSubscribePackages();
                                        }
                                    } else {
                                        Toast.makeText(silverSub.this, "Error querying purchases: " + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }, 300);

                } else {
                    Toast.makeText(silverSub.this, "Error code:" + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(silverSub.this, "You Are Disconnect from Billing Servie", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Only purchases in PURCHASED state are handled, so pending or other states leave the screen
     * without products. An unacknowledged purchase is acknowledged with its token, and the screen
     * redirects only if that succeeds and a SKU matches; otherwise nothing further happens.
     */
    private void handleItemAlreadyPuchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (purchase.isAcknowledged() == false) {
                AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        // The enclosing purchase parameter is captured here and checked after the
                        // acknowledgement completes.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && unlocksSilver(purchase)) {
                            getMyIntent(positon);

                        }
                    }
                };
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
            } else {
                // Already acknowledged: open the tips screen if the purchase unlocks this screen's access
                for (String value : purchase.getSkus()) {
                    // For example, getSkus() returning ["3_monthly_gold_silver"] matches a packets
                    // entry and redirects; a SKU found in neither list ends the loop and the
                    // products load.
                    if (keyList.contains(value)) {
                        getMyIntent(positon);
                        // getMyIntent has already called finish(), but finish() does not return
                        // early, so these view changes and the second finish() still run.
                        recyclerView.setVisibility(View.GONE);
                        redirecting.setVisibility(View.VISIBLE);

                        finish();
                        // Stops at the first matching SKU so only one match activity starts for
                        // this purchase.
                        return;
                    }
                }
                loadAllSubscribePackages();
            }
        }
    }

    /**
     * Uses the same keyList membership test as the acknowledged branch and is called once the
     * acknowledgement succeeds.
     */
    private boolean unlocksSilver(Purchase purchase) {
        for (String value : purchase.getSkus()) {
            if (keyList.contains(value)) {
                return true;
            }
        }
        return false;
    }

    private boolean isSubscriptionValid(String pc) {
        Log.d("debug123", pc);
        return true;
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        // A USER_CANCELED result with a null list skips the cancel toast and falls through to the
        // generic error toast with its code.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handleItemAlreadyPuchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED && list != null) {
            Toast.makeText(silverSub.this, "User has been cancelled", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(silverSub.this, "Error" + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the enum ordinal as a string under "PN", so the receiver must parse it, and reordering
     * Positon constants changes the value sent. Finishing means Back does not return to this
     * screen.
     */
    public void getMyIntent(Positon positon) {
        intent = new Intent(getApplicationContext(), match_activity.class);
        intent.putExtra("PN", String.valueOf(positon.ordinal()));
        startActivity(intent);
        finish();
    }

    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        getMyIntent(positon);
    }
}
