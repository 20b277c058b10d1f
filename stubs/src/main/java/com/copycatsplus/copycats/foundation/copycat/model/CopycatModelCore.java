// Stand-in for Copycats+' model core: wraps a baked model so its quads follow the material.
package com.copycatsplus.copycats.foundation.copycat.model;

import net.minecraft.client.resources.model.BakedModel;

public abstract class CopycatModelCore {
    public static BakedModel createModel(BakedModel original, CopycatModelCore core) {
        return new Wrapped(original, core);
    }

    public record Wrapped(BakedModel original, CopycatModelCore core) implements BakedModel {
    }
}
