package com.ixmeno;

import com.ixmeno.content.bearing.ShipBearingBlockEntity;
import com.ixmeno.registry.IxmeNoBlocks;
import com.ixmeno.registry.IxmeNoItems;
import com.simibubi.create.Create;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.redstone.link.IRedstoneLinkable;
import com.simibubi.create.content.redstone.link.RedstoneLinkNetworkHandler.Frequency;

import net.createmod.catnip.data.Couple;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.loading.ModLauncher;

/** Test helper: boots the mod through the stand-in loader and sets up levels, players and link transmitters. */
public final class Host {
    public static final BlockPos POS = new BlockPos(0, 64, 0);

    public static ModLauncher boot() {
        try {
            return ModLauncher.launch();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The items used as the left and right channel frequencies. */
    public static Item left() {
        boot();
        return IxmeNoItems.COPYCAT_WING_SLAB_ITEM.get();
    }

    public static Item right() {
        boot();
        return IxmeNoItems.COPYCAT_WING_STAIRS_ITEM.get();
    }

    /** The bearing's angle wrapped into [-180, 180). */
    public static float angle(ShipBearingBlockEntity be) {
        return Mth.m_14177_(be.getInterpolatedAngle(0));
    }

    public static ShipBearingBlockEntity bearing(Level level, BlockPos pos, Direction facing) {
        boot();
        level.m_46597_(pos, IxmeNoBlocks.SHIP_BEARING.get().m_49966_().m_61124_(DirectionalKineticBlock.FACING, facing));
        return (ShipBearingBlockEntity) level.m_7702_(pos);
    }

    /** A server bearing facing up with a block above it, kinetic input on and the given channel items. */
    public static ShipBearingBlockEntity poweredBearing(ServerLevel level, Item left, Item right) {
        ShipBearingBlockEntity be = bearing(level, POS, Direction.UP);
        level.m_46597_(POS.m_7494_(), IxmeNoBlocks.COPYCAT_WING_BLOCK.get().m_49966_());
        be.setSpeed(32);
        be.setSource(POS.m_7918_(0, -1, 0));
        be.m_6836_(0, new ItemStack(left));
        be.m_6836_(2, new ItemStack(right));
        return be;
    }

    public static void tick(ShipBearingBlockEntity be, int ticks) {
        for (int i = 0; i < ticks; i++)
            be.tick();
    }

    /** A transmitter of the given strength on the (item, empty) frequency pair, added to the level's network. */
    public static int[] transmit(Level level, Item item, int strength) {
        int[] power = {strength};
        Create.REDSTONE_LINK_NETWORK_HANDLER.addToNetwork(level, new IRedstoneLinkable() {
            public int getTransmittedStrength() { return power[0]; }
            public void setReceivedStrength(int p) { }
            public boolean isListening() { return false; }
            public boolean isAlive() { return true; }
            public Couple<Frequency> getNetworkKey() { return Couple.create(Frequency.of(new ItemStack(item)), Frequency.EMPTY); }
            public BlockPos getLocation() { return POS.m_7918_(3, 0, 0); }
        });
        return power;
    }

    /** A client with its own level and player whose game mode reaches the given server player. */
    public static Player client(ServerPlayer server) {
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = new ClientLevel();
        minecraft.f_91074_ = new Player(minecraft.f_91073_);
        minecraft.f_91072_ = new MultiPlayerGameMode(server);
        return minecraft.f_91074_;
    }
}
