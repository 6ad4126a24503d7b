package com.pelrolor.reader.bean;

import com.pelrolor.reader.base.NetworkResult;

import java.util.List;

/**
 * The hot search words answer as kept in the request cache.
 */
public class HotWord extends NetworkResult<List<String>> {
}
