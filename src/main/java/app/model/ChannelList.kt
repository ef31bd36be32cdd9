package app.model

import com.google.gson.annotations.SerializedName

//TV直播剧目的集合
data class ChannelList(
        @JvmField
        @SerializedName(value = "categoryCode")
        val channelListCode: String,
        @JvmField
        @SerializedName(value = "categoryDisplayName")
        val channelListName: String,
        @JvmField
        @SerializedName(value = "categorySort")
        val categorySort: Int,
        @SerializedName(value = "channels")
        @JvmField
val categories:MutableList<ChannelV2>

)
