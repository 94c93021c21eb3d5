/*
 * Pins where SkinFileUtils places skin files. The attribute file of skin 7 is
 * files/skins/pattern/7/attr_id_7 and exists on disk after the call, the zip is
 * files/skins/pattern/7.zip, and an empty name yields no temp file.
 */
package com.evrovan.wallpaper.lock.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkinFileUtilsTest {

    @Test
    public void skinFilesLiveUnderSkinsPatternOfTheAppFiles() {
        Context context = RuntimeEnvironment.getApplication();
        File attr = SkinFileUtils.getAttrFile(context, "", "7");
        File expectedDir = new File(new File(context.getFilesDir(), "skins"), "pattern");
        assertEquals(new File(new File(expectedDir, "7"), "attr_id_7"), attr);
        // getAttrFile does more than build the path: the file exists once it returns.
        assertTrue(attr.isFile());
        assertEquals(new File(expectedDir, "7.zip"), SkinFileUtils.getZipFile(context, "7"));
        assertNull(SkinFileUtils.getTempFile(context, ""));
    }
}
