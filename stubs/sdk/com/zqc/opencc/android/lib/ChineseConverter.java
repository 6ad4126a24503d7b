package com.zqc.opencc.android.lib;

import android.content.Context;

import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.github.houbb.opencc4j.util.ZhTwConverterUtil;

/**
 * Stand-in for OpenCC for Android (com.zqc.opencc.android.lib is not served): hands the conversion
 * to the served opencc4j. Taiwan types use its Taiwan dictionaries; Hong Kong types, which opencc4j
 * lacks, use the general traditional/simplified ones; T2TW, T2HK take the text to the target
 * standard through simplified.
 */
public class ChineseConverter {
    public static String convert(String text, ConversionType type, Context context) {
        switch (type) {
            case S2T:
            case S2HK:
                return ZhConverterUtil.toTraditional(text);
            case T2HK:
                return ZhConverterUtil.toTraditional(ZhConverterUtil.toSimple(text));
            case S2TW:
            case S2TWP:
                return ZhTwConverterUtil.toTraditional(text);
            case T2TW:
                return ZhTwConverterUtil.toTraditional(ZhConverterUtil.toSimple(text));
            case TW2S:
            case TW2SP:
                return ZhTwConverterUtil.toSimple(text);
            default:
                return ZhConverterUtil.toSimple(text);
        }
    }
}
