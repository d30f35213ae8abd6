// Stand-in for ViewPagerLayoutManager's CenterSnapHelper (com.leochuan), which no registry here
// serves: after a scroll or fling the item nearest the centre snaps to the centre (the served
// androidx LinearSnapHelper does this for the app's ordinary layout managers).
package com.leochuan;

import androidx.recyclerview.widget.LinearSnapHelper;

public class CenterSnapHelper extends LinearSnapHelper {
}
