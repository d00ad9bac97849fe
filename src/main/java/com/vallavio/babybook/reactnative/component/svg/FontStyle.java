package com.vallavio.babybook.reactnative.component.svg;

/**
 * Font style enum.
 */
enum FontStyle {
    /**
     * Lowercase names match SVG font-style keywords; renaming breaks name lookups.
     */
    normal,
    italic,
    oblique
}
