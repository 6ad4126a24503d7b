package com.zqc.opencc.android.lib;

/** Stand-in for OpenCC for Android's conversion types (see {@link ChineseConverter}). */
public enum ConversionType {
    HK2S, S2HK, S2T, S2TW, S2TWP, T2HK, T2S, T2TW, TW2S, TW2SP
}
