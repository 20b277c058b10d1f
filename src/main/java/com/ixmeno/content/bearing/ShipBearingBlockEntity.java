/*
 * Drives a Create mechanical bearing from two redstone link channels whose frequencies come from
 * four item slots, while kinetic speed only has to be present. Each server tick polls the
 * strongest transmitter on each channel and turns the result into a direction, which is held for a
 * short time after release. It then assembles on input, moves to a changed zero offset first,
 * applies auto-return and angle limits, and disassembles when idle. getAngularSpeed turns the
 * chosen direction into a per-tick step capped at the distance left to a limit or to zero. Setters
 * and slot changes go through onConfigurationChanged, which reruns the same direction logic
 * outside the tick, while registerChannels and unregisterChannels keep both receivers in the link
 * network under a stored key.
 */
package com.ixmeno.content.bearing;

import com.ixmeno.registry.IxmeNoBlockEntities;
import com.simibubi.create.Create;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.IControlContraption;
import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlockEntity;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.IRotate;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.redstone.link.IRedstoneLinkable;
import com.simibubi.create.content.redstone.link.RedstoneLinkNetworkHandler;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.utility.CreateLang;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.createmod.catnip.data.Couple;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.create_interactive.CreateInteractiveUtil;
import org.valkyrienskies.create_interactive.mixinducks.AbstractContraptionEntityDuck;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

/**
 * Redstone-controlled Ship Bearing.
 * <p>
 * Kinetic speed is the power source, while two redstone link channels decide whether the bearing
 * should turn and in which direction.
 */
public class ShipBearingBlockEntity extends MechanicalBearingBlockEntity implements Container, MenuProvider {

    /**
     * Translation keys for the tooltip lines; tooltipContainsTranslationKey searches for the first
     * two so a line already present is not added a second time.
     */
    private static final String GOGGLE_TITLE_KEY = "tooltip.ixmeno.ship_bearing.goggle_title";
    private static final String GOGGLE_ANGLE_KEY = "tooltip.ixmeno.ship_bearing.goggle_angle";
    private static final String GOGGLE_DEACTIVATE_HINT_KEY = "tooltip.ixmeno.ship_bearing.deactivate_hint";

    /**
     * The bounds clampSpeed keeps the speed in.
     */
    private static final int MIN_DEGREES_PER_TICK = 1;
    /**
     * rotationSpeed is a whole number of degrees per tick inside this range, and getAngularSpeed
     * uses it as the step size before capping it by the remaining distance.
     */
    private static final int MAX_DEGREES_PER_TICK = 20;

    // Ticks a released input keeps its last direction.
    private static final int INPUT_SIGNAL_GRACE_TICKS = 2;

    // Ticks the assembly is kept after assembling before the movement mode may decide placement/removal.
    private static final int ASSEMBLY_VISIBILITY_GRACE_TICKS = 5;

    // Time limit for going back to 0 degrees after the zero-offset value is changed.
    private static final int ZERO_REPOSITION_TIMEOUT_TICKS = 200;
    /**
     * Tolerance in degrees for treating the relative angle as zero, shared by auto-return,
     * alignment and the inactive-angle check; a relative angle of 0.0005 counts as aligned and
     * gives direction 0.
     */
    private static final float ZERO_ALIGNMENT_EPSILON = 0.001f;
    // Angle held while the bearing is inactive.
    private static final float INACTIVE_DEFAULT_ANGLE = 0f;

    /**
     * Four item slots, two per channel; the pair of items in a channel's slots forms its link
     * frequency key.
     */
    private static final int CHANNEL_SLOT_COUNT = 4;

    // Two channels: left turns in the negative direction, right in the positive direction.
    private static final int LEFT_CHANNEL_FIRST_SLOT = 0;
    private static final int LEFT_CHANNEL_SECOND_SLOT = 1;
    private static final int RIGHT_CHANNEL_FIRST_SLOT = 2;
    private static final int RIGHT_CHANNEL_SECOND_SLOT = 3;

    /**
     * Slot contents are the channel frequencies; every change through the container methods below
     * reruns onChannelConfigurationChanged, so the receivers leave and rejoin the network under
     * the new keys.
     */
    private final NonNullList<ItemStack> channelItems = NonNullList.m_122780_(CHANNEL_SLOT_COUNT, ItemStack.f_41583_);

    // Receivers listening on the two channels
    private final ChannelReceiver leftReceiver = new ChannelReceiver(true, LEFT_CHANNEL_FIRST_SLOT, LEFT_CHANNEL_SECOND_SLOT);
    private final ChannelReceiver rightReceiver = new ChannelReceiver(false, RIGHT_CHANNEL_FIRST_SLOT, RIGHT_CHANNEL_SECOND_SLOT);
    /**
     * True only between registerChannels and unregisterChannels; it prevents joining the network
     * twice, and tick retries registration on the server while it is false.
     */
    private boolean channelsRegistered = false;

    /**
     * Strongest signal heard on each channel, at most 15; refreshed every server tick with kinetic
     * input and zeroed on load, reset and channel change.
     */
    private int leftSignalStrength = 0;
    private int rightSignalStrength = 0;

    /**
     * Current direction, -1, 0 or 1; most changes go through setActiveDirection, which snaps the
     * angle to a whole degree when motion starts, stops or reverses.
     */
    private int activeDirection = 0;
    /**
     * Used when both channels are powered at once; it starts at 1, so pressing both before
     * anything else turns in the positive direction.
     */
    private int lastNonZeroDirection = 1;

    /**
     * Degrees allowed to the left (negative) and right (positive) of the zero offset, each clamped
     * to 0..180; only when both are 180 does hasFiniteRotationLimits report unlimited rotation.
     */
    private int leftLimit = 180;
    private int rightLimit = 180;
    private boolean autoReturnToZero = false;
    private int rotationSpeed = 1;
    /**
     * Zero point as an absolute angle clamped to -180..180; limits, auto-return and the relative
     * tooltip reading are all measured from it.
     */
    private int zeroOffset = 0;
    private boolean tooltipShowsAbsoluteAngle = false;
    private boolean keepRelativeWhenChangingZero = true;

    /**
     * Remaining hold ticks after an input is released, and the direction held during them.
     */
    private int signalGraceTicks = 0;
    private int graceDirection = 0;
    /**
     * Set while the current motion is a move toward relative zero; getAngularSpeed then steps
     * toward zero and takes only the remaining distance as the last step.
     */
    private boolean returningToZero = false;

    // After the zero offset value is changed, give it some time to move to 0 degrees.
    private boolean pendingZeroReposition = false;
    /**
     * Ticks spent turning toward a changed offset; once this passes ZERO_REPOSITION_TIMEOUT_TICKS
     * the angle is set to the offset directly.
     */
    private int pendingZeroRepositionTicks = 0;

    /**
     * Counts down only on idle ticks after an input assembled the contraption; while it is
     * positive, disassembly is skipped so a brief pulse does not place the blocks back at once.
     */
    private int assemblyVisibilityGraceTicks = 0;

    /**
     * Uses the registered block entity type; the protected constructor lets subclasses supply
     * their own type.
     */
    public ShipBearingBlockEntity(BlockPos pos, BlockState state) {
        this(IxmeNoBlockEntities.SHIP_BEARING.get(), pos, state);
    }

    protected ShipBearingBlockEntity(BlockEntityType<? extends ShipBearingBlockEntity> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        super.addBehaviours(behaviours);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Registration is skipped when f_58857_ is null or f_46443_ is set; tick retries it while
        // channelsRegistered stays false.
        registerChannels();
    }

    @Override
    public void tick() {
        // When f_58857_ is null or f_46443_ is set only the inherited tick runs; link polling and
        // all direction decisions happen on the other side.
        if (f_58857_ == null || f_58857_.f_46443_) {
            super.tick();
            return;
        }

        if (!channelsRegistered) {
            registerChannels();
        }

        // Without kinetic input the bearing stays still.
        if (!hasKineticInput()) {
            // Clearing returningToZero together with the direction keeps getAngularSpeed at 0; an
            // assembled contraption is left assembled.
            returningToZero = false;
            setActiveDirection(0);
            super.tick();
            return;
        }

        // Strengths are polled here each tick because setReceivedStrength ignores values pushed by
        // the network.
        refreshSignalStrengths();

        // Example: right channel at strength 7 gives 1; once it drops to 0, the next two ticks
        // still give 1 and the third gives 0.
        int inputDirection = resolveInputDirectionWithGrace();

        // Drop a queued assembly while there is no input.
        if (assembleNextTick && !running && inputDirection == 0) {
            assembleNextTick = false;
        }

        // Any input assembles the contraption.
        if (inputDirection != 0 && !running && movedContraption == null) {
            assemble();
            // This branch runs only with no contraption, so each new assembly gets five idle ticks
            // before disassembleIfMovementModeWantsPlacement may run.
            assemblyVisibilityGraceTicks = ASSEMBLY_VISIBILITY_GRACE_TICKS;
        }

        // After changing the zero point, it rotates to 0 degrees before returning to normal operation.
        if (pendingZeroReposition && running) {
            // True means the reposition owns this tick and input is ignored; false means it just
            // finished, and normal handling continues within the same tick.
            if (handlePendingZeroReposition()) {
                super.tick();
                return;
            }
        }

        // With no input, auto-return may choose a direction toward zero, and returningToZero marks
        // that case for getAngularSpeed.
        int requestedDirection = inputDirection;
        if (requestedDirection == 0) {
            requestedDirection = resolveAutoReturnDirection();
            returningToZero = requestedDirection != 0;
        } else {
            returningToZero = false;
        }

        // A direction that would go past its limit becomes 0, so input held at a limit stops the
        // bearing instead of leaving it active.
        int limitedDirection = applyAngleLimits(requestedDirection);
        if (limitedDirection == 0) {
            returningToZero = false;
        }

        setActiveDirection(limitedDirection);

        // Counted as idle only with no input and no return in progress; a bearing stopped at a
        // limit while input is held stays assembled.
        if (inputDirection == 0 && !returningToZero) {
            if (assemblyVisibilityGraceTicks > 0) {
                assemblyVisibilityGraceTicks--;
            } else {
                disassembleIfMovementModeWantsPlacement();
            }
        }

        super.tick();
        // Runs after the inherited tick, so a disassembly made this tick is followed at once by
        // the reset to INACTIVE_DEFAULT_ANGLE and, with a non-zero offset, a queued reposition.
        enforceInactiveDefaultAngle();
    }

    @Override
    public void onChunkUnloaded() {
        // Unregistering removes the receivers under their stored registeredKey, so they leave the
        // network they joined even if the slots changed since.
        unregisterChannels();
        super.onChunkUnloaded();
    }

    @Override
    public void remove() {
        unregisterChannels();
        super.remove();
    }

    /**
     * Disassembles, puts the angle at INACTIVE_DEFAULT_ANGLE and clears signal, grace, return and
     * assembly-grace state, then syncs; does nothing when f_58857_ is null or f_46443_ is set.
     */
    public void deactivateAndReset() {
        if (f_58857_ == null || f_58857_.f_46443_)
            return;

        if (isRunning() || movedContraption != null)
            disassemble();

        setAngle(INACTIVE_DEFAULT_ANGLE);
        activeDirection = 0;
        leftSignalStrength = 0;
        rightSignalStrength = 0;
        signalGraceTicks = 0;
        graceDirection = 0;
        returningToZero = false;
        // A non-zero offset queues the reposition, so after the next assembly the bearing first
        // turns to the offset before obeying input.
        pendingZeroReposition = zeroOffset != 0;
        pendingZeroRepositionTicks = 0;
        assemblyVisibilityGraceTicks = 0;

        clientAngleDiff = 0;
        applyRotation();
        updateGeneratedRotation();
        m_6596_();
        sendData();
    }

    /**
     * Returns true whether or not a line was added; the hover tooltip uses the same helper, so
     * neither call repeats lines already present.
     */
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        appendAngleTooltipIfMissing(tooltip);
        return true;
    }

    // Adds the title and angle lines unless lines with their translation keys are already present.
    private void appendAngleTooltipIfMissing(List<Component> tooltip) {
        boolean hasTitle = tooltipContainsTranslationKey(tooltip, GOGGLE_TITLE_KEY);
        boolean hasAngle = tooltipContainsTranslationKey(tooltip, GOGGLE_ANGLE_KEY);
        if (hasTitle && hasAngle)
            return;

        // The reading is absolute or measured from the zero offset; absolute 40 with offset 30
        // shows a relative 10.0 deg.
        float currentAngle = tooltipShowsAbsoluteAngle ? getAbsoluteAngle() : getRelativeAngle();
        // Locale.ROOT keeps the decimal point fixed, so 12.34 becomes "12.3 deg" on every locale.
        String angleText = String.format(Locale.ROOT, "%.1f deg", currentAngle);

        if (!hasTitle) {
            CreateLang.builder()
                    .add(Component.m_237115_(GOGGLE_TITLE_KEY))
                    .style(ChatFormatting.GOLD)
                    .forGoggles(tooltip);
        }
        if (!hasAngle) {
            CreateLang.builder()
                    .add(Component.m_237110_(GOGGLE_ANGLE_KEY, angleText))
                    .style(ChatFormatting.AQUA)
                    .forGoggles(tooltip, 1);
        }
    }

    private static boolean tooltipContainsTranslationKey(List<Component> tooltip, String translationKey) {
        for (Component component : tooltip) {
            if (componentContainsTranslationKey(component, translationKey))
                return true;
        }
        return false;
    }

    /**
     * Recurses into siblings, so a key nested inside a composed line is found too.
     */
    private static boolean componentContainsTranslationKey(Component component, String translationKey) {
        if (component.m_214077_() instanceof TranslatableContents translatable
                && translationKey.equals(translatable.m_237508_())) {
            return true;
        }

        for (Component sibling : component.m_7360_()) {
            if (componentContainsTranslationKey(sibling, translationKey))
                return true;
        }

        return false;
    }

    /**
     * Every call without sneaking adds the deactivate hint and returns true; while sneaking the
     * result only tells whether a title or angle line was added.
     */
    public boolean addToTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        int before = tooltip.size();
        appendAngleTooltipIfMissing(tooltip);
        boolean added = tooltip.size() > before;

        if (!isPlayerSneaking) {
            CreateLang.builder()
                    .add(Component.m_237115_(GOGGLE_DEACTIVATE_HINT_KEY))
                    .style(ChatFormatting.GRAY)
                    .forGoggles(tooltip, 1);
            return true;
        }
        return added;
    }

    @Override
    public void attach(ControlledContraptionEntity contraptionEntity) {
        super.attach(contraptionEntity);
        // Reapplies the current angle to the contraption that was just attached.
        applyRotation();
    }

    @Override
    public List<BlockPos> addPropagationLocations(IRotate block, BlockState state, List<BlockPos> neighbours) {
        // Adds the shadow ship's claim centre as an extra neighbour so rotation can propagate onto
        // that ship; an already listed position is not added twice.
        List<BlockPos> propagationLocations = super.addPropagationLocations(block, state, neighbours);

        BlockPos shadowShipConnection = getShadowShipConnectionPos();
        if (shadowShipConnection != null && !propagationLocations.contains(shadowShipConnection)) {
            propagationLocations.add(shadowShipConnection);
        }

        return propagationLocations;
    }

    @Override
    public float propagateRotationTo(KineticBlockEntity target, BlockState stateFrom, BlockState stateTo,
            BlockPos diff, boolean connectedViaAxes, boolean connectedViaCogs) {
        BlockPos shadowShipConnection = getShadowShipConnectionPos();
        // For the shadow ship target the ratio is 1 only when that block has a shaft toward the
        // direction derived from the bearing's FACING; otherwise 0. Every other target keeps the
        // inherited rule.
        if (shadowShipConnection != null && shadowShipConnection.equals(target.m_58899_())) {
            if (stateTo.m_60734_() instanceof IRotate rotate) {
                Direction propagatedDirection = m_58900_().m_61143_(DirectionalKineticBlock.FACING).m_122424_();
                if (!rotate.hasShaftTowards(target.m_58904_(), target.m_58899_(), target.m_58900_(), propagatedDirection))
                    return 0;
                return 1;
            }
            return 0;
        }

        return super.propagateRotationTo(target, stateFrom, stateTo, diff, connectedViaAxes, connectedViaCogs);
    }

    /**
     * Degrees per tick for the current direction. Example: speed 5, right limit 30, relative angle
     * 28, turning right: remaining is 30 - 28 = 2, so 2 is returned and the bearing stops exactly
     * at the limit.
     */
    public float getAngularSpeed() {
        if (activeDirection == 0)
            return 0f;

        int limitedDirection = applyAngleLimits(activeDirection);
        if (limitedDirection == 0)
            return 0f;

        float stepSize = rotationSpeed;

        // Example while returning: relative -3 with speed 5 gives min(5, 3) = 3, positive because
        // the angle is below zero, so zero is reached without overshoot.
        if (returningToZero) {
            float wrappedAngle = getRelativeAngle();
            float distanceToZero = Math.abs(wrappedAngle);
            if (distanceToZero <= 0f)
                return 0f;

            // Do not overshoot when approaching zero; take only the remaining distance as the last step.
            float signedStep = Math.min(stepSize, distanceToZero);
            return wrappedAngle > 0f ? -signedStep : signedStep;
        }

        // Only limits of 180 and 180 sum to 360; then the full step is taken in the chosen sign
        // with no cap.
        if (!hasFiniteRotationLimits())
            return Math.signum(limitedDirection) * stepSize;

        float wrappedAngle = getRelativeAngle();
        if (limitedDirection > 0) {
            float remaining = rightLimit - wrappedAngle;
            if (remaining <= 0f)
                return 0f;
            return Math.min(stepSize, remaining);
        }

        // Turning left, the room left is the distance above -leftLimit; relative -85 with left
        // limit 90 leaves 5.
        float remaining = wrappedAngle + leftLimit;
        if (remaining <= 0f)
            return 0f;
        return -Math.min(stepSize, remaining);
    }

    @Nullable
    private BlockPos getShadowShipConnectionPos() {
        // Null when f_58857_ is null, f_46443_ is set or nothing is assembled; null disables the
        // extra propagation path.
        if (f_58857_ == null || f_58857_.f_46443_ || movedContraption == null)
            return null;

        // The contraption entity must implement the duck and carry a shadow ship id that the ship
        // world still knows; the ship's claim centre becomes the target block position.
        if (movedContraption instanceof AbstractContraptionEntityDuck duck) {
            Long shadowShipId = duck.ci$getShadowShipId();
            if (shadowShipId == null)
                return null;

            Ship ship = VSGameUtilsKt.getShipObjectWorld(f_58857_).getAllShips().getById(shadowShipId);
            if (ship == null)
                return null;

            return VectorConversionsMCKt.toBlockPos(CreateInteractiveUtil.INSTANCE.getChunkClaimCenterPos(ship, f_58857_));
        }

        return null;
    }

    public int getLeftLimit() {
        return leftLimit;
    }

    public int getRightLimit() {
        return rightLimit;
    }

    /**
     * Each setter clamps its input, ignores an unchanged value and calls onConfigurationChanged,
     * so the new setting takes effect without waiting for the next tick.
     */
    public void setLeftLimit(int leftLimit) {
        int clamped = clampLimit(leftLimit);
        if (this.leftLimit == clamped)
            return;
        this.leftLimit = clamped;
        onConfigurationChanged();
    }

    public void setRightLimit(int rightLimit) {
        int clamped = clampLimit(rightLimit);
        if (this.rightLimit == clamped)
            return;
        this.rightLimit = clamped;
        onConfigurationChanged();
    }

    public boolean isAutoReturnToZero() {
        return autoReturnToZero;
    }

    public void setAutoReturnToZero(boolean autoReturnToZero) {
        if (this.autoReturnToZero == autoReturnToZero)
            return;
        this.autoReturnToZero = autoReturnToZero;
        onConfigurationChanged();
    }

    public int getRotationSpeed() {
        return rotationSpeed;
    }

    public void setRotationSpeed(int rotationSpeed) {
        int clamped = clampSpeed(rotationSpeed);
        if (this.rotationSpeed == clamped)
            return;
        this.rotationSpeed = clamped;
        onConfigurationChanged();
    }

    public int getZeroOffset() {
        return zeroOffset;
    }

    /**
     * The relative angle is read before the offset changes. An idle bearing only queues a
     * reposition; an assembled one either keeps its relative angle or, with
     * keepRelativeWhenChangingZero off, keeps its absolute angle, so absolute 40 with the offset
     * moved from 30 to 0 then reads 40 instead of 10.
     */
    public void setZeroOffset(int zeroOffset) {
        int clamped = clampOffset(zeroOffset);
        if (this.zeroOffset == clamped)
            return;

        float relativeBefore = getRelativeAngle();
        this.zeroOffset = clamped;

        boolean inactive = !running && movedContraption == null;
        if (inactive) {
            pendingZeroReposition = true;
            pendingZeroRepositionTicks = 0;
            returningToZero = false;
            setActiveDirection(0);
        } else if (keepRelativeWhenChangingZero) {
            // While assembled, move the bearing so the relative angle stays the same.
            // Example: with a relative angle of 10 and the offset changed to 30, the bearing moves to absolute 40.
            setAngle(normalizeAngle(clamped + relativeBefore));
            clientAngleDiff = 0f;
            applyRotation();
        }

        onConfigurationChanged();
    }

    public boolean isTooltipShowsAbsoluteAngle() {
        return tooltipShowsAbsoluteAngle;
    }

    public void setTooltipShowsAbsoluteAngle(boolean tooltipShowsAbsoluteAngle) {
        if (this.tooltipShowsAbsoluteAngle == tooltipShowsAbsoluteAngle)
            return;
        this.tooltipShowsAbsoluteAngle = tooltipShowsAbsoluteAngle;
        onConfigurationChanged();
    }

    public boolean isKeepRelativeWhenChangingZero() {
        return keepRelativeWhenChangingZero;
    }

    public void setKeepRelativeWhenChangingZero(boolean keepRelativeWhenChangingZero) {
        if (this.keepRelativeWhenChangingZero == keepRelativeWhenChangingZero)
            return;
        this.keepRelativeWhenChangingZero = keepRelativeWhenChangingZero;
        onConfigurationChanged();
    }

    /**
     * Exactly one powered channel picks its side, both powered repeat lastNonZeroDirection, and
     * none gives 0.
     */
    private int resolveRequestedDirection() {
        boolean leftPowered = leftSignalStrength > 0;
        boolean rightPowered = rightSignalStrength > 0;
        if (leftPowered && !rightPowered)
            return -1;
        if (rightPowered && !leftPowered)
            return 1;
        if (leftPowered)
            return lastNonZeroDirection;
        return 0;
    }

    /**
     * Any raw input restarts the hold at INPUT_SIGNAL_GRACE_TICKS; each call without input uses up
     * one hold tick, including calls from onConfigurationChanged.
     */
    private int resolveInputDirectionWithGrace() {
        int rawDirection = resolveRequestedDirection();
        if (rawDirection != 0) {
            graceDirection = rawDirection;
            signalGraceTicks = INPUT_SIGNAL_GRACE_TICKS;
            return rawDirection;
        }

        if (signalGraceTicks > 0 && graceDirection != 0) {
            signalGraceTicks--;
            return graceDirection;
        }

        graceDirection = 0;
        return 0;
    }

    /**
     * Chooses the direction that shrinks the relative angle: 20 gives -1, -20 gives 1, and
     * anything within ZERO_ALIGNMENT_EPSILON gives 0, as does autoReturnToZero being off.
     */
    private int resolveAutoReturnDirection() {
        if (!autoReturnToZero)
            return 0;

        float wrappedAngle = getRelativeAngle();
        if (Math.abs(wrappedAngle) <= ZERO_ALIGNMENT_EPSILON)
            return 0;

        return wrappedAngle > 0f ? -1 : 1;
    }

    /**
     * An unchanged direction is a no-op, so snapping only happens on real changes;
     * updateGeneratedRotation runs after every change.
     */
    private void setActiveDirection(int direction) {
        if (activeDirection == direction)
            return;

        int previousDirection = activeDirection;

        // Start moving from a whole degree.
        if (previousDirection == 0 && direction != 0)
            snapAngleToWholeDegree();

        activeDirection = direction;
        if (direction != 0)
            lastNonZeroDirection = direction;

        // Snap to a whole degree again when stopping or reversing.
        if ((previousDirection != 0 && direction == 0) || (previousDirection != 0 && direction != 0 && previousDirection != direction))
            snapAngleToWholeDegree();

        updateGeneratedRotation();
    }

    /**
     * Example: a value of -10.4 from Mth.m_14177_ rounds to -10, and the negative remainder
     * becomes 350.
     */
    private void snapAngleToWholeDegree() {
        float wrapped = Mth.m_14177_(angle);
        float snapped = Math.round(wrapped);
        float normalized = snapped % 360f;
        if (normalized < 0f)
            normalized += 360f;
        angle = normalized;
        applyRotation();
    }

    /**
     * Blocks only the direction that moves further past a limit: at relative 30 with right limit
     * 30, 1 becomes 0 while -1 passes. Unlimited bearings are never blocked.
     */
    private int applyAngleLimits(int direction) {
        if (direction == 0 || !hasFiniteRotationLimits())
            return direction;

        float wrappedAngle = getRelativeAngle();
        if (direction > 0 && wrappedAngle >= rightLimit)
            return 0;
        if (direction < 0 && wrappedAngle <= -leftLimit)
            return 0;

        return direction;
    }

    private boolean hasFiniteRotationLimits() {
        return leftLimit + rightLimit < 360;
    }

    /**
     * A speed at or below 0.0001 counts as no input even when a source is present.
     */
    private boolean hasKineticInput() {
        return hasSource() && Math.abs(getSpeed()) > 0.0001f;
    }

    private void disassembleIfMovementModeWantsPlacement() {
        if (!running)
            return;

        // With movementMode unset, ROTATE_PLACE is assumed, which disassembles on the first idle
        // tick after the grace.
        IControlContraption.RotationMode mode = movementMode != null
                ? movementMode.get()
                : IControlContraption.RotationMode.ROTATE_PLACE;

        // ROTATE_PLACE_RETURNED places only near the initial angle; every other mode keeps the
        // contraption assembled unless it holds no blocks.
        boolean shouldPlace = mode == IControlContraption.RotationMode.ROTATE_PLACE
                || (mode == IControlContraption.RotationMode.ROTATE_PLACE_RETURNED && isNearInitialAngle());

        // An empty contraption is always removed, whatever the movement mode.
        if (!shouldPlace && movedContraption != null && movedContraption.getContraption().getBlocks().isEmpty())
            shouldPlace = true;

        if (!shouldPlace)
            return;

        if (movedContraption != null)
            movedContraption.getContraption().stop(f_58857_);
        disassemble();
    }

    /**
     * Returns true while still turning toward the offset, which makes tick skip normal handling;
     * returns false once aligned or after the timeout, having called finishPendingZeroReposition.
     */
    private boolean handlePendingZeroReposition() {
        int direction = resolveAlignmentDirection();
        if (direction == 0) {
            finishPendingZeroReposition(false);
            return false;
        }

        pendingZeroRepositionTicks++;
        if (pendingZeroRepositionTicks > ZERO_REPOSITION_TIMEOUT_TICKS) {
            // Give up moving and snap straight to the zero point.
            finishPendingZeroReposition(true);
            return false;
        }

        returningToZero = true;
        setActiveDirection(direction);
        return true;
    }

    /**
     * Same rule as resolveAutoReturnDirection, but independent of autoReturnToZero.
     */
    private int resolveAlignmentDirection() {
        float wrappedAngle = getRelativeAngle();
        if (Math.abs(wrappedAngle) <= ZERO_ALIGNMENT_EPSILON)
            return 0;
        return wrappedAngle > 0f ? -1 : 1;
    }

    /**
     * Clears reposition, return, grace and assembly-grace state; the angle is set to the offset
     * when forced or still more than ZERO_ALIGNMENT_EPSILON away, then motion stops and the state
     * is synced.
     */
    private void finishPendingZeroReposition(boolean forceSnapToZero) {
        pendingZeroReposition = false;
        pendingZeroRepositionTicks = 0;
        returningToZero = false;
        signalGraceTicks = 0;
        graceDirection = 0;
        assemblyVisibilityGraceTicks = 0;

        if (forceSnapToZero || Math.abs(getRelativeAngle()) > ZERO_ALIGNMENT_EPSILON) {
            setAngle(normalizeAngle(zeroOffset));
            clientAngleDiff = 0f;
            applyRotation();
        }

        setActiveDirection(0);
        m_6596_();
        sendData();
    }

    /**
     * Keeps an inactive bearing exactly at the default angle and queues a move to the zero offset if one is set.
     */
    private void enforceInactiveDefaultAngle() {
        if (f_58857_ == null || f_58857_.f_46443_)
            return;
        // Leaves alone any bearing that is running, assembled or has a direction, so only a fully
        // idle bearing is moved.
        if (running || movedContraption != null || activeDirection != 0)
            return;

        boolean changed = false;
        if (Math.abs(getAbsoluteAngle() - INACTIVE_DEFAULT_ANGLE) > ZERO_ALIGNMENT_EPSILON) {
            setAngle(INACTIVE_DEFAULT_ANGLE);
            clientAngleDiff = 0f;
            applyRotation();
            changed = true;
        }

        // Re-queued whenever an idle bearing has an offset and nothing is pending, so the next
        // assembly turns to the offset again.
        if (zeroOffset != 0 && !pendingZeroReposition) {
            pendingZeroReposition = true;
            pendingZeroRepositionTicks = 0;
            changed = true;
        }

        if (changed) {
            m_6596_();
            sendData();
        }
    }

    /**
     * With both limits capped at 180, the sum can reach 360 only at 180 and 180, which
     * hasFiniteRotationLimits treats as unlimited.
     */
    private static int clampLimit(int value) {
        return Mth.m_14045_(value, 0, 180);
    }

    private static int clampSpeed(int value) {
        return Mth.m_14045_(value, MIN_DEGREES_PER_TICK, MAX_DEGREES_PER_TICK);
    }

    private static int clampOffset(int value) {
        return Mth.m_14045_(value, -180, 180);
    }

    /**
     * Bounds are not wrapped and may pass ±180: offset 30 with left 90 and right 45 gives -60 and
     * 75.
     */
    public int getAbsoluteMinAngle() {
        return zeroOffset - leftLimit;
    }

    public int getAbsoluteMaxAngle() {
        return zeroOffset + rightLimit;
    }

    private float getAbsoluteAngle() {
        return Mth.m_14177_(angle);
    }

    private float getRelativeAngle() {
        float relative = Mth.m_14177_(getAbsoluteAngle() - zeroOffset);
        // -180 lies beyond a left limit below 180, so with a right limit of 180 it reads as the right limit.
        return relative == -180f && rightLimit == 180 && leftLimit < 180 ? 180f : relative;
    }

    /**
     * Example: -30 becomes 330 and 370 becomes 10; results lie in 0 up to but not including 360.
     */
    private static float normalizeAngle(float angle) {
        float normalized = angle % 360f;
        if (normalized < 0f)
            normalized += 360f;
        return normalized;
    }

    /**
     * Mirrors the direction part of tick without assembling or disassembling; on an idle bearing
     * with a pending reposition, or without kinetic input, the direction is forced to 0.
     */
    private void onConfigurationChanged() {
        m_6596_();

        if (f_58857_ == null)
            return;

        if (f_58857_.f_46443_)
            return;

        if (pendingZeroReposition && !running && movedContraption == null) {
            returningToZero = false;
            setActiveDirection(0);
            sendData();
            return;
        }

        // Without kinetic input a configuration change never starts movement.
        if (!hasKineticInput()) {
            returningToZero = false;
            setActiveDirection(0);
            sendData();
            return;
        }

        int requestedDirection = resolveInputDirectionWithGrace();

        if (requestedDirection == 0) {
            requestedDirection = resolveAutoReturnDirection();
            returningToZero = requestedDirection != 0;
        } else {
            returningToZero = false;
        }

        int limitedDirection = applyAngleLimits(requestedDirection);
        if (limitedDirection == 0)
            returningToZero = false;

        setActiveDirection(limitedDirection);
        sendData();
    }

    /**
     * Old strengths belong to the previous frequencies, so they are cleared before the direction
     * is re-evaluated, and the receivers re-register afterwards under the new keys.
     */
    private void onChannelConfigurationChanged() {
        leftSignalStrength = 0;
        rightSignalStrength = 0;
        signalGraceTicks = 0;
        graceDirection = 0;
        returningToZero = false;
        assemblyVisibilityGraceTicks = 0;

        onConfigurationChanged();

        if (f_58857_ != null && !f_58857_.f_46443_)
            refreshChannelRegistration();
    }

    /**
     * Unregistering must come first, because it uses the stored key, and registerChannels only
     * computes a new key once that key is cleared.
     */
    private void refreshChannelRegistration() {
        unregisterChannels();
        registerChannels();
    }

    /**
     * The key is fixed here, so getNetworkKey keeps returning it until unregisterChannels clears
     * it.
     */
    private void registerChannels() {
        if (channelsRegistered || f_58857_ == null || f_58857_.f_46443_)
            return;

        leftReceiver.registeredKey = leftReceiver.getNetworkKey();
        rightReceiver.registeredKey = rightReceiver.getNetworkKey();
        Create.REDSTONE_LINK_NETWORK_HANDLER.addToNetwork(f_58857_, leftReceiver);
        Create.REDSTONE_LINK_NETWORK_HANDLER.addToNetwork(f_58857_, rightReceiver);
        channelsRegistered = true;
    }

    private void unregisterChannels() {
        if (!channelsRegistered || f_58857_ == null || f_58857_.f_46443_)
            return;

        Create.REDSTONE_LINK_NETWORK_HANDLER.removeFromNetwork(f_58857_, leftReceiver);
        Create.REDSTONE_LINK_NETWORK_HANDLER.removeFromNetwork(f_58857_, rightReceiver);
        leftReceiver.registeredKey = null;
        rightReceiver.registeredKey = null;
        channelsRegistered = false;
    }

    /**
     * A channel listens when either of its two slots holds an item.
     */
    private boolean isChannelConfigured(int firstSlot, int secondSlot) {
        return !channelItems.get(firstSlot).m_41619_() || !channelItems.get(secondSlot).m_41619_();
    }

    private void refreshSignalStrengths() {
        leftSignalStrength = getSignalStrength(leftReceiver);
        rightSignalStrength = getSignalStrength(rightReceiver);
    }

    /**
     * Example: in-range transmitters at 4 and 11 give 11; the receiver itself, dead members and
     * negative strengths are ignored, and the loop stops early at 15.
     */
    private int getSignalStrength(ChannelReceiver receiver) {
        if (f_58857_ == null || f_58857_.f_46443_ || !receiver.isListening())
            return 0;

        Map<Couple<RedstoneLinkNetworkHandler.Frequency>, Set<IRedstoneLinkable>> networks =
                Create.REDSTONE_LINK_NETWORK_HANDLER.networksIn(f_58857_);
        Set<IRedstoneLinkable> network = networks.get(receiver.getNetworkKey());
        if (network == null || network.isEmpty())
            return 0;

        int maxSignal = 0;
        for (IRedstoneLinkable linkable : network) {
            if (linkable == receiver || !linkable.isAlive())
                continue;

            if (!RedstoneLinkNetworkHandler.withinRange(receiver, linkable))
                continue;

            maxSignal = Math.max(maxSignal, Math.max(0, linkable.getTransmittedStrength()));
            if (maxSignal >= 15)
                break;
        }

        return maxSignal;
    }

    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        // Builds a ShipBearingMenu for containerId, the inventory and this block's position
        // f_58858_.
        return new ShipBearingMenu(containerId, inventory, f_58858_);
    }

    public Component m_5446_() {
        return Component.m_237115_("gui.ixmeno.ship_bearing");
    }

    public int m_6643_() {
        return CHANNEL_SLOT_COUNT;
    }

    /**
     * Reports empty only when all four channel slots are empty.
     */
    public boolean m_7983_() {
        for (ItemStack stack : channelItems) {
            if (!stack.m_41619_())
                return false;
        }
        return true;
    }

    public ItemStack m_8020_(int slot) {
        return channelItems.get(slot);
    }

    /**
     * Channel configuration is rerun only when something was actually extracted.
     */
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack extracted = ContainerHelper.m_18969_(channelItems, slot, amount);
        if (!extracted.m_41619_())
            onChannelConfigurationChanged();
        return extracted;
    }

    public ItemStack m_8016_(int slot) {
        ItemStack extracted = ContainerHelper.m_18966_(channelItems, slot);
        if (!extracted.m_41619_())
            onChannelConfigurationChanged();
        return extracted;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Stores a copy with m_41764_(1) applied when it is not empty, and reruns channel
        // configuration for every call, an empty stack included.
        ItemStack singleStack = stack.m_41777_();
        if (!singleStack.m_41619_())
            singleStack.m_41764_(1);

        channelItems.set(slot, singleStack);
        onChannelConfigurationChanged();
    }

    public boolean m_6542_(Player player) {
        // False when f_58857_ is null or no longer holds this block entity at f_58858_; otherwise
        // the player's m_20275_ result for the block centre is compared with 64.
        if (f_58857_ == null || f_58857_.m_7702_(f_58858_) != this)
            return false;

        double x = f_58858_.m_123341_() + 0.5D;
        double y = f_58858_.m_123342_() + 0.5D;
        double z = f_58858_.m_123343_() + 0.5D;
        return player.m_20275_(x, y, z) <= 64.0D;
    }

    public void m_6211_() {
        // Clearing the slots stops both receivers from listening once configuration reruns.
        channelItems.clear();
        onChannelConfigurationChanged();
    }

    @Override
    public void write(CompoundTag tag, boolean clientPacket) {
        tag.m_128405_("LeftLimit", leftLimit);
        tag.m_128405_("RightLimit", rightLimit);
        tag.m_128379_("AutoReturnToZero", autoReturnToZero);
        tag.m_128405_("RotationSpeed", rotationSpeed);
        tag.m_128405_("ZeroOffset", zeroOffset);
        tag.m_128379_("TooltipAbsolute", tooltipShowsAbsoluteAngle);
        tag.m_128379_("KeepRelativeZero", keepRelativeWhenChangingZero);
        tag.m_128405_("ActiveDirection", activeDirection);
        tag.m_128405_("LastDirection", lastNonZeroDirection);
        tag.m_128379_("PendingZeroReposition", pendingZeroReposition);
        tag.m_128405_("PendingZeroRepositionTicks", pendingZeroRepositionTicks);
        // The angle is saved under its own key so read can restore it after super.read.
        tag.m_128350_("SavedAngle", angle);
        ContainerHelper.m_18973_(tag, channelItems);
        super.write(tag, clientPacket);
    }

    @Override
    protected void read(CompoundTag tag, boolean clientPacket) {
        // Prefers SavedAngle, falls back to Angle, and keeps the current angle when neither key is
        // present.
        float persistedAngle = tag.m_128441_("SavedAngle") ? tag.m_128457_("SavedAngle")
                : tag.m_128441_("Angle") ? tag.m_128457_("Angle") : angle;

        // Missing keys fall back to the field defaults and every value is clamped, so saved data
        // cannot exceed the setters' bounds.
        leftLimit = clampLimit(tag.m_128441_("LeftLimit") ? tag.m_128451_("LeftLimit") : 180);
        rightLimit = clampLimit(tag.m_128441_("RightLimit") ? tag.m_128451_("RightLimit") : 180);
        autoReturnToZero = tag.m_128441_("AutoReturnToZero") && tag.m_128471_("AutoReturnToZero");
        rotationSpeed = clampSpeed(tag.m_128441_("RotationSpeed") ? tag.m_128451_("RotationSpeed") : 1);
        zeroOffset = clampOffset(tag.m_128441_("ZeroOffset") ? tag.m_128451_("ZeroOffset") : 0);
        tooltipShowsAbsoluteAngle = tag.m_128441_("TooltipAbsolute") && tag.m_128471_("TooltipAbsolute");
        keepRelativeWhenChangingZero = !tag.m_128441_("KeepRelativeZero") || tag.m_128471_("KeepRelativeZero");
        activeDirection = tag.m_128441_("ActiveDirection") ? tag.m_128451_("ActiveDirection") : 0;
        lastNonZeroDirection = tag.m_128441_("LastDirection") ? tag.m_128451_("LastDirection") : 1;
        pendingZeroReposition = tag.m_128441_("PendingZeroReposition") && tag.m_128471_("PendingZeroReposition");
        pendingZeroRepositionTicks = tag.m_128441_("PendingZeroRepositionTicks") ? tag.m_128451_("PendingZeroRepositionTicks") : 0;
        // Signal and hold state are not saved; with kinetic input the next server tick polls the
        // channels fresh.
        leftSignalStrength = 0;
        rightSignalStrength = 0;
        signalGraceTicks = 0;
        graceDirection = 0;
        returningToZero = false;

        // A saved positive or negative direction becomes 1 or -1, and lastNonZeroDirection becomes
        // ±1 with 0 read as 1, so it is never 0.
        if (activeDirection > 0)
            activeDirection = 1;
        else if (activeDirection < 0)
            activeDirection = -1;
        if (lastNonZeroDirection >= 0)
            lastNonZeroDirection = 1;
        else
            lastNonZeroDirection = -1;

        ContainerHelper.m_18980_(tag, channelItems);
        super.read(tag, clientPacket);

        // Applied after super.read, so the persisted angle is the final one whatever the inherited
        // read set.
        setAngle(persistedAngle);
        clientAngleDiff = 0;
        applyRotation();

        // Only a full load with f_58857_ set and f_46443_ unset re-registers the receivers and
        // re-resolves the direction; client packets skip it.
        if (!clientPacket && f_58857_ != null && !f_58857_.f_46443_) {
            refreshChannelRegistration();
            // On load the signal strengths and grace state were zeroed just above, so the input
            // direction is always 0 here. Until the next tick polls the channels, only a
            // pending zero reposition or auto-return can set a direction.
            int requestedDirection = resolveInputDirectionWithGrace();
            // An unfinished reposition returns here, leaving auto-return and limits to later
            // ticks.
            if (pendingZeroReposition && running && handlePendingZeroReposition())
                return;

            if (requestedDirection == 0) {
                requestedDirection = resolveAutoReturnDirection();
                returningToZero = requestedDirection != 0;
            } else {
                returningToZero = false;
            }

            int limitedDirection = applyAngleLimits(requestedDirection);
            if (limitedDirection == 0)
                returningToZero = false;
            setActiveDirection(limitedDirection);
        }
    }

    /**
     * Link-network member for one channel: it only listens, reports a transmitted strength of 0,
     * and its key comes from its two slots.
     */
    private final class ChannelReceiver implements IRedstoneLinkable {

        private final boolean leftChannel;
        private final int firstSlot;
        private final int secondSlot;
        /**
         * The key the receiver joined its network under, kept while it is registered so that it
         * leaves that network even after the slots have changed.
         */
        private Couple<RedstoneLinkNetworkHandler.Frequency> registeredKey;

        private ChannelReceiver(boolean leftChannel, int firstSlot, int secondSlot) {
            this.leftChannel = leftChannel;
            this.firstSlot = firstSlot;
            this.secondSlot = secondSlot;
        }

        @Override
        public int getTransmittedStrength() {
            return 0;
        }

        public void setReceivedStrength(int strength) {
            // Signal strength is polled during tick() instead.
        }

        public boolean isListening() {
            return isChannelConfigured(firstSlot, secondSlot);
        }

        @Override
        public boolean isAlive() {
            // Alive while m_58901_ is false, the chunk is loaded and f_58857_ is set; the network
            // handler can use this to drop the receiver.
            return !ShipBearingBlockEntity.this.m_58901_() && !ShipBearingBlockEntity.this.isChunkUnloaded() && ShipBearingBlockEntity.this.f_58857_ != null;
        }

        /**
         * isListening accepts a single filled slot, but both slots' frequencies still form this
         * key. While registered, the key is the one it joined under.
         */
        public Couple<RedstoneLinkNetworkHandler.Frequency> getNetworkKey() {
            if (registeredKey != null)
                return registeredKey;
            return Couple.create(
                    RedstoneLinkNetworkHandler.Frequency.of(channelItems.get(firstSlot)),
                    RedstoneLinkNetworkHandler.Frequency.of(channelItems.get(secondSlot)));
        }

        public BlockPos getLocation() {
            return ShipBearingBlockEntity.this.f_58858_;
        }
    }
}
