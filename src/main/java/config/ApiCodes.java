/*
 * Collects shared int result codes, with several alias names bound to the same value, and the
 * cache paths re-exported from Constant. Callers comparing a code against any alias match the same
 * number.
 */
package config;

import com.pelrolor.reader.common.Constant;

/**
 * Result codes (server and client side) and the cache folders the stores use.
 */
public class ApiCodes {
    public static final int SUCCESS = 0;
    /**
     * This alias equals SUCCESS, so either name matches a successful result.
     */
    public static final int CODE_SUCC = SUCCESS;
    /** A request that failed before an answer came (network exception, as Constant.CODE_Network). */
    public static final int NETWORK_ERROR = 1001;
    /**
     * EXCEPTION and CODE_FAIL are the same number as NETWORK_ERROR, so these three cannot be told
     * apart by value.
     */
    public static final int EXCEPTION = NETWORK_ERROR;
    public static final int CODE_FAIL = NETWORK_ERROR;
    /** Server codes for a balance the server found abnormal. */
    public static final int BALANCE_CODE_1 = 204;
    public static final int BALANCE_CODE_2 = 205;
    /** Billing: the product query failed. */
    public static final int QUERY_ERROR = 2004;
    /** Billing: an earlier purchase was restored. */
    public static final int CODE_RESTORED = 2003;

    public static final String BOOK_PATH = Constant.BOOK_CACHE_PATH2;
    public static final String CACHE_PATH = Constant.BASE_PATH;
    public static final String COLLECTIONS_PATH = Constant.PATH_COLLECT2;
}
