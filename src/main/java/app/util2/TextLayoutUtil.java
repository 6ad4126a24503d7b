/*
 * Predicts how many lines a TextView's text takes at a given width without laying out the view.
 * buildStaticLayout copies the view's paint, spacing, padding, break, hyphenation, line-limit,
 * justification and ellipsizing settings into a StaticLayout, so its line breaks match the view's.
 */
package app.util2;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

public class TextLayoutUtil {

    @RequiresApi(23)
    private static StaticLayout buildStaticLayout(TextView textView, int availableWidth) {
        // A max-lines value of -1 means no limit and becomes Integer.MAX_VALUE for the builder.
        StaticLayout.Builder layoutBuilder = StaticLayout.Builder.obtain(textView.getText(), 0, textView.getText().length(),
                textView.getPaint(), availableWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());
        // TextView reports a justification mode only from API 26; older versions keep the
        // builder's default.
        if (Build.VERSION.SDK_INT >= 26)
        {
            layoutBuilder.setJustificationMode(textView.getJustificationMode());
        }
        // Ellipsizing is copied only for non-editable text, where the key listener is null.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null)
        {
            layoutBuilder.setEllipsize(textView.getEllipsize())
                    .setEllipsizedWidth(availableWidth);
        }

        return layoutBuilder.build();
    }

    /**
     * Requires API 23, as buildStaticLayout does. maxWidth is the view's full width, and compound
     * padding is removed first. Returns the smaller of the laid-out line count and getMaxLines;
     * -1 (no line limit) gives the laid-out count.
     */
    public static int getLineCountLimited(TextView textView, int maxWidth) {
        final int l = textView.getCompoundPaddingLeft();
        final int r = textView.getCompoundPaddingRight();
        // maxWidth 500 with compound padding 16 and 24 lays out at 460.
        StaticLayout staticLayout = buildStaticLayout(textView, maxWidth - l - r);
        int count = staticLayout.getLineCount();
        int maxLines = textView.getMaxLines();
        return maxLines == -1 || maxLines > count ? count : maxLines;
    }
}
