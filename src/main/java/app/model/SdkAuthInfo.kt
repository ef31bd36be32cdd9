/*
 * Gson-mapped SDK credentials, where checkOk and errMsg both test only suid and token, not appId
 * or currClientIp.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SdkAuthInfo(
    @JvmField
    @SerializedName("appid")
    val appId: String?,
    @JvmField
    @SerializedName("suid")
    val suid: String?,
    @JvmField
    @SerializedName("token")
    val token: String?,
    @JvmField
    @SerializedName("currClientIp")
    val currClientIp: String
) {
    fun checkOk(): Boolean = !suid.isNullOrEmpty() && !token.isNullOrEmpty()

    /**
     * Reports the first failing check, suid before token, and an empty string whenever checkOk
     * would return true.
     */
    val errMsg: String
        get() = if (suid.isNullOrEmpty()) {
            "suidIsEmptyError"
        } else {
            if (token.isNullOrEmpty()) {
                "tokenIsEmptyError"
            } else {
                ""
            }
        }
}
