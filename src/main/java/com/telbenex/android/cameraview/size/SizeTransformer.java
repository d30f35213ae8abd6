/*
 * Maps a list of sizes to a filtered or reordered list.
 */
package com.telbenex.android.cameraview.size;

import java.util.List;

public interface SizeTransformer {

    List<Size> transform(List<Size> sizes);

}
