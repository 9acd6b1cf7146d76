package pro.listy.presentation

import org.junit.rules.ExternalResource

/**
 * A server stand-in of stubs/server on a free port, the app's setting [property] pointed at the base URL it prints;
 * a test class's @ClassRule, so it starts before the app reads the setting.
 */
class StandInServer(private val script: String, private val property: String) : ExternalResource() {
    private lateinit var process: Process
    lateinit var base: String
        private set

    override fun before() {
        process = ProcessBuilder("python3", "stubs/server/$script", "--port", "0")
            .redirectError(ProcessBuilder.Redirect.DISCARD).start()
        base = process.inputStream.bufferedReader().readLine()
        System.setProperty(property, base)
    }

    override fun after() {
        process.destroy()
        System.clearProperty(property)
    }
}
