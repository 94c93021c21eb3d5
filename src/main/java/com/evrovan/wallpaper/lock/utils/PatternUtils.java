/*
 * Converts lists of lock-pattern cells to and from strings. encode stores each cell as one byte
 * holding 3*row+column, and decode splits each byte back with /3 and %3. toIndexString writes the
 * same index as a 1-based digit. For rows and columns 0 to 2 the bytes are 0 to 8, which UTF-8
 * keeps as single bytes, so an encoded string decodes back to the same cells.
 */
package com.evrovan.wallpaper.lock.utils;

import com.evrovan.wallpaper.lock.views.LockPatternView;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 图案序列化处理类
 */
public class PatternUtils {
    private static final String TAG = PatternUtils.class.getName();

    private PatternUtils() {

    }

    public static String encode(List pattern) {
        if (pattern == null) {
            return "";
        }
        final int patternSize = pattern.size();

        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            LockPatternView.Cell cell = (LockPatternView.Cell) pattern.get(i);
            // Row 2, column 1 gives 7, and decode turns 7 back into row 2, column 1.
            res[i] = (byte) (3 * cell.getRow() + cell.getColumn());
        }
        try {
            return new String(res, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return "";
    }

    public static List decode(String pattern) {
        List<LockPatternView.Cell> cells = ListFactory.newList();
        try {
            byte[] res = pattern.getBytes("UTF-8");
            for (int i = 0; i < res.length; i++) {
                int data = res[i];
                cells.add(LockPatternView.Cell.of(data / 3, data % 3));
            }
        } catch (UnsupportedEncodingException e) {
        }
        return cells;
    }
    
    public static String toIndexString(List pattern){
        StringBuilder sb=new StringBuilder();
        for(Object c : pattern){
            LockPatternView.Cell cell = (LockPatternView.Cell)c;
            // Cells (0,0), (1,1) and (2,2) give "159".
            sb.append((3 * cell.row + cell.column+1));
        }
        return sb.toString();
    }
}
