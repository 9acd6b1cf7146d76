package app.importers

/** How many worker threads the import may use. */
interface ParallelismProvider {
    fun getCoreCount(): Int
    fun getThreadLimit(): Int
}
