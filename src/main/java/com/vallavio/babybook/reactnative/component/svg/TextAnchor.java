package com.vallavio.babybook.reactnative.component.svg;

/**
 * Text anchor enum.
 */
enum TextAnchor {
    /**
     * Lowercase names match SVG text-anchor keywords; renaming breaks name lookups.
     */
    start,
    middle,
    end
}
