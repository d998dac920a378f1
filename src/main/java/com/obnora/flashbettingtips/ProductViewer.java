/*
 * Lists subscription products in a RecyclerView and starts a purchase when a row is tapped. Each
 * row shows the product's price and period, and the six-month plan gets a different background. A
 * tap goes from MyviewHolder.onClick through the RecycListener installed at bind time to
 * BillingClient.launchBillingFlow, and certain failure codes appear as toasts. The list passed to
 * the constructor is stored by reference and sorted in place on every bind, so positions refer to
 * that sorted order.
 */
package com.obnora.flashbettingtips;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProductViewer extends RecyclerView.Adapter<ProductViewer.MyviewHolder> {

    AppCompatActivity appCompatActivity;
    List<SkuDetails> skuDetailsList = new ArrayList<>();
    BillingClient billingClient;

    public ProductViewer(AppCompatActivity appCompatActivity, List<SkuDetails> skuDetailsList, BillingClient billingClient) {
        this.appCompatActivity = appCompatActivity;
        this.skuDetailsList = skuDetailsList;
        this.billingClient = billingClient;
    }

    /**
     * The holder routes a tap on the whole row to whatever RecycListener the latest bind
     * installed, passing the holder's current adapter position.
     */
    public class MyviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView txt_price, txt_period, txt_description;
        RecycListener listener;

        public void setListener(RecycListener listener) {
            this.listener = listener;
        }

        public MyviewHolder(View itemView) {
            super(itemView);

            txt_price = itemView.findViewById(R.id.txt_price);
            txt_period = itemView.findViewById(R.id.textView8);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view, getAdapterPosition());
        }
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyviewHolder(LayoutInflater.from(appCompatActivity.getBaseContext()).inflate(R.layout.product, parent, false));
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, final int position) {

        // Sorting compares the ISO 8601 period text, so P1M comes before P6M; because the sort
        // runs before the click handler reads pos, the handler indexes the same order that was
        // displayed.
        Collections.sort(skuDetailsList, new Comparator<SkuDetails>() {
            @Override
            public int compare(SkuDetails o1, SkuDetails o2) {
                return o1.getSubscriptionPeriod().compareTo(o2.getSubscriptionPeriod());
            }
        });
        holder.txt_price.setText(skuDetailsList.get(position).getPrice());

        String sub = skuDetailsList.get(position).getSubscriptionPeriod();
        // Removing P and spelling out M turns P6M into "6 MONTH"; a yearly period such as P1Y
        // would show as "1Y".
        sub = sub.replace("P", "").replace("M", " MONTH");
        holder.txt_period.setText(sub);

        // Only the exact period P6M gets the big_sale background; every other period gets sale.
        if (skuDetailsList.get(position).getSubscriptionPeriod().equals("P6M")) {
            holder.itemView.setBackgroundResource(R.drawable.big_sale);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.sale);
        }

        // Each bind installs a fresh listener, replacing the previous one, so a recycled holder
        // buys the product bound to its current position.
        holder.setListener(new RecycListener() {
            @Override
            public void onClick(View v, int pos) {


                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetailsList.get(pos))
                        .build();
                // launchBillingFlow returns at once, reporting whether the purchase screen could
                // be shown; the purchase outcome arrives through the client's purchases-updated
                // listener.
                BillingResult billingResult = billingClient.launchBillingFlow(appCompatActivity, billingFlowParams);

                // Only the listed failure codes produce a toast; OK, a user cancel and any other
                // unlisted code show nothing.
                switch (billingResult.getResponseCode()) {
                    case -3:
                        Toast.makeText(appCompatActivity, "SERVICE_TIMEOUT", Toast.LENGTH_SHORT).show();
                        break;

                    case -2:
                        Toast.makeText(appCompatActivity, "FEATURE_NOT_SUPPORTED", Toast.LENGTH_SHORT).show();
                        break;

                    case -1:
                        Toast.makeText(appCompatActivity, "SERVICE_DISCONNECTED", Toast.LENGTH_SHORT).show();
                        break;

                    case 3:
                        Toast.makeText(appCompatActivity, "BILLING_UNAVAILABLE", Toast.LENGTH_SHORT).show();
                        break;

                    case 4:
                        Toast.makeText(appCompatActivity, "ITEM_UNAVAILABLE", Toast.LENGTH_SHORT).show();
                        break;

                    case 5:
                        Toast.makeText(appCompatActivity, "DEVELOPER_ERROR", Toast.LENGTH_SHORT).show();
                        break;

                    case 7:
                        Toast.makeText(appCompatActivity, "ITEM_ALREADY_OWNED", Toast.LENGTH_SHORT).show();

                        break;
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return skuDetailsList.size();
    }


}
