package com.vallavio.babybook.reactnative.component.svg;

/**
 * Font variant ligatures enum.
 */
enum FontVariantLigatures {
    /**
     * Lowercase names match SVG ligature keywords; renaming breaks name lookups.
     */
    normal,
    none
}
