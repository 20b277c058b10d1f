// Stand-in for Create Interactive's helpers: the contraption entity behind each shadow ship, and the
// centre of a ship's claim.
package org.valkyrienskies.create_interactive;

import java.util.HashMap;
import java.util.Map;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import net.minecraft.world.level.Level;

import org.joml.Vector3ic;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.impl.game.ships.ShipObject;

public final class CreateInteractiveUtil {
    public static final CreateInteractiveUtil INSTANCE = new CreateInteractiveUtil();
    public final Map<Long, AbstractContraptionEntity> contraptions = new HashMap<>();

    public Vector3ic getChunkClaimCenterPos(Ship ship, Level level) {
        return ((ShipObject) ship).claimCenter();
    }

    public AbstractContraptionEntity getContraptionEntityForShip(long shipId, boolean clientSide) {
        AbstractContraptionEntity entity = contraptions.get(shipId);
        return entity != null && entity.m_9236_().f_46443_ == clientSide ? entity : null;
    }
}
