/*
 * Checks sticker counts, icons and paging in StickerManager and StickerGroupManager, both for the
 * four built-in modes and for a pack read from numbered folders in the files dir.
 */
package com.miribex.styleinstamirror.widget.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void builtInGroupsFindTheirArtAndPageItByTen() {
        int[] counts = {57, 56, 32, 24};
        // Modes 0 to 3 are the built-in groups, and each sticker's icon must decode from the
        // assets.
        for (int mode = 0; mode < 4; mode++) {
            StickerManager manager = new StickerManager(context, mode, null);
            assertEquals(counts[mode], manager.getCount());
            for (int i = 0; i < manager.getCount(); i++) {
                assertNotNull(manager.getRes(i).getName(), manager.getRes(i).getIconBitmap());
            }
        }
        // getPagerCount is static and is read after a group manager has been built, so this
        // instance is created only for that and then discarded.
        new StickerGroupManager(context, 0, null);
        // Pages of ten stickers: 57 gives 6, 32 gives 4 and 24 gives 3.
        assertEquals(Arrays.asList(6, 6, 4, 3), Arrays.asList(StickerGroupManager.getPagerCount(0),
                StickerGroupManager.getPagerCount(1), StickerGroupManager.getPagerCount(2), StickerGroupManager.getPagerCount(3)));
        assertEquals(2, StickerGroupManager.getPagerCount(4));
    }

    @Test
    public void downloadedGroupCountsNumberedFoldersAndSortsThemAsNumbers() {
        File folder = new File(context.getFilesDir(), "sticker_instasquare/pack");
        for (int i = 1; i <= 23; i++) {
            new File(folder, "" + i).mkdirs();
        }
        // A non-numbered folder, which neither count includes.
        new File(folder, "info").mkdirs();
        List<WBMaterialRes> materials = Arrays.asList(new WBMaterialRes("pack", folder.getPath()));
        StickerGroupManager groups = new StickerGroupManager(context, 0, materials);
        // Four built-in groups plus the pack give 5.
        assertEquals(5, groups.getCount());
        // 23 stickers give 3 pages. The value replaces the 2 seen without material, because the
        // static state follows the last manager built.
        assertEquals(3, StickerGroupManager.getPagerCount(4));
        StickerManager stickers = new StickerManager(context, 4, materials);
        assertEquals(23, stickers.getCount());
        // Index 9 holds 10, so the folders are sorted as numbers, not as text.
        assertEquals("pack_name_10", stickers.getRes(9).getName());
    }
}
