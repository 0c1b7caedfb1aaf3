package com.bralefen.detail.gift;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The experience facade without a popup view: reset does nothing, also after destroy.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpFacadeTest {

    @Test
    public void resetWithoutAPopupViewDoesNothing() {
        ExpFacade.getInstance().reset();
        ExpFacade.getInstance().destroy();
        ExpFacade.getInstance().reset();
    }
}
