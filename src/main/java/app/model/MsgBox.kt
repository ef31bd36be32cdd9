/*
 * Generic Gson-mapped response envelope with status, message and payload, plus a timestamp that
 * markCacheTime sets.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class MsgBox<T>(
    @JvmField
    @SerializedName("status")
    val status: Int,
    @JvmField
    @SerializedName("message")
    val message: String,
    @JvmField
    @SerializedName("data")
    val data: T
) {
    @JvmField
    @SerializedName("cacheTime")
    var cacheTime: Long = 0L

    val isSuccess: Boolean
        get() = this.status == 200

    /**
     * Milliseconds since markCacheTime, and if it was never called this equals the current epoch
     * time.
     */
    val cacheDuration: Long
        get() = System.currentTimeMillis() - this.cacheTime

    fun markCacheTime() {
        this.cacheTime = System.currentTimeMillis()
    }
}
