/*
 * Fieldless class whose instances carry no data beyond their type.
 */
package com.pelrolor.reader.bean.support;

public class RefreshBookShelfListEvent {
}
