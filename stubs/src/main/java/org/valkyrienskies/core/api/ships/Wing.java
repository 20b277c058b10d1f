// Stand-in for Valkyrien Skies' wing.
package org.valkyrienskies.core.api.ships;

import org.joml.Vector3dc;

public record Wing(Vector3dc wingNormal, double wingLiftPower, double wingDragPower, Double wingBreakingForce, double wingCamberAttackAngleBias) {
}
