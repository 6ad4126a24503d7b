/*
 * Declares an empty interface whose type parameter must extend EasyRVHolder; it has no methods.
 */
package com.pelrolor.reader.easyadapter.helper;

import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;

public interface ViewHelper$RecyclerView<VH extends EasyRVHolder> {

}
