package com.vallavio.babybook.reactnative.component.svg;

/**
 * Text direction enum.
 */
enum Direction {
    /**
     * Lowercase names match SVG direction keywords; renaming breaks name lookups.
     */
    ltr,
    rtl
}
