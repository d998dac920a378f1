/*
 * Sells the 1-, 3- and 6-month flash VIP SKUs for the FLASH list. The silver_flash, gold_flash and
 * all_vip_offer packets also unlock it.
 */
package com.obnora.flashbettingtips.subs;

import com.obnora.flashbettingtips.Positon;

import java.util.Arrays;

public class flashSub extends silverSub {
    {
        positon = Positon.FLASH;
        skus = Arrays.asList("1_monthly_flash_vip", "3_monthly_flash_vip", "6_monthly_flash_vip");
        packets = Arrays.asList("3_monthly_silver_flash", "3_monthly_gold_flash", "all_vip_offer");
    }
}
