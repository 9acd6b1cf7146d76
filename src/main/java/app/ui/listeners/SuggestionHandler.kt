package app.ui.listeners

import models.Suggestion

/** What a suggestion row does when it is tapped or long-pressed. */
class SuggestionHandler(@JvmField val onClick: (Suggestion) -> Unit, @JvmField val onLongClick: (Suggestion) -> Unit)
