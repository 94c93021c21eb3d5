/*
 * Declares an empty package-private class that has no state and no behavior.
 */
package com.evrovan.wallpaper.util;

class EmptyHolder {

}
