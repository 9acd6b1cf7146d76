package app.covers

import app.links.UrlResolver
import app.links.UrlValidator

/** Checks and formats the cover addresses a recipe reads. */
class CoverResolver(
    val urlValidator: UrlValidator,
    val urlFormatter: UrlResolver,
)
