/*
 * Sells the 1-, 3- and 6-month htft VIP SKUs for the HTFT list. Owning 3_monthly_htft_correct or
 * all_vip_offer also unlocks it.
 */
package com.obnora.flashbettingtips.subs;

import com.obnora.flashbettingtips.Positon;

import java.util.Arrays;

public class htftSub extends silverSub {
    {
        positon = Positon.HTFT;
        skus = Arrays.asList("1_monthly_htft_vip", "3_monthly_htft_vip", "6_monthly_htft_vip");
        packets = Arrays.asList("3_monthly_htft_correct", "all_vip_offer");
    }
}
