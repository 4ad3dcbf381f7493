package com.miribex.lib.puzzle;

import android.graphics.RectF;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a template's PuzzleInfo.xml:
 * <pre>
 * &lt;puzzle&gt;
 *     &lt;piece left="0" top="0" right="1" bottom="1" blur="true"/&gt;
 *     &lt;piece left="0.2" top="0.2" right="0.8" bottom="0.8" blur="false"/&gt;
 * &lt;/puzzle&gt;
 * </pre>
 * Pieces are in drawing order; their sides are fractions of the square.
 */
public class PuzzleParser {

    /**
     * A file that is not such XML, lacks a side of a piece or holds no piece gives a puzzle whose
     * getParseFailed() is true. The stream is closed.
     */
    public static Puzzle parse(InputStream in) {
        Puzzle puzzle = new Puzzle();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "piece".equals(parser.getName())) {
                    RectF rect = new RectF(side(parser, "left"), side(parser, "top"),
                            side(parser, "right"), side(parser, "bottom"));
                    boolean blur = Boolean.parseBoolean(parser.getAttributeValue(null, "blur"));
                    puzzle.getPhotoPuzzlePieceArray().add(new PhotoPuzzlePiece(rect, blur));
                }
            }
            puzzle.setParseFailed(puzzle.getPhotoPuzzlePieceArray().isEmpty());
        } catch (Exception e) {
            puzzle.setParseFailed(true);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        return puzzle;
    }

    private static float side(XmlPullParser parser, String name) {
        return Float.parseFloat(parser.getAttributeValue(null, name));
    }
}
