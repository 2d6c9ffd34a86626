/*
 * Makes request URLs usable as hash keys: two requests are equal when their cache keys match and
 * their parameter maps match, with null values treated as empty strings. Both equals and hashCode
 * read RequestUrl's getCacheKey and getParams, and the hash is computed on first use and then
 * cached in a field.
 */
package app.drawable

import request.RequestParams
import request.RequestUrl

/**
 * RequestKey - 扩展 RequestUrl，按缓存键和请求参数重写 equals 和 hashCode
 *
 */
class RequestKey(url: String?, params: RequestParams?) : RequestUrl(url, params) {

    /**
     * Zero means the hash has not been computed yet; a hash that really is zero is recomputed on
     * every call.
     */
    private var hash = 0

    override fun equals(other: Any?): Boolean {
        // Any RequestUrl can compare equal here, not only a RequestKey.
        return other is RequestUrl &&
                getCacheKey() == other.getCacheKey() &&
                mapsEqual(getParams(), other.getParams())
    }

    override fun hashCode(): Int {
        if (hash == 0) {
            hash = getCacheKey().hashCode()
            val params = getParams()
            // Only values are hashed, not keys; null and "" values add nothing, as equals treats them alike.
            params?.keys?.forEach { key ->
                if (!params[key].isNullOrEmpty()) {
                    hash = 31 * hash + (params[key]?.hashCode() ?: 0)
                }
            }
        }
        return hash
    }

    companion object {
        /**
         * 比较两个Map是否相等
         * 用于equals方法中比较请求参数
         */
        private fun mapsEqual(lhs: Map<String, String?>?, rhs: Map<String, String?>?): Boolean {
            return entriesMatch(lhs, rhs)
        }

        private fun entriesMatch(lhs: Map<String, String?>?, rhs: Map<String, String?>?): Boolean {
            if (lhs == null || rhs == null) {
                // Two null maps are equal, but a null map never equals a non-null map, even an
                // empty one.
                return lhs == null && rhs == null
            }
            if (lhs.size != rhs.size) {
                return false
            }
            val entries = lhs.entries
            for (entry in entries) {
                val key = entry.key
                // 空值按空字符串比较
                val lhsValue = entry.value ?: ""
                // A key missing from rhs reads as "", so {a: null} and {a: ""} compare equal.
                val rhsValue: String = if (rhs[key] != null) rhs[key] ?: "" else ""
                if (lhsValue != rhsValue) {
                    return false
                }
            }
            return true
        }
    }
}
