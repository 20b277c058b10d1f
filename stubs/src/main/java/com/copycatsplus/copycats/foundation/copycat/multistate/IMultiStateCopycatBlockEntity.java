// Stand-in for Copycats+' multi-material copycat entity.
package com.copycatsplus.copycats.foundation.copycat.multistate;

public interface IMultiStateCopycatBlockEntity {
    boolean hasCustomMaterial();
}
