package app.importers

/** The device's thermal level, coarser than PowerManager's codes. */
enum class ThermalStatus { NONE, MODERATE, SEVERE, CRITICAL }
