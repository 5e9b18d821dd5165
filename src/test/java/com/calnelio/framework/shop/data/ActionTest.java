/*
 * Checks how Action turns its type string into an ActionType. Letter case is ignored, an unknown
 * or null string gives UNKNOWN, and getActionName still returns the string as it was given.
 */
package com.calnelio.framework.shop.data;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ActionTest {
    @Test
    public void typeStringMapsCaseInsensitivelyAndUnknownToUnknown() {
        assertEquals(ActionType.OPEN_PRODUCT, new Action("open_product", "1").getType());
        assertEquals(ActionType.OPEN_CATEGORY_BY_ALIAS, new Action("Open_Category_By_Alias", "x").getType());
        assertEquals(ActionType.UNKNOWN, new Action("fly_away", null).getType());
        assertEquals(ActionType.UNKNOWN, new Action(null, null).getType());
        assertEquals("fly_away", new Action("fly_away", null).getActionName());
    }
}
