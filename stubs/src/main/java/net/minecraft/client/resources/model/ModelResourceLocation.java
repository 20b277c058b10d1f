// Stand-in for Minecraft's model location: an id plus a variant.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation {
    private final String variant;

    public ModelResourceLocation(ResourceLocation id, String variant) {
        super(id.m_135827_(), id.m_135815_());
        // The variant is kept as given, where Minecraft lowercases it.
        this.variant = variant;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && ((ModelResourceLocation) o).variant.equals(variant);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + variant.hashCode();
    }

    @Override
    public String toString() {
        return super.toString() + "#" + variant;
    }
}
