package app.search

import app.state.ValueHolder

/** The search query (AppComponent ID_36). */
class SearchQueryHolder : ValueHolder<String>
