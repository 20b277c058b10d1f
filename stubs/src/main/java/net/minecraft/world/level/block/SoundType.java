// Stand-in for Minecraft's block sounds.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType f_56725_ = new SoundType();
    public static final SoundType f_56742_ = new SoundType();
}
