package com.pelrolor.reader;

/*
 * 内购，广告相关key
 * */
public class AppConstants {
    /**
     * Keys for in-app purchase and ad settings, shared between remote config, SharedPreferences
     * and the bundled asset.
     */
    public static String appRewardCoins = "appRewardCoins";
    public static String appBanner = "appBanner";
    public static String appNative = "appNative";
    public static String ADS_CONFIG_KEY = "m_readerConfig2";
    public static String ADS_CONFIG_SP = "readerConfigSP";
    public static String ADS_LOCAL_CONFIG = "readerConfig.json";
    /**
     * 4 hours in milliseconds: 4 × 60 × 60 × 1000 = 14,400,000.
     */
    public static long homeTabMinuteTime = 4 * 60 * 60 * 1000;
    /**
     * Despite the name, this is 2 hours: 2 × 60 × 60 × 1000 = 7,200,000 ms.
     */
    public static long sixtyMinuteTime = 2 * 60 * 60 * 1000;
    public static String lastFetchFireBaseTime = "lastFetchFireBaseTime";
    public static String FirstFetchFire = "FirstFetchFire";
    public static String FM_BOOKID = "bookid";
    public static String FM_BOOKID_POP = "bookid_pop";
}
