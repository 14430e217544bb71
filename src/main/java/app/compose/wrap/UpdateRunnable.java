/*
 * Defers one call to StateOwner.update. The constructor captures the owner, registry, entry, key,
 * current value and inputs, and invoke passes them in that same order and returns Unit. Nothing is
 * checked or copied here, so each invoke repeats the update with the same inputs array the caller
 * supplied.
 */
package app.compose.wrap;

import core.Unit;

import functions.Function0;

public final class UpdateRunnable implements Function0 {
    public final StateOwner value;
    public final StateRegistry registry;
    public final RegistryEntry field;
    public final String key;
    public final Object currentValue;
    public final Object[] inputs;

    public UpdateRunnable(StateOwner value, StateRegistry registry, RegistryEntry field, String key, Object currentValue, Object[] inputs) {
        this.value = value;
        this.registry = registry;
        this.field = field;
        this.key = key;
        this.currentValue = currentValue;
        this.inputs = inputs;
    }

    @Override
    public final Object invoke() {
        StateOwner value = this.value;
        StateRegistry registry = this.registry;
        RegistryEntry entry = this.field;
        String key = this.key;
        Object currentValue = this.currentValue;
        Object[] inputs = this.inputs;
        value.update(registry, entry, key, currentValue, inputs);
        return Unit.INSTANCE;
    }
}
