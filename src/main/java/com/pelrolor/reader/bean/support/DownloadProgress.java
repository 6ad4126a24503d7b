/*
 * Carries one text message about download progress and nothing else.
 */
package com.pelrolor.reader.bean.support;

public class DownloadProgress {

    public String message;

}
