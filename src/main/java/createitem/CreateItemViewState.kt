package createitem

import models.Suggestion

/** What the create-item screen shows while the title is typed. */
data class CreateItemViewState(
    val contentVisible: Boolean,
    val items: List<Suggestion>,
    val submitVisible: Boolean,
    val submitEnabled: Boolean,
    val isDone: Boolean,
    val hint: String,
)
