package com.pelmetor.uda;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Code that names resources by number (TipDialog, TourDialog, NotificationBadgeLoader) needs those numbers to stay the resources' ids. */
public class ResourceIdsTest {
    @Test
    public void numberedResourcesKeepTheirIds() {
        assertEquals(2131099691, R.style.floatingDialog);
        assertEquals(2130903074, R.layout.global_progress_dialog);
        assertEquals(2130903116, R.layout.mask);
        assertEquals(2131230765, R.color.trans);
        assertEquals(2131361883, R.id.main_tab_msg_badge);
    }
}
