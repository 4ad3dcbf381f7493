package com.miribex.styleinstamirror.widget.sticker;

import org.aurona.lib.resource.WBImageRes;

/**
 * One sticker, or a sticker group's tab: its icon and its image.
 */
public class StickerRes extends WBImageRes {
}
