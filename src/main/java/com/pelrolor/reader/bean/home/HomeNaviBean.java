package com.pelrolor.reader.bean.home;

import java.io.Serializable;

/**
 * A navigation entry of the older book store page.
 */
public class HomeNaviBean implements Serializable {
}
