/*
 * A drawee view that loads images by URI through one controller builder it creates when
 * constructed, replacing its controller on each load.
 */
package com.obbetia.util.imageloader.fresco;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;

public class SelsarixDraweeView extends GenericDraweeView {
  private SimpleDraweeControllerBuilder controllerBuilder;
  public SelsarixDraweeView(Context context) {
    super(context);
    initControllerBuilder(context);
  }

  public SelsarixDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initControllerBuilder(context);
  }

  public SelsarixDraweeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initControllerBuilder(context);
  }

  private void initControllerBuilder(Context context){
    // In the layout editor Fresco is not set up, so the builder is skipped and stays null.
    if(isInEditMode())
      return;
    controllerBuilder = FrescoHelper.createControllerBuilder(context.getApplicationContext());
  }

  protected SimpleDraweeControllerBuilder getControllerBuilder() {
    return controllerBuilder;
  }

  @Override
  public void setImageURI(Uri uri) {
      loadImage(uri, null);
  }

  /**
   * The builder is shared across loads, so each call resets caller context and URI; passing the
   * current controller lets Fresco reuse it.
   */
  public void loadImage(Uri uri, Object callerContext) {
    setController(controllerBuilder
            .setCallerContext(callerContext)
            .setUri(uri)
            .setOldController(getController())
            .build());
  }
}
