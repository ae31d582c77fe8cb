// Stand-in for the vendor's packing library (not served by any registry): a reversible packing of a record's text,
// here Base64 of its UTF-8 bytes.
package com.yl.pack;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class YLPacker {
    private YLPacker() {
    }

    public static String pack(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The text that pack was given, or "" for anything that pack did not make (null included).
     */
    public static String unpack(String packed) {
        if (packed == null) {
            return "";
        }
        try {
            return new String(Base64.getDecoder().decode(packed), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
