/*
 * Sells the 1-, 3- and 6-month gold VIP SKUs for the GOLD list. The gold_silver, gold_flash and
 * all_vip_offer packets also unlock it.
 */
package com.obnora.flashbettingtips.subs;

import com.obnora.flashbettingtips.Positon;

import java.util.Arrays;

public class goldSub extends silverSub {
    {
        positon = Positon.GOLD;
        skus = Arrays.asList("1_monthly_gold_vip", "3_monthly_gold_vip", "6_monthly_gold_vip");
        packets = Arrays.asList("3_monthly_gold_silver", "3_monthly_gold_flash", "all_vip_offer");
    }
}
