package com.miribex.styleinstamirror.manager.resource;

import org.aurona.lib.resource.WBImageRes;

/**
 * A template: the folder of its PuzzleInfo.xml, in the assets or on disk as its image type says.
 */
public class PuzzleRes extends WBImageRes {
    private String puzzlePath;

    /** The folder, ending in "/". */
    public String getPuzzlePath() {
        return puzzlePath;
    }

    public void setPuzzlePath(String puzzlePath) {
        this.puzzlePath = puzzlePath;
    }
}
