// Stand-in for Create's block entity behaviour.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

public abstract class BlockEntityBehaviour {
    protected BlockEntityBehaviour(SmartBlockEntity blockEntity) {
    }
}
