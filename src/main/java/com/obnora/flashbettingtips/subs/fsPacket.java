/*
 * Sells 3_monthly_silver_flash, whose purchase opens the FLASH list. Owning all_vip_offer also
 * unlocks it.
 */
package com.obnora.flashbettingtips.subs;

import com.obnora.flashbettingtips.Positon;

import java.util.Arrays;

public class fsPacket extends silverSub {
    {
        positon = Positon.FLASH;
        skus = Arrays.asList("3_monthly_silver_flash");
        packets = Arrays.asList("all_vip_offer");
    }
}
