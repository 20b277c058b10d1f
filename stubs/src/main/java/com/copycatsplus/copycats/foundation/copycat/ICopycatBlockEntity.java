// Stand-in for Copycats+' single-material copycat entity.
package com.copycatsplus.copycats.foundation.copycat;

public interface ICopycatBlockEntity {
    boolean hasCustomMaterial();
}
