package com.vallavio.babybook.reactnative.component.svg;

/**
 * Text path side enum.
 */
enum TextPathSide {
    /**
     * Lowercase names match SVG textPath side keywords; renaming breaks lookups.
     */
    left,
    right
}
