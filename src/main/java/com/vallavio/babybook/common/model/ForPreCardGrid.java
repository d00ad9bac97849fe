/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.vallavio.babybook.common.model;

class ForPreCardGrid {
}
