/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.uu.uuzixun.adapter;

class EmptyPlaceholder {
}
