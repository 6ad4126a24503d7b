package com.pelrolor.reader.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The older product list answer.
 */
public class ProductsList implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public List<Product> product;
    }
}
