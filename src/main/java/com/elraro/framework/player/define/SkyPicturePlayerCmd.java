/*
 * Names the command types the picture player accepts for control, get and info, as enum constants
 * grouped by command kind.
 */
package com.elraro.framework.player.define;

public class SkyPicturePlayerCmd {
    /** "control"指令类型 */
    public enum ControlEnum {
        stop,
        exit
    }

    /** "get"指令类型 */
    public enum GetFunctionEnum {
        get_current_player_item, //按索引取播放数据
        is_autoplay // 判断是否正在自动播放
    }

    /** "info"指令类型 */
    public enum InfoEnum {
        Play_State
    }
}
