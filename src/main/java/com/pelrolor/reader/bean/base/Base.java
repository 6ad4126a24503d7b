package com.pelrolor.reader.bean.base;

import java.io.Serializable;

/**
 * Common base of the older list answers.
 */
public class Base implements Serializable {
}
