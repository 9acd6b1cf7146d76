package app.parsing

import app.preview.LinkPreviewFetcher
import models.PlaceholderFiller

/** Reads an item from what the user typed or pasted. */
class ItemParser(
    private val titleParser: TitleParser,
    private val quantityParser: QuantityParser,
    private val placeholderFiller: PlaceholderFiller,
    private val previewFetcher: LinkPreviewFetcher,
)
