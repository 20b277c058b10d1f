// Stand-in for Copycats+' full-block model core.
package com.copycatsplus.copycats.content.copycat.block;

import com.copycatsplus.copycats.foundation.copycat.model.CopycatModelCore;

public class CopycatBlockModelCore extends CopycatModelCore {
}
