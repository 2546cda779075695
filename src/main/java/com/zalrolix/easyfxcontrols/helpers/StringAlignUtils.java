package com.zalrolix.easyfxcontrols.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Lays a text out in lines no wider than a given number of characters and pads each line with
 * spaces to the chosen alignment. The dialogues use it to centre their headers.
 */
public class StringAlignUtils {

    public enum Alignment {
        LEFT,
        CENTER,
        RIGHT
    }

    private final int width;
    private final Alignment alignment;

    public StringAlignUtils(int width, Alignment alignment) {
        this.width = width;
        this.alignment = alignment;
    }

    /**
     * Words are kept whole where they fit; a word longer than the width is cut. Line breaks in the
     * text start a new line.
     * @param text the text to lay out
     * @return the padded lines joined by line breaks
     */
    public String format(String text) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.trim().split("\\s+")) {
                while (word.length() > width) {
                    if (line.length() > 0) {
                        lines.add(line.toString());
                        line.setLength(0);
                    }
                    lines.add(word.substring(0, width));
                    word = word.substring(width);
                }
                if (line.length() > 0 && line.length() + 1 + word.length() > width) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(word);
            }
            lines.add(line.toString());
        }
        return lines.stream().map(this::pad).collect(Collectors.joining("\n"));
    }

    private String pad(String line) {
        int space = width - line.length();
        return switch (alignment) {
            case LEFT -> line + " ".repeat(space);
            case RIGHT -> " ".repeat(space) + line;
            case CENTER -> " ".repeat(space / 2) + line + " ".repeat(space - space / 2);
        };
    }
}
