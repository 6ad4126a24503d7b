package com.pelrolor.reader.bean.home;

import java.io.Serializable;

/**
 * A banner of the older book store page.
 */
public class HomeBannerBean implements Serializable {
}
