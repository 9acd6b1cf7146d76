package app.callbacks

/**
 * Marks a stored recipe output as one to show: its name joins the `__show_keys__` set of the
 * run's variables, which limits the properties an item gets from the run.
 */
object OutputPublisher {
    const val SHOW_KEYS = "__show_keys__"

    fun publish(name: String, variables: LinkedHashMap<String, Any>) {
        @Suppress("UNCHECKED_CAST")
        val keys = variables.getOrPut(SHOW_KEYS) { LinkedHashSet<String>() } as MutableSet<String>
        keys.add(name)
    }
}
