package app.random

class RandomSource : app.random.RandomSourceBase() {
    /**
     * Every read of random asks this holder again; nothing is cached.
     */
    @JvmField
    val randomHolder = app.random.RandomThreadLocal()

    /**
     * Provides the random instance held by [randomHolder].
     *
     * @return the random generator.
     */
    override val random: java.util.Random
        get() = randomHolder.get()
}
