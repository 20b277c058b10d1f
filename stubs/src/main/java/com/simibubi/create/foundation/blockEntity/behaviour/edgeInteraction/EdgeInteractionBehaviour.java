// Stand-in for Create's edge interaction behaviour.
package com.simibubi.create.foundation.blockEntity.behaviour.edgeInteraction;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

public class EdgeInteractionBehaviour extends BlockEntityBehaviour {
    public EdgeInteractionBehaviour(SmartBlockEntity blockEntity) {
        super(blockEntity);
    }
}
