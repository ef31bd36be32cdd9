/*
 * Holds the parsed list of channel categories and converts it into the SDK's CategoryItem list.
 * Each CategoryItem carries ChannelItem entries copied from that category's nested ChannelV2
 * records. hasData reports whether anything was parsed.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.ixrevan.living.sdk.api.model.CategoryItem
import com.ixrevan.living.sdk.api.model.ChannelItem

data class ChannelListGroup(
        @SerializedName(value = "categories")
        @JvmField
        val categories: MutableList<ChannelList>) {
    /**
     * Returns false when the list is empty, or null because Gson reflection can leave a non-null
     * Kotlin field null when the key is missing.
     */
    fun hasData(): Boolean {
        return !(categories == null || categories.isEmpty())
    }

    /**
     * Output keeps the order of categories and of their channels; an empty input gives an empty
     * list.
     */
    fun transformToCategoryList(): List<CategoryItem> {
        return ArrayList<CategoryItem>().apply {
            for (c in categories){
                add(CategoryItem().apply {
                    id = c.channelListCode
                    name = c.channelListName
                    sort = c.categorySort
                    for (cv in c.categories){
                        channelList.add(ChannelItem().apply {
                            id = cv.id
                            sort = cv.sort
                            name = cv.name
                            displayNum = cv.displayNum
                            tvPicUrl   =cv.tvPicUrl
                            // Only exactly 1 becomes true; 0, 2 or any other value gives false.
                            isSupportMove = (cv.supportMove==1)
                            boundary = cv.boundary
                            currentProgramCode = cv.currentProgramCode
                            currentProgramDisplayName = cv.currentProgramDisplayName
                        })
                    }
                })
            }
        }
    }


}
