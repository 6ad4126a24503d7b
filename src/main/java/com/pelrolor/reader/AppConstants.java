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
    public static String appWealInterstitial = "appWealInterstitial";

    /** Remote config: the same keys under the names the newer managers use. */
    public static String REMOTE_CONFIG_KEY = ADS_CONFIG_KEY;
    public static String KEY_ADS_CONFIG = ADS_CONFIG_SP;
    public static String DEFAULT_CONFIG_FILE = ADS_LOCAL_CONFIG;
    public static String KEY_CONFIG_UPDATE_TIME = lastFetchFireBaseTime;
    public static long CONFIG_UPDATE_INTERVAL = sixtyMinuteTime;
    public static String KEY_FIRST_REMOTE_CONFIG = FirstFetchFire;
    /** True until RemoteConfigManager's first successful fetch; the store, ranking and search hint wait on it. */
    public static String KEY_REMOTE_CONFIG_PENDING = KEY_FIRST_REMOTE_CONFIG;

    /**
     * A book opened from a push at cold start: the data pair "bookid" (FirebaseMsgService passes
     * every pair to the splash as an extra; MyFirebaseMessagingService reads the same key) is kept
     * under FM_BOOKID_POP until the main screen opens it. Type "book" pushes carry "bookId", which
     * the main screen routes itself.
     */
    public static String EXTRA_KEY = FM_BOOKID;
    public static String PREF_KEY = FM_BOOKID_POP;
    public static String KEY_PENDING_BOOK_ID = FM_BOOKID_POP;

    public static String NEW_USER_FLAG = KEY_FIRST_REMOTE_CONFIG;
    public static String KEY_RANK_HIDDEN = KEY_FIRST_REMOTE_CONFIG;
    /** Lists on the home tabs are reloaded when older than this. */
    public static long REFRESH_INTERVAL = homeTabMinuteTime;
    /** The balance on the profile tab is reloaded when older than this (1 minute). */
    public static long BALANCE_REFRESH_INTERVAL = 60 * 1000;
}
