/*
 * Runs after a successful composition to copy the latest saver, registry, key, value and inputs
 * into a SaveableHolder. It re-registers the holder only when its registry or key changed.
 */
package state.saveable

class SaveableStateUpdater(
    val holder: SaveableHolder<Any?>,
    val target: StateSaver,
    val registry: ExperimentClient?,
    val key: String,
    val value: Any?,
    val inputs: Array<out Any?>
) : () -> Unit {
    override fun invoke() {
        var needsRegister = false
        if (holder.registry !== registry) {
            holder.registry = registry
            needsRegister = true
        }
        if (holder.key != key) {
            holder.key = key
            needsRegister = true
        }
        // Target, value and inputs are overwritten on every run, even when nothing else changed.
        holder.target = target
        holder.value = value
        holder.inputs = inputs
        val entry = holder.entry
        // A holder with no entry is not registered here, so only an existing registration is
        // dropped and renewed through update().
        if (entry != null && needsRegister) {
            entry.unregister()
            holder.entry = null
            holder.update()
        }
    }
}
