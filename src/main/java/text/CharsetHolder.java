/*
 * Exposes one static, final UTF-8 Charset constant that callers share.
 */
package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charset of chapter texts once decrypted.
 */
public final class CharsetHolder {
    public static final Charset content = StandardCharsets.UTF_8;
}
