package com.telbenex.android.launcher;

import com.telbenex.android.router.UrlRouter;

/**
 * Opens a design by its encrypted id on the Flutter design-detail page.
 */
public class DesignLauncher {

    private DesignLauncher() {
    }

    public static void openDesign(String cryptDesignId) {
        UrlRouter.openDesign(cryptDesignId);
    }
}
