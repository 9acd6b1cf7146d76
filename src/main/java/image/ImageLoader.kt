package image

/** Loads images; the lists home holds it but calls nothing on it. */
class ImageLoader
