/*
 * Item model for a multi-type home list. Each item reports an integer view type, loading by
 * default, and a span size that stays 1 because nothing in the class changes it. valueOfLayout
 * maps a server layout name to one of the LAYOUT_ constants, and unknown names map to the
 * load-failed type. Subclasses such as HomeModuleMultipleItem set the type when their data
 * arrives. The constants are not numbered in declaration order, and each must stay distinct,
 * because getItemType returns them as the adapter's view type.
 */
package com.pelrolor.reader.ui.home;

import com.pelrolor.reader.view.recyclerview.madapter.entity.MultiItemEntity;

public class MultipleItem implements MultiItemEntity {

    /**
     * Grid span for this item; there is no setter, so it is 1 for every item.
     */
    private int spanSize = 1;
    /**
     * A new item shows as loading until setItemType is called.
     */
    private int itemType = LAYOUT_LOADING;

    public static final int LAYOUT_BANNER = 1;
    public static final int LAYOUT_TAGS = 2;
    public static final int LAYOUT_MARQUEE = 3;
    public static final int LAYOUT_C1= 4;
    public static final int LAYOUT_C2= 5;
    public static final int LAYOUT_C3= 6;
    public static final int LAYOUT_C4= 7;
    public static final int LAYOUT_LIST_3= 8;
    public static final int LAYOUT_LIST_2= 9;
    public static final int LAYOUT_LIST_1= 10;
    public static final int LAYOUT_SINGLE_C2= 11;
    public static final int LAYOUT_SINGLE_C4= 12;
    public static final int LAYOUT_SINGLE_2_C4= 13;
    public static final int LAYOUT_BIG_SINGLE_C3= 17;

    public static final int LAYOUT_SINGLE_3_C4= 14;
    public static final int LAYOUT_BIG_C1= 18;
    public static final int LAYOUT_LIST_BIG_MARQUEE= 19;
    public static final int LAYOUT_SINGLE_2_C3= 20;
    public static final int LAYOUT_SINGLE_3_C3= 21;


    /**
     * Loading and load-failed are not produced from any layout name except through the fallback
     * below.
     */
    public static final int LAYOUT_LOADING = 15;
    public static final int LAYOUT_LOAD_FAILED = 16;

    public int getSpanSize() {
        return spanSize;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Matching ignores case, so "C2" and "c2" both give 5; "bigsingle2_c3" gives 20 and an unknown
     * name such as "grid" gives 16; a null name throws NullPointerException.
     */
    public static int valueOfLayout(String layoutName) {
        if (layoutName.equalsIgnoreCase("banner")) {
            return LAYOUT_BANNER;
        } else if (layoutName.equalsIgnoreCase("navi")) {
            return LAYOUT_TAGS;
        } else if (layoutName.equalsIgnoreCase("scroll")) {
            return LAYOUT_MARQUEE;
        } else if (layoutName.equalsIgnoreCase("c1")) {
            return LAYOUT_C1;
        } else if (layoutName.equalsIgnoreCase("c2")) {
            return LAYOUT_C2;
        } else if (layoutName.equalsIgnoreCase("c3")) {
            return LAYOUT_C3;
        } else if (layoutName.equalsIgnoreCase("c4")) {
            return LAYOUT_C4;
        } else if (layoutName.equalsIgnoreCase("list_3")) {
            return LAYOUT_LIST_3;
        } else if (layoutName.equalsIgnoreCase("list_2")) {
            return LAYOUT_LIST_2;
        }else if (layoutName.equalsIgnoreCase("list_1")) {
            return LAYOUT_LIST_1;
        }else if (layoutName.equalsIgnoreCase("single_c2")) {
            return LAYOUT_SINGLE_C2;
        } else if (layoutName.equalsIgnoreCase("single_c4")) {
            return LAYOUT_SINGLE_C4;
        } else if (layoutName.equalsIgnoreCase("single2_c4")) {
            return LAYOUT_SINGLE_2_C4;
        } else if (layoutName.equalsIgnoreCase("bigsingle_c3")) {
            return LAYOUT_BIG_SINGLE_C3;
        } else if (layoutName.equalsIgnoreCase("single3_c4")) {
            return LAYOUT_SINGLE_3_C4;
        } else if (layoutName.equalsIgnoreCase("bigc1")) {
            return LAYOUT_BIG_C1;
        } else if (layoutName.equalsIgnoreCase("big_scroll")) {
            return LAYOUT_LIST_BIG_MARQUEE;
        } else if (layoutName.equalsIgnoreCase("bigsingle2_c3")) {
            return LAYOUT_SINGLE_2_C3;
        } else if (layoutName.equalsIgnoreCase("bigsingle3_c3")) {
            return LAYOUT_SINGLE_3_C3;
        } else {
            return LAYOUT_LOAD_FAILED;
        }
    }
}
