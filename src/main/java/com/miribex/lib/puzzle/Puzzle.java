/*
 * Holds one template's pieces in a mutable list that the parser fills, together with a failure
 * flag and the template's root path and file location.
 */
package com.miribex.lib.puzzle;

import org.aurona.lib.io.FileLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed template: its pieces in drawing order.
 */
public class Puzzle {
    private final List<PhotoPuzzlePiece> photoPuzzlePieceArray = new ArrayList<PhotoPuzzlePiece>();
    private boolean parseFailed;
    private String rootPath;
    private FileLocation location;

    public List<PhotoPuzzlePiece> getPhotoPuzzlePieceArray() {
        return photoPuzzlePieceArray;
    }

    public boolean getParseFailed() {
        return parseFailed;
    }

    /**
     * Package-private, so only the parser in this package marks a failure.
     */
    void setParseFailed(boolean parseFailed) {
        this.parseFailed = parseFailed;
    }

    /** The folder of the template's files. */
    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setLocation(FileLocation location) {
        this.location = location;
    }
}
