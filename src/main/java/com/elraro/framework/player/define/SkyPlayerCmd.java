package com.elraro.framework.player.define;

/**
 * Command names for the media player, one nested enum per command kind: control, get, set, info
 * and logic. Renaming or reordering constants changes their name() and ordinal().
 */
public class SkyPlayerCmd {
    /** "control"指令类型 */
    public enum ControlEnum {
        seek,
        start,
        pause,
        switch_start_pause,
        release,
        stop,
        play_next,
        play_last,
        play_index,

    }

    /** "get"指令类型 */
    public enum GetFunctionEnum {
        get_current_position,
        get_duration,
        get_subtitle_list,
        get_audio_track_list,
        get_display_mode_list, // 获取裸眼3D的显示模式
        get_current_player_item, //按索引取播放数据
        get_play_mode_list, // 获取播放模式
        get_play_list,
        get_page_play_list,
        get_show_play_list_data,
        get_play_list_total_count,
        /**
         * The decoder mode is a boolean: true means hardware decoding, false software decoding.
         */
        get_decoder_mode,//获取解码模式 ture 硬解 false 软解
        get_player_state,//获取播放模式 播放状态
        is_Playing,
        get_download_speed, //获取下载速度
        get_player_buffer_percentage,//播放使用的百分比

        get_player_source_list,
        /**
         * The resolution list comes back grouped by tier, such as 4K or 1080.
         */
        get_player_resolution_list, // 获取可用分辨率数据列表. [按4K, 1080等进行分组]
        get_video_width, //获取视频宽度
        get_video_height,//获取视频高度
        get_video_decoder_type,  //播放器的解码方式 是h264 还是h265
        get_audio_decoder_type,  //播放器的声音的格式 是ac3 还是dts
        get_file_size,      //获取视频大小
        get_jump_start_end,    //获取跳片头的状态
        is_playing_ad, // 是否正在播广告
        is_full_screen,
        play_model,
    }

    /** "set"指令类型 */
    public enum SetFunctionEnum {
        set_subtitle,
        set_audio_track,
        set_sound_channel, // 设置音效 包括环绕 标准 重低音 和人声
        set_display_mode, // 裸眼3D显示模式设置
        set_current_play_mode, // 设置当前的播放模式 列表播放 顺序播放等
        set_play_list_item ,//把设置好新的list
        /**
         * Same boolean convention as get_decoder_mode: true for hardware, false for software.
         */
        set_decoder_mode, // 设置解码模式 ture 硬解 false 软解
        switch_breakpoint_resume_play,  //开关断点解析播放
        set_player_resolution,  //设置播放器的分辨率
        set_player_source,  //设置播放的菜单 清晰度
        switch_jump_movie_start_end,// 设置跳片头功能
    }

    /** "info"指令类型 */
    public enum InfoEnum {
        Player_State,
        Timetable,
        Player_Parse_Url,
        Movie_History_State
    }

    /** "Or/And"指令类型 */
    public enum LogicEnum {
        Toast,
        Loading,
        Hide_Loading,
        Has_Focus,
        Set_Play_Item,
        Set_Bar_Name,
        Show_Play_Status,
        Hide_Play_Status,
        Hide_Menu_View,
        Hide_Play_List,

        Set_Is_Pause,
        Set_Is_Seek,
        Set_Is_Stop
    }
}
