package com.kk.taurus.playerbase.player;

/**
 * Stand-in for the kk taurus playerbase player type (library not served): the player handed to
 * the SDK's prepared/completion pingback callbacks.
 */
public interface IPlayer {
}
