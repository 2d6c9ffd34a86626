/*
 * Walks a URL code point by code point. Printable ASCII other than double quote, less-than and
 * greater-than is copied as is, while spaces, control characters, those three and non-ASCII text
 * become UTF-8 percent escapes.
 */
package app.url;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Percent-encodes what a URL may not hold (such as Chinese text or spaces) and keeps the rest.
 */
public class UrlEncoder {

    public static String encode(String url) {
        // null and empty input come back unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < url.length(); ) {
            // Reading by code point keeps a surrogate pair together, so an emoji becomes its four
            // UTF-8 escapes rather than two broken halves.
            int codePoint = url.codePointAt(i);
            int length = Character.charCount(codePoint);
            if (codePoint > 0x20 && codePoint < 0x7f && codePoint != '"' && codePoint != '<' && codePoint != '>') {
                builder.append((char) codePoint);
            } else {
                String part = url.substring(i, i + length);
                // URLEncoder writes a space as '+', so it is turned into %20; a literal '+' is
                // copied by the branch above and never reaches here.
                builder.append(URLEncoder.encode(part, StandardCharsets.UTF_8).replace("+", "%20"));
            }
            i += length;
        }
        return builder.toString();
    }
}
