// Stand-in for the Sophix hot-fix SDK SophixApplication (com.taobao.sophix), a host SDK no registry here serves.
package com.taobao.sophix;

import android.app.Application;

public class SophixApplication extends Application {
}
