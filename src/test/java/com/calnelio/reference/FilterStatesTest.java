/*
 * Unit checks of the filter states and FilterManager on plain ShopItems, with no app or server.
 * Each item carries its filterable values in its filtering map, a Double under "screen" and
 * Boolean.TRUE under each flag name, and checkItem reads them from there.
 */
package com.calnelio.reference;

import com.calnelio.framework.shop.data.Price;
import com.calnelio.framework.shop.data.ShopItem;
import com.calnelio.reference.filters.FilterManager;
import com.calnelio.reference.filters.filterConfigs.FilterFlagState;
import com.calnelio.reference.filters.filterConfigs.FilterRangeState;
import com.calnelio.reference.filters.filterConfigs.FilterSingleState;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FilterStatesTest {
    /**
     * A null screen leaves the "screen" key out entirely, which the range tests use for items that
     * lack the key.
     */
    private static ShopItem item(String id, Double screen, String... flags) {
        ShopItem item = new ShopItem(id, id, new Price(0), null);
        if (screen != null)
            item.filtering.put("screen", screen);
        for (String flag : flags)
            item.filtering.put(flag, Boolean.TRUE);
        return item;
    }

    @Test
    public void flagsPassAnyCheckedKey() {
        FilterFlagState state = new FilterFlagState();
        // With no flag set every item passes. Once nfc and 5g are set, an item holding either one
        // passes and an item holding only dualsim does not.
        assertTrue(state.checkItem(item("a", null)));
        state.setFlag("nfc");
        state.setFlag("5g");
        assertTrue(state.checkItem(item("a", null, "5g")));
        assertFalse(state.checkItem(item("b", null, "dualsim")));
        state.clearFlag("nfc");
        state.clearFlag("5g");
        assertFalse(state.isFilterActive());
    }

    @Test
    public void rangeKeepsBoundsAndItemsWithoutTheKey() {
        FilterRangeState state = new FilterRangeState();
        state.setKey("screen");
        state.setCurrentMinValue(6.1);
        state.setCurrentMaxValue(6.5);
        // Both bounds are inclusive: 6.1 and 6.5 pass at the edges of 6.1–6.5, and 6.7 fails. An
        // item with no screen value passes rather than being dropped.
        assertTrue(state.checkItem(item("a", 6.1)));
        assertTrue(state.checkItem(item("b", 6.5)));
        assertFalse(state.checkItem(item("c", 6.7)));
        assertTrue(state.checkItem(item("d", null)));
        // Key and bounds alone do not make the state active; the title does. isCustomValue is
        // expected true for 6.1/6.7, which differs from the set bounds, and false for 6.1/6.5,
        // which matches them.
        assertFalse(state.isFilterActive());
        state.setTitle("Экран");
        assertTrue(state.isFilterActive());
        assertTrue(state.isCustomValue(6.1, 6.7));
        assertFalse(state.isCustomValue(6.1, 6.5));
    }

    @Test
    public void singleNeedsItsKeyOnlyWhenChecked() {
        FilterSingleState state = new FilterSingleState();
        // The boolean decides whether the key is required. Unchecked, an item without nfc passes;
        // checked, only an item holding nfc does.
        state.setKey("nfc", false);
        assertTrue(state.checkItem(item("a", null)));
        state.setKey("nfc", true);
        assertFalse(state.checkItem(item("a", null)));
        assertTrue(state.checkItem(item("b", null, "nfc")));
    }

    @Test
    public void managerKeepsItemsPassingEveryFilterInOrder() {
        FilterFlagState flags = new FilterFlagState();
        flags.setFlag("nfc");
        FilterRangeState range = new FilterRangeState();
        range.setKey("screen");
        range.setCurrentMinValue(6.0);
        range.setCurrentMaxValue(6.5);
        FilterManager manager = new FilterManager();
        manager.putFilter(flags);
        manager.putFilter(range);
        // Putting the same flag state twice leaves the count at 2, so each instance is held once.
        // Traced: x5 (6.5, nfc) passes, a2 lacks nfc, neo's 6.7 exceeds 6.5, pro (6.1, nfc)
        // passes, and input order is kept.
        manager.putFilter(flags);
        assertEquals(2, manager.count());
        List<ShopItem> items = Arrays.asList(item("x5", 6.5, "nfc"), item("a2", 6.1), item("neo", 6.7, "nfc"),
                item("pro", 6.1, "nfc"));
        List<ShopItem> result = manager.filterItems(items);
        assertEquals(2, result.size());
        assertEquals("x5", result.get(0).id);
        assertEquals("pro", result.get(1).id);
    }
}
