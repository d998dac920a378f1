/*
 * Sells 3_monthly_htft_correct, whose purchase opens the CORRECT list. Owning all_vip_offer also
 * unlocks it.
 */
package com.obnora.flashbettingtips.subs;

import com.obnora.flashbettingtips.Positon;

import java.util.Arrays;

public class chPacket extends silverSub {
    {
        positon = Positon.CORRECT;
        skus = Arrays.asList("3_monthly_htft_correct");
        packets = Arrays.asList("all_vip_offer");
    }
}
