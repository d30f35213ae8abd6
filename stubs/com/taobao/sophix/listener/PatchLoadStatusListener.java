// Stand-in for the Sophix hot-fix SDK PatchLoadStatusListener (com.taobao.sophix), a host SDK no registry here serves.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
