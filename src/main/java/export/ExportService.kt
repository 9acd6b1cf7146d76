package export

/** Exports lists; the list detail holds it (the export screen does the work). */
class ExportService
