/*
 * Holds the multi-day schedule under the programs key. isEmpty covers an empty or null list, and
 * the transform method converts each day in order.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.ixrevan.living.sdk.api.model.OneDayProgramItem

data class ChannelProgram(@JvmField
                          @SerializedName(value = "programs")
                          val programs: MutableList<ChannelOneDayProgram>) {
    fun isEmpty(): Boolean {
        return programs == null || programs.isEmpty()
    }

    fun transformToOneDayProgramList(): List<OneDayProgramItem> {
        return ArrayList<OneDayProgramItem>().apply {
            for(p in programs){
                add(p.transformToOneDayProgramItem())
            }
        }
    }
}
