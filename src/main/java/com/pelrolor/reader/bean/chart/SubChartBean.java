/*
 * A HomeBook under its own serializable type; it adds no fields or behaviour.
 */
package com.pelrolor.reader.bean.chart;

import com.pelrolor.reader.bean.home.HomeBook;
import java.io.Serializable;

public class SubChartBean extends HomeBook implements Serializable {
}
