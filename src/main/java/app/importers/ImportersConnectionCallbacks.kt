package app.importers

class ImportersConnectionCallbacks(private val importersRepository: ImporterRepository) {
    /**
     * The repository's Result is passed through as is, and failures are not unwrapped here.
     */
    suspend fun loadImporters(): Result<List<Item>> {
        return importersRepository.loadImporters()

    }
}
