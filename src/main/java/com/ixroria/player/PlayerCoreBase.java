/*
 * Abstract base that adds no members to IPlayerCore; subclasses implement it.
 */
package com.ixroria.player;

import com.ixroria.core.sharelib.IPlayerCore;

public abstract class PlayerCoreBase implements IPlayerCore {   
}
