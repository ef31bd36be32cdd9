/*
 * Copies the error code and message from a parsed entity into a response, using a fixed code when
 * the entity carries none; a null entity leaves the response unchanged.
 */
package com.ixrerix.dvblive.base.net;

import android.text.TextUtils;

import com.ixrerix.dvblive.base.entity.BaseEntity;

public class ResponseErrorMapper {
    protected static void applyEntityError(BaseEntity entity, NetResponse response) {
        if (entity != null){
            String code = entity.getCode();
            if (TextUtils.isEmpty(code)){
                response.setErrorCode("VOD000005");
            }else {
                response.setErrorCode(code);
            }
            response.setDesc(entity.getMessage());
        }
    }
}
