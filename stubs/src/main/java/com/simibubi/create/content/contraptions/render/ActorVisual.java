// Stand-in for Create's actor visual.
package com.simibubi.create.content.contraptions.render;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;

public class ActorVisual {
    public final MovementContext context;

    public ActorVisual(MovementContext context) {
        this.context = context;
    }
}
