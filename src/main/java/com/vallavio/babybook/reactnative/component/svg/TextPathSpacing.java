package com.vallavio.babybook.reactnative.component.svg;

/**
 * Text path spacing enum.
 */
enum TextPathSpacing {
    /**
     * Lowercase names match SVG textPath spacing keywords; renaming breaks lookups.
     */
    auto,
    exact
}
