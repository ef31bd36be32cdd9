/*
 * Carries one custom board entry: a LaboratoryUtil board type, an Android Intent, and integer play
 * and total times.
 */
package com.elraro.customboard.data;

import android.content.Intent;

import com.elraro.laboratory.util.LaboratoryUtil;

import java.io.Serializable;

public class SelsarixCustomBoardBean {

    public static class CustomBoardBean implements Serializable {
        public LaboratoryUtil.CustomBoardType type;
        public Intent intent;
        public int playTime;
        public int totalTime;

    }

}
