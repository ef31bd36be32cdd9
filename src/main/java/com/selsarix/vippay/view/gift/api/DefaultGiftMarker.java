package com.selsarix.vippay.view.gift.api;

/**
 * Description: 默认静默处理
 */
public class DefaultGiftMarker implements GiftMarker {
}
