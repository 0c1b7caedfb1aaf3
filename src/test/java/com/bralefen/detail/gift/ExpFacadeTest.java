package com.bralefen.detail.gift;

import com.bralefen.user.UserUtilsLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The experience facade without a popup view: reset does nothing, also after destroy; without its level
 * list, the pending level and the level's exp are the user's own.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpFacadeTest {

    @Test
    public void resetWithoutAPopupViewDoesNothing() {
        ExpFacade.getInstance().reset();
        ExpFacade.getInstance().destroy();
        ExpFacade.getInstance().reset();
    }

    @Test
    public void levelAndExpBeforeTheLevelListKeepTheUsersOwn() throws Exception {
        assertEquals(UserUtilsLite.getUserLevel(), ExpFacade.getInstance().calculatePendingLevel(100));
        assertEquals(UserUtilsLite.getUserExp(), ExpFacade.getInstance().getCorrespondingExp());
    }
}
