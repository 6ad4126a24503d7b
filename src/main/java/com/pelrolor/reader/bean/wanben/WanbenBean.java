/*
 * A HomeBook under its own serializable type, adding no fields or behaviour.
 */
package com.pelrolor.reader.bean.wanben;

import com.pelrolor.reader.bean.home.HomeBook;
import java.io.Serializable;

public class WanbenBean extends HomeBook implements Serializable {
}
