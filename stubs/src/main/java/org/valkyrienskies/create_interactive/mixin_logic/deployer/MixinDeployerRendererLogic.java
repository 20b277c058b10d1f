// Stand-in for Create Interactive's deployer render logic: a deployer on a ship gets its hand offset
// from here (none retracted), others keep Create's (null).
package org.valkyrienskies.create_interactive.mixin_logic.deployer;

import com.simibubi.create.content.kinetics.deployer.DeployerBlockEntity;

import org.valkyrienskies.mod.common.VSGameUtilsKt;

public class MixinDeployerRendererLogic {
    public Double preGetHandOffset$create_interactive(DeployerBlockEntity be) {
        return VSGameUtilsKt.getShipManagingPos(be.m_58904_(), be.m_58899_()) == null ? null : 0.0;
    }
}
