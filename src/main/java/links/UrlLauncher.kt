package links

/**
 * Opens web addresses for the screens that hold one (the list creation's first step).
 */
class UrlLauncher
