/*
 * Parses four CSV tables through the shared importer and builds per-show lookups for episode
 * counts, ratings and favorite dates, keyed by tv_show_id. Each followed show with a name becomes
 * an Item that draws on those lookups. The items are grouped by type, a list is created for each
 * group, and the items are added to it. The returned summary counts the lists and items. The date
 * formatter and the clock both come from the importer.
 */
package app.importers

import app.lists.ListCreationParams
import app.logging.Log2
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.domain.model.SyncState

/**
 * Importer for TV Time CSV exports.
 *
 * This importer reads several CSV files from a TV Time export and maps the followed
 * shows into the application's item models, one list per media type.
 *
 * CSV File Mappings:
 * - `followed_tv_show.csv` → [CloudItem.TV_SHOW]: Followed TV shows. The primary source for
 * history (`created_at`, `updated_at`) and the `archived` flag.
 * - `user_tv_show_data.csv` → Watched episode counts (`nb_episodes_seen`), stored as `EPISODES`.
 * - `tv_show_rate.csv` → User ratings.
 * - `user_show_special_status.csv` → "favorite" entries; their `updated_at` becomes the favorite date.
 */

class ImportTvTimeJob(
    private val importer: CsvListImporter,
    private val map: Map<String, String>,
) {
    /**
     * All four files are parsed before anything is written, so an exception from parseCsv leaves
     * no list created.
     */
    suspend fun execute(): ImportSummary {
        val followedShows = importer.parseCsv(map, "followed_tv_show.csv")
        val tvShowData = importer.parseCsv(map, "user_tv_show_data.csv")
        val ratings = importer.parseCsv(map, "tv_show_rate.csv")
        val specialStatus = importer.parseCsv(map, "user_show_special_status.csv")
        val formatter = importer.cache

        // Rows without an id are dropped first, so getValue cannot throw. With duplicate ids,
        // associate keeps the last row. The episode count stays an unparsed string, and is empty
        // when missing.
        val episodeCounts = tvShowData
            .filter { it["tv_show_id"]?.isNotBlank() == true }
            .associate { map -> map.getValue("tv_show_id") to (map["nb_episodes_seen"].orEmpty()) }


        val ratingLookup = ratings
            .filter { it["tv_show_id"]?.isNotBlank() == true }
            .associate { map ->
                val score = map["rating"].orEmpty().trim().replace(',', '.').toFloatOrNull() ?: 0f
                map.getValue("tv_show_id") to score
            }

        // Only a trimmed status of exactly "favorite" counts. The value is null when updated_at is
        // missing, but the id still marks the show as a favorite.
        val favoriteLastUpdated = specialStatus
            .map { map -> map to map["status"]?.trim() }
            .filter { (_, status) -> status == "favorite" }
            .filter { (map, _) -> map["tv_show_id"]?.isNotBlank() == true }
            .associate { (map, _) -> map.getValue("tv_show_id") to map["updated_at"] }

        val item = followedShows.mapNotNull { map ->
            val name = map["tv_show_name"]?.trim().orEmpty()
            // Shows with a blank or missing name are skipped entirely.
            if (name.isBlank()) return@mapNotNull null
            // No lookup holds a blank id, so a show without an id gets no rating, episodes or
            // favorite.
            val tvShowId = map["tv_show_id"].orEmpty()
            // Only a trimmed value of exactly "1" marks the show as archived.
            val isArchived = map["archived"]?.trim() == "1"

            val added = formatter.parseDate(map["created_at"])
            val lastUpdated = formatter.parseDate(map["updated_at"])

            val computedRating = ratingLookup[tvShowId] ?: 0.0f
            val isFavoriteStatus = tvShowId in favoriteLastUpdated.keys

            // A favorite uses its own non-blank updated_at and otherwise the show's updated_at.
            // Non-favorites get null, which is stored as pinnedAt.
            val ratingDate = if (isFavoriteStatus) {
                val favoriteUpdate = favoriteLastUpdated[tvShowId]?.takeIf { it.isNotBlank() }
                if (favoriteUpdate != null) {
                    formatter.parseDate(favoriteUpdate)
                } else {
                    lastUpdated
                }
            } else {
                null
            }



            val extraProps = buildMap<String, String> {
                val episodes = episodeCounts[tvShowId]
                // EPISODES is added only when the count string is non-blank.
                if (!episodes.isNullOrBlank()) {
                    put("EPISODES", episodes)
                }
            }

            // Archived shows take lastUpdated as markedAt. A missing created_at or updated_at
            // falls back to the clock's current time.
            Item(
                title = name,
                type = CloudItem.TV_SHOW,
                status = SyncState.ACTIVE,
                marked = isArchived,
                markedAt = if (isArchived) lastUpdated else null,
                pinned = isFavoriteStatus,
                pinnedAt = ratingDate,
                rating = computedRating,
                properties = extraProps,
                creation = added ?: importer.clock.now(),
                update = lastUpdated ?: importer.clock.now()
            )

        }

        // This returns before any list is created.
        if (item.isEmpty()) {
            Log2.warn("[TvTime] No items found in the provided files")
            return ImportSummary.EMPTY
        }

        // Every item built above has type TV_SHOW, so grouping yields a single list named "TV Time
        // Shows".
        val grouped = item.groupBy { it.type }
        var totalImported = 0
        val importedLists = mutableListOf<ImportedList>()

        grouped.forEach { (mediaType, listItems) ->
            val now = importer.clock.now()
            val baseName = when (mediaType) {
                CloudItem.TV_SHOW -> "TV Time Shows"
                CloudItem.MOVIE -> "TV Time Movies"
                else -> "TV Time"
            }
            val listParams = ListCreationParams(
                name = baseName,
                type = mediaType,
                creation = now,
                update = now,
                0
            )
            // The returned id is used both to add the group's items and to report the list in the
            // summary.
            val listId = importer.listsRepository.createList(listParams)

            importer.itemsRepository.addItems(listId, listItems)

            importedLists.add(ImportedList(listId, baseName, listItems.size))
            // The total is the sum of the group sizes.
            totalImported += listItems.size

            Log2.debug("[TvTime] Imported ${listItems.size} items into list $listId (${mediaType})")
        }

        return ImportSummary(lists = importedLists, importedItems = totalImported)
    }


}
