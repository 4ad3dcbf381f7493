/*
 * Checks PuzzleParser on XML held in memory, run under Robolectric so the Android pull parser is
 * available.
 */
package com.miribex.lib.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PuzzleParserTest {

    private static Puzzle parse(String xml) {
        return PuzzleParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void piecesKeepTheirOrderRectanglesAndBlurFlags() {
        // The second piece has no blur attribute, and Boolean.parseBoolean reads the missing value
        // as false.
        Puzzle puzzle = parse("<puzzle><piece left='0' top='0' right='1' bottom='1' blur='true'/>"
                + "<piece left='0.2' top='0.3' right='0.8' bottom='0.9'/></puzzle>");
        assertFalse(puzzle.getParseFailed());
        assertTrue(puzzle.getPhotoPuzzlePieceArray().get(0).getIsBlur());
        PhotoPuzzlePiece sharp = puzzle.getPhotoPuzzlePieceArray().get(1);
        assertFalse(sharp.getIsBlur());
        // Delta 0: parsed sides must equal the float literals exactly.
        assertEquals(0.3f, sharp.getRect().top, 0);
        assertEquals(0.8f, sharp.getRect().right, 0);
    }

    @Test
    public void unreadableFilesFail() {
        // Three failures: text that is not XML, a puzzle with no pieces, and a piece without its
        // bottom side.
        assertTrue(parse("not a template").getParseFailed());
        assertTrue(parse("<puzzle></puzzle>").getParseFailed());
        assertTrue(parse("<puzzle><piece left='0' top='0' right='1' blur='true'/></puzzle>").getParseFailed());
    }
}
