/*
 * Chooses the media player: the list of offered players is rebuilt each time it is needed, and the
 * user's choice is saved as an integer under one preference key. Reading currentType rebuilds that
 * list and returns Default_Player's code when the saved code is not in it, so a saved player that
 * is no longer supported is never returned. Setting stores the given type's code, or
 * Default_Player's for null.
 */
package com.selsarix.base.utils

import com.selsarix.base.utils.log.Logger
import com.selsarix.base.utils.blankj_utils.SpUtils
import com.selsarix.iptv.plugin.api.logging.IptvLog

/**
 *
 *播放器类型处理
 */
class PlayerTypeManager {
    /**
     * Refilled by each getAvailableTypes call and returned as that same instance, so a later call
     * changes a list a caller already holds.
     */
    private val playerTypes = mutableListOf<PlayerType>()
    private val prefKey = "player_type_key"

    companion object {
        private const val TAG = "PlayerTypeManager"
        val tag: String
            get() = TAG
    }

    val currentType:Int
    get() {
        val list = getAvailableTypes()
        // Example: with 2 saved and ExoPlayer unsupported, code 2 is not in the list, so 0 is
        // returned.
        var temp = SpUtils.getInt(prefKey,0)
        if (list.find { it.type == temp } != null) {
            return temp
        }
        temp = PlayerType.Default_Player.type
        Logger.log(TAG, "%$temp 当前播放器")
        return temp
    }

    /**
     * Rebuilds the list on every call; Default_Player is always included and the rest depend on
     * ProvinceMapper.
     */
    fun getAvailableTypes(): List<PlayerType> {
        if (PlayerType.values().isNullOrEmpty().not()){
            playerTypes.clear()

            for (type in PlayerType.values()){
                when(type.type){
                    PlayerType.Default_Player.type->{
                        playerTypes.add(type)
                    }

                    PlayerType.Media_Player.type->{
                        if (ProvinceMapper.getInstance().supportsSystemPlayer()){
                            playerTypes.add(type)
                        }
                    }

                    PlayerType.Exo_Player.type->{
                        if (ProvinceMapper.getInstance().supportsExoPlayer()){
                            playerTypes.add(type)
                        }
                    }

                    PlayerType.Ijk_Player.type->{
                        if (ProvinceMapper.getInstance().supportsIjkPlayer()){
                            playerTypes.add(type)
                        }
                    }
                }
            }
        }
        IptvLog.d(TAG,playerTypes.toString())
        return playerTypes
    }
    fun setCurrentType(type: PlayerType?) {
        var temp = type
        if (temp == null) {
            temp = PlayerType.Default_Player
        }
        SpUtils.put(prefKey,temp.type)
    }
}
