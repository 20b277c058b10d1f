// Stand-in for Copycats+' multi-slab model core.
package com.copycatsplus.copycats.content.copycat.slab;

import com.copycatsplus.copycats.foundation.copycat.model.CopycatModelCore;

public class CopycatMultiSlabModelCore extends CopycatModelCore {
}
