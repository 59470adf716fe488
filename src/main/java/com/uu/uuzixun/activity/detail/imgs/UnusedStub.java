/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.uu.uuzixun.activity.detail.imgs;

class UnusedStub {}
