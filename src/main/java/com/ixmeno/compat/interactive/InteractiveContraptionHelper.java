/*
 * Recognises Create contraptions whose controller is a ShipBearingBlockEntity and that Create
 * Interactive backs with a shadow ship. It also maps their positions between contraption-local,
 * shipyard and world space. isShipBearingInteractiveContraption is the central test; the context
 * check and the shadow-block check reach it from a MovementContext or from a block position
 * through its managing ship. getShadowShip turns the shadow ship id into a loaded ship, and the
 * conversion methods build on it. They return null, or the input unchanged, when any step is
 * missing.
 */
package com.ixmeno.compat.interactive;

import com.ixmeno.compat.ShipTransformUtils;
import com.ixmeno.content.bearing.ShipBearingBlockEntity;
import com.ixmeno.mixin.common.interactive.ControlledContraptionEntityAccessor;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.IControlContraption;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.Vector3ic;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.create_interactive.CreateInteractiveUtil;
import org.valkyrienskies.create_interactive.mixinducks.AbstractContraptionEntityDuck;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

public final class InteractiveContraptionHelper {
    private InteractiveContraptionHelper() {
    }

    /**
     * Each link from context to entity is null-checked first, so a partly built context gives
     * false rather than throwing.
     */
    public static boolean isShipBearingInteractiveContext(final MovementContext context) {
        return context != null
            && context.contraption != null
            && context.contraption.entity != null
            && isShipBearingInteractiveContraption(context.contraption.entity);
    }

    /**
     * A block counts only when the ship managing pos has a contraption entity registered for its
     * id and that entity passes the ship-bearing test. The level's f_46443_ is passed to the
     * lookup along with the ship id.
     */
    public static boolean isShipBearingShadowBlock(final Level level, final BlockPos pos) {
        if (!isRealLevel(level) || pos == null) {
            return false;
        }

        final Ship ship = VSGameUtilsKt.getShipManagingPos(level, pos);
        if (ship == null) {
            return false;
        }

        final AbstractContraptionEntity entity = CreateInteractiveUtil.INSTANCE.getContraptionEntityForShip(
            ship.getId(),
            level.f_46443_
        );
        return entity != null && isShipBearingInteractiveContraption(entity);
    }

    /**
     * The checks run in order: real level, controlled contraption, shadow ship id present, and
     * finally the controller read through ControlledContraptionEntityAccessor. Any failure returns
     * false.
     */
    public static boolean isShipBearingInteractiveContraption(final AbstractContraptionEntity entity) {
        if (entity == null || !isRealLevel(entity.m_9236_())) {
            return false;
        }

        if (!(entity instanceof ControlledContraptionEntity controlled)) {
            return false;
        }

        // Only the id is checked here, not whether the ship is loaded; hasLoadedShadowShip adds
        // that check.
        if (getShadowShipId(entity) == null) {
            return false;
        }

        if (!(controlled instanceof ControlledContraptionEntityAccessor accessor)) {
            return false;
        }
        final IControlContraption controller = accessor.ixmeno$getController();
        return controller instanceof ShipBearingBlockEntity;
    }

    public static boolean hasLoadedShadowShip(final AbstractContraptionEntity entity) {
        return isShipBearingInteractiveContraption(entity) && getShadowShip(entity) != null;
    }

    public static @Nullable Long getShadowShipId(final AbstractContraptionEntity entity) {
        // Entities not implementing AbstractContraptionEntityDuck give null. Otherwise the duck's
        // id is returned as it is.
        if (!(entity instanceof AbstractContraptionEntityDuck duck)) {
            return null;
        }
        return duck.ci$getShadowShipId();
    }

    public static @Nullable Ship getShadowShip(final AbstractContraptionEntity entity) {
        if (entity == null || !isRealLevel(entity.m_9236_())) {
            return null;
        }
        final Long shadowShipId = getShadowShipId(entity);
        if (shadowShipId == null) {
            return null;
        }
        // Only loaded ships are searched, so an id whose ship is not loaded gives null.
        return VSGameUtilsKt.getShipObjectWorld(entity.m_9236_()).getLoadedShips().getById(shadowShipId);
    }

    /**
     * No ship transform is applied here. The result comes from m_7918_ on localPos with the three
     * coordinates of the shadow ship's chunk claim centre. It is null when no loaded shadow ship
     * exists.
     */
    public static @Nullable BlockPos toWorldBlockPos(final AbstractContraptionEntity entity, final BlockPos localPos) {
        final Ship ship = getShadowShip(entity);
        if (ship == null) {
            return null;
        }

        final Level level = entity.m_9236_();
        final Vector3ic claimCenter = CreateInteractiveUtil.INSTANCE.getChunkClaimCenterPos(ship, level);
        return localPos.m_7918_(claimCenter.x(), claimCenter.y(), claimCenter.z());
    }

    /**
     * The block entity is read from the contraption entity's own level at the converted position.
     * The result is null when toWorldBlockPos finds no loaded shadow ship.
     */
    public static @Nullable BlockEntity getRealBlockEntity(final AbstractContraptionEntity entity, final BlockPos localPos) {
        final BlockPos worldPos = toWorldBlockPos(entity, localPos);
        if (worldPos == null) {
            return null;
        }
        return entity.m_9236_().m_7702_(worldPos);
    }

    /**
     * Unlike ShipTransformUtils.toWorldPosition, pos is transformed only when it lies in a
     * ship-bearing shadow ship. Positions on other ships, or on no ship, come back unchanged.
     */
    public static @Nullable BlockPos toVisualWorldBlockPos(final Level level, final BlockPos pos) {
        if (pos == null) {
            return null;
        }
        if (!isRealLevel(level) || !isShipBearingShadowBlock(level, pos)) {
            return pos;
        }

        final Vector3d worldPos = ShipTransformUtils.toWorldPosition(level, pos);
        return BlockPos.m_274561_(worldPos.x, worldPos.y, worldPos.z);
    }

    public static @Nullable BlockPos toVisualWorldBlockPos(
        final Level level,
        final BlockPos contextPos,
        final BlockPos local
    ) {
        if (local == null) {
            return null;
        }
        // The ShipTransformUtils.toWorldBlockPos steps apply only when contextPos is a
        // ship-bearing shadow block. Otherwise local is returned as it is.
        if (!isRealLevel(level) || contextPos == null || !isShipBearingShadowBlock(level, contextPos)) {
            return local;
        }

        // The ship is looked up again even though isShipBearingShadowBlock already found it,
        // because that method returns only a boolean.
        final Ship ship = VSGameUtilsKt.getShipManagingPos(level, contextPos);
        if (ship == null) {
            return local;
        }

        // The block's centre is transformed, so (0,0,0) becomes (0.5,0.5,0.5) before the
        // ship-to-world transform and rounding.
        final Vector3d worldPos = new Vector3d(
            local.m_123341_() + 0.5,
            local.m_123342_() + 0.5,
            local.m_123343_() + 0.5
        );
        ship.getTransform().getShipToWorld().transformPosition(worldPos);
        return BlockPos.m_274561_(worldPos.x, worldPos.y, worldPos.z);
    }

    /**
     * Gives the same claim centre that toWorldBlockPos uses, as a BlockPos. It is null when no
     * loaded shadow ship exists.
     */
    public static @Nullable BlockPos getChunkClaimCenter(final AbstractContraptionEntity entity) {
        final Ship ship = getShadowShip(entity);
        if (ship == null) {
            return null;
        }
        return VectorConversionsMCKt.toBlockPos(
            CreateInteractiveUtil.INSTANCE.getChunkClaimCenterPos(ship, entity.m_9236_())
        );
    }

    /**
     * Uses the same rule as ShipTransformUtils.isRealLevel: only ClientLevel and ServerLevel
     * instances count as real.
     */
    private static boolean isRealLevel(final Level level) {
        return level instanceof ClientLevel || level instanceof ServerLevel;
    }
}
