/*
 * Items report an int that a multi-type adapter uses as its view type.
 */
package com.pelrolor.reader.view.recyclerview.madapter.entity;

/**
 * A list item that names its row type (which layout a multi-type adapter uses for it).
 */
public interface MultiItemEntity {
    int getItemType();
}
