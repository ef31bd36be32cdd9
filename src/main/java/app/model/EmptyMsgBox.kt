package app.model

import com.google.gson.annotations.SerializedName

/** A reply that carries only a status and a message. */
data class EmptyMsgBox(
    @JvmField
    @SerializedName("status")
    val status: Int,
    @JvmField
    @SerializedName("message")
    val message: String
) {
    val isSuccess: Boolean
        get() = this.status == 200
}
