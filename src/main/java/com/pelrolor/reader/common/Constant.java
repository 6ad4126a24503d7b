/*
 * Holds shared response status codes and storage paths; every path is computed once, when the
 * class initializes, from roots returned by FileUtils and the context from DelayUtil.
 */
package com.pelrolor.reader.common;

import app.util2.DelayUtil;
import app.util2.FileUtils;

import java.io.File;

/**
 * Class initialization calls DelayUtil.getContext(). The app context must be available before
 * Constant is first used.
 */
public class Constant {

    public static int CODE_SUCC = 0;

    public static int CODE_LOGIN = 100;

    /**
     * 购买成功
     */
    public static int CODE_BUY_SUCC = 203;

    /**
     * 未登入
     */
    public static int CODE_UNCOME = 201;

    /**
     * 失效
     */
    public static int CODE_TOKEN = 101;

    /**
     * 网路异常
     */
    public static int CODE_Network = 1001;

    // 以下路径仅在类初始化时计算，不对外使用
    private static final String PATH_DATA = FileUtils.createRootPath(DelayUtil.getContext()) + "/cache";

    private static final String PATH_COLLECT = FileUtils.createRootPath(DelayUtil.getContext()) + "/collect";

    private static final String PATH_HISTORY = FileUtils.createRootPath(DelayUtil.getContext()) + "/history";

    private static final String PATH_PAY_SIGN = FileUtils.createRootPath2(DelayUtil.getContext()) + "/paysign";

    /**
     * PATH_SEARCH and each public path ending in 2 share the createRootPath2 root; only the three
     * private paths above PATH_PAY_SIGN use createRootPath.
     */
    public static String PATH_SEARCH = FileUtils.createRootPath2(DelayUtil.getContext()) + "/search";

    /**
     * /data/data缓存目录
     */
    public static String BASE_PATH = DelayUtil.getContext().getCacheDir().getPath();

    /**
     * Has a separator on both sides, so paths built from it end in one: a root R yields
     * R/book_cache/.
     */
    private static final String BOOK_CACHE_FOLDER = File.separator + "book_cache" + File.separator;
    private static final String BOOK_CACHE_PATH = FileUtils.getCachePath() + BOOK_CACHE_FOLDER;

    public static String PATH_DATA2 = FileUtils.createRootPath2(DelayUtil.getContext()) + "/cache";

    public static String PATH_COLLECT2 = FileUtils.createRootPath2(DelayUtil.getContext()) + "/collect";

    public static String PATH_HISTORY2 = FileUtils.createRootPath2(DelayUtil.getContext()) + "/history";

    public static String BOOK_CACHE_PATH2 = FileUtils.createRootPath2(DelayUtil.getContext()) + BOOK_CACHE_FOLDER;

    /**
     * Static initializers run in textual order, so PATH_DATA2 must stay declared above; the result
     * is the createRootPath2 root followed by /cache/book/.
     */
    public static String PATH_TXT = PATH_DATA2 + "/book/";

    public static int PageLoaderPaddingTop = 20;

}
