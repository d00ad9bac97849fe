package com.vallavio.babybook.reactnative.component.svg;

/**
 * Text path stretch method enum.
 */
enum TextPathMethod {
    /**
     * Lowercase names match SVG textPath method keywords; renaming breaks lookups.
     */
    align,
    stretch
}
