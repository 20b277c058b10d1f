// Stand-in for Copycats+' stairs model core.
package com.copycatsplus.copycats.content.copycat.stairs;

import com.copycatsplus.copycats.foundation.copycat.model.CopycatModelCore;

public class CopycatStairsModelCore extends CopycatModelCore {
}
