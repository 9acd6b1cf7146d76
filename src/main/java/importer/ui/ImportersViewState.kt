package importer.ui

import importer.model.ImporterPlatform

/**
 * View state for importers screen
 * Composite state including loading, content, and errors
 *
 * @property isLoading Whether initial content load is in progress
 * @property platforms List of available importer platforms (if not loading initial)
 * @property hasError Whether content load failed
 * @property errorMessage Error message for display (if hasError is true)
 */
data class ImportersViewState(
    val isLoading: Boolean = false,
    val platforms: List<ImporterPlatform> = emptyList(),
    val hasError: Boolean = false,
    val errorMessage: String? = null
)
