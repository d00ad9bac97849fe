package com.vallavio.babybook.reactnative.component.svg;

/**
 * Text length adjust enum.
 */
enum TextLengthAdjust {
    /**
     * Names match SVG lengthAdjust keywords exactly; renaming breaks name lookups.
     */
    spacing,
    spacingAndGlyphs
}
