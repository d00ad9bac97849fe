package com.vallavio.babybook.reactnative.component.svg;

/**
 * Text path mid line enum.
 */
enum TextPathMidLine {
    /**
     * Lowercase names match SVG textPath midLine keywords; renaming breaks lookups.
     */
    sharp,
    smooth
}
