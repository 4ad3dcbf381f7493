/*
 * Lists templates as PuzzleRes items: the asset template "blur_center" always comes first, then
 * one ONLINE item per material. Each material item is named by its unique name, with its content
 * path plus "/" as the folder. Lookups work by position or by name, and isRes is a name lookup
 * tested against null.
 */
package com.miribex.styleinstamirror.manager.resource.mg;

import android.content.Context;

import com.miribex.styleinstamirror.manager.resource.PuzzleRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

/**
 * The templates: the built-in ones from the assets, then one per downloaded material folder.
 */
public class FragmentPuzzleManager implements WBManager {

    private List<WBRes> resList = new ArrayList<WBRes>();

    public FragmentPuzzleManager(Context context, List<WBMaterialRes> materials) {
        resList.add(initItem(context, "blur_center", "puzzle/blur_center/", WBRes.LocationType.ASSERT));
        if (materials != null) {
            for (WBMaterialRes res : materials) {
                // The added slash keeps the folder form PuzzleRes documents, so file names can be
                // appended directly.
                resList.add(initItem(context, res.getUniqueName(), res.getContentFilePath() + "/", WBRes.LocationType.ONLINE));
            }
        }
    }

    private PuzzleRes initItem(Context context, String name, String puzzlePath, WBRes.LocationType type) {
        PuzzleRes item = new PuzzleRes();
        item.setContext(context);
        item.setName(name);
        item.setPuzzlePath(puzzlePath);
        item.setImageType(type);
        return item;
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int position) {
        // Throws IndexOutOfBoundsException outside 0 to getCount() - 1.
        return resList.get(position);
    }

    /** The first template of that name, or null. */
    @Override
    public WBRes getRes(String name) {
        for (WBRes res : resList) {
            // Compared with equals in list order, so a duplicate name returns the earlier item; a
            // null argument matches nothing.
            if (res.getName().equals(name)) {
                return res;
            }
        }
        return null;
    }

    @Override
    public boolean isRes(String resName) {
        return getRes(resName) != null;
    }
}
