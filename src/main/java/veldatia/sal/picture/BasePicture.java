/*
 * Default IPicture in which all four methods throw SalNotImplementException, so even
 * isSetPictureMode and getPictureModeList don't fall back to false or an empty list; platforms
 * override what they support.
 */
package veldatia.sal.picture;

import java.util.List;

import veldatia.sal.exception.SalNotImplementException;

public class BasePicture implements IPicture {
    @Override
    public int setPictureMode(CCPictureMode cCPictureMode) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSetPictureMode() {
        throw new SalNotImplementException();
    }

    @Override
    public CCPictureMode getCurPictureMode() {
        throw new SalNotImplementException();
    }

    @Override
    public List<CCPictureMode> getPictureModeList() {
        throw new SalNotImplementException();
    }
}
