/*
 * Sells the 1-, 3- and 6-month correct VIP SKUs for the CORRECT list. Owning
 * 3_monthly_htft_correct or all_vip_offer also unlocks it.
 */
package com.obnora.flashbettingtips.subs;

import com.obnora.flashbettingtips.Positon;

import java.util.Arrays;

public class correctSub extends silverSub {
    {
        positon = Positon.CORRECT;
        skus = Arrays.asList("1_monthly_correct_vip", "3_monthly_correct_vip", "6_monthly_correct_vip");
        packets = Arrays.asList("3_monthly_htft_correct", "all_vip_offer");
    }
}
