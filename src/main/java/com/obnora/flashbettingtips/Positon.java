/*
 * The tip screens a button can request; getMyIntent sends the ordinal as "PN".
 */
package com.obnora.flashbettingtips;

public enum Positon {
    FT1, FT2, FT3, FT4, FT5, SILVER, GOLD, FLASH, HTFT, CORRECT, HTFTOLD, CSOLD,
    FREEOLD, SILVER_OLD, GOLD_OLD,
    FLASH_OLD
}
