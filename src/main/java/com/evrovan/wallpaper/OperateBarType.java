/*
 * Names the three mutually exclusive modes of the operate bar's third button.
 */
package com.evrovan.wallpaper;

/**
 * What the operate bar's third button does: share the picture (the plain bar), make it the input
 * method's skin (the input method is installed), or offer to download the input method.
 */
public enum OperateBarType {
    PAST_PAPER_BAR,
    SET_SOGOU_INPUTMETHOD_SKIN,
    DOWN_SOGOU_INPUTMETHOD
}
