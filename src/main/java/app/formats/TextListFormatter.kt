package app.formats

/** Writes a list as plain text. */
class TextListFormatter
