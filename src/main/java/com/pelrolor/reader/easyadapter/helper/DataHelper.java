/*
 * Declares an empty generic interface over a data type T, with no methods.
 */
package com.pelrolor.reader.easyadapter.helper;

public interface DataHelper<T> {

}
