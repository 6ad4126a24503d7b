/*
 * Declares an empty interface whose type parameter must extend EasyLVHolder; it has no methods.
 */
package com.pelrolor.reader.easyadapter.helper;

import com.pelrolor.reader.view.easyadapter.abslistview.EasyLVHolder;

public interface ViewHelper$AbsListView<VH extends EasyLVHolder> {

}
