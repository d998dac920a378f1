/*
 * Sets the silver tier, one SKU and one packet in an instance initializer; it runs after
 * silverSub's constructor, so these assignments replace whatever that constructor set.
 */
package com.obnora.flashbettingtips.subs;

import com.obnora.flashbettingtips.Positon;

import java.util.Arrays;

public class sgPacket extends silverSub {
    {
        positon = Positon.SILVER;
        skus = Arrays.asList("3_monthly_gold_silver");
        packets = Arrays.asList("all_vip_offer");
    }
}
