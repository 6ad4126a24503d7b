/*
 * Empty class carrying no fields, methods or behaviour of its own.
 */
package com.pelrolor.reader.bean.support;

public class FindBean {

}
