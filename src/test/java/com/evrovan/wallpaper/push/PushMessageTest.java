/*
 * Writes a PushMessage with every field set into a Parcel, rewinds it and reads it back with the
 * class loader of PushMessage, then compares every getter. A field dropped from or read in another
 * order than it was written would show up as a mismatch.
 */
package com.evrovan.wallpaper.push;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void survivesAParcelRoundTrip() {
        PushMessage message = new PushMessage();
        message.setUrl("http://games.example/");
        message.setContentUrl("http://games.example/content");
        message.setCategoryId("101");
        message.setFirstCategoryId("1");
        message.setKey("sea");
        message.setBannerId("7");
        message.setLabelTip("tip");
        message.setPicRect("#336699");
        message.setWpOffset(0.25f);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(message, 0);
        // Reading starts at the current position, which is at the end after writing, so it is
        // reset to 0 first.
        parcel.setDataPosition(0);
        PushMessage copy = parcel.readParcelable(PushMessage.class.getClassLoader());
        parcel.recycle();

        assertEquals("http://games.example/", copy.getUrl());
        assertEquals("http://games.example/content", copy.getContentUrl());
        assertEquals("101", copy.getCategoryId());
        assertEquals("1", copy.getFirstCategoryId());
        assertEquals("sea", copy.getKey());
        assertEquals("7", copy.getBannerId());
        assertEquals("tip", copy.getLabelTip());
        assertEquals("#336699", copy.getPicRect());
        // A delta of 0 requires the float to come back exactly.
        assertEquals(0.25f, copy.getWpOffset(), 0f);
    }
}
