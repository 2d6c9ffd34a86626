/*
 * Checks that a request key made from a path and a parameter map is compared and hashed by
 * content. Null and empty values count as the same, parameter order does not matter, and a key can
 * equal a RequestUrl with the same contents.
 */
package app.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import request.RequestParams;
import request.RequestUrl;

public class RequestKeyTest {

    /**
     * Reads the arguments as alternating name and value, so it expects an even count; a trailing
     * name with no value would index past the end.
     */
    private static RequestParams params(String... pairs) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    @Test
    public void equalityFollowsKeyAndParams() {
        // A null value for q must match an empty string, and the same path and parameters inside a
        // RequestUrl must also compare equal, so equality depends on the contents rather than on
        // the exact class.
        RequestKey key = new RequestKey("/list", params("page", "1", "q", null));
        assertEquals(key, new RequestKey("/list", params("page", "1", "q", "")));
        assertEquals(key, new RequestUrl("/list", params("page", "1", "q", null)));
        assertNotEquals(key, new RequestKey("/list", params("page", "2", "q", null)));
        assertNotEquals(key, new RequestKey("/other", params("page", "1", "q", null)));
        // Dropping the q entry makes the keys differ even though q has no value, so a missing
        // entry is not the same as an empty one.
        assertNotEquals(key, new RequestKey("/list", params("page", "1")));
        // Null params differ from a non-empty map, but two keys with null params are equal.
        assertNotEquals(key, new RequestKey("/list", null));
        assertEquals(new RequestKey("/list", null), new RequestKey("/list", null));
    }

    @Test
    public void hashComesFromKeyAndValues() {
        // Only page carries a value, so the expected hash is 31 times the path hash plus the hash
        // of "1"; the null q adds nothing.
        int expected = 31 * "/list".hashCode() + "1".hashCode();
        assertEquals(expected, new RequestKey("/list", params("page", "1", "q", null)).hashCode());
        assertEquals(new RequestKey("u", params("x", null)).hashCode(), new RequestKey("u", params("x", "")).hashCode());
        // Only the values feed the hash, so params named a and b with the same value collide.
        assertEquals(new RequestKey("/list", params("a", "1")).hashCode(), new RequestKey("/list", params("b", "1")).hashCode());
        RequestKey ordered = new RequestKey("/list", params("page", "1", "q", "x"));
        RequestKey reversed = new RequestKey("/list", params("q", "x", "page", "1"));
        assertEquals(ordered, reversed);
        assertEquals(ordered.hashCode(), reversed.hashCode());
    }
}
