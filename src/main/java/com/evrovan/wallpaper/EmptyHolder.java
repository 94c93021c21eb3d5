/*
 * Final class with no members; it holds no state and has no behaviour.
 */
package com.evrovan.wallpaper;

public final class EmptyHolder
{
}
