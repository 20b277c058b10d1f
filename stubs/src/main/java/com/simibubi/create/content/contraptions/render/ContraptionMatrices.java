// Stand-in for Create's contraption matrices.
package com.simibubi.create.content.contraptions.render;

public class ContraptionMatrices {
}
