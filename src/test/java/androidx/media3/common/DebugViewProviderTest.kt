/*
 * Checks that both the NONE provider and nullSurfaceView return null for a 640x360 request.
 */
package androidx.media3.common

import org.junit.Assert.assertNull
import org.junit.Test

class DebugViewProviderTest {
    @Test
    fun noneAndNullSurfaceViewGiveNoView() {
        assertNull(DebugViewProvider.NONE.getDebugPreviewSurfaceView(640, 360))
        assertNull(DebugViewProvider.nullSurfaceView(640, 360))
    }
}
