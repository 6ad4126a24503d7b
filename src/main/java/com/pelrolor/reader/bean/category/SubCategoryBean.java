/*
 * Adds nothing to HomeBook, so it parses and behaves exactly like one.
 */
package com.pelrolor.reader.bean.category;

import com.pelrolor.reader.bean.home.HomeBook;
import java.io.Serializable;

public class SubCategoryBean extends HomeBook implements Serializable {
}
