/*
 * Extends Reference, and through it Block, with a panel id, page id, position and unscaled width
 * and height.
 */
package com.selsarix.operate6_0.model;

public class AdReference extends Reference  {
    public String panelId;
    public int pageId;
    public int position;
    public int rawWidth;
    public int rawHeight;
}
