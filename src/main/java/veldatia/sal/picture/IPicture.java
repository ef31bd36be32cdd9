/*
 * Picture-mode contract: set, read and list CCPictureMode values, plus the isSetPictureMode query.
 */
package veldatia.sal.picture;

import java.util.List;

import veldatia.sal.IModule;

public interface IPicture extends IModule {

    int setPictureMode(CCPictureMode cCPictureMode);

    boolean isSetPictureMode();

    CCPictureMode getCurPictureMode();

    List<CCPictureMode> getPictureModeList();
}
