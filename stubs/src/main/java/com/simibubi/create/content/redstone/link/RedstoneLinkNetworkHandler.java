// Stand-in for Create's redstone link networks: per level, keyed by the frequency pair; a change
// hands the strongest in-range transmitted strength to each listening member.
package com.simibubi.create.content.redstone.link;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import net.createmod.catnip.data.Couple;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RedstoneLinkNetworkHandler {
    /**
     * Fixed here, while Create reads the link range from its server config.
     */
    public static final int RANGE = 256;
    private final Map<Level, Map<Couple<Frequency>, Set<IRedstoneLinkable>>> connections = new WeakHashMap<>();

    public Map<Couple<Frequency>, Set<IRedstoneLinkable>> networksIn(Level level) {
        return connections.computeIfAbsent(level, l -> new HashMap<>());
    }

    public void addToNetwork(Level level, IRedstoneLinkable actor) {
        networksIn(level).computeIfAbsent(actor.getNetworkKey(), k -> new LinkedHashSet<>()).add(actor);
        updateNetworkOf(level, actor);
    }

    public void removeFromNetwork(Level level, IRedstoneLinkable actor) {
        Set<IRedstoneLinkable> network = networksIn(level).get(actor.getNetworkKey());
        if (network != null)
            network.remove(actor);
        updateNetworkOf(level, actor);
    }

    public void updateNetworkOf(Level level, IRedstoneLinkable actor) {
        Set<IRedstoneLinkable> network = networksIn(level).getOrDefault(actor.getNetworkKey(), Set.of());
        for (IRedstoneLinkable listener : network) {
            if (!listener.isListening())
                continue;
            int power = 0;
            for (IRedstoneLinkable other : network)
                if (other != listener && other.isAlive() && withinRange(listener, other))
                    power = Math.max(power, other.getTransmittedStrength());
            listener.setReceivedStrength(power);
        }
    }

    public static boolean withinRange(IRedstoneLinkable from, IRedstoneLinkable to) {
        return from.getLocation().distSqr(to.getLocation()) < (double) RANGE * RANGE;
    }

    public static final class Frequency {
        public static final Frequency EMPTY = new Frequency(null);
        private final Item item;

        private Frequency(Item item) {
            this.item = item;
        }

        public static Frequency of(ItemStack stack) {
            return stack.m_41619_() ? EMPTY : new Frequency(stack.m_41720_());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Frequency f && f.item == item;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(item);
        }
    }
}
