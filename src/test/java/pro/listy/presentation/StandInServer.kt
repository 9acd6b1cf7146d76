package pro.listy.presentation

/** A server stand-in of stubs/server on a free port, the app's setting [property] pointed at the base URL it prints. */
class StandInServer(private val script: String, private val property: String) {
    private lateinit var process: Process
    lateinit var base: String
        private set

    /** Call before the app starts (a test class's @BeforeClass), so the app reads the setting. */
    fun start() {
        process = ProcessBuilder("python3", "stubs/server/$script", "--port", "0")
            .redirectError(ProcessBuilder.Redirect.DISCARD).start()
        base = process.inputStream.bufferedReader().readLine()
        System.setProperty(property, base)
    }

    fun stop() {
        process.destroy()
        System.clearProperty(property)
    }
}
