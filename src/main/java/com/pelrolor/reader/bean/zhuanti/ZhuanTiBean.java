/*
 * A HomeBook under its own serializable type, adding no fields or behaviour.
 */
package com.pelrolor.reader.bean.zhuanti;

import com.pelrolor.reader.bean.home.HomeBook;
import java.io.Serializable;

public class ZhuanTiBean extends HomeBook implements Serializable {
}
