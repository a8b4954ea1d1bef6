/*
 * Checks that ObjectCache stores a flag and a TafsirObject under string keys so that a second
 * ObjectCache on the same application reads both back. Keys never written read as false and null.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ae.soldavik.quraan.model.TafsirObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObjectCacheTest {

    @Test
    public void storedTafsirAndFlagAreReadBackByANewCache() {
        ObjectCache cache = new ObjectCache(RuntimeEnvironment.getApplication());
        // Before anything is written, an absent flag reads false and an absent object reads null.
        assertFalse(cache.getBoolean("ONESHOT"));
        assertNull(cache.getObject("TAFSIRARRAY", TafsirObject.class));

        TafsirObject tafsir = new TafsirObject();
        tafsir.setId(1);
        tafsir.setName("Sample Notes");
        cache.putObject("TAFSIRARRAY", tafsir);
        cache.putBoolean("ONESHOT", true);

        // A second instance proves the values are read from storage, not from the first cache's
        // own fields.
        ObjectCache later = new ObjectCache(RuntimeEnvironment.getApplication());
        assertTrue(later.getBoolean("ONESHOT"));
        TafsirObject read = later.getObject("TAFSIRARRAY", TafsirObject.class);
        // Both the id and the name survive the round trip.
        assertEquals(1, read.getId());
        assertEquals("Sample Notes", read.getName());
    }
}
