package config

/** The app's remote configuration; the lists home holds it but calls nothing on it. */
class ConfigProvider
