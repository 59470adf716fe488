/*
 * Small helpers: an MD5 hex digest of a string, and two order-insensitive comparisons, one for
 * general collections and one for toolbar lists by id.
 */
package com.uu.uuzixun.lib.util;

import db.bean.ToolBar;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JavaUtil
{
    /**
     * Returns null instead of throwing if MD5 or UTF-8 is unavailable. The value must not be null.
     */
    public static String stringToMD5(final String value) {
        String sign = null;
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            final byte[] digest = md.digest(value.getBytes("UTF-8"));
            final StringBuilder sb = new StringBuilder(digest.length * 2);
            for (final byte b : digest) {
                // Pads each byte to two hex digits, so 0x0A becomes "0a" and a successful result
                // is 32 lowercase characters.
                if ((b & 0xFF) < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(b & 0xFF));
            }
            sign = sb.toString();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sign;
    }
    
    public static <T> boolean equals(final Collection<T> c, final Collection<T> target) {
        boolean result = false;
        // If either side is null the result is false, even when both are null; two empty
        // collections are equal.
        if (c == null || target == null) {
            return false;
        }
        if (c.isEmpty() && target.isEmpty()) {
            return true;
        }
        // Different sizes are unequal. Equal sizes are then compared as multisets using each
        // element's equals.
        if (c.size() != target.size()) {
            return result;
        }
        List<T> sortedC = new ArrayList<T>(c);
        List<T> sortedTarget = new ArrayList<T>(target);
        Collections.sort(sortedC, new Comparator<Object>() {
            @Override
            public int compare(final Object a, final Object b) {
                return Integer.compare(a.hashCode(), b.hashCode());
            }
        });
        Collections.sort(sortedTarget, new Comparator<Object>() {
            @Override
            public int compare(final Object a, final Object b) {
                return Integer.compare(a.hashCode(), b.hashCode());
            }
        });
        // Distinct elements may share a hash code and sort in either order, so each element of
        // one copy is matched to, and taken out of, the other.
        result = true;
        for (T t : sortedC) {
            // For example, [1,1,2] against [1,2,2]: the second removal of 1 fails, so the result
            // is false.
            result &= sortedTarget.remove(t);
        }
        return result;
    }
    
    // True when both lists have the same size and the same toolbar ids.
    public static boolean checkToolbar(final List<ToolBar> toolBars, final List<ToolBar> toolBarList) {
        boolean isEquals = false;
        // Lists of different size always give false.
        if (toolBars.size() == toolBarList.size()) {
            final List<Object> ids = new ArrayList<Object>();
            final List<Object> otherIds = new ArrayList<Object>();
            for (int i = 0; i < toolBars.size(); ++i) {
                ids.add(toolBars.get(i).getId());
                otherIds.add(toolBarList.get(i).getId());
            }
            // removeAll drops every id found anywhere in the other list, so matching is by
            // membership, not count: ids [1,1,2] against [1,2,2] come out equal.
            ids.removeAll(otherIds);
            if (ids.size() != 0) {
                isEquals = false;
            }
            else {
                isEquals = true;
            }
        }
        return isEquals;
    }
}
