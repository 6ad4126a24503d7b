package com.pelrolor.reader.bean.support;

/**
 * Progress text of a book download, posted on the event bus.
 */
public class DownloadMessage {
    public String message;
    public boolean isComplete;
}
