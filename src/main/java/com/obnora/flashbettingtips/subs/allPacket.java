/*
 * Sells only all_vip_offer, whose purchase opens the SILVER list. packets is empty, so no other
 * SKU unlocks this screen.
 */
package com.obnora.flashbettingtips.subs;

import com.obnora.flashbettingtips.Positon;

import java.util.Arrays;

public class allPacket extends silverSub {
    {
        positon = Positon.SILVER;
        skus = Arrays.asList("all_vip_offer");
        packets = Arrays.asList();
    }
}
