// Stand-in for Copycats+' vertical stairs model core.
package com.copycatsplus.copycats.content.copycat.vertical_stairs;

import com.copycatsplus.copycats.foundation.copycat.model.CopycatModelCore;

public class CopycatVerticalStairsModelCore extends CopycatModelCore {
}
