package app.formats

class ListFormatter
