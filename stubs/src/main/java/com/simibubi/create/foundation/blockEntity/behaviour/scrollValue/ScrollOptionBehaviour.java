// Stand-in for Create's scroll option: one of an enum's values, the first by default.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBehaviour;

public class ScrollOptionBehaviour<E extends Enum<E>> extends BlockEntityBehaviour implements ValueSettingsBehaviour {
    private final E[] options;
    private int value;

    public ScrollOptionBehaviour(Class<E> enumType, SmartBlockEntity blockEntity) {
        super(blockEntity);
        this.options = enumType.getEnumConstants();
    }

    public E get() {
        return options[value];
    }

    public void setValue(int value) {
        // Stored unclamped, so an out-of-range index makes get throw. Create clamps it to the
        // options.
        this.value = value;
    }
}
