/*
 * A HomeBook under its own serializable type, adding no fields or behaviour.
 */
package com.pelrolor.reader.bean.fetured;

import com.pelrolor.reader.bean.home.HomeBook;
import java.io.Serializable;

public class FeaturedBean extends HomeBook implements Serializable {
}
