/*
 * Holds one date's programme schedule parsed from JSON and converts it to the SDK's
 * OneDayProgramItem. It copies the timestamp and date string and converts each ProgramData in
 * order.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.ixrevan.living.sdk.api.model.OneDayProgramItem

data class ChannelOneDayProgram(
        @JvmField
        @SerializedName("dateStr")
        val dateStr: String,
        @JvmField
        @SerializedName("timestamp")
        val timestamp: Long,
        @JvmField
        @SerializedName("programData")
        val programs: MutableList<ProgramData>
) {


    fun transformToOneDayProgramItem(): OneDayProgramItem {
        return OneDayProgramItem().apply {
            // The qualified this is needed because inside apply the bare names would resolve to
            // the OneDayProgramItem's own fields.
            timestamp = this@ChannelOneDayProgram.timestamp
            dateStr = this@ChannelOneDayProgram.dateStr
            for (p in programs) {
                programItems.add(p.transformToProgramItem())
            }
        }
    }

}
