/*
 * Checks that com.dorsario.app.R and com.dorsario.R give the same nonzero ids, so both classes
 * name the same resources.
 */
package com.dorsario.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class ResourceTablesTest {
    @Test
    fun bothRClassesShareOneTable() {
        assertNotEquals(0, R.id.mainFagment)
        assertEquals(R.id.mainFagment, com.dorsario.R.id.mainFagment)
        assertEquals(R.drawable.edit_text_bg_e, com.dorsario.R.drawable.edit_text_bg_e)
    }
}
