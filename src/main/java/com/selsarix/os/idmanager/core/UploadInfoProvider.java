/*
 * Contract for supplying the list of device info beans to upload.
 */
package com.selsarix.os.idmanager.core;

import com.selsarix.os.idmanager.service.data.UploadDevInfoBean;

import java.util.List;

public interface UploadInfoProvider {

    List<UploadDevInfoBean> getUploadDevInfos();
}
