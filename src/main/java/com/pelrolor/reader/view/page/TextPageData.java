/*
 * Holds one text page's title, lines, line count, position and selection index.
 */
package com.pelrolor.reader.view.page;

import java.util.List;

public class TextPageData {
    int lineCount;
    List<String> lines;
    int position = 0;
    String title = "";
    public int selectedIndex = -1;
}
