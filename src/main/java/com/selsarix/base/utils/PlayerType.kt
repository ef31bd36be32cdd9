/*
 * Player choices, each with a stored integer code and display label.
 */
package com.selsarix.base.utils

/**
 *
 *播放器类型
 */
enum class PlayerType(val type:Int,val nameValue:String) {
    Default_Player(0,"默认设置"),
    Media_Player(1,"系统播放器"),
    Exo_Player(2,"谷歌播放器"),
    Ijk_Player(3,"自研播放器")
}
